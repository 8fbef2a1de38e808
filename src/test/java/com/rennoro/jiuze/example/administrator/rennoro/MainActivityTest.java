/*
 * Robolectric tests drive the parent's home screen, logged in as user "2", through its class
 * circle (with its "全部" and "老师" pages), the child's record and the themes tabs, and check rows,
 * likes, comments, the photo preview and the detail screens each row opens. The helpers find a
 * tab's PullToRefreshListView, wait until its adapter holds rows, and fake finger drags that
 * refresh the list or load its next page. Tests then read server.lastParams to see which page a
 * list asked for. The offline tests cut the network, pull, and wait for the error toast and for
 * the indicator to hide. After server.useAsProxy() they pull up again and check that page "2" is
 * asked for once more.
 */
package com.rennoro.jiuze.example.administrator.rennoro;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.activity.CircleDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ThemeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.ChannelFragment;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.CicrleFragment;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.CicrleLeftFragment;
import com.rennoro.jiuze.example.administrator.rennoro.nine.model.NineGridTestModel;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent's home: the class circle (全部 / 老师), the child's record and the themes. Logged in as 小明妈妈 (user 2, child 1). */
public class MainActivityTest extends AppTest {

    /**
     * The login comes before start, so the activity already has the user when it is created.
     */
    private MainActivity home() {
        loginAs("2");
        return start(MainActivity.class);
    }

    /** The list of the circle's tab "全部" (lvALL) or "老师" (lvTeacher), once its first page is in. */
    private static PullToRefreshListView circle(MainActivity main, String tab) {
        // The circle tab's fragment is found by its tag, and its child fragments are its pages.
        // The cast below assumes every child is a ChannelFragment.
        Fragment circle = main.getSupportFragmentManager().findFragmentByTag("班级圈");
        for (Fragment f : circle.getChildFragmentManager().getFragments()) {
            if (((ChannelFragment) f).getTitle().equals(tab)) {
                // Only the title "全部" maps to lvALL; any other matching title maps to lvTeacher.
                return loaded((PullToRefreshListView) f.getView().findViewById(tab.equals("全部") ? R.id.lvALL : R.id.lvTeacher));
            }
        }
        // Reached only when no page has the asked title, which fails the test.
        throw new AssertionError("no tab " + tab);
    }

