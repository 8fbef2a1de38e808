/*
 * Drives the teacher's assessment screens against the test server: the list on the home, creating
 * one, its detail, a child's stars, and deletion. The helpers unwrap pull-to-refresh lists, count
 * rows net of header views, and search dialog view trees by type and text to set pickers and press
 * buttons. Results are checked on screen and through server.table and server.lastParams, which
 * show what the app stored and posted. The last test starts a second server that refuses the theme
 * list, then switches to the main one.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's assessments (评估): the list on the home, creating one, its detail, a child's stars, deleting it. */
public class AssessmentTest extends AppTest {

    /** The home of teacher 王老师 with 我的评估 opened and its list loaded with the given number of rows. */
    private static ActivityController<MainTeacherActivity> homeWithList(int rows) {
        // User 1 is the teacher; the controller is returned so a test can pause and resume the
        // home.
        loginAs("1");
        ActivityController<MainTeacherActivity> home = Robolectric.buildActivity(MainTeacherActivity.class).setup();
        click(home.get(), R.id.tvFbpg);
        waitForRows(home.get(), R.id.lvThree, rows);
        return home;
    }

    /** A list of the screen, on the home the one shown in flContent (the tabs hold lists with the same ids). */
    private static ListView list(Activity a, int id) {
        // Screens without flContent fall back to searching the whole activity.
        View home = a.findViewById(R.id.flContent);
        View v = home != null ? home.findViewById(id) : a.findViewById(id);
        // A PullToRefreshListView is unwrapped to its inner ListView, so counts, headers and
        // children are those of the real list.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    private static void waitForRows(final Activity a, final int id, final int rows) {
        // getCount includes header views, so one header plus two items counts as 2 rows; also
        // waiting until no layout is pending means getChildAt returns laid-out rows.
        waitFor(() -> list(a, id).getCount() - list(a, id).getHeaderViewsCount() == rows
                && !list(a, id).isLayoutRequested());
    }

    private static View row(Activity a, int id, int position) {
        ListView lv = list(a, id);
        // Children hold only on-screen rows, so a row's child index is offset by the headers.
        return lv.getChildAt(lv.getHeaderViewsCount() + position);
    }

    private static String rowText(Activity a, int listId, int position, int id) {
        return ((TextView) row(a, listId, position).findViewById(id)).getText().toString();
    }

