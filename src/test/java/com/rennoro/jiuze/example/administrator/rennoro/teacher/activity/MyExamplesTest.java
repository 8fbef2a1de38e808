/*
 * Drives the teacher's 我的范例 screens against the school server. It posts publishing forms, opens
 * the home's two tab pages, opens the detail screen, edits an example and deletes one from the
 * detail's "…" sheet. The helpers page, detail and change each wait on the main looper until their
 * screen has loaded, so assertions read server data and not empty views. Each test logs in as user
 * 1, and AppTest resets the server before each test, so list sizes come from the seed plus
 * whatever this test posts.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's own examples (我的范例): the list on the home, the detail, editing and deleting one (on a tall screen, so each list shows every row). */
@Config(qualifiers = "h1000dp")
public class MyExamplesTest extends AppTest {

    /** Posts a form to the server as a publishing screen would, and answers its status. */
    private static String post(String call, String form) throws Exception {
        // The host goes through the proxy that AppTest sets, so it reaches the test server; unlike
        // ask, the form is written exactly as given, so callers join and encode it themselves.
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/albums/index.php/Api/Api/" + call).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The "\A" delimiter makes the whole response body a single token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The list of page i (0 在园动态, 1 亲子任务) of 我的范例, once it shows n examples below its empty header row. */
    private static ListView page(MainTeacherActivity home, int i, final int n) {
        // The page fragments sit inside the fragment shown in flContent, and are looked up by the
        // tag form the support library's FragmentPagerAdapter gives its pages,
        // "android:switcher:<pager id>:<index>".
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.flContent).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpMyExample + ":" + i);
        final ListView lv = ((PullToRefreshListView) f.getView().findViewById(R.id.lv)).getRefreshableView();
        // Both counts include the header row, so n = 3 waits for 4 of each; checking the child
        // count as well means every row has been laid out, which the tall screen qualifier allows.
        waitFor(() -> lv.getCount() == n + 1 && lv.getChildCount() == n + 1);
        return lv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String tags(View row) {
        ViewGroup fl = (ViewGroup) row.findViewById(R.id.flList);
        StringBuilder s = new StringBuilder();
        // Joins the tag labels in layout order, for example "生活活动,午睡".
        for (int i = 0; i < fl.getChildCount(); i++) s.append(i == 0 ? "" : ",").append(((TextView) fl.getChildAt(i)).getText());
        return s.toString();
    }

    private static ExampleDetailActivity detail(String type, String id) {
        // The detail screen reads the kind ("1" or "2", as the home passes them) and the example
        // id from these extras.
        final ExampleDetailActivity d = start(ExampleDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExampleDetailActivity.class).putExtra("type", type).putExtra("id", id));
        // The spinner hides once the detail request has answered, so the fields are filled after
        // this.
        waitFor(() -> d.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return d;
    }

