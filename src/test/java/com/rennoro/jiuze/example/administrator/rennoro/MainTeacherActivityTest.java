/*
 * Robolectric tests drive the teacher's home, logged in as user "1", across its three ViewPager
 * tabs (dynamics, tasks, notices) and the details they open. They also cover the update dialog and
 * download, the my-dynamics and contact lists, the switch to a second identity, and pulls with no
 * network. The h2000dp qualifier gives a tall screen, so every row is laid out as a child; rowText
 * and the clicks reach rows through getChildAt. Offline pulls must end with the error toast and
 * both indicators hidden, and a failed page is asked for again once the network is back.
 */
package com.rennoro.jiuze.example.administrator.rennoro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.activity.ChoiceActivity;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.UpdateService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.TeacherFragment;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.ClassNoticeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.DynamicDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.MailListActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.MyDTActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.ParentChildTaskDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's home: its three tabs with their details, the update check, and its entries. */
@Config(qualifiers = "h2000dp")
public class MainTeacherActivityTest extends AppTest {

    private static MainTeacherActivity home() {
        loginAs("1");
        return start(MainTeacherActivity.class);
    }

    /** The list of this tab (在园动态 0, 亲子任务 1, 班级通知 2) once it shows rows. */
    private static ListView tab(MainTeacherActivity home, int page, int id) {
        ((ViewPager) home.findViewById(R.id.vpTeacher)).setCurrentItem(page);
        // The page index picks the title (0 在园动态, 1 亲子任务, 2 班级通知), and the loop finds the
        // TeacherFragment with that title. If no fragment matches, root stays null and the lookup
        // below throws.
        String title = new String[]{"在园动态", "亲子任务", "班级通知"}[page];
        View root = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (((TeacherFragment) f).getTitle().equals(title)) root = f.getView();
        }
        return rows(((PullToRefreshListView) root.findViewById(id)).getRefreshableView());
    }

    private static ListView rows(final ListView list) {
        // More than one child means at least one row is laid out beside the header.
        waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    /** Rows in a list whose first child is its empty header. */
    private static int count(ListView list) {
        return list.getAdapter().getCount() - 1;
    }

    private static String rowText(ListView list, int position, int id) {
        // Child position+1 skips the header, so this reads only rows that are laid out.
        return ((TextView) list.getChildAt(position + 1).findViewById(id)).getText().toString();
    }


    @Test
    public void theDynamicsTabPagesBothWaysAndOpensADynamic() {
        MainTeacherActivity home = home();
        // The switch-identity button is hidden for an account with one identity.
        assertEquals(View.GONE, home.findViewById(R.id.tvChoiceSF).getVisibility());
        final ListView list = tab(home, 0, R.id.lvOne);
        assertEquals(5, count(list));
        assertEquals("秋游回顾", rowText(list, 0, R.id.tvTitle));
        assertEquals("1人已采集", rowText(list, 0, R.id.tvHad));
        assertEquals("/4人未采集", rowText(list, 0, R.id.tvNO));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.llPic).getVisibility());

        PullToRefreshListView lvOne = (PullToRefreshListView) list.getParent();
        // The false pull loads the next page (5 → 10), and the true pull refreshes back to 5.
        pull(lvOne, false);
        waitFor(() -> count(list) == 10);
        pull(lvOne, true);
        waitFor(() -> count(list) == 5);

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("id"));
    }

    @Test
    public void theTasksTabOpensATaskWithTheChildrenWhoDidAndDidNotDoIt() {
        MainTeacherActivity home = home();
        ListView list = tab(home, 1, R.id.lvTwo);
        assertEquals(3, count(list));
        // Row index 2 is the third task. Child 3 below is the same row, because child 0 is the
        // header.
        assertEquals("和宝宝一起种一盆花", rowText(list, 2, R.id.tvTitle));
        assertEquals("2人已完成 / 3人未完成", rowText(list, 2, R.id.tvNum));

        list.getChildAt(3).performClick();
        final Activity task = next(home);
        assertEquals(ParentChildTaskDetailActivity.class, task.getClass());
        // gridView2 holds the 3 children who have not done the task and gridView holds the 2 who
        // have. The counts carry a leading space.
        waitFor(() -> ((GridView) task.findViewById(R.id.gridView2)).getChildCount() == 3);
        assertEquals(" 2", text(task, R.id.tvNum));
        assertEquals(" 3", text(task, R.id.tvNum2));
        assertEquals(2, ((GridView) task.findViewById(R.id.gridView)).getChildCount());
    }

    @Test
    public void theNoticesTabOpensANoticeWithWhoHasReadIt() {
        MainTeacherActivity home = home();
        ListView list = tab(home, 2, R.id.lvThree);
        assertEquals(3, count(list));
        assertEquals("秋游安排", rowText(list, 1, R.id.tvTitle));
        assertEquals("大一班  2026-10-10 14:00:00  王老师发布", rowText(list, 1, R.id.tvTime_Teacher));
        assertEquals("2人已读 / 4人未读", rowText(list, 1, R.id.tvRead));

        // Child 2 is the notice at position 1, 秋游安排.
        list.getChildAt(2).performClick();
        final Activity notice = next(home);
        assertEquals(ClassNoticeDetailActivity.class, notice.getClass());
        assertEquals("通知标题: 秋游安排", text(notice, R.id.tvTitle));
        waitFor(() -> ((GridView) notice.findViewById(R.id.gridView2)).getChildCount() == 4);
        assertEquals(" 2", text(notice, R.id.tvNum));
        assertEquals(" 4", text(notice, R.id.tvNum2));
    }

    @Test
    public void aNewerEditionIsOfferedAndUpdateDownloadsAndInstallsIt() {
        // The server's app table is edited before the home starts, so its update check sees
        // edition "2".
        server.table("app").get(0).getAsJsonObject().addProperty("edition", "2");
        home();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本!", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();

        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] update = new Intent[1];
        waitFor(() -> {
            // Drains started services until one is UpdateService; any other service is skipped.
            for (Intent i; update[0] == null && (i = app.getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(UpdateService.class.getName())) update[0] = i;
            }
            return update[0] != null;
        });
        assertEquals("http://photos.example/albums/Uploads/seed/app.apk", update[0].getStringExtra("downloadUrl"));
        // Robolectric does not run a started service by itself, so the service is built and
        // started by hand with the captured intent.
        Robolectric.buildService(UpdateService.class, update[0]).create().startCommand(0, 1);
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent targets an APK, and the downloaded file must not be empty.
        assertTrue(new File(com.rennoro.jiuze.example.administrator.rennoro.serveice.Config.saveFileName).length() > 0);
    }

    @Test
    public void theSameEditionOffersNoUpdate() {
        home();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void myDynamicsListTheTeachersOwnPostsPaged() {
        MainTeacherActivity home = home();
        click(home, R.id.tvMyDT);
        Activity mine = next(home);
        assertEquals(MyDTActivity.class, mine.getClass());
        PullToRefreshListView lvOne = (PullToRefreshListView) mine.findViewById(R.id.lvOne);
        final ListView list = rows(lvOne.getRefreshableView());
        assertEquals(5, count(list));
        pull(lvOne, false);
        waitFor(() -> count(list) == 6);
        // past the last page the server answers false and the rows stay
        pull(lvOne, false);
        settle();
        assertEquals(6, count(list));
        assertEquals("开学第一天", rowText(list, 5, R.id.tvTitle));
    }

    @Test
    public void theContactListShowsTheClasssParents() {
        MainTeacherActivity home = home();
        click(home, R.id.tvMailList);
        final Activity mail = next(home);
        assertEquals(MailListActivity.class, mail.getClass());
        final ListView list = (ListView) mail.findViewById(R.id.lvFamily);
        // Six parent rows are expected. Their login states are read in list order.
        waitFor(() -> list.getChildCount() == 6);
        assertEquals(View.GONE, mail.findViewById(R.id.progressBar).getVisibility());
        assertEquals("小明妈妈", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("13811110002", ((TextView) list.getChildAt(0).findViewById(R.id.tvPhone)).getText().toString());
        // per phone: 13811110004 holds two of the rows
        StringBuilder logins = new StringBuilder();
        for (int i = 0; i < 6; i++) logins.append(((TextView) list.getChildAt(i).findViewById(R.id.tvLogin)).getText()).append(' ');
        assertEquals("已登录 未登录 已登录 已登录 已登录 未登录 ", logins.toString());
    }

    @Test
    public void anAccountWithTwoIdentitiesSwitchesToTheParentFromTheHome() {
        loginAs("6");
        // Two identities are stored before start, so the home shows its switch button.
        new LocalData().SaveData(RuntimeEnvironment.getApplication(), "many_sf", "YES");
        new LocalData().SaveData(RuntimeEnvironment.getApplication(), "sf", "33,32");
        MainTeacherActivity home = start(MainTeacherActivity.class);
        click(home, R.id.tvChoiceSF);
        Activity choice = next(home);
        assertEquals(ChoiceActivity.class, choice.getClass());
        assertEquals("bdda", choice.getIntent().getStringExtra("where"));
        GridView identities = (GridView) choice.findViewById(R.id.gvSF);
        assertEquals(2, identities.getAdapter().getCount());
        // Picking the second identity opens the parent home and stores id "7".
        identities.performItemClick(identities.getChildAt(1), 1, 1);
        assertEquals(MainActivity.class, waitForNext(choice).getClass());
        assertEquals("7", new LocalData().GetStringData(RuntimeEnvironment.getApplication(), "id"));
    }

    @Test
    public void withNoNetworkEachTabsPullStopsAndSaysSoAndAFailedPageIsAskedForAgain() {
        MainTeacherActivity home = home();
        // Both offline pulls must fail. Back online, the pull-up must bring 10 rows, which shows
        // page 2 was asked for again.
        final PullToRefreshListView dynamics = (PullToRefreshListView) tab(home, 0, R.id.lvOne).getParent();
        offline();
        pull(dynamics, true);
        stoppedPulling(dynamics);
        pull(dynamics, false);
        stoppedPulling(dynamics);
        server.useAsProxy();
        pull(dynamics, false);
        waitFor(() -> count(dynamics.getRefreshableView()) == 10);
        // Tasks and notices are loaded before the second cut.
        PullToRefreshListView tasks = (PullToRefreshListView) tab(home, 1, R.id.lvTwo).getParent();
        PullToRefreshListView notices = (PullToRefreshListView) tab(home, 2, R.id.lvThree).getParent();
        offline();
        for (PullToRefreshListView list : new PullToRefreshListView[]{tasks, notices}) {
            pull(list, true);
            stoppedPulling(list);
        }
    }

    @Test
    public void messagesLeftBeforeTheirAnswerShowNothingAndTheAssessmentsStopPullingWithNoNetwork() {
        MainTeacherActivity home = home();
        settle();
        offline();
        home.findViewById(R.id.tvJiyu).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        // The fragment opened by tvJiyu is popped before its offline answer arrives, so no toast
        // may show.
        home.getSupportFragmentManager().popBackStackImmediate();
        settle();
        assertNull(toast());
        server.useAsProxy();
        click(home, R.id.tvFbpg);
        settle();
        PullToRefreshListView assessments = (PullToRefreshListView) home.getSupportFragmentManager()
                .findFragmentById(R.id.flContent).getView().findViewById(R.id.lvThree);
        offline();
        pull(assessments, true);
        stoppedPulling(assessments);
    }

    @Test
    public void aPullAnsweredAfterItsTabLetGoOfItsViewIsDropped() {
        MainTeacherActivity home = home();
        pull((PullToRefreshListView) tab(home, 0, R.id.lvOne).getParent(), true);
        ((ViewPager) home.findViewById(R.id.vpTeacher)).setCurrentItem(2, false);
        settle();
        assertEquals(3, count(tab(home, 2, R.id.lvThree)));
    }

    /** Waits for the network-error message and for the list's indicators to go. */
    private static void stoppedPulling(final PullToRefreshListView list) {
        waitForToast("网络异常,请稍后再试");
        // Children 0 and 2 are the list's top and bottom indicators, and both must be hidden.
        waitFor(() -> list.getChildAt(0).getVisibility() == View.GONE && list.getChildAt(2).getVisibility() == View.GONE);
        ShadowToast.reset();
    }
}
