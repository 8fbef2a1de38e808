/*
 * Each test starts on the settings screen, opened from the parent home after logging in as user 2.
 * open follows a click to the activity it started, and stored reads back values the app keeps
 * through LocalData. The tests check the account fields and cache size shown, clearing the cache,
 * logout, feedback kept in the server's feedback table, and the about text taken from the server's
 * app table.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings from the parent home: the account, the cache, feedback, about, logout. */
public class SettingTest extends AppTest {
    /**
     * Both are set by openSettings before every test; the cache test replaces setting with a
     * freshly opened screen.
     */
    private Activity home, setting;

    @Before
    public void openSettings() {
        loginAs("2");
        home = start(MainActivity.class);
        setting = open(home, R.id.tvSetting);
    }

    /**
     * Clicks the view and returns the activity that click started, as reported by next.
     */
    private static Activity open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    private static String stored(String key) {
        return new LocalData().GetStringData(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void showsTheAccountAndClearsTheCache() throws Exception {
        // 2048 bytes are written to the cache, then settings is opened again so the size it shows
        // includes the file, as "2.0KB".
        try (FileOutputStream out = new FileOutputStream(new File(setting.getCacheDir(), "picture.png"))) {
            out.write(new byte[2048]);
        }
        setting = open(start(MainActivity.class), R.id.tvSetting);
        assertEquals("小明妈妈", text(setting, R.id.tvName));
        assertEquals("妈妈", text(setting, R.id.tvRelationShip));
        assertEquals("13811110002", text(setting, R.id.tvPhone));
        assertEquals("2.0KB", text(setting, R.id.tvHC));
        click(setting, R.id.llClear);
        assertEquals("缓存已清理", toast());
        // After llClear the same view reads "0B" without reopening the screen.
        assertEquals("0B", text(setting, R.id.tvHC));
    }

    @Test
    public void logoutClearsTheLoginClosesTheRegisteredScreensAndOpensLogin() {
        // A screen outside the settings chain is started first to check that logout also finishes
        // it.
        Activity registered = start(PerfectBabyActivity.class);
        click(setting, R.id.tvQuit);
        assertEquals(LoginActivity.class, next(setting).getClass());
        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
        assertTrue(registered.isFinishing());
        // The stored login fields mobile, role and children_id all read back empty after logout.
        assertEquals("", stored("mobile"));
        assertEquals("", stored("role"));
        assertEquals("", stored("children_id"));
    }

    @Test
    public void feedbackIsSentAndKept() {
        Activity feedback = open(setting, R.id.llFeedback);
        ((EditText) feedback.findViewById(R.id.etFeedBack)).setText("希望多发些照片");
        click(feedback, R.id.tvCommit);
        waitForToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        JsonArray kept = server.table("feedback");
        // The newest feedback row, the last in the table, holds the submitted text.
        assertEquals("希望多发些照片", kept.get(kept.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void blankFeedbackIsRefused() {
        Activity feedback = open(setting, R.id.llFeedback);
        ((EditText) feedback.findViewById(R.id.etFeedBack)).setText("  ");
        click(feedback, R.id.tvCommit);
        assertEquals("意见不可为空", toast());
        settle();
        assertEquals(0, server.table("feedback").size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheServersTextAndTheVersion() {
        Activity about = open(setting, R.id.llAbout);
        settle();
        // The about text must equal the "about" field of the first row in the server's app table.
        assertEquals(server.table("app").get(0).getAsJsonObject().get("about").getAsString(), text(about, R.id.tvTEXT));
        assertEquals("Version  1.0", text(about, R.id.tvVersionName));
    }
}
