/*
 * Tests the teacher's 寄语 screens end to end against the mock server: the home-screen list, the
 * create screen, the writing screen with its example chooser, the detail with per-child texts,
 * sending to parents, and deleting. Each test logs in as user 1 and drives the screens through
 * taps. It checks both the shown text and the rows the server stores, read through row() and
 * written(). addJiyu() inserts a record straight into the server table, so it shows up only after
 * the app fetches again. The last tests replace the server, or take it offline, to check that the
 * screens stay usable after errors.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's growth messages (寄语): list, create, write, detail, a child's text, send to parents, delete. */
@Config(qualifiers = "w360dp-h1600dp")
public class MessagesTest extends AppTest {

    /** The 寄语 list the teacher opens from the home screen. */
    private static ListView openList(Activity main) {
        click(main, R.id.tvJiyu);
        // The list lives in the fragment container; its inner ListView is the one that rows()
        // counts.
        return ((PullToRefreshListView) main.findViewById(R.id.flContent).findViewById(R.id.lvThree)).getRefreshableView();
    }

    /** The rows of a list (its empty header row left out) once it shows n of them. */
    private static List<View> rows(final ListView lv, final int n) {
        // A ListView only holds views for rows that fit on screen, so the tall screen set by
        // @Config lets all rows be laid out and counted.
        waitFor(() -> lv.getChildCount() - lv.getHeaderViewsCount() == n);
        List<View> rows = new ArrayList<>();
        // Starting at the header count skips the header rows.
        for (int i = lv.getHeaderViewsCount(); i < lv.getChildCount(); i++) rows.add(lv.getChildAt(i));
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view showing this text in the dialog shown last. */
    private static void tapInDialog(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The view is looked up by its text in the dialog's decor view; a missing one fails with
        // "no <label>" instead of a null pointer.
        View v = find(d.getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError("no " + label);
        v.performClick();
        // Settling lets the click's effects, such as a new dialog or a request, finish before the
        // caller checks them.
        settle();
    }


    private static JsonObject row(String table, String key, String value) {
        for (JsonElement e : rows(table)) {
            // Returns the first matching row or null; aDeletedMessageIsGoneFromTheList relies on
            // the null to show that a row is gone.
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> written(String jiyuId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : rows("jiyu_children")) {
            // recordid ties each per-child text row to the id of its 寄语.
            if (e.getAsJsonObject().get("recordid").getAsString().equals(jiyuId)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** A 寄语 another teacher created meanwhile (theme 4, parents' part, nobody written for yet). */
    private static void addJiyu() {
        JsonObject j = new JsonObject();
        for (String[] kv : new String[][]{{"id", "9"}, {"classid", "1"}, {"menuid", "4"}, {"user_id", "6"},
                {"username", "李老师"}, {"message1", "1"}, {"message2", "1"}, {"status", "0"}, {"ctime", "2026-12-20 09:00:00"}}) {
            j.addProperty(kv[0], kv[1]);
        }
        // Status 0 and no jiyu_children rows mean nothing is sent and nobody is written for; later
        // tests rely on both.
        server.table("jiyu").add(j);
    }

    private static Activity detail(String id) {
        final Activity detail = start(MessageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("ID", id));
        // The menu button becomes visible only once the detail has loaded, so it serves as the
        // ready signal.
        waitFor(() -> detail.findViewById(R.id.ivDDD).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void theListShowsEachMessageWithWhatIsLeftAndWhetherItWasSent() {
        loginAs("1");
        MainTeacherActivity main = start(MainTeacherActivity.class);
        ListView lv = openList(main);
        // Row 0 has 5 children still to write for and no sent label; row 1 has 3 left and is
        // unsent; row 2 is fully written and sent.
        List<View> rows = rows(lv, 3);
        assertEquals("我爱我家", text(rows.get(0), R.id.tvName));
        assertEquals("2026-12-12 10:00:00", text(rows.get(0), R.id.tvDate));
        assertEquals("5", text(rows.get(0), R.id.tvNum));
        assertEquals("个宝宝待寄语(去寄语)", text(rows.get(0), R.id.tvText));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.tvText2).getVisibility());
        assertEquals("3", text(rows.get(1), R.id.tvNum));
        assertEquals("未发送给家长", text(rows.get(1), R.id.tvText2));
        assertEquals("已全部寄语", text(rows.get(2), R.id.tvText));
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.tvNum).getVisibility());
        assertEquals("已发送给家长", text(rows.get(2), R.id.tvText2));

        addJiyu();
        // The new record appears only after a pull-to-refresh and goes to the top. The rows then
        // hold ids 9, 3, 2 and 1, so index 2 opens id 2.
        pull((PullToRefreshListView) main.findViewById(R.id.flContent).findViewById(R.id.lvThree), true);
        rows = rows(lv, 4);
        assertEquals("春天的秘密", text(rows.get(0), R.id.tvName));
        rows.get(2).performClick();
        // The started intent is only recorded, not launched, so its target and extras can be
        // checked directly.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("ID"));
    }

    @Test
    public void creatingAMessageForAThemeGoesOnToWritingIt() {
        loginAs("1");
        MainTeacherActivity main = start(MainTeacherActivity.class);
        click(main, R.id.tvCreateJiyu);
        final Activity create = next(main);
        waitFor(() -> create.findViewById(R.id.llChoiceTheme).isEnabled());
        click(create, R.id.tvRelease);
        assertEquals("请先选择主题", toast());
        // Releasing before a theme is chosen must not send the create request at all.
        assertNull(server.lastParams.get("post_jiyu"));

        click(create, R.id.llChoiceTheme);
        // Confirming the dialog without picking anything selects the first theme, 好习惯养成, stored as
        // menuid 1.
        tapInDialog("确定");
        assertEquals("好习惯养成", text(create, R.id.tvName));
        // The parents' option makes the new record carry message2 = 1.
        click(create, R.id.ivParent);
        click(create, R.id.tvRelease);
        waitForToast("创建成功");
        Activity edit = next(create);
        assertEquals(EditMessageActivity.class, edit.getClass());
        assertTrue(create.isFinishing());
        // The new record is found through the ID extra handed to the writing screen.
        JsonObject made = row("jiyu", "id", edit.getIntent().getStringExtra("ID"));
        assertEquals("1", made.get("menuid").getAsString());
        assertEquals("1", made.get("message2").getAsString());
        assertEquals("0", made.get("status").getAsString());
    }

    @Test
    public void theTeacherWritesTheTextFromAnExampleForTheChosenChildren() {
        loginAs("1");
        final Activity edit = start(EditMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditMessageActivity.class).putExtra("ID", "3"));
        final GridView grid = (GridView) edit.findViewById(R.id.gvChild);
        waitFor(() -> grid.getChildCount() == 5);
        // Select-all ticks all 5 children and flips its own label; tapping child 1 then unticks
        // one, leaving 4.
        click(edit, R.id.tvAll);
        assertEquals("5", text(edit, R.id.tvNum));
        assertEquals("取消全选", text(edit, R.id.tvAll));
        grid.getChildAt(1).performClick();
        assertEquals("4", text(edit, R.id.tvNum));

        click(edit, R.id.tvChoice);
        final Activity choice = next(edit);
        assertEquals(ChoiceMessageExampleActivity.class, choice.getClass());
        waitFor(() -> choice.findViewById(R.id.flList) != null);
        final ViewGroup tags = (ViewGroup) choice.findViewById(R.id.flList);
        assertEquals("大一班", text(choice, R.id.tvClassName));
        assertEquals("学期寄语", ((TextView) tags.getChildAt(0)).getText().toString());
        final ListView examples = ((PullToRefreshListView) choice.findViewById(R.id.lv)).getRefreshableView();
        assertEquals("学期寄语", text(rows(examples, 1).get(0), R.id.tvTitle));
        tags.getChildAt(1).performClick();
        // Tapping the second tag reloads the list. The wait holds until row 1 shows 新年寄语, which
        // has been used 9 times.
        waitFor(() -> examples.getChildCount() > 1 && "新年寄语".equals(text(examples.getChildAt(1), R.id.tvTitle)));
        assertEquals("选用9次", text(examples.getChildAt(1), R.id.num));
        examples.getChildAt(1).findViewById(R.id.tvChoice).performClick();
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // receiveResult passes the chooser's OK result intent to the editor's onActivityResult,
        // which fills in the chosen example text.
        shadowOf(edit).receiveResult(new Intent(edit, ChoiceMessageExampleActivity.class), Activity.RESULT_OK,
                shadowOf(choice).getResultIntent());
        assertEquals("新年到了，祝你在新的一年里健康快乐，天天进步！", text(edit, R.id.etContent));

        // After ticking the box and saving, 4 texts are stored, none for unticked child 2. The
        // first begins with the child's name and a colon, and example 9's use count rises from 9
        // to 10.
        click(edit, R.id.checkbox);
        click(edit, R.id.tvSave);
        waitForToast("保存成功");
        assertTrue(edit.isFinishing());
        List<JsonObject> written = written("3");
        assertEquals(4, written.size());
        assertEquals("小明：新年到了，祝你在新的一年里健康快乐，天天进步！", written.get(0).get("comment").getAsString());
        for (JsonObject w : written) assertFalse(w.get("childid").getAsString().equals("2"));
        assertEquals("10", row("examples", "id", "9").get("number").getAsString());
    }

    @Test
    public void theDetailShowsWhoIsDoneAndAChildsTextCanBeChanged() {
        loginAs("1");
        final Activity detail = detail("1");
        assertEquals("秋天的果实", text(detail, R.id.tvName));
        assertEquals("主题进行时间:2026-09-10 - 2026-10-31", text(detail, R.id.tvDate));
        // All 5 children are written for and the record is already sent, so the send button is
        // hidden.
        assertEquals("已完成寄语(5人)", text(detail, R.id.tvNum));
        assertEquals("已发送给家长", text(detail.findViewById(R.id.ll), R.id.tvStatus));
        assertEquals(View.GONE, detail.findViewById(R.id.tvSend).getVisibility());
        List<View> rows = rows((ListView) detail.findViewById(R.id.lvFinish), 5);
        assertEquals("小明", text(rows.get(0), R.id.tvName));
        // Row 0's parent has written back; row 1 has only the teacher's text.
        assertEquals("家长已寄语", text(rows.get(0), R.id.tvText));
        assertEquals("查看寄语", text(rows.get(1), R.id.tvText));

        rows.get(0).performClick();
        final Activity child = next(detail);
        waitFor(() -> child.findViewById(R.id.llParent).getVisibility() == View.VISIBLE);
        assertEquals("对小明同学的寄语", text(child, R.id.tvToName));
        assertEquals("所属主题：秋天的果实", text(child, R.id.tvTheme));
        assertEquals("小明这个秋天认识了好多水果，还会讲秋天的故事了！", text(child, R.id.etContent));
        assertEquals("家长的寄语(小明妈妈)", text(child, R.id.tvP));
        assertEquals("谢谢老师的用心，小明在家也常常讲幼儿园的事。", text(child, R.id.tvComment));
        // The same button toggles between editing and saving: 修改寄语, then 保存, then back to 修改寄语
        // once the change is stored in jiyu_children row 1.
        click(child, R.id.tvChange);
        assertEquals("保存", text(child, R.id.tvChange));
        ((EditText) child.findViewById(R.id.etContent)).setText("小明会数到一百了！");
        click(child, R.id.tvChange);
        waitForToast("修改成功");
        assertEquals("修改寄语", text(child, R.id.tvChange));
        assertEquals("小明会数到一百了！", row("jiyu_children", "id", "1").get("comment").getAsString());
    }

    @Test
    public void sendingToParentsShowsTheMessageAsSent() {
        loginAs("1");
        Activity detail = detail("2");
        assertEquals("当前仅老师端可见", text(detail.findViewById(R.id.ll), R.id.tvStatus));
        // Waiting for the 2 written rows makes sure the detail has loaded before send is tapped.
        rows((ListView) detail.findViewById(R.id.lvFinish), 2);
        click(detail, R.id.tvSend);
        waitForToast("已发送给家长");
        assertEquals("已发送给家长", text(detail.findViewById(R.id.ll), R.id.tvStatus));
        assertEquals(View.GONE, detail.findViewById(R.id.tvSend).getVisibility());
        MainTeacherActivity main = start(MainTeacherActivity.class);
        // A freshly opened list shows the change; row 1 there is record 2.
        assertEquals("已发送给家长", text(rows(openList(main), 3).get(1), R.id.tvText2));
    }

    @Test
    public void aDeletedMessageIsGoneFromTheList() {
        loginAs("1");
        // The controller is kept so that pause and resume can make the list fetch again.
        ActivityController<MainTeacherActivity> main = Robolectric.buildActivity(MainTeacherActivity.class).setup();
        ListView lv = openList(main.get());
        rows(lv, 3).get(0).performClick();
        final Activity detail = next(main.get());
        waitFor(() -> detail.findViewById(R.id.ivDDD).getVisibility() == View.VISIBLE);
        click(detail, R.id.ivDDD);
        // The first 删除 is the menu entry; the second confirms it in the dialog whose message is
        // checked in between.
        tapInDialog("删除");
        assertEquals("确定删除该寄语全部内容吗?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_msg));
        tapInDialog("删除");
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        main.pause().resume();
        // After resume, record 3 is gone from both the list and the server, and 好习惯养成 moves to the
        // top.
        List<View> rows = rows(lv, 2);
        assertEquals("好习惯养成", text(rows.get(0), R.id.tvName));
        assertNull(row("jiyu", "id", "3"));
    }

    @Test
    public void nothingIsSavedWithoutTextOrChildrenNorSentBeforeAnyChildIsDone() {
        loginAs("1");
        final Activity edit = start(EditMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditMessageActivity.class).putExtra("ID", "3"));
        waitFor(() -> ((GridView) edit.findViewById(R.id.gvChild)).getChildCount() == 5);
        // An empty text is refused first; with text but no child ticked, the save is refused for
        // lack of children, and no editJiyu request goes out.
        click(edit, R.id.tvSave);
        assertEquals("寄语内容不得为空", toast());
        ((EditText) edit.findViewById(R.id.etContent)).setText("加油！");
        click(edit, R.id.tvSave);
        assertEquals("至少选中一位同学进行寄语", toast());
        settle();
        assertNull(server.lastParams.get("editJiyu"));

        addJiyu();
        Activity detail = detail("9");
        // Record 9 has no per-child texts, so sending is refused and no sent_to_parents request is
        // made.
        click(detail, R.id.tvSend);
        assertEquals("至少完成一位同学的寄语", toast());
        settle();
        assertNull(server.lastParams.get("sent_to_parents"));
    }

    @Test
    public void eachExampleExpandsOnItsOwn() {
        loginAs("1");
        // Copying example 8 as id 11 gives the list two rows to expand independently.
        JsonObject second = row("examples", "id", "8").deepCopy();
        second.addProperty("id", "11");
        second.addProperty("title", "毕业寄语");
        server.table("examples").add(second);
        Activity choice = start(ChoiceMessageExampleActivity.class);
        waitFor(() -> choice.findViewById(R.id.lv) != null);
        final ListView examples = ((PullToRefreshListView) choice.findViewById(R.id.lv)).getRefreshableView();
        List<View> rows = rows(examples, 2);
        rows.get(0).findViewById(R.id.tvALL).performClick();
        // Rows are read again after each tap so the checks see the views as laid out after it.
        rows = rows(examples, 2);
        assertEquals("收起", text(rows.get(0), R.id.tvALL));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tvDesc).getVisibility());
        rows.get(1).findViewById(R.id.tvALL).performClick();
        rows = rows(examples, 2);
        assertEquals("收起", text(rows.get(1), R.id.tvALL));
        // Opening row 1 leaves row 0 open, and closing row 0 later leaves row 1 open.
        assertEquals("收起", text(rows.get(0), R.id.tvALL));
        rows.get(0).findViewById(R.id.tvALL).performClick();
        rows = rows(examples, 2);
        assertEquals("查看全文>", text(rows.get(0), R.id.tvALL));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.tvDesc).getVisibility());
        assertEquals("收起", text(rows.get(1), R.id.tvALL));
    }