    private static PullToRefreshListView tab(MainActivity main, int position, int listId) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tlMain);
        // Selecting the tab queues work on the main looper. Idling the looper runs that work, so
        // the tab's list exists before findViewById looks for it.
        tabs.getTabAt(position).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return loaded((PullToRefreshListView) main.findViewById(listId));
    }

    private static PullToRefreshListView loaded(final PullToRefreshListView list) {
        // Blocks until the adapter counts at least one row besides the header.
        waitFor(() -> rows(list) > 0);
        return list;
    }

    private static int rows(PullToRefreshListView list) {
        // The adapter also counts the list's empty header, so an adapter count of 6 means 5 rows.
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    /** The first row as shown (below the list's empty header). */
    private static View firstRow(PullToRefreshListView lv) {
        ListView list = lv.getRefreshableView();
        while (list.canScrollList(-1)) list.scrollListBy(-200);
        return list.getChildAt(1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the list's start (dy > 0) or end, drags it by dy and lets go, as a finger does; waits till its indicator goes. */
    private static void pull(PullToRefreshListView lv, int dy) {
        ListView list = lv.getRefreshableView();
        while (list.canScrollList(-dy)) list.scrollListBy(-dy / 3);
        long t = SystemClock.uptimeMillis();
        float x = lv.getWidth() / 2f, y = lv.getHeight() / 2f;
        // One DOWN at the centre, four MOVEs 10 ms apart at quarter steps, and an UP at t+50. With
        // dy = -600 the finger passes y-150, y-300 and y-450 and ends at y-600.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Child 0 is taken as the top indicator for a downward pull and child 2 as the bottom one
        // for an upward pull. stoppedPulling in the teacher tests reads the same two children.
        final View indicator = lv.getChildAt(dy > 0 ? 0 : 2);
        // A visible indicator right after release proves the gesture started a load. Its return to
        // GONE marks the load as finished.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        waitFor(() -> indicator.getVisibility() == View.GONE);
    }

    private static String title(PullToRefreshListView list, int row) {
        // Adapter item row+1 skips the header, so row 0 is the first post.
        return ((NineGridTestModel) list.getRefreshableView().getAdapter().getItem(row + 1)).getTitle();
    }

    @Test
    public void theCircleShowsTheClassesPostsAndTeachersPostsPageByPage() {
        MainActivity main = home();
        // The first page holds 5 posts. The first row is checked field by field: author, role,
        // title, text, time, two photos, the likers and the single comment.
        PullToRefreshListView all = circle(main, "全部");
        assertEquals(5, rows(all));
        View row = firstRow(all);
        assertEquals("王", text(row, R.id.tvName));
        assertEquals("老师", text(row, R.id.tvSF));
        assertEquals("秋游回顾", text(row, R.id.tvTitle));
        assertEquals("秋游去了植物园，认识了很多植物，小朋友们收获满满。", text(row, R.id.tvWord));
        assertEquals("2026-11-05 09:00:00", text(row, R.id.tvTime));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.layout_nine_grid)).getChildCount());
        assertEquals("3", text(row, R.id.tvLike));
        assertEquals("小明妈妈,小红爸爸,审核家长", text(row, R.id.tvPerson));
        assertEquals("1", text(row, R.id.tvPL));
        ViewGroup comments = (ViewGroup) row.findViewById(R.id.ll_list);
        assertEquals("小红爸爸 :", text(comments.getChildAt(0), R.id.txtName));
        assertEquals("小红说植物园的花最漂亮", text(comments.getChildAt(0), R.id.txtComment));
        // getView(2, …) builds the second post's row straight from the adapter without scrolling;
        // its author shows the role "家长".
        assertEquals("家长", text(all.getRefreshableView().getAdapter().getView(2, null, all.getRefreshableView()), R.id.tvSF));

        pull(all, -600);
        assertEquals(10, rows(all));
        // Row 5 is the sixth post, which is the first post of the second page.
        assertEquals("和宝宝一起种一盆花", title(all, 5));
        pull(all, 600);
        assertEquals(5, rows(all));
        // The refresh asked for page "1", so pulling down starts paging over and the count drops
        // back from 10 to 5.
        assertEquals("1", server.lastParams.get("dynamic").get("page"));

        PullToRefreshListView teachers = circle(main, "老师");
        assertEquals("秋游回顾,运动会彩排,音乐课,午餐时间,美术课",
                title(teachers, 0) + "," + title(teachers, 1) + "," + title(teachers, 2) + "," + title(teachers, 3) + "," + title(teachers, 4));
        // The teachers' page ends at 7 posts: the second page adds 2, and a third pull-up leaves
        // the count unchanged.
        pull(teachers, -600);
        assertEquals(7, rows(teachers));
        pull(teachers, -600);
        assertEquals("past the last page the rows stay", 7, rows(teachers));
    }

    @Test
    public void aLikeAndItsUndoShowAndStayAfterAReload() {
        PullToRefreshListView all = circle(home(), "全部");
        // 小明妈妈 is already among the likers, so the first tap removes her like (3 → 2). The second
        // tap adds it back at the end of the list.
        firstRow(all).findViewById(R.id.ivLike).performClick();
        waitFor(() -> text(firstRow(all), R.id.tvLike).equals("2"));
        assertEquals("小红爸爸,审核家长", text(firstRow(all), R.id.tvPerson));
        firstRow(all).findViewById(R.id.ivLike).performClick();
        waitFor(() -> text(firstRow(all), R.id.tvLike).equals("3"));
        assertEquals("小红爸爸,审核家长,小明妈妈", text(firstRow(all), R.id.tvPerson));

        // A refresh reloads page 1 from the server, so the count and likers that still show were
        // kept by the server.
        pull(all, 600);
        assertEquals("3", text(firstRow(all), R.id.tvLike));
        assertEquals("小红爸爸,审核家长,小明妈妈", text(firstRow(all), R.id.tvPerson));
    }

    @Test
    public void aCommentShowsOnItsPostAndAnEmptyOneIsRefused() {
        PullToRefreshListView all = circle(home(), "全部");
        firstRow(all).findViewById(R.id.ivPL).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending with an empty box gives a toast and leaves the dialog open.
        dialog.findViewById(R.id.send).performClick();
        assertEquals("评论点什么吧", toast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_text)).setText("植物园真好玩");
        dialog.findViewById(R.id.send).performClick();
        waitFor(() -> !dialog.isShowing());
        View row = firstRow(all);
        assertEquals("2", text(row, R.id.tvPL));
        ViewGroup comments = (ViewGroup) row.findViewById(R.id.ll_list);
        assertEquals(2, comments.getChildCount());
        assertEquals("小明妈妈 :", text(comments.getChildAt(1), R.id.txtName));
        assertEquals("植物园真好玩", text(comments.getChildAt(1), R.id.txtComment));
        // Adapter item 2 is the second post, and its comment count is still "0".
        assertEquals("(another post keeps its comments)", "0", ((NineGridTestModel) all.getRefreshableView().getAdapter().getItem(2)).getComment_count());
    }

    @Test
    public void tappingAPhotoOpensItFullScreen() {
        PullToRefreshListView all = circle(home(), "全部");
        ((ViewGroup) firstRow(all).findViewById(R.id.layout_nine_grid)).getChildAt(1).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // The preview's content root holds a frame with the ViewPager at child 0 and the counter
        // text at child 1. Item 1 and "2/2" show that the tapped photo opened.
        ViewGroup root = (ViewGroup) preview.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        assertEquals(1, ((android.support.v4.view.ViewPager) frame.getChildAt(0)).getCurrentItem());
        assertEquals("2/2", ((TextView) frame.getChildAt(1)).getText().toString());
    }

    @Test
    public void aPostOpensItsDetailFromItsRowOrItsCollectButton() {
        MainActivity main = home();
        PullToRefreshListView all = circle(main, "全部");
        View row = firstRow(all);
        assertEquals("去采集", text(row, R.id.tvQCJ));
        // The collect button starts CircleDetailActivity with the post's ID and its author's
        // head-image URL as extras.
        row.findViewById(R.id.llCollect).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("ID"));
        assertEquals("http://photos.example/albums/Uploads/seed/wang.png", detail.getStringExtra("head"));
        // Position 1 is the first post because position 0 is the header; tapping the row starts
        // the same detail.
        all.getRefreshableView().performItemClick(row, 1, 0);
        assertEquals("12", shadowOf(main).getNextStartedActivity().getStringExtra("ID"));
    }

    @Test
    public void theChildsRecordShowsItsPostsPageByPage() {
        // The record tab is at index 1. One pull-up adds a single post (5 → 6) and asks for page
        // "2".
        PullToRefreshListView record = tab(home(), 1, R.id.lvLeft);
        assertEquals(5, rows(record));
        View row = firstRow(record);
        assertEquals("小明妈妈", text(row, R.id.tvName));
        assertEquals("小花发芽了", text(row, R.id.tvTitle));
        assertEquals("我们种的花发芽了，小明说要每天给它唱歌。", text(row, R.id.tvWord));
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.layout_nine_grid)).getChildCount());
        pull(record, -600);
        assertEquals(6, rows(record));
        assertEquals("2", server.lastParams.get("personal_dynamic").get("page"));
    }

    @Test
    public void theThemesShowTheirStatusAndOpenTheirDetail() {
        MainActivity main = home();
        PullToRefreshListView themes = tab(main, 2, R.id.lvRight);
        assertEquals(4, rows(themes));
        View row = firstRow(themes);
        assertEquals("好习惯养成", text(row, R.id.tvTitle));
        assertEquals("2026-09-01 至 2030-07-15", text(row, R.id.tvDate));
        // The first theme shows the in-progress drawable and its go button. Adapter position 4,
        // the fourth theme, is expired and hides the button.
        assertEquals(R.drawable.jinxingzhong_backgroud, shadowOf(((ImageView) row.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        assertEquals("written for by the child's family", View.VISIBLE, row.findViewById(R.id.tvGo).getVisibility());
        View expired = themes.getRefreshableView().getAdapter().getView(4, null, themes.getRefreshableView());
        assertEquals(R.drawable.yiguoqi_backgroud, shadowOf(((ImageView) expired.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, expired.findViewById(R.id.tvGo).getVisibility());

        row.performClick();
        android.app.Activity detail = next(main);
        assertEquals(ThemeDetailActivity.class, detail.getClass());
        // The detail screen fills its name after its own load, so the test waits for it.
        waitFor(() -> text(detail, R.id.tvName).equals("好习惯养成"));
    }

    @Test
    public void withNoNetworkEachEntryOfTheHomeStopsLoadingAndSaysSo() {
        MainActivity main = home();
        settle();
        offline();
        // Each of the five entry screens is opened while offline. The album expects "网络连接失败,请重试";
        // all the others expect "网络异常,请稍后再试".
        for (int entry : new int[]{R.id.tvAlbum, R.id.tvMailbox, R.id.tvTaskBox, R.id.tvThematicPlan, R.id.tvFamily}) {
            click(main, entry);
            stoppedOffline(next(main), entry == R.id.tvAlbum ? "网络连接失败,请重试" : "网络异常,请稍后再试");
        }
    }

    /** Pulls the list (down, dy > 0, or up), waits till its indicator goes and for the network-error message. */
    private static void failsAndSaysSo(PullToRefreshListView list, int dy, String message) {
        pull(list, dy);
        waitForToast(message);
        // Clears the toasts shown so far, so the next waitForToast cannot match this one.
        ShadowToast.reset();
    }

    /** The other circle screen (partners' and teachers' posts on two pages), shown over the home's tabs. */
    private static CicrleFragment otherCircle(MainActivity main) {
        CicrleFragment other = new CicrleFragment();
        // commitNow attaches the fragment at once, so its view and its two pages are created
        // before the wait below.
        main.getSupportFragmentManager().beginTransaction().add(R.id.flMain, other).commitNow();
        waitFor(() -> other.getChildFragmentManager().getFragments().size() == 2);
        return other;
    }

    @Test
    public void withNoNetworkEachTabStopsLoadingAndSaysSo() {
        loginAs("2");
        // The network is cut before start, so each tab's first load fails.
        offline();
        MainActivity main = start(MainActivity.class);
        String[] tabs = {"班级圈", "宝宝记录", "主题"};
        for (int i = 0; i < tabs.length; i++) {
            ((TabLayout) main.findViewById(R.id.tlMain)).getTabAt(i).select();
            // The circle tab (index 0) gives "网络连接失败,请重试"; the record and theme tabs give
            // "网络异常,请稍后再试".
            waitForToast(i == 0 ? "网络连接失败,请重试" : "网络异常,请稍后再试");
            settle();
            ShadowToast.reset();
            View tab = main.getSupportFragmentManager().findFragmentByTag(tabs[i]).getView();
            // Each tab's progressBar must be hidden after the failed load.
            assertEquals(tabs[i], View.GONE, tab.findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void aPullWithNoNetworkStopsAndSaysSoAndTheNextPullUpAsksForThatPageAgain() {
        MainActivity main = home();
        // Every tab is visited while online so that each list has its first page. The last call
        // leaves the circle tab selected.
        PullToRefreshListView record = tab(main, 1, R.id.lvLeft), themes = tab(main, 2, R.id.lvRight);
        PullToRefreshListView all = tab(main, 0, R.id.lvALL), teachers = circle(main, "老师");
        settle();
        offline();
        for (PullToRefreshListView list : new PullToRefreshListView[]{all, teachers}) {
            failsAndSaysSo(list, 600, "网络连接失败,请重试");
            failsAndSaysSo(list, -600, "网络连接失败,请重试");
        }
        // Switches to the record tab so its list is on screen before it is pulled.
        tab(main, 1, R.id.lvLeft);
        failsAndSaysSo(record, 600, "网络异常,请稍后再试");
        failsAndSaysSo(record, -600, "网络异常,请稍后再试");
        tab(main, 2, R.id.lvRight);
        failsAndSaysSo(themes, 600, "网络异常,请稍后再试");

        server.useAsProxy();
        tab(main, 0, R.id.lvALL);
        pull(all, -600);
        pull(teachers, -600);
        tab(main, 1, R.id.lvLeft);
        pull(record, -600);
        // All three lists ask for page "2", so a failed page-2 load was not counted as loaded.
        assertEquals("2", server.lastParams.get("dynamic").get("page"));
        assertEquals("2", server.lastParams.get("teacher_dynamic").get("page"));
        assertEquals("2", server.lastParams.get("personal_dynamic").get("page"));
    }

    @Test
    public void theOtherCirclesPagesStopAndSaySoWithNoNetworkAndAskForAFailedPageAgain() {
        MainActivity main = home();
        circle(main, "全部");
        settle();
        offline();
        // The screen is added while offline, so both of its pages fail on their first load.
        CicrleFragment other = otherCircle(main);
        waitForToast("网络连接失败,请重试");
        settle();
        ShadowToast.reset();
        for (Fragment page : other.getChildFragmentManager().getFragments()) {
            assertEquals(View.GONE, page.getView().findViewById(R.id.progressBar).getVisibility());
        }
        PullToRefreshListView partners = (PullToRefreshListView) other.getView().findViewById(R.id.lvALL);
        PullToRefreshListView teachers = (PullToRefreshListView) other.getView().findViewById(R.id.lvTeacher);
        failsAndSaysSo(partners, 600, "网络连接失败,请重试");
        failsAndSaysSo(teachers, 600, "网络连接失败,请重试");

        server.useAsProxy();
        pull(partners, 600);
        pull(teachers, 600);
        offline();
        // The pull-ups fail after the pages were refreshed online. The next online pull-up must
        // ask for page "2" and bring 10 rows.
        failsAndSaysSo(partners, -600, "网络连接失败,请重试");
        failsAndSaysSo(teachers, -600, "网络连接失败,请重试");
        server.useAsProxy();
        pull(partners, -600);
        pull(teachers, -600);
        assertEquals(10, rows(partners));
        assertEquals("2", server.lastParams.get("dynamic").get("page"));
        assertEquals("2", server.lastParams.get("teacher_dynamic").get("page"));
    }

    /** Pulls the page's list down and, before the answer comes, lets the page drop its view, as a pager does with a page out of reach. */
    private static void letGo(Fragment page, int listId) {
        pull((PullToRefreshListView) page.getView().findViewById(listId), true);
        // Detaching the page right after the pull destroys its view before the answer arrives.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
    }

    @Test
    public void anAnswerThatComesAfterAPageLetGoOfItsViewIsDropped() {
        MainActivity main = home();
        tab(main, 1, R.id.lvLeft);
        tab(main, 2, R.id.lvRight);
        circle(main, "老师");
        CicrleFragment other = otherCircle(main);
        loaded((PullToRefreshListView) other.getView().findViewById(R.id.lvALL));
        loaded((PullToRefreshListView) other.getView().findViewById(R.id.lvTeacher));
        settle();

        Fragment circle = main.getSupportFragmentManager().findFragmentByTag("班级圈");
        // The list is copied so detaching pages does not change the list being walked.
        for (Fragment page : new ArrayList<>(circle.getChildFragmentManager().getFragments())) {
            letGo(page, ((ChannelFragment) page).getTitle().equals("全部") ? R.id.lvALL : R.id.lvTeacher);
        }
        for (Fragment page : new ArrayList<>(other.getChildFragmentManager().getFragments())) {
            // In the other circle, the CicrleLeftFragment page holds lvALL and the other page
            // holds lvTeacher.
            letGo(page, page instanceof CicrleLeftFragment ? R.id.lvALL : R.id.lvTeacher);
        }
        letGo(main.getSupportFragmentManager().findFragmentByTag("宝宝记录"), R.id.lvLeft);
        letGo(main.getSupportFragmentManager().findFragmentByTag("主题"), R.id.lvRight);
        settle();
    }

    @Test
    public void aLikeUndoneWithNoNetworkStaysAndCanBeUndoneAgain() {
        PullToRefreshListView all = circle(home(), "全部");
        settle();
        offline();
        firstRow(all).findViewById(R.id.ivLike).performClick();
        settle();
        server.useAsProxy();
        // Back online, the same tap undoes the like, 3 → 2.
        firstRow(all).findViewById(R.id.ivLike).performClick();
        waitFor(() -> text(firstRow(all), R.id.tvLike).equals("2"));
    }
}
