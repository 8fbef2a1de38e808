/*
 * Drives the circle post detail screen under Robolectric and checks each photo's collect toggle
 * against the fake server's "gathers" table. open sends the intent a feed row would send, starts
 * the activity and waits until the photo grid has laid-out rows. state reads one row's collect
 * label, and inAlbum scans gathers for an image and child id pair. Every test logs in as user 2
 * first, because the toggle acts for the child id stored at login. The tests check both the
 * label's immediate flip and the state the server later confirms or refuses.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A circle post's detail, opened as a feed row opens it, for 小明妈妈 (user 2, child 1). */
public class CircleDetailActivityTest extends AppTest {

    /**
     * The "ID" extra picks the post and "head" carries an avatar URL. The grid fills only after
     * the post request answers, so the wait on a non-zero child count keeps later reads from
     * finding an empty grid.
     */
    private static GridView open(String post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("ID", post).putExtra("head", "http://photos.example/albums/Uploads/seed/wang.png");
        final GridView photos = (GridView) start(CircleDetailActivity.class, intent).findViewById(R.id.gvPic);
        waitFor(() -> photos.getChildCount() > 0);
        return photos;
    }

    /**
     * i indexes laid-out child views, not adapter items, so it must be below getChildCount.
     */
    private static String state(GridView photos, int i) {
        return ((TextView) photos.getChildAt(i).findViewById(R.id.tvCollect)).getText().toString();
    }

    /**
     * A row counts only when image and child id both match, so the same image held for another
     * child gives false.
     */
    private static boolean inAlbum(String image, String child) {
        for (JsonElement g : rows("gathers")) {
            if (g.getAsJsonObject().get("image").getAsString().equals(image)
                    && g.getAsJsonObject().get("children_id").getAsString().equals(child)) return true;
        }
        return false;
    }

    @Test
    public void eachPhotoIsCollectedIntoTheChildsAlbumAndTakenOutAgain() {
        loginAs("2");
        GridView photos = open("1");
        assertEquals(3, photos.getChildCount());
        assertEquals("已采集 未采集 已采集", state(photos, 0) + " " + state(photos, 1) + " " + state(photos, 2));

        // Post 12 has two photos, and its first starts uncollected for child 1.
        photos = open("12");
        assertEquals(2, photos.getChildCount());
        assertEquals("未采集", state(photos, 0));
        photos.getChildAt(0).findViewById(R.id.llCollect).performClick();
        // The label check comes after the wait, so it sees the state once the server row exists,
        // not only the optimistic flip.
        waitFor(() -> inAlbum("seed/d12a.png", "1"));
        assertEquals("已采集", state(photos, 0));

        // Opening the post again fetches it anew, which shows the collected state came back from
        // the server.
        final GridView again = open("12");
        assertEquals("已采集", state(again, 0));
        again.getChildAt(0).findViewById(R.id.llCollect).performClick();
        waitFor(() -> !inAlbum("seed/d12a.png", "1"));
        assertEquals("未采集", state(again, 0));
        // Uncollecting deletes only child 1's row; child 3's row for the same image stays.
        assertTrue("other children keep it", inAlbum("seed/d12a.png", "3"));
    }

    @Test
    public void aRefusedCollectGoesBack() {
        loginAs("2");
        // Blanking the stored child id makes the server refuse the collect.
        new LocalData().SaveData(RuntimeEnvironment.getApplication(), "children_id", "");
        final GridView photos = open("12");
        View collect = photos.getChildAt(1).findViewById(R.id.llCollect);
        collect.performClick();
        // The label flips as soon as the view is clicked, before any answer; the wait then sees it
        // go back when the refusal arrives.
        assertEquals("已采集", state(photos, 1));
        waitFor(() -> state(photos, 1).equals("未采集"));
        assertFalse(inAlbum("seed/d12b.png", ""));
    }

    @Test
    public void aCollectOrItsUndoWithNoNetworkGoesBack() {
        loginAs("2");
        final GridView photos = open("1");
        // Going offline after the grid has loaded means the photos are shown but both toggle calls
        // fail.
        offline();
        photos.getChildAt(1).findViewById(R.id.llCollect).performClick();
        photos.getChildAt(0).findViewById(R.id.llCollect).performClick();
        // Photo 0 was loaded as collected and photo 1 as not, so both labels flip at once; the
        // wait sees each return to its loaded state.
        assertEquals("未采集 已采集", state(photos, 0) + " " + state(photos, 1));
        waitFor(() -> (state(photos, 0) + " " + state(photos, 1)).equals("已采集 未采集"));
    }
}