    /** Taps the item of the detail's "…" sheet with this text. */
    private static void sheet(Activity detail, String item) {
        click(detail, R.id.ivDDD);
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) d.findViewById(R.id.lLayout_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Clicks every item whose text matches, not only the first.
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) items.getChildAt(i).performClick();
        }
    }

    private static ChangeExampleActivity change(ExampleDetailActivity detail) {
        sheet(detail, "修改");
        final ChangeExampleActivity c = (ChangeExampleActivity) next(detail);
        // Waits until the edit screen has loaded the example's title, so later reads see loaded
        // values.
        waitFor(() -> ((TextView) c.findViewById(R.id.etTitle)).length() > 0);
        return c;
    }

    @Test
    public void theHomeListsTheTeachersOwnExamplesOfEachKindWithThoseSavedWhenPublishing() throws Exception {
        loginAs("1");
        // Together these posts add one example to each page, so below the page 0 holds 3 rows and
        // page 1 holds 2, against 2 and 1 from the seed alone.
        post("release_dynamic", "uid=1&classid=1&title=自己叠被子&content=午睡起来自己叠被子。&example_classify=3&example_type=2");
        post("task", "user_id=1&classid=1&title=家庭小菜园&content=和宝宝一起种一盆菜。&menuid=1&task_type=1&example_classify=9&example_type=2");
        MainTeacherActivity home = start(MainTeacherActivity.class);
        click(home, R.id.tvMyExample);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tlMyExample);
        assertEquals("在园动态", tabs.getTabAt(0).getText());
        assertEquals("亲子任务", tabs.getTabAt(1).getText());

        ListView dynamics = page(home, 0, 3);
        assertEquals("在园动态", text(home, R.id.textView));
        // Row 0 is the empty header, so the posted example comes first at index 1, ahead of the
        // seeded ones.
        View saved = dynamics.getChildAt(1);
        assertEquals("自己叠被子", text(saved, R.id.tvTitle));
        assertEquals("学校范例", text(saved, R.id.tvType));
        assertEquals("生活活动,午睡", tags(saved));
        View seeded = dynamics.getChildAt(2);
        assertEquals("老鹰捉小鸡", text(seeded, R.id.tvTitle));
        assertEquals("使用2次", text(seeded, R.id.num));
        assertEquals("游戏活动,户外游戏", tags(seeded));
        assertEquals("光盘小能手", text(dynamics.getChildAt(3), R.id.tvTitle));
        seeded.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ExampleDetailActivity.class.getName(), open.getComponent().getClassName());
        // Page 0 opens the detail with type "1", and id is the tapped row's example id.
        assertEquals("1", open.getStringExtra("type"));
        assertEquals("5", open.getStringExtra("id"));

        ListView tasks = page(home, 1, 2);
        assertEquals("家庭小菜园", text(tasks.getChildAt(1), R.id.tvTitle));
        assertEquals("树叶贴画", text(tasks.getChildAt(2), R.id.tvTitle));
        tasks.getChildAt(2).performClick();
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("type"));

        // another entry's list shows in its place; Back returns to it, then to the tabs
        click(home, R.id.tvJiyu);
        // The tab layout is gone because the other entry's list has replaced the 我的范例 fragment.
        assertNull(home.findViewById(R.id.tlMyExample));
        home.onBackPressed();
        assertNotNull(home.findViewById(R.id.tlMyExample));
        home.onBackPressed();
        // The second Back empties flContent altogether.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.flContent));
    }

    @Test
    public void theDetailShowsTitleContentCategoryAndPictures() {
        loginAs("1");
        ExampleDetailActivity d = detail("2", "7");
        assertEquals("树叶贴画", text(d, R.id.tvTitle));
        assertEquals("校园范例", text(d, R.id.tvType));
        assertEquals("选用4次", text(d, R.id.num));
        assertEquals("收集不同形状的树叶，和宝宝一起拼一幅画。", text(d, R.id.tvContent));
        assertEquals("亲子手工", tags(d.findViewById(android.R.id.content)));
        GridView pictures = (GridView) d.findViewById(R.id.gvPic);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getAdapter().getCount());
    }

    @Test
    public void editingAnExampleSavesItAndTheDetailShowsTheChange() {
        loginAs("1");
        ExampleDetailActivity d = detail("1", "5");
        ChangeExampleActivity c = change(d);
        assertEquals("老鹰捉小鸡", text(c, R.id.etTitle));
        ((EditText) c.findViewById(R.id.etTitle)).setText("丢手绢");
        ((EditText) c.findViewById(R.id.etContent)).setText("大家围成一圈玩丢手绢。");
        click(c, R.id.tvSave);
        waitForToast("修改成功");
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Delivers the edit screen's result to the detail using the request the detail started,
        // which makes the detail reload and show the new text.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, shadowOf(c).getResultCode(),
                shadowOf(c).getResultIntent());
        waitFor(() -> text(d, R.id.tvTitle).equals("丢手绢"));
        assertEquals("大家围成一圈玩丢手绢。", text(d, R.id.tvContent));
    }

    @Test
    public void deletingAnExampleRemovesItFromTheList() {
        loginAs("1");
        // The controller is kept so the home can be paused and resumed later, which makes its list
        // load again.
        ActivityController<MainTeacherActivity> home = Robolectric.buildActivity(MainTeacherActivity.class).setup();
        click(home.get(), R.id.tvMyExample);
        page(home.get(), 0, 2).getChildAt(1).performClick();
        Activity d = next(home.get());
        waitFor(() -> text(d, R.id.tvTitle).equals("老鹰捉小鸡"));
        sheet(d, "删除");
        // The detail finishes once the delete request has succeeded.
        waitFor(d::isFinishing);
        home.pause().resume();
        // Only one example is left on page 0 after the delete: 2 becomes 1, and 光盘小能手 is the one
        // that remains.
        assertEquals("光盘小能手", text(page(home.get(), 0, 1).getChildAt(1), R.id.tvTitle));
    }

    @Test
    public void anEmptyTitleIsRefusedAndNothingChanges() throws Exception {
        loginAs("1");
        ExampleDetailActivity d = detail("1", "2");
        ChangeExampleActivity c = change(d);
        ((EditText) c.findViewById(R.id.etTitle)).setText("");
        click(c, R.id.tvSave);
        waitForToast("标题和内容不能为空");
        assertFalse(c.isFinishing());
        // Asks the server directly, to check that the refused save left the stored title
        // unchanged.
        assertTrue(post("getExampleInfo", "type=1&id=2").contains("光盘小能手"));
    }
}
