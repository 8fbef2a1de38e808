/*
 * Robolectric tests of the dynamic detail screen and the screens it leads to, run against the fake
 * server's seed data. Shared static helpers do the common steps. One opens a detail for a user and
 * dynamic id and waits until its title is filled. Others lay out the photo grid so its view
 * holders exist, tap action-sheet items by their label, build a children grid's names from its
 * adapter, and read the server's dynamics and photos rows by id. The tests cover what the detail
 * shows, editing, adding a photo, a cancelled pick, deletion, the collection detail, what a
 * non-owner sees, and offline failures.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A dynamic's detail: what it shows, editing its words, adding photos, deleting it, who collected it. */
public class DynamicDetailTest extends AppTest {

    /** The detail of dynamic "id" as DynamicAdapter opens it, for the seed user "user", once loaded. */
    static ActivityController<DynamicDetailActivity> detail(String user, String id) {
        // The login comes before building so the activity loads as that user.
        loginAs(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("id", id);
        // setup() takes the activity through create, start and resume, so its load starts at once.
        final ActivityController<DynamicDetailActivity> c = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();
        // The title stays empty until the load returns; waiting on it hands callers a filled
        // screen.
        waitFor(() -> !text(c.get(), R.id.tvName).isEmpty());
        return c;
    }

    static RecyclerView grid(Activity detail) {
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recycler);
        // A RecyclerView binds no view holders until it is measured and laid out. This measures it
        // at an exact 480px width with unbounded height so the grid is not clipped, which lets
        // findViewHolderForAdapterPosition reach its items.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        return grid;
    }

