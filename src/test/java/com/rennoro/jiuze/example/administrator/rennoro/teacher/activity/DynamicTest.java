/*
 * Robolectric tests of composing a class dynamic. The home's entry opens AddDynamicActivity, and
 * its screens for examples, save category, photo tags, preview and release way send results back
 * into it. tvNext hands the assembled dynamic to DynamicReleaseActivity. Photos are picked by
 * answering the gallery request with a ClipData of freshly written PNG files. The checks read
 * screen state, result and started intents, and the parameters the fake server last received; the
 * release test also expects the first home to finish.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.SaveExampleActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.PagerFramgent;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher composes a class dynamic (examples, save category, photos, tags, preview) and releases it. */
public class DynamicTest extends AppTest {

    /**
     * Set by compose(); only the release test reads it, to see the old home finish once a fresh
     * one starts.
     */
    private Activity home;

    /** The composing screen, opened from the home's entry. */
    private AddDynamicActivity compose() {
        loginAs("1");
        home = start(MainTeacherActivity.class);
        click(home, R.id.tvAddDynamic);
        // The entry is expected to open AddDynamicActivity; any other screen fails the cast.
        return (AddDynamicActivity) next(home);
    }

    /** Picks n photos in the gallery through the grid's add tile. */
    private static void pickPhotos(Activity compose, int n) throws Exception {
        RecyclerView grid = (RecyclerView) compose.findViewById(R.id.recycler);
        // The last grid item is the add tile, so tapping it starts the gallery request whatever
        // the current photo count.
        tap(grid, grid.getAdapter().getItemCount() - 1);
        Intent request = shadowOf(compose).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        // Each photo is a real PNG of a distinct size, 40+i by 30 (40, 41, 42 for n = 3). The
        // first file creates the ClipData and the rest are added as items; with n = 0 the clip
        // stays null.
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("photo" + i, ".png");
            // Temp files are removed when the JVM exits.
            f.deleteOnExit();
            BufferedImage image = new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", f);
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(compose).receiveResult(request, Activity.RESULT_OK, data);
    }

    private static void tap(RecyclerView grid, int position) {
        // Settling first applies pending results and grid updates so the holder for the position
        // exists.
        settle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }



