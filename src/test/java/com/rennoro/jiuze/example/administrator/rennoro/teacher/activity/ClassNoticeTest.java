/*
 * Robolectric tests of a teacher's class notice. Each test logs in a seed user and opens screens
 * through the app's own entries or intents. It then drives them by clicking views and dialog
 * buttons, and checks both the UI (texts, toasts, visibility, the next started activity) and the
 * fake server's state, read back through ask, server.table and server.lastParams. One test follows
 * a published notice to the class tab and a parent's mailbox. One shows a blank content stopped in
 * the client but a blank title rejected by the server, and others check that offline screens hide
 * their spinner and show an error toast.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher publishes a class notice from the home's entry. */
public class ClassNoticeTest extends AppTest {

    /**
     * Logs in as seed user "1" before starting the home, then taps the notice entry and returns
     * the activity that tap started.
     */
    private Activity openNotice() {
        loginAs("1");
        Activity home = start(MainTeacherActivity.class);
        click(home, R.id.tvAddNotice);
        return next(home);
    }

    /**
     * Sets both fields in one call; blank or empty strings go through unchanged so the refusal
     * test can use them.
     */
    private static void write(Activity notice, String title, String content) {
        ((EditText) notice.findViewById(R.id.etTitle)).setText(title);
        ((EditText) notice.findViewById(R.id.etContent)).setText(content);
    }

    @Test
    public void aNoticeSentToTheWholeClassReachesTheTabAndTheParentsMailbox() {
        Activity notice = openNotice();
        write(notice, "春游通知", "周五去公园春游，请带好水壶。");
        // The release-way entry opens a dialog; its 确定 button is found by its text in the latest
        // dialog's window, and pressing it without choosing anything leaves the label at 全班发送.
        click(notice, R.id.llReleaseWay);
        View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ok.performClick();
        assertEquals("全班发送", text(notice, R.id.tvReleaseWay));
        click(notice, R.id.tvRelease);
        waitForToast("发布成功");
        // After the success toast the screen starts MainTeacherActivity again, so the next started
        // intent names that class.
        assertEquals(MainTeacherActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

        // The class tab of class 1 lists the new notice first, with its seed field reading "0".
        JsonObject tab = ask("Api/class_notice", "class_id", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("春游通知", tab.get("title").getAsString());
        assertEquals("0", tab.get("seed").getAsString());
        // User 2's mailbox holds the notice's content with is_see "0".
        JsonArray mailbox = ask("Api/news_class_notice", "uid", "2").getAsJsonArray("data");
        assertEquals("周五去公园春游，请带好水壶。", mailbox.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("0", mailbox.get(0).getAsJsonObject().get("is_see").getAsString());
    }

    @Test
    public void anEmptyContentIsRefusedHereAndAnEmptyTitleByTheServer() {
        Activity notice = openNotice();
        // Row count taken before either attempt, so the last check proves neither attempt stored a
        // notice.
        int before = server.table("notices").size();
        // Whitespace-only content is refused at once on the click; settle then lets any queued
        // work run, so a missing re_class_notice entry shows no request went out.
        write(notice, "春游通知", "  ");
        click(notice, R.id.tvRelease);
        assertEquals("请填写通知内容", toast());
        settle();
        assertNull(server.lastParams.get("re_class_notice"));

        // An empty title is refused by the server, so the toast arrives later and is awaited, and
        // the screen stays open.
        write(notice, "", "周五去公园春游。");
        click(notice, R.id.tvRelease);
        waitForToast("请填写通知标题");
        assertFalse(notice.isFinishing());
        assertEquals(before, server.table("notices").size());
    }

    @Test
    public void withoutNetworkTheNoticeDetailAndTheContactListStopTheirSpinnerAndSaySo() {
        loginAs("1");
        // Going offline before the screens start makes their first load fail.
        offline();
        Activity detail = start(ClassNoticeDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClassNoticeDetailActivity.class).putExtra("ID", "1").putExtra("title", "春游通知"));
        waitForToast("网络异常,请稍后再试");
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
        // Clearing the first toast means the next wait can only pass on the contact list's own
        // toast.
        ShadowToast.reset();
        Activity contacts = start(MailListActivity.class);
        waitForToast("网络异常,请稍后再试");
        assertEquals(View.GONE, contacts.findViewById(R.id.progressBar).getVisibility());
    }

    /** The release way of a dynamic whose photos show 小明 (child 1), as DynamicReleaseActivity opens it. */
    private static Activity releaseWay() {
        // Started directly with the childChoice extra rather than through DynamicReleaseActivity.
        return start(ReleaseWayActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseWayActivity.class)
                .putExtra("childChoice", "xj,1"));
    }

    @Test
    public void aSpecifiedReleaseConfirmsBeforeTheClassLoadsAndKeepsTheTicksThroughARedraw() {
        loginAs("1");
        // Offline the class list never loads, yet choosing specified sending and confirming still
        // finishes the screen, so confirming does not wait for the list.
        offline();
        Activity way = releaseWay();
        waitForToast("网络连接失败,请重试");
        click(way, R.id.ivZD);
        click(way, R.id.tvSure);
        assertTrue(way.isFinishing());

        // From here requests reach the fake server again.
        server.useAsProxy();
        way = releaseWay();
        click(way, R.id.ivZD);
        final GridView others = (GridView) way.findViewById(R.id.gvTwo);
        // gvTwo holds four children once loaded, and the cell at position 1 is tapped through its
        // own listener.
        waitFor(() -> others.getAdapter().getCount() == 4);
        others.getAdapter().getView(1, null, others).performClick();
        ((BaseAdapter) others.getAdapter()).notifyDataSetChanged();
        settle();
        click(way, R.id.tvSure);
        assertEquals("2,4,5", shadowOf(way).getResultIntent().getStringExtra("CHILD"));
    }
}
