package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.TeacherFragment;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher publishes a parent-child task (家+任务): record formats, theme, photos, an example, a save category. */
public class ParentChildTaskTest extends AppTest {

    /** The publishing screen, opened from the home's entry. */
    private AddParentAndhildTaskActivity compose() {
        loginAs("1");
        Activity home = start(MainTeacherActivity.class);
        click(home, R.id.tvAddTask);
        return (AddParentAndhildTaskActivity) next(home);
    }

    private static void write(Activity compose, String title, String content) {
        ((EditText) compose.findViewById(R.id.etTitle)).setText(title);
        ((EditText) compose.findViewById(R.id.etContent)).setText(content);
    }

    /** Picks one photo in the gallery through the add-image placeholder; answers its file. */
    private static File pickPhoto(Activity compose) throws Exception {
        click(compose, R.id.ivExample);
        Intent request = shadowOf(compose).getNextStartedActivityForResult().intent;
        File f = File.createTempFile("task", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        shadowOf(compose).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return f;
    }

    /** Loads the themes and takes the first, 好习惯养成. */
    private static void chooseTheme(Activity compose) {
        click(compose, R.id.llTheme);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("好习惯养成", text(compose, R.id.tvTheme));
    }

    private static void confirm(Dialog picker) {
        find(picker.getWindow().getDecorView(), "确定").performClick();
    }



    /** Ticks exactly the given formats in RecordActivity and confirms. */
    private static void requireFormats(Activity compose, boolean text, boolean pic, boolean voice) {
        click(compose, R.id.llRequirement);
        Activity record = next(compose);
        ((CheckBox) record.findViewById(R.id.cbText)).setChecked(text);
        ((CheckBox) record.findViewById(R.id.cbPic)).setChecked(pic);
        ((CheckBox) record.findViewById(R.id.cbVoice)).setChecked(voice);
        click(record, R.id.tvSure);
        returnTo(compose, record);
    }

    private static Activity release(Activity compose) {
        click(compose, R.id.tvRelease);
        waitForToast("发布成功");
        assertTrue(compose.isFinishing());
        return next(compose);
    }

    @Test
    public void aPublishedTaskShowsInTheTeachersTabAndInTheParentsTaskBox() throws Exception {
        AddParentAndhildTaskActivity compose = compose();
        write(compose, "一起做水果沙拉", "和宝宝一起洗水果、切水果，拍下做好的沙拉。");
        pickPhoto(compose);
        assertEquals(View.VISIBLE, compose.findViewById(R.id.recycler).getVisibility());
        requireFormats(compose, false, true, false);
        assertEquals("记录时必须有图片", text(compose, R.id.tvRequirement));
        chooseTheme(compose);
        Activity home = release(compose);
        assertEquals(MainTeacherActivity.class, home.getClass());

        final ListView tasks = tasksTab((MainTeacherActivity) home);
        waitFor(() -> tasks.getAdapter().getCount() == 5);
        View newest = tasks.getAdapter().getView(1, null, tasks);
        assertEquals("一起做水果沙拉", ((TextView) newest.findViewById(R.id.tvTitle)).getText().toString());

        JsonObject box = ask("Api/news_parent_offspring", "uid", "2").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("一起做水果沙拉", box.get("title").getAsString());
        assertEquals("好习惯养成", box.get("menuname").getAsString());
        assertEquals("2", box.get("task_type").getAsString());
        assertEquals(1, box.getAsJsonArray("pics").size());
    }

    /** The list of the home's 亲子任务 tab, looked up in that tab's own view. */
    private static ListView tasksTab(MainTeacherActivity home) {
        ((ViewPager) home.findViewById(R.id.vpTeacher)).setCurrentItem(1);
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (((TeacherFragment) f).getTitle().equals("亲子任务")) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.lvTwo)).getRefreshableView();
            }
        }
        throw new AssertionError("no 亲子任务 tab");
    }

    @Test
    public void recordFormatsStartFromTheChoiceAndBackKeepsIt() throws Exception {
        AddParentAndhildTaskActivity compose = compose();
        assertEquals("不限记录格式", text(compose, R.id.tvRequirement));
        requireFormats(compose, true, false, true);
        assertEquals("记录时必须有文字,语音", text(compose, R.id.tvRequirement));

        click(compose, R.id.llRequirement);
        Activity record = next(compose);
        assertTrue(((CheckBox) record.findViewById(R.id.cbText)).isChecked());
        assertFalse(((CheckBox) record.findViewById(R.id.cbPic)).isChecked());
        assertTrue(((CheckBox) record.findViewById(R.id.cbVoice)).isChecked());
        ((CheckBox) record.findViewById(R.id.cbText)).setChecked(false);
        click(record, R.id.ivBack);
        assertEquals(333, shadowOf(record).getResultCode());
        returnTo(compose, record);
        assertEquals("记录时必须有文字,语音", text(compose, R.id.tvRequirement));

        write(compose, "睡前聊一聊", "睡前问问宝宝今天最开心的事。");
        chooseTheme(compose);
        release(compose);
        assertEquals("1,4", server.lastParams.get("task").get("task_type"));
    }

    @Test
    public void anExampleFillsNameHintAndImagesAndIsCountedAsUsed() {
        AddParentAndhildTaskActivity compose = compose();
        click(compose, R.id.rlFL);
        Activity choice = next(compose);
        final ViewPager tabs = (ViewPager) choice.findViewById(R.id.vp);
        waitFor(() -> tabs.getAdapter() != null);
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("亲子阅读", tabs.getAdapter().getPageTitle(0));
        settle();
        Fragment page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0);
        final ListView examples = ((PullToRefreshListView) page.getView().findViewById(R.id.lv)).getRefreshableView();
        waitFor(() -> examples.getAdapter().getCount() == 2);
        View row = examples.getAdapter().getView(1, null, examples);
        assertEquals("共读一本绘本", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.findViewById(R.id.tvALL).performClick();
        GridView pictures = (GridView) row.findViewById(R.id.gvPic);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(2, pictures.getAdapter().getCount());
        row.findViewById(R.id.tvChoice).performClick();
        returnTo(compose, choice);

        assertEquals("共读一本绘本", text(compose, R.id.etTitle));
        assertEquals("和宝宝一起读一本绘本，请宝宝说说最喜欢哪一页。", text(compose, R.id.etContent));
        assertEquals(3, ((RecyclerView) compose.findViewById(R.id.recycler)).getAdapter().getItemCount());
        chooseTheme(compose);
        release(compose);
        assertEquals("seed/e6a.png,seed/e6b.png", server.lastParams.get("task").get("imges"));
        assertEquals("21", example("8", "共读一本绘本").get("number").getAsString());
    }

    /** The example of this title in a category, as getExample2 answers it. */
    private static JsonObject example(String classify, String title) {
        for (JsonElement e : ask("App/getExample2", "classify_id", classify).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        throw new AssertionError("no example " + title);
    }

    @Test
    public void theChosenSaveCategoryComesBackAndTheTaskIsSavedThere() {
        AddParentAndhildTaskActivity compose = compose();
        click(compose, R.id.rlSave);
        final Activity save = next(compose);
        waitFor(() -> save.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        click(save, R.id.rlSchool);
        click(save, R.id.rlSchoolType);
        confirm(ShadowDialog.getLatestDialog());
        click(save, R.id.tvSure);
        returnTo(compose, save);
        assertEquals("亲子阅读 绘本共读", text(compose, R.id.tvType));

        write(compose, "读一首儿歌", "和宝宝一起读一首儿歌。");
        chooseTheme(compose);
        release(compose);
        assertEquals("2", example("8", "读一首儿歌").get("type").getAsString());
    }

    @Test
    public void aMissingNameHintOrThemeIsRefusedInThatOrder() {
        AddParentAndhildTaskActivity compose = compose();
        click(compose, R.id.tvRelease);
        assertEquals("请输入任务名称", toast());
        write(compose, "一起做水果沙拉", " ");
        click(compose, R.id.tvRelease);
        assertEquals("请输入提示内容", toast());
        write(compose, "一起做水果沙拉", "拍下做好的沙拉。");
        click(compose, R.id.tvRelease);
        assertEquals("请选择主题", toast());
        assertTrue(compose.findViewById(R.id.tvRelease).isEnabled());
        assertFalse(server.lastParams.containsKey("task"));
    }

    @Test
    public void aFailedUploadOrARefusedReleaseGivesTheButtonBackAndTheNextTrySendsEachImageOnce() throws Exception {
        AddParentAndhildTaskActivity compose = compose();
        write(compose, "一起做水果沙拉", "拍下做好的沙拉。");
        File photo = pickPhoto(compose);
        chooseTheme(compose);
        final View button = compose.findViewById(R.id.tvRelease);
        final View spinner = compose.findViewById(R.id.progressBar);

        assertTrue(photo.delete());
        click(compose, R.id.tvRelease);
        waitFor(() -> button.isEnabled() && spinner.getVisibility() == View.GONE);
        assertFalse(server.lastParams.containsKey("task"));

        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        JsonElement theme = server.table("themes").remove(0);
        click(compose, R.id.tvRelease);
        waitForToast("请选择主题");
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, spinner.getVisibility());

        server.table("themes").add(theme);
        release(compose);
        assertEquals(1, server.lastParams.get("task").get("imges").split(",").length);
    }

    @Test
    public void withoutNetworkTheThemesTheUploadAndATaskDetailSaySoAndStopTheirSpinner() throws Exception {
        final AddParentAndhildTaskActivity compose = compose();
        write(compose, "一起做水果沙拉", "拍下做好的沙拉。");
        pickPhoto(compose);
        final View spinner = compose.findViewById(R.id.progressBar);
        offline();
        click(compose, R.id.llTheme);
        waitFor(() -> compose.findViewById(R.id.llTheme).isEnabled());
        assertEquals(View.GONE, spinner.getVisibility());

        server.useAsProxy();
        chooseTheme(compose);
        offline();
        click(compose, R.id.tvRelease);
        waitForToast("网络连接失败,请重试");
        assertTrue(compose.findViewById(R.id.tvRelease).isEnabled());
        assertEquals(View.GONE, spinner.getVisibility());

        ShadowToast.reset();
        Activity detail = start(ParentChildTaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentChildTaskDetailActivity.class).putExtra("id", "1"));
        waitForToast("网络异常,请稍后再试");
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aRefusedThemeListOrAGarbledUploadAnswerGivesTheRowAndTheButtonBack() throws Exception {
        AddParentAndhildTaskActivity compose = compose();
        write(compose, "一起做水果沙拉", "拍下做好的沙拉。");
        pickPhoto(compose);
        SchoolServer other = answering("{\"status\":false,\"reason\":\"暂无主题\"}");
        click(compose, R.id.llTheme);
        waitForToast("暂无主题");
        assertTrue(compose.findViewById(R.id.llTheme).isEnabled());
        other.stop();

        server.useAsProxy();
        chooseTheme(compose);
        other = answering("<html>502 Bad Gateway</html>");
        click(compose, R.id.tvRelease);
        waitForToast("上传失败");
        assertTrue(compose.findViewById(R.id.tvRelease).isEnabled());
        assertEquals(View.GONE, compose.findViewById(R.id.progressBar).getVisibility());
        other.stop();
    }
}