    /** 确定 in the picker shown last, on the options it opened with. */
    private static void confirmPicker() {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** Taps a cell of a grid of children (the cell's own click listener). */
    private static void tick(GridView grid, int position) {
        // With a null convertView a new cell is bound for that position, and its click listener
        // runs as it would on screen.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    private static void write(Activity compose, String title, String content) {
        ((EditText) compose.findViewById(R.id.etTitle)).setText(title);
        ((EditText) compose.findViewById(R.id.etContent)).setText(content);
    }

    @Test
    public void anExampleFillsTheTextAndTheSaveCategoryComesBack() throws Exception {
        AddDynamicActivity compose = compose();
        click(compose, R.id.rlFL);
        Activity choice = next(compose);
        final ViewPager tabs = (ViewPager) choice.findViewById(R.id.vp);
        // The choice screen fills its tabs asynchronously; it has three categories, the first
        // titled 生活活动.
        waitFor(() -> tabs.getAdapter() != null);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("生活活动", tabs.getAdapter().getPageTitle(0));
        // Settling lets the first page's fragment create its view before it is read.
        settle();
        PagerFramgent page = (PagerFramgent) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0);
        final ListView examples = ((PullToRefreshListView) page.getView().findViewById(R.id.lv)).getRefreshableView();
        waitFor(() -> examples.getAdapter().getCount() == 3);
        View row = examples.getAdapter().getView(1, null, examples);
        assertEquals("快乐午餐", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // Choosing the second example fills the composing screen's title and content once the
        // result is returned to it.
        row.findViewById(R.id.tvChoice).performClick();
        returnTo(compose, choice);
        assertEquals("快乐午餐", text(compose, R.id.etTitle));
        assertTrue(text(compose, R.id.etContent).startsWith("今天的午餐很丰盛"));

        click(compose, R.id.rlSave);
        final Activity save = next(compose);
        waitFor(() -> save.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Picking branch rlPT and confirming its type picker on the opening option gives the
        // category 生活活动 进餐.
        click(save, R.id.rlPT);
        click(save, R.id.rlPtType);
        confirmPicker();
        click(save, R.id.tvSure);
        returnTo(compose, save);
        assertEquals("生活活动 进餐", text(compose, R.id.tvType));

        // tvNext needs a photo, so one is picked before releasing; the release intent then carries
        // where "3", id "1" and typeId "2".
        pickPhotos(compose, 1);
        click(compose, R.id.tvNext);
        Intent release = shadowOf(compose).getNextStartedActivity();
        assertEquals(DynamicReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("3", release.getStringExtra("where"));
        assertEquals("1", release.getStringExtra("id"));
        assertEquals("2", release.getStringExtra("typeId"));
    }

    @Test
    public void aMissingTitleContentOrPhotoIsRefusedInThatOrder() {
        AddDynamicActivity compose = compose();
        // rlGo, the tag entry, is refused first because no photo has been picked yet.
        click(compose, R.id.rlGo);
        assertEquals("请先选择图片", toast());
        // The checks run title, then content, then photo; each refusal toast comes straight from
        // the click.
        click(compose, R.id.tvNext);
        assertEquals("请输入标题", toast());
        write(compose, "户外活动", "");
        click(compose, R.id.tvNext);
        assertEquals("请输入内容", toast());
        write(compose, "户外活动", "今天去草地上玩。");
        click(compose, R.id.tvNext);
        assertEquals("请添加图片", toast());
        assertNull(shadowOf(compose).getNextStartedActivity());
    }

    @Test
    public void theSaveScreenAsksForABranchAndACategoryAndServesTasksToo() {
        loginAs("1");
        // type "task" starts the save screen directly for tasks.
        Intent forTask = new Intent(RuntimeEnvironment.getApplication(), SaveExampleActivity.class).putExtra("type", "task");
        final Activity save = start(SaveExampleActivity.class, forTask);
        waitFor(() -> save.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Confirming with no branch asks for one. After rlSchool it asks for the save category.
        // Confirming the type picker shows 亲子阅读 绘本共读, and the OK result carries id "8" and choice
        // "2".
        click(save, R.id.tvSure);
        assertEquals("请先选择分类", toast());
        click(save, R.id.rlSchool);
        click(save, R.id.tvSure);
        assertEquals("请选择保存分类", toast());
        click(save, R.id.rlSchoolType);
        confirmPicker();
        assertEquals("亲子阅读 绘本共读", text(save, R.id.tvSchoolType));
        click(save, R.id.tvSure);
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertEquals("8", shadowOf(save).getResultIntent().getStringExtra("id"));
        assertEquals("2", shadowOf(save).getResultIntent().getStringExtra("choice"));
    }

    @Test
    public void childrenTaggedInEachPhotoComeBackWithoutTheDroppedPhotoAndWithTheTurnedOne() throws Exception {
        AddDynamicActivity compose = compose();
        pickPhotos(compose, 3);
        click(compose, R.id.rlGo);
        Activity tags = next(compose);
        final GridView children = (GridView) tags.findViewById(R.id.gvChild);
        waitFor(() -> children.getAdapter().getCount() == 5);
        // Trace with three photos: child 0 is ticked and tvCJ moves on to photo 2 (2/3), and a
        // turn leaves it at 2/3. Children 1 and 2 are ticked and tvCJ moves to photo 3 (3/3).
        // ivDel drops photo 3, which shows 1/2, and the first photo is then turned.
        tick(children, 0);
        click(tags, R.id.tvCJ);
        assertEquals("2/3", text(tags, R.id.tvNum));
        // a turn keeps the photo shown
        click(tags, R.id.ivRotate);
        assertEquals("2/3", text(tags, R.id.tvNum));
        tick(children, 1);
        tick(children, 2);
        click(tags, R.id.tvCJ);
        assertEquals("3/3", text(tags, R.id.tvNum));
        click(tags, R.id.ivDel);
        assertEquals("1/2", text(tags, R.id.tvNum));
        click(tags, R.id.ivRotate);
        click(tags, R.id.tvOk);
        returnTo(compose, tags);
        // 3 is the two kept photos plus the add tile.
        assertEquals(3, ((RecyclerView) compose.findViewById(R.id.recycler)).getAdapter().getItemCount());

        write(compose, "户外活动", "今天去草地上玩。");
        click(compose, R.id.tvNext);
        // Unchecked cast of the serializable people extra.
        List<LocalMedia> sent = (List<LocalMedia>) shadowOf(compose).getNextStartedActivity().getSerializableExtra("people");
        assertEquals(2, sent.size());
        // Tags ride in each photo's cutPath: position 0 gives "1", and positions 1 and 2 give
        // "2,3".
        assertEquals("1", sent.get(0).getCutPath());
        assertEquals("2,3", sent.get(1).getCutPath());
        // The turned first photo now points at a file whose name ends in zbwBitmap.png.
        assertTrue(sent.get(0).getPath().endsWith("zbwBitmap.png"));
    }

    @Test
    public void thePreviewLetsPhotosGoAndAnswersWithWhatIsLeft() throws Exception {
        AddDynamicActivity compose = compose();
        pickPhotos(compose, 2);
        RecyclerView grid = (RecyclerView) compose.findViewById(R.id.recycler);
        // Tapping the second photo opens the preview at 2/2; deleting one leaves 1/1, and backing
        // out leaves two grid items, one photo plus the tile.
        tap(grid, 1);
        Activity preview = next(compose);
        assertEquals("2/2", text(preview, R.id.tvNum));
        click(preview, R.id.tvDel);
        assertEquals("1/1", text(preview, R.id.tvNum));
        click(preview, R.id.ivBack);
        returnTo(compose, preview);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Deleting the only photo left finishes the preview, leaving just the add tile.
        tap(grid, 0);
        preview = next(compose);
        click(preview, R.id.tvDel);
        assertTrue(preview.isFinishing());
        returnTo(compose, preview);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aReleasedDynamicShowsInTheFeedsOfTheChildrenItIsFor() throws Exception {
        AddDynamicActivity compose = compose();
        write(compose, "草地游戏", "今天去草地上玩。");
        pickPhotos(compose, 2);
        click(compose, R.id.rlGo);
        Activity tags = next(compose);
        final GridView children = (GridView) tags.findViewById(R.id.gvChild);
        waitFor(() -> children.getAdapter().getCount() == 5);
        // Only the first photo is tagged, with child 0, before tvOk returns.
        tick(children, 0);
        click(tags, R.id.tvCJ);
        click(tags, R.id.tvOk);
        returnTo(compose, tags);
        click(compose, R.id.tvNext);
        Activity release = next(compose);

        click(release, R.id.llReleaseWay);
        Activity way = next(release);
        // ivZD selects specified sending: gvOne holds the one tagged child, gvTwo four others, and
        // the first of those is ticked.
        click(way, R.id.ivZD);
        final GridView others = (GridView) way.findViewById(R.id.gvTwo);
        waitFor(() -> others.getAdapter().getCount() == 4);
        assertEquals(1, ((GridView) way.findViewById(R.id.gvOne)).getAdapter().getCount());
        tick(others, 0);
        click(way, R.id.tvSure);
        returnTo(release, way);
        assertEquals("指定发送", text(release, R.id.tvReleaseWay));

        click(release, R.id.tvRelease);
        waitForToast("发布成功");
        assertTrue(compose.isFinishing());
        assertTrue(release.isFinishing());
        // The tagged child goes out as gatherer "1|", and unsee lists "3,4,5".
        assertEquals("1|", server.lastParams.get("release_dynamic").get("gatherer"));
        assertEquals("3,4,5", server.lastParams.get("release_dynamic").get("unsee"));
        // Releasing finishes compose, the release screen and the old home, then starts a fresh
        // home.
        assertTrue(home.isFinishing());
        Activity fresh = next(release);
        assertEquals(MainTeacherActivity.class, fresh.getClass());
        final ListView feed = ((PullToRefreshListView) fresh.findViewById(R.id.lvOne)).getRefreshableView();
        // The new dynamic is expected at the feed's child index 1, so at least two children are
        // awaited.
        waitFor(() -> feed.getChildCount() > 1);
        assertEquals("草地游戏", ((TextView) feed.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void turningAPhotoWhoseFileIsGoneSaysSo() throws Exception {
        // as on a device, a file that is not there decodes to no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        loginAs("1");
        // Creating then deleting a temp file gives a real path with no file behind it.
        File gone = File.createTempFile("photo", ".png");
        gone.delete();
        LocalMedia photo = new LocalMedia();
        photo.setPath(gone.getPath());
        ArrayList<LocalMedia> people = new ArrayList<>();
        people.add(photo);
        Activity tags = start(CollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra("people", people).putExtra("xxx", "1"));
        // Reset so only the toast from the turn is read.
        ShadowToast.reset();
        click(tags, R.id.ivRotate);
        assertEquals("图片有误", toast());
    }
}
