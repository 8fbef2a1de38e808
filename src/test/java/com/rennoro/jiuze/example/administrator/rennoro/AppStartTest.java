/*
 * Launches the app as the launcher would, saves a picture of the first screen, then moves the
 * guide pager to its last page and checks that the entry button there opens the login screen and
 * closes the guide.
 */
package com.rennoro.jiuze.example.administrator.rennoro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.rennoro.jiuze.example.administrator.rennoro.activity.LoginActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ViewPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the manifest's launcher opens on the guide; `mvn test -Dtest=AppStartTest` leaves target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void opensOnTheGuideWhoseLastPageLeadsToLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package's launcher entry, so the component asserted below is
        // the one the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity guide = Robolectric.buildActivity(ViewPagerActivity.class, launch).setup().get();
        assertEquals(ViewPagerActivity.class.getName(), launch.getComponent().getClassName());
        screenshot(guide, new File("target/start.png"));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // The guide has three pages and one child of ll_pots for each page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.ll_pots)).getChildCount());
        View entry = guide.findViewById(R.id.et_into_login);
        // The entry stays hidden until the last page, index 2, is current.
        assertTrue(entry.getVisibility() != View.VISIBLE);
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // The click must start LoginActivity and finish the guide.
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sizes below 1 become 1 because createBitmap rejects a zero width or height, which the
        // decor view has if it was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG is written to target under the working directory, and FileOutputStream throws if
        // that folder does not exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
