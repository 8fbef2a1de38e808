/*
 * Drives the parent's notice and task screens as real activities under Robolectric, talking to the
 * inherited test server. Each test logs in, starts or clicks its way to a screen, waits for the
 * asynchronous load to reach a known state, and then reads text views row by row. Where an action
 * should change data on the server, ask posts straight to the API and inspects the JSON answer.
 * That check does not depend on the screen that made the change. The helpers share one pattern:
 * wait until a list or button looks loaded, then read from it.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent's class notices (mailbox, notice detail) and parent-child tasks (task box, detail, completing one). */
public class NoticesAndTasksTest extends AppTest {

    /** What the server answers a call, as another screen of the app would read it. */
    private static JSONObject ask(String call, String form) throws Exception {
        // The call name is appended to the fixed API path, so ask("view_situation", ...) reaches
        // that endpoint.
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/albums/index.php/Api/Api/" + call).openConnection();
        // With output enabled, HttpURLConnection sends the form as a POST body, written in full
        // before the response is read.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The "\\A" delimiter makes Scanner return the whole body as one token, which is then
        // parsed as a single JSON object.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /**
     * Linear scan comparing each entry's "id" string with id; an empty array gives false, and an
     * entry without "id" makes getString throw.
     */
    private static boolean has(JSONArray people, String id) throws Exception {
        for (int i = 0; i < people.length(); i++) if (people.getJSONObject(i).getString("id").equals(id)) return true;
        return false;
    }

    /** Row i of the list once the list shows n rows. */
    private static View row(final ListView lv, final int n, int i) {
        // Waiting for exactly n laid-out children ensures the adapter has delivered this load
        // before row i is read.
        waitFor(() -> lv.getChildCount() == n);
        return lv.getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Starts the detail with the task id as the "id" extra; the go button becoming visible is
     * taken as the sign that the task has loaded.
     */
    private static TaskBoxDetailActivity taskDetail(String id) {
        final TaskBoxDetailActivity detail = start(TaskBoxDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TaskBoxDetailActivity.class).putExtra("id", id));
        waitFor(() -> detail.findViewById(R.id.btnGo).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Builds the intent ReleaseActivity reads, with a fixed theme name and ThemeID "1", so a test
     * can skip the task detail screen.
     */
    private static Activity release(String taskId, String taskType) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReleaseActivity.class)
                .putExtra("id", taskId).putExtra("taskType", taskType).putExtra("tvTheme", "好习惯养成").putExtra("ThemeID", "1");
        return start(ReleaseActivity.class, intent);
    }

    @Test
    public void theMailboxListsTheClassNoticesNewestFirstWithTheUnreadMark() {
        loginAs("2");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tvMailbox);
        Activity mailbox = next(main);
        ListView lv = (ListView) mailbox.findViewById(R.id.lvNotice);
        // The mailbox is expected to hold three notices, with row 0 the newest.
        View newest = row(lv, 3, 0);
        assertEquals("冬季保暖提醒", text(newest, R.id.tvWay));
        assertEquals("2026-12-01 08:30:00  李老师发布", text(newest, R.id.tvTime_Teacher));
        // iv is the unread mark: shown on the newest notice and gone on the second, which user 2
        // has already read.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv).getVisibility());
        assertEquals("秋游安排", text(lv.getChildAt(1), R.id.tvWay));
        assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.iv).getVisibility());
        newest.performClick();
        Intent open = shadowOf(mailbox).getNextStartedActivity();
        assertEquals(ClassNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row hands its notice id to the detail as "notice_id"; here the newest notice
        // is id 3.
        assertEquals("3", open.getStringExtra("notice_id"));
    }

    @Test
    public void receivingANoticeClearsTheMarkAndTheTeacherSeesTheParentAsRead() throws Exception {
        loginAs("2");
        // Built through a controller rather than start, so the same mailbox can later be paused
        // and resumed to reload.
        ActivityController<MailboxActivity> box = Robolectric.buildActivity(MailboxActivity.class).setup();
        ListView lv = (ListView) box.get().findViewById(R.id.lvNotice);
        row(lv, 3, 0).performClick();
        final Activity detail = next(box.get());
        // btnRead turns visible only once the detail has loaded, so its texts are read after this
        // wait.
        waitFor(() -> detail.findViewById(R.id.btnRead).getVisibility() == View.VISIBLE);
        assertEquals("冬季保暖提醒", text(detail, R.id.tvTitle));
        assertEquals("天气转冷，请给孩子多备一件外套，早晚注意保暖。", text(detail, R.id.tvContent));
        click(detail, R.id.btnRead);
        waitForToast("已确认收到");
        assertTrue(detail.isFinishing());
        // Pausing and resuming the mailbox is expected to reload it; the wait then requires both
        // three rows and the first row's mark gone.
        box.pause().resume();
        final ListView again = lv;
        waitFor(() -> again.getChildCount() == 3
                && again.getChildAt(0).findViewById(R.id.iv).getVisibility() == View.GONE);
        // The server confirms the receipt: for notice 3 in class 1, user 2 is among the viewed
        // people and not among those still to view.
        JSONObject situation = ask("view_situation", "notice_id=3&class_id=1").getJSONObject("data");
        assertTrue(has(situation.getJSONArray("viewed_people"), "2"));
        assertFalse(has(situation.getJSONArray("will_view_people"), "2"));
    }

    @Test
    public void theTaskBoxListsTheClassTasksWithWhatTheChildHasDone() {
        loginAs("2");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tvTaskBox);
        Activity box = next(main);
        ListView lv = (ListView) box.findViewById(R.id.lvTask);
        // Three tasks, with the newest one first, which the child has not yet done.
        View newest = row(lv, 3, 0);
        assertEquals("讲一个睡前故事", text(newest, R.id.tvTitle));
        assertEquals("所属主题:我爱我家", text(newest, R.id.tvTheme));
        assertEquals("未完成", text(newest, R.id.tvStatus));
        assertEquals("已完成", text(lv.getChildAt(2), R.id.tvStatus));
        lv.getChildAt(1).performClick();
        Intent open = shadowOf(box).getNextStartedActivity();
        assertEquals(TaskBoxDetailActivity.class.getName(), open.getComponent().getClassName());
        // The middle row is task 2, passed to the detail as the "id" extra.
        assertEquals("2", open.getStringExtra("id"));
    }

    @Test
    public void theTaskDetailShowsTheTaskAndGoesToCompleteIt() {
        loginAs("2");
        TaskBoxDetailActivity detail = taskDetail("2");
        assertEquals("秋叶拼贴画", text(detail, R.id.tvTitle));
        assertEquals("所属主题:秋天的果实", text(detail, R.id.tvTheme));
        assertEquals("任务要求:记录时必须有图片", text(detail, R.id.tvType));
        assertEquals("和宝宝一起捡落叶，拼一幅画，拍照上传。", text(detail, R.id.tvContent));
        RecyclerView images = (RecyclerView) detail.findViewById(R.id.recycler);
        // The adapter reports two images, but the test still waits for both child views, because
        // only laid-out children can be clicked.
        assertEquals(2, images.getAdapter().getItemCount());
        waitFor(() -> images.getChildCount() == 2);
        images.getChildAt(1).performClick();
        // Tapping an image shows a dialog, presumably the enlarged picture.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("去完成", text(detail, R.id.btnGo));
        click(detail, R.id.btnGo);
        Intent go = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("2", go.getStringExtra("id"));
        // ReleaseActivity receives the task id, its type and the theme name and id, all taken from
        // task 2's detail.
        assertEquals("2", go.getStringExtra("taskType"));
        assertEquals("秋天的果实", go.getStringExtra("tvTheme"));
        assertEquals("3", go.getStringExtra("ThemeID"));
    }

    @Test
    public void completingATaskPostsItToTheClassAndCountsTheChildAsDone() throws Exception {
        loginAs("2");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) home.get().findViewById(R.id.tlMain)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView record = ((PullToRefreshListView) home.get().findViewById(R.id.lvLeft)).getRefreshableView();
        waitFor(() -> record.getChildCount() > 1);
        // Home is paused here so that the resume at the end reloads the record list with the new
        // post.
        home.pause();
        TaskBoxDetailActivity detail = taskDetail("2");
        click(detail, R.id.btnGo);
        Activity release = next(detail);
        assertEquals("任务要求:记录时必须有图片", text(release, R.id.tvType));
        final RecyclerView grid = (RecyclerView) release.findViewById(R.id.recycler);
        // The grid starts with a single cell, and clicking it launches a picker for a result.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        // A small file in the cache directory is returned as the picker's result through a file
        // Uri, and the grid grows to two cells.
        File leaf = new File(release.getCacheDir(), "leaf.png");
        OutputStream out = new FileOutputStream(leaf);
        out.write(new byte[]{1, 2, 3});
        out.close();
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(leaf)));
        waitFor(() -> grid.getChildCount() == 2);
        ((EditText) release.findViewById(R.id.etContent)).setText("拼了一只小刺猬");
        click(release, R.id.tvCommit);
        waitForToast("发布成功");
        assertTrue(release.isFinishing());
        // Publishing finishes both the release screen and the task detail that opened it.
        assertTrue(detail.isFinishing());
        // The server now lists child 1 among those who completed task 2 in class 1.
        JSONObject task = ask("parent_task_info", "id=2&classid=1&uid=1").getJSONObject("data");
        assertTrue(has(task.getJSONArray("com_children"), "1"));
        home.resume();
        // After resuming, record row 1 shows the posted text and exactly one picture in its
        // nine-picture grid.
        waitFor(() -> text(record.getChildAt(1), R.id.tvWord).equals("拼了一只小刺猬"));
        assertEquals(1, ((ViewGroup) record.getChildAt(1).findViewById(R.id.layout_nine_grid)).getChildCount());
    }

    @Test
    public void aRequiredPartLeftEmptyIsRefused() {
        loginAs("4");
        // Task type "3" requires both text and a picture; the text is checked first, then the
        // picture.
        Activity release = release("1", "3");
        assertEquals("任务要求:记录时必须有文字,图片", text(release, R.id.tvType));
        click(release, R.id.tvCommit);
        assertEquals("请填写文字记录", toast());
        ((EditText) release.findViewById(R.id.etContent)).setText("种了一盆太阳花");
        click(release, R.id.tvCommit);
        assertEquals("请添加图片", toast());
        settle();
        // settle runs pending work first. No "release_dynamic" request was recorded, so neither
        // refused commit reached the server.
        assertNull(server.lastParams.get("release_dynamic"));
    }

    @Test
    public void whatIsAlreadyDoneShowsAsDone() {
        loginAs("2");
        // Task 1 is already completed and notice 2 already received, so both buttons show the done
        // text and are disabled.
        TaskBoxDetailActivity task = taskDetail("1");
        assertEquals("已完成", text(task, R.id.btnGo));
        assertFalse(task.findViewById(R.id.btnGo).isEnabled());
        final Activity notice = start(ClassNoticeDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ClassNoticeDetailActivity.class).putExtra("notice_id", "2"));
        waitFor(() -> notice.findViewById(R.id.btnRead).getVisibility() == View.VISIBLE);
        assertEquals("已收到", text(notice, R.id.btnRead));
        assertFalse(notice.findViewById(R.id.btnRead).isEnabled());
    }
}
