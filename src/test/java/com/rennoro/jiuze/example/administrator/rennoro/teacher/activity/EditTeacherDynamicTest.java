/*
 * Tests the teacher's photo editor, reached from the detail screen of a dynamic: tagging children
 * in photos, turning a photo, and deleting photos. Each test opens the editor and acts through the
 * same UI calls a user makes. Every save goes through collect(), which waits for the success
 * toast. The test then checks two things: the mock server's tables (the gathers rows and the
 * dynamic's photo list, via tagged() and photos()) and the parameters of the last request.
 * colour() downloads a saved image so a turned copy can be compared with its source by pixel.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import schoolserver.SchoolServer;

import static com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.DynamicDetailTest.detail;
import static com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.DynamicDetailTest.photos;
import static com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.DynamicDetailTest.tapPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The owner's photo editor: tag children in each photo, turn a photo, delete one. */
public class EditTeacherDynamicTest extends AppTest {

    /** The editor opened from the detail of the user's own dynamic on photo "position", once its children are in. */
    private static Activity editor(DynamicDetailActivity detail, int position) {
        tapPhoto(detail, position);
        final Activity edit = next(detail);
        // The grid fills only after the children load, so returning earlier would let counts() and
        // tick() see an empty adapter.
        waitFor(() -> children(edit).getAdapter().getCount() > 0);
        return edit;
    }

    private static GridView children(Activity edit) {
        return (GridView) edit.findViewById(R.id.gvChild);
    }