    /** Picks the option with this label in the picker shown last and confirms it with 确定. */
    private static void pick(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class, null);
        // The wheel is set by the label's index among the displayed values, which is what the
        // wheel's value selects.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        clickText(d, "确定");
    }

    private static void clickText(Dialog d, String text) {
        find(d.getWindow().getDecorView(), TextView.class, text).performClick();
        // Idling the main looper lets the click's posted work run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first view of the given type whose text equals text, or any
     * such view when text is null; null if none matches.
     */
    private static <V extends View> V find(View v, Class<V> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }


    /**
     * ID and TITLE are the extras the detail reads for the assessment and its header.
     */
    private static Intent detailIntent(String id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), AssessmentDetailActivity.class).putExtra("ID", id).putExtra("TITLE", title);
    }

    /**
     * Scans every star_children row for this set and child and returns its star as a string, or
     * null when the child has no row.
     */
    private static String star(String setId, String childId) {
        for (JsonElement e : rows("star_children")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("setid").getAsString().equals(setId) && r.get("childid").getAsString().equals(childId)) return r.get("star").getAsString();
        }
        return null;
    }

    @Test
    public void theListShowsTheClassAssessmentsReloadsOnPullAndOpensOne() {
        MainTeacherActivity home = homeWithList(2).get();
        assertEquals("好习惯养成", rowText(home, R.id.lvThree, 0, R.id.tvName));
        // The count sits between two fixed texts; joined, they read as two items.
        assertEquals("共2项评估项", rowText(home, R.id.lvThree, 0, R.id.tvText0) + rowText(home, R.id.lvThree, 0, R.id.tvNum)
                + rowText(home, R.id.lvThree, 0, R.id.tvText));
        assertEquals("秋天的果实", rowText(home, R.id.lvThree, 1, R.id.tvName));
        assertEquals("3", rowText(home, R.id.lvThree, 1, R.id.tvNum));

        // With the first stars row removed on the server, a pull must reload the list down to one
        // row.
        server.table("stars").remove(0);
        pull((PullToRefreshListView) home.findViewById(R.id.flContent).findViewById(R.id.lvThree), true);
        waitForRows(home, R.id.lvThree, 1);

        row(home, R.id.lvThree, 0).performClick();
        Activity detail = next(home);
        assertEquals(AssessmentDetailActivity.class, detail.getClass());
        // The remaining assessment is id 2.
        assertEquals("2", detail.getIntent().getStringExtra("ID"));
        assertEquals("好习惯养成", text(detail, R.id.tvTitle));
    }

    @Test
    public void aNewAssessmentIsPostedWithItsTypedItemsAndListed() {
        MainTeacherActivity home = homeWithList(2).get();
        click(home, R.id.tvCreatAssessment);
        final Activity creat = next(home);
        // llChoiceTheme is enabled once the theme list has loaded.
        waitFor(() -> creat.findViewById(R.id.llChoiceTheme).isEnabled());
        click(creat, R.id.llChoiceTheme);
        pick("我爱我家");
        waitFor(() -> "我爱我家".equals(text(creat, R.id.tvName)));

        row(creat, R.id.lvPGX, 0).findViewById(R.id.llType).performClick();
        pick("健康");
        ((EditText) row(creat, R.id.lvPGX, 0).findViewById(R.id.etContent)).setText("能自己洗手");
        click(creat, R.id.llAdd);
        waitForRows(creat, R.id.lvPGX, 2);
        // llAdd appends a second item numbered 2.
        assertEquals("评估项2", rowText(creat, R.id.lvPGX, 1, R.id.tvPgNum));
        row(creat, R.id.lvPGX, 1).findViewById(R.id.llType).performClick();
        pick("语言");
        ((EditText) row(creat, R.id.lvPGX, 1).findViewById(R.id.etContent)).setText("能讲一个小故事");
        click(creat, R.id.tvCreat);
        waitForToast("创建成功");
        assertTrue(creat.isFinishing());
        // Items are posted as type###content joined by ***, in row order, with the chosen theme's
        // id as menuId.
        assertEquals("健康###能自己洗手***语言###能讲一个小故事", server.lastParams.get("post_star").get("content"));
        assertEquals("2", server.lastParams.get("post_star").get("menuId"));

        click(home, R.id.tvFbpg);
        // Reopening the list shows the new assessment first, with its 2 items.
        waitForRows(home, R.id.lvThree, 3);
        assertEquals("我爱我家", rowText(home, R.id.lvThree, 0, R.id.tvName));
        assertEquals("2", rowText(home, R.id.lvThree, 0, R.id.tvNum));
    }

    @Test
    public void creatingRefusesAMissingThemeATakenThemeAndAnIncompleteItem() {
        loginAs("1");
        final CreatAssessmentActivity creat = start(CreatAssessmentActivity.class);
        click(creat, R.id.tvCreat);
        // Creating before a theme is chosen is refused on the screen.
        assertEquals("请先选择主题", toast());
        waitFor(() -> creat.findViewById(R.id.llChoiceTheme).isEnabled());
        click(creat, R.id.llChoiceTheme);
        pick("秋天的果实");
        // A theme that already has an assessment is refused, and the name resets to the prompt.
        waitForToast("该主题已创建过评估");
        assertEquals("请选择主题", text(creat, R.id.tvName));

        click(creat, R.id.llChoiceTheme);
        pick("我爱我家");
        waitFor(() -> "我爱我家".equals(text(creat, R.id.tvName)));
        click(creat, R.id.tvCreat);
        // An item without type and content blocks both creating and adding another item.
        assertEquals("请完善已创建评估项", toast());
        click(creat, R.id.llAdd);
        assertEquals("请先完善已有评估项", toast());
        settle();
        // After settling, no post_star request has been recorded.
        assertNull(server.lastParams.get("post_star"));
    }

    @Test
    public void theDetailShowsTheItemsAndTheRatedChildrenAndOpensAChild() {
        loginAs("1");
        AssessmentDetailActivity detail = start(AssessmentDetailActivity.class, detailIntent("1", "秋天的果实"));
        // The finished-count header and three rated children both come from the load, so both are
        // awaited.
        waitFor(() -> "已完成评估(3人)".equals(text(detail, R.id.tvFinishNum)));
        waitForRows(detail, R.id.lvPeople, 3);
        assertEquals(3, list(detail, R.id.lvPG).getCount());
        assertEquals("语言", rowText(detail, R.id.lvPG, 1, R.id.tvName));
        assertEquals("能完整讲述秋天的故事", rowText(detail, R.id.lvPG, 1, R.id.tvContent));
        assertEquals("小明", rowText(detail, R.id.lvPeople, 0, R.id.tvName));
        assertEquals("全部做到了", rowText(detail, R.id.lvPeople, 0, R.id.tvText));
        assertEquals("做到了1项,共3项", rowText(detail, R.id.lvPeople, 1, R.id.tvText));

        row(detail, R.id.lvPeople, 1).performClick();
        Activity personal = next(detail);
        assertEquals(AssessmentPersonalActivity.class, personal.getClass());
        assertEquals("小红", text(personal, R.id.tvName));
        // The child's id and the assessment's record id are passed as ID and RECORDID.
        assertEquals("2", personal.getIntent().getStringExtra("ID"));
        assertEquals("1", personal.getIntent().getStringExtra("RECORDID"));
    }

    @Test
    public void aChildsStarIsEditedAndTheRowsLockWhenDone() {
        loginAs("1");
        // The extras the personal screen reads: child id, avatar URL, child name, record id and
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentPersonalActivity.class).putExtra("ID", "2")
                .putExtra("HEAD", "http://photos.example/albums/Uploads/seed/c2.png").putExtra("CHILD", "小红")
                .putExtra("RECORDID", "1").putExtra("TITLE", "秋天的果实");
        final AssessmentPersonalActivity personal = start(AssessmentPersonalActivity.class, intent);
        waitForRows(personal, R.id.lvPG, 3);
        assertEquals("艺术", rowText(personal, R.id.lvPG, 2, R.id.tvName));
        // Item 3 starts with its second star hidden.
        assertEquals(View.GONE, row(personal, R.id.lvPG, 2).findViewById(R.id.ivStar2).getVisibility());

        click(personal, R.id.tEdit);
        // tEdit toggles edit mode, and its label switches to the finish text.
        assertEquals("完成", text(personal, R.id.tEdit));
        row(personal, R.id.lvPG, 2).performClick();
        pick("做到了");
        waitForToast("修改成功");
        settle();
        // Picking "做到了" stores star "3" for set 3 and child 2, and the row then shows its third
        // star.
        assertEquals("3", star("3", "2"));
        assertEquals(View.VISIBLE, row(personal, R.id.lvPG, 2).findViewById(R.id.ivStar3).getVisibility());

        click(personal, R.id.tEdit);
        assertEquals("编辑", text(personal, R.id.tEdit));
        // After leaving edit mode the change control is hidden. Tapping a row opens no new dialog,
        // so the latest dialog is the earlier, dismissed picker.
        assertEquals(View.INVISIBLE, row(personal, R.id.lvPG, 2).findViewById(R.id.llChange).getVisibility());
        row(personal, R.id.lvPG, 1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletingAsksFirstThenRemovesItFromTheList() {
        ActivityController<MainTeacherActivity> home = homeWithList(2);
        row(home.get(), R.id.lvThree, 1).performClick();
        final Activity detail = next(home.get());
        waitFor(() -> "已完成评估(3人)".equals(text(detail, R.id.tvFinishNum)));

        click(detail, R.id.ivDDD);
        // ivDDD opens a menu whose delete entry opens a confirmation dialog; cancelling it must
        // send no deleteStar request.
        clickText(ShadowDialog.getLatestDialog(), "删除");
        assertEquals("确定删除该评估全部内容吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        clickText(ShadowDialog.getLatestDialog(), "取消");
        settle();
        assertNull(server.lastParams.get("deleteStar"));

        click(detail, R.id.ivDDD);
        clickText(ShadowDialog.getLatestDialog(), "删除");
        // btn_pos confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());

        home.pause().resume();
        // After resume the home list reloads with only the other assessment.
        waitForRows(home.get(), R.id.lvThree, 1);
        assertEquals("好习惯养成", rowText(home.get(), R.id.lvThree, 0, R.id.tvName));
    }

    /** A finger's tap on the view: down and up, then the click it posts. */
    private static void tap(View v) {
        // A down and an up event at the same point, 50 ms apart, go through the view's own touch
        // handling, unlike performClick; idling then runs the click it posted.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefusedThemeListLeavesTheRowForAnotherTryAndADoubleTapCreatesOnce() throws Exception {
        loginAs("1");
        // The refusal's reason is shown as a toast, and llChoiceTheme stays enabled so the theme
        // list can be fetched again.
        SchoolServer refusing = answering("{\"status\":false,\"reason\":\"暂无主题\"}");
        final CreatAssessmentActivity creat = start(CreatAssessmentActivity.class);
        waitForToast("暂无主题");
        assertTrue(creat.findViewById(R.id.llChoiceTheme).isEnabled());
        refusing.stop();

        // Requests now reach the main test server, whose theme list the second attempt loads.
        server.useAsProxy();
        click(creat, R.id.llChoiceTheme);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick("我爱我家");
        waitFor(() -> "我爱我家".equals(text(creat, R.id.tvName)));
        row(creat, R.id.lvPGX, 0).findViewById(R.id.llType).performClick();
        pick("健康");
        ((EditText) row(creat, R.id.lvPGX, 0).findViewById(R.id.etContent)).setText("能自己洗手");
        // The stars row count before creating shows that two quick taps add exactly one
        // assessment.
        int before = server.table("stars").size();
        tap(creat.findViewById(R.id.tvCreat));
        tap(creat.findViewById(R.id.tvCreat));
        waitForToast("创建成功");
        settle();
        assertEquals(before + 1, server.table("stars").size());
    }
}