    static void tapPhoto(Activity detail, int position) {
        // Goes through grid() first; without a layout the holder for the position would be null.
        grid(detail).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps an item of the action sheet shown last. */
    static void sheet(String item) {
        // Action sheets here are dialogs, so the item is looked up by its label in the latest
        // dialog's decor view.
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), item).performClick();
    }


    /** The names a grid of children shows. */
    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // Each cell is built fresh with a null convertView rather than read from the screen, so
        // the names come from the adapter even if the grid was never laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    static JsonElement dynamic(String id) {
        // Linear scan of the server's dynamics rows; null means the id is gone, which the deletion
        // test relies on.
        for (JsonElement d : rows("dynamics")) {
            if (d.getAsJsonObject().get("id").getAsString().equals(id)) return d;
        }
        return null;
    }

    static List<String> photos(String dynamicId) {
        List<String> names = new ArrayList<>();
        // Keeps table order, so index 3 is the fourth photo row of that dynamic.
        for (JsonElement p : rows("photos")) {
            if (p.getAsJsonObject().get("dynamic_id").getAsString().equals(dynamicId)) names.add(p.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void theDetailShowsTheDynamicItsAuthorCountsAndPhotos() {
        DynamicDetailActivity detail = detail("1", "1").get();
        assertEquals("开学第一天", text(detail, R.id.tvName));
        assertTrue(text(detail, R.id.tvContent).startsWith("小朋友们今天第一次来到大一班"));
        assertEquals("2026-09-01 10:20:00  王 老师", text(detail, R.id.tvDateAndType));
        // Seed dynamic 1 has 3 children collected and 2 not; the second label carries its own
        // leading slash.
        assertEquals("3人已采集", text(detail, R.id.tvHad));
        assertEquals("/2人未采集", text(detail, R.id.tvNO));
        // The grid count equals the photo count, 3 here, with no extra tile.
        assertEquals(3, grid(detail).getAdapter().getItemCount());
    }

    @Test
    public void theOwnerEditsTheTitleAndContent() {
        DynamicDetailActivity detail = detail("1", "1").get();
        click(detail, R.id.tvName);
        // Tapping the title opens a popup window prefilled with the current title; the popup is
        // reached through the application's shadow, not the activity's.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("开学第一天", ((EditText) pop.findViewById(R.id.etTitle)).getText().toString());
        ((EditText) pop.findViewById(R.id.etTitle)).setText("开学第一天（更新）");
        ((EditText) pop.findViewById(R.id.etWhat)).setText("大家都很棒");
        pop.findViewById(R.id.tvSure).performClick();
        waitForToast("修改成功");
        assertEquals("开学第一天（更新）", text(detail, R.id.tvName));
        // The content is checked on the server row.
        assertEquals("大家都很棒", dynamic("1").getAsJsonObject().get("content").getAsString());
        // A freshly opened detail proves the new title was stored, not only shown.
        assertEquals("开学第一天（更新）", text(detail("1", "1").get(), R.id.tvName));
    }

    @Test
    public void theOwnerAddsAPhotoFromTheGallery() throws Exception {
        final DynamicDetailActivity detail = detail("1", "1").get();
        click(detail, R.id.ivPic);
        sheet("相册");
        // 相册 starts a GET_CONTENT request for a result; it is answered with a file Uri to a small
        // temp file whose bytes are never checked.
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        File png = File.createTempFile("picked", ".png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitForToast("添加成功");
        waitFor(() -> grid(detail).getAdapter().getItemCount() == 4);
        // The name sent as the image param must match the fourth photo row, index 3 after the
        // three seed photos.
        String uploaded = server.lastParams.get("dynamic_add_img").get("image");
        assertEquals(uploaded, photos("1").get(3));
    }

    @Test
    public void aCancelledPickUploadsNothing() {
        DynamicDetailActivity detail = detail("1", "1").get();
        click(detail, R.id.ivPic);
        sheet("拍照");
        // A cancelled camera result carries no data; after settle no upload_file request was
        // recorded and the three seed photos remain.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(server.lastParams.get("upload_file"));
        assertEquals(3, photos("1").size());
    }

    @Test
    public void deletingTheDynamicGoesBackToTheTeacherHome() {
        DynamicDetailActivity detail = detail("1", "1").get();
        // 删除 removes the dynamic and all its photo rows on the server, restarts the teacher home
        // and finishes the detail.
        click(detail, R.id.ivDDD);
        sheet("删除");
        waitForToast("删除成功");
        assertEquals(MainTeacherActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        assertNull(dynamic("1"));
        assertTrue(photos("1").isEmpty());
    }

    @Test
    public void theCollectionDetailShowsWhoCollectedTheTeachersPost() {
        DynamicDetailActivity detail = detail("1", "1").get();
        click(detail, R.id.detail);
        // R.id.detail opens DynamicDetailTwoActivity, whose counts load asynchronously.
        final Activity two = next(detail);
        assertEquals(DynamicDetailTwoActivity.class, two.getClass());
        waitFor(() -> !text(two, R.id.tvNum).isEmpty());
        // Counts render with a leading space; the first grid names the three collected children
        // and the second grid names one.
        assertEquals(" 3", text(two, R.id.tvNum));
        assertEquals("[小明, 小刚, 小芳]", names((GridView) two.findViewById(R.id.gridView)).toString());
        assertEquals(" 1", text(two, R.id.tvNum2));
        assertEquals("[小明]", names((GridView) two.findViewById(R.id.gridView2)).toString());
    }

    @Test
    public void anotherAuthorsPhotosOpenInThePreviewAndAParentsPostHasNoCollectionDetail() {
        // Dynamic 4 has another author: the add row is hidden, the title is disabled, and a photo
        // tap opens a preview dialog instead of starting an activity.
        DynamicDetailActivity other = detail("1", "4").get();
        assertEquals(View.GONE, other.findViewById(R.id.llAdd).getVisibility());
        assertFalse(other.findViewById(R.id.tvName).isEnabled());
        tapPhoto(other, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(other).getNextStartedActivity());

        // Dynamic 5 is a parent's post; its collected label shows a fixed text and the collection
        // entry is hidden.
        DynamicDetailActivity parents = detail("1", "5").get();
        assertEquals("已采入成长册", text(parents, R.id.tvHad));
        assertEquals(View.GONE, parents.findViewById(R.id.detail).getVisibility());
    }

    @Test
    public void withNoNetworkAddingAPhotoTheCollectionDetailAndMyDynamicsStopSpinningAndSaySo() throws Exception {
        DynamicDetailActivity detail = detail("1", "1").get();
        // Offline only after the detail has loaded, so only the later requests fail.
        offline();
        click(detail, R.id.ivPic);
        sheet("相册");
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("picked", ".png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload failure shows a different message from the loading failures below.
        waitForToast("网络连接失败,请重试");
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());

        click(detail, R.id.detail);
        Activity two = next(detail);
        waitForToast("网络异常,请稍后再试");
        assertEquals(View.GONE, two.findViewById(R.id.progressBar).getVisibility());

        // Toasts are reset before each wait, so the first wait passes only on MyDTActivity's
        // initial load and the second only on the pull-down refresh.
        ShadowToast.reset();
        PullToRefreshListView mine = (PullToRefreshListView) start(MyDTActivity.class).findViewById(R.id.lvOne);
        waitForToast("网络异常,请稍后再试");
        ShadowToast.reset();
        pull(mine, true);
        waitForToast("网络异常,请稍后再试");
        // the pull indicator above the list is hidden again once the refresh is complete
        assertEquals(View.GONE, mine.getChildAt(0).getVisibility());
    }
}