    /** Each child's name and photo count, as the grid shows them. */
    private static List<String> counts(Activity edit) {
        GridView grid = children(edit);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row, so the text comes
            // from the adapter's data and not from whichever rows happen to be laid out; each
            // entry reads like "小明 2".
            View v = grid.getAdapter().getView(i, null, grid);
            shown.add(((TextView) v.findViewById(R.id.item_name)).getText() + " " + ((TextView) v.findViewById(R.id.tvNum)).getText());
        }
        return shown;
    }

    /** Taps a child in the grid, which ticks or unticks it. */
    private static void tick(Activity edit, int position) {
        GridView grid = children(edit);
        // The click goes to a freshly built row, so it fires the listener the adapter attaches to
        // that row.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    /** Presses 采集 and waits for the server's answer. */
    private static void collect(Activity edit) {
        // Clearing old toasts keeps the wait from matching an earlier save's success toast.
        ShadowToast.reset();
        click(edit, R.id.tvCJ);
        waitForToast("保存成功");
    }

    /** A swipe across the photo, to the next one (left) or the one before (right). */
    private static void swipe(Activity edit, boolean left) {
        // For a left swipe the finger goes down at x=300 and lifts at x=100, 50 ms later, at the
        // same y=200; a right swipe uses the same points in reverse.
        MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left ? 300 : 100, 200, 0);
        MotionEvent to = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, left ? 100 : 300, 200, 0);
        ((EditTeacherDynamicActivity) edit).onFling(from, to, 0, 0);
    }

    private static List<String> tagged(String image) {
        List<String> ids = new ArrayList<>();
        // Collects, in table order, the child ids of every gathers row whose image equals the
        // given path, e.g. "[5, 2]".
        for (JsonElement g : rows("gathers")) {
            if (g.getAsJsonObject().get("image").getAsString().equals(image)) ids.add(g.getAsJsonObject().get("children_id").getAsString());
        }
        return ids;
    }

    private static int colour(String name) throws Exception {
        try (InputStream in = new URL("http://photos.example/albums/Uploads/" + name).openStream()) {
            BufferedImage image = ImageIO.read(in);
            // Reads the centre pixel and masks off alpha, keeping only RGB; for a 40 by 30 image
            // that is pixel (20, 15).
            return image.getRGB(image.getWidth() / 2, image.getHeight() / 2) & 0xffffff;
        }
    }

    @Test
    public void taggingChildrenInAPhotoSavesThemAndTheDetailCountFollows() {
        ActivityController<DynamicDetailActivity> detail = detail("1", "1");
        // Position 1 is the second of three photos, which is why the counter reads 2/3.
        Activity edit = editor(detail.get(), 1);
        assertEquals("2/3", text(edit, R.id.tvNum));
        assertEquals("[小明 2, 小红 0, 小刚 1, 小丽 0, 小芳 1]", counts(edit).toString());
        tick(edit, 1);
        // Ticking row 1 (小红) and saving appends child id 2 to the photo's existing tag 5, and the
        // save moves the editor on to photo 3.
        collect(edit);
        assertEquals("[5, 2]", tagged("seed/d1b.png").toString());
        assertEquals("3/3", text(edit, R.id.tvNum));
        assertEquals("[小明 2, 小红 1, 小刚 1, 小丽 0, 小芳 1]", counts(edit).toString());
        click(edit, R.id.tvOk);
        // Pausing and resuming makes the detail fetch again. Four of the five children now have at
        // least one photo (only 小丽 is at 0), giving 4 collected and 1 not.
        detail.pause().resume();
        waitFor(() -> text(detail.get(), R.id.tvHad).equals("4人已采集"));
        assertEquals("/1人未采集", text(detail.get(), R.id.tvNO));
    }

    @Test
    public void aTurnedPhotoIsUploadedAndSavedWithItsTags() {
        Activity edit = editor(detail("1", "1").get(), 0);
        click(edit, R.id.ivRotate);
        // Saving a turned photo uploads a new file; it replaces the seed path in the dynamic's
        // photo list, and the edit request names both files.
        collect(edit);
        String turned = photos("1").get(0);
        assertEquals(turned, server.lastParams.get("dynamic_edit_img").get("newimage"));
        assertEquals("seed/d1a.png", server.lastParams.get("dynamic_edit_img").get("oldimage"));
        assertTrue(turned.endsWith("zbwBitmap.png"));
        // The original photo's tags (children 1 and 3) are carried over to the new file.
        assertEquals("[1, 3]", tagged(turned).toString());
        // A second save without turning names photo 2 as the old image, which shows that the first
        // save moved the editor on.
        collect(edit);
        assertEquals("seed/d1b.png", server.lastParams.get("dynamic_edit_img").get("oldimage"));
    }

    /**
     * Native graphics mode makes Robolectric produce real bitmap pixels, which the colour
     * comparison below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTurnFollowsThePhotoShownCountsToAFullCircleAndIsDroppedBySwipingAway() throws Exception {
        Activity edit = editor(detail("1", "1").get(), 0);
        // Saving photo 1 unchanged moves the editor to photo 2.
        collect(edit);
        for (int i = 0; i < 3; i++) click(edit, R.id.ivRotate);
        collect(edit);
        String turned = photos("1").get(1);
        assertNotEquals("seed/d1b.png", turned);
        // After three quarter turns the saved file is new, yet the test expects its centre pixel
        // to keep the seed's colour.
        assertEquals(colour("seed/d1b.png"), colour(turned));

        // Dropping the last upload_file record lets the next check tell whether this save uploaded
        // anything.
        server.lastParams.remove("upload_file");
        // Four quarter turns bring photo 3 back to where it started, so the save uploads nothing.
        for (int i = 0; i < 4; i++) click(edit, R.id.ivRotate);
        collect(edit);
        assertNull(server.lastParams.get("upload_file"));
        // Saving on the last photo leaves the editor there, so this single turn is applied to
        // photo 3 and replaces d1c.
        click(edit, R.id.ivRotate);
        collect(edit);
        assertNotEquals("seed/d1c.png", photos("1").get(2));

        server.lastParams.remove("upload_file");
        // This turn is dropped by swiping back to photo 2: nothing is uploaded, and the old image
        // is the file photo 2 was saved as earlier.
        click(edit, R.id.ivRotate);
        swipe(edit, false);
        collect(edit);
        assertNull(server.lastParams.get("upload_file"));
        assertEquals(turned, server.lastParams.get("dynamic_edit_img").get("oldimage"));
    }

    @Test
    public void deletingAPhotoRemovesItAndDeletingTheLastOneClosesTheEditor() throws Exception {
        Activity edit = editor(detail("1", "1").get(), 1);
        // Deleting the middle photo leaves d1a and d1c, and the editor shows the first of the two.
        click(edit, R.id.ivDel);
        waitForToast("删除成功");
        assertEquals("[seed/d1a.png, seed/d1c.png]", photos("1").toString());
        assertEquals("1/2", text(edit, R.id.tvNum));

        // the children that the next deletion asks for arrive only once the last photo is gone
        SchoolServer late = new SchoolServer(0);
        synchronized (late) {
            ShadowToast.reset();
            // the main looper stays still, so the answer can't ask for the children before the proxy moves
            edit.findViewById(R.id.ivDel).performClick();
            while (photos("1").size() != 1) Thread.sleep(10);
            late.useAsProxy();
            waitForToast("删除成功");
            // Waiting until late has recorded a class_members request shows that the children
            // request set off by this deletion went to late.
            waitFor(() -> late.lastParams.containsKey("class_members"));
            // Switching back before the final deletion lets it be answered by the main server;
            // deleting the only remaining photo finishes the editor.
            server.useAsProxy();
            click(edit, R.id.ivDel);
            waitFor(edit::isFinishing);
        }
        settle();
        late.stop();
        // With both deletions applied, the dynamic has no photos left.
        assertTrue(photos("1").isEmpty());
    }

    @Test
    public void aPhotoGivenAsAFileWithNoSavedTagsTurnsAndIsSavedWithItsTag() throws Exception {
        loginAs("1");
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        // A blank 40 by 30 PNG is written to disk so the editor has a real file to turn.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia photo = new LocalMedia();
        photo.setPath(png.getPath());
        // The picture type carries the seed path. The turned file ends up with only the ticked
        // child, not d1a's saved children 1 and 3.
        photo.setPictureType("seed/d1a.png");
        ArrayList<LocalMedia> people = new ArrayList<>();
        people.add(photo);
        final Activity edit = start(EditTeacherDynamicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditTeacherDynamicActivity.class).putExtra("people", people).putExtra("ID", "1").putExtra("position", "0"));
        // As in editor(), the grid must be filled before rows can be ticked.
        waitFor(() -> children(edit).getAdapter().getCount() > 0);
        click(edit, R.id.ivRotate);
        tick(edit, 1);
        collect(edit);
        String turned = photos("1").get(0);
        assertTrue(turned.endsWith("zbwBitmap.png"));
        // Grid row 1 maps to child id 2, as in the first test.
        assertEquals("[2]", tagged(turned).toString());
    }
}