    @Test
    public void afterANetworkFailureTheThemeRowAndThePullDownStillWork() throws Exception {
        loginAs("1");
        MainTeacherActivity main = start(MainTeacherActivity.class);
        ListView lv = openList(main);
        rows(lv, 3);
        // With the network off, the pull shows an error toast, and the create screen reports its
        // failed theme load but keeps the theme row enabled.
        offline();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.flContent).findViewById(R.id.lvThree);
        pull(pull, true);
        waitForToast("网络异常,请稍后再试");
        final Activity create = start(CreateMessageActivity.class);
        waitForToast("网络错误");
        assertTrue(create.findViewById(R.id.llChoiceTheme).isEnabled());

        // Once the server is back, the theme dialog loads and confirming still picks 好习惯养成.
        server.useAsProxy();
        click(create, R.id.llChoiceTheme);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapInDialog("确定");
        assertEquals("好习惯养成", text(create, R.id.tvName));
        addJiyu();
        pull(pull, true);
        // A later pull-down still refreshes, now with the added record as a fourth row.
        rows(lv, 4);
    }

    @Test
    public void aGarbledDetailOnReturnEmptiesTheListAndSaysSo() throws Exception {
        loginAs("1");
        ActivityController<MessageDetailActivity> detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("ID", "1")).setup();
        ListView lv = (ListView) detail.get().findViewById(R.id.lvFinish);
        rows(lv, 5);
        // The detail answer holds only an id, with none of the fields the screen reads.
        SchoolServer garbled = answering("{\"status\":\"OK\",\"data\":{\"id\":\"1\"}}");
        detail.pause().resume();
        waitForToast("网络异常,请稍后再试");
        // Resuming reloads the detail, and the bad answer gives an error toast and empties the
        // list to 0 rows.
        rows(lv, 0);
        garbled.stop();
    }

    @Test
    public void aRefusedThemeListOrAFailedCreateLeavesTheScreenUsable() throws Exception {
        loginAs("1");
        // A refused answer's reason is shown as a toast, and the theme row stays enabled so the
        // teacher can try again.
        SchoolServer refusing = answering("{\"status\":false,\"reason\":\"暂无主题\"}");
        final Activity create = start(CreateMessageActivity.class);
        waitForToast("暂无主题");
        assertTrue(create.findViewById(R.id.llChoiceTheme).isEnabled());
        refusing.stop();

        server.useAsProxy();
        click(create, R.id.llChoiceTheme);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapInDialog("确定");
        offline();
        click(create, R.id.tvRelease);
        waitForToast("网络连接失败,请重试");
        // A create that fails offline leaves the release button enabled for another try.
        assertTrue(create.findViewById(R.id.tvRelease).isEnabled());
    }
}
