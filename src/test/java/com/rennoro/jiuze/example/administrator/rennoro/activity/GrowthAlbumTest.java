/*
 * Checks the growth album, reached from the parent home as user 2: six collected photos, where
 * uncollecting the first drops it from the next load. album waits for the progress bar to stop
 * showing rather than for rows to appear. toggle clicks a row's collect control and settles, so
 * the server's answer is applied before any assertion.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.info.pbInfo;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The growth album: every photo collected for the child, each with its collect toggle. */
public class GrowthAlbumTest extends AppTest {
    /**
     * Set before every test, so each album() call opens a fresh album from the same home.
     */
    private Activity home;

    @Before
    public void logIn() {
        loginAs("2");
        home = start(MainActivity.class);
    }

    private Activity album() {
        click(home, R.id.tvAlbum);
        final Activity album = next(home);
        // Any state other than VISIBLE, whether gone or invisible, ends the wait.
        waitFor(() -> album.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return album;
    }

    private static GridView grid(Activity album) {
        return (GridView) album.findViewById(R.id.gvPic);
    }

    private static String photo(Activity album, int position) {
        // Adapter items are pbInfo objects, and getPicName gives the stored image path, for
        // example "seed/d9a.png".
        return ((pbInfo) grid(album).getAdapter().getItem(position)).getPicName();
    }

    /** Taps the collect toggle under a photo and lets the server answer. */
    private static void toggle(Activity album, int position) {
        grid(album).getChildAt(position).findViewById(R.id.llCollect).performClick();
        settle();
    }

    @Test
    public void uncollectingAPhotoRemovesItFromTheAlbumOnReload() {
        Activity album = album();
        assertEquals(6, grid(album).getAdapter().getCount());
        assertEquals("seed/d9a.png", photo(album, 0));
        assertEquals("已采集", text(grid(album).getChildAt(0), R.id.tvCollect));
        toggle(album, 0);
        // The label flips as soon as the toggle is clicked, while the photo stays in the grid
        // until the album is reloaded.
        assertEquals("未采集", text(grid(album).getChildAt(0), R.id.tvCollect));
        // The cancel call names child 1, the child stored by user 2's login.
        assertEquals("1", server.lastParams.get("cancel_collection").get("childrenid"));

        Activity again = album();
        // The reload has one photo fewer, and the following photo moves to position 0.
        assertEquals(5, grid(again).getAdapter().getCount());
        assertEquals("seed/d6a.png", photo(again, 0));
    }

    /**
     * Reads a text view inside a grid row rather than inside an activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
