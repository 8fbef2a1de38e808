/*
 * Delivers a push payload through PushManager, runs the intent service that delivery started, and
 * checks which activity the service then started and with which extras. The payload's "type"
 * selects the screen: 1 a class notice, 2 a task, 3 a dynamic, 4 the home, 5 a theme for a child.
 * A payload that is not JSON is logged under the tag "tuisong:" and starts nothing. open starts
 * the activity from the service's own intent, so each test also sees that screen load its content.
 */
package com.rennoro.jiuze.example.administrator.rennoro.serveice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ClassNoticeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.TaskBoxDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ThemeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.DynamicDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Getui pass-through messages, delivered through the stand-in to DemoIntentService, open their screens. */
public class PushMessageTest extends AppTest {

    /**
     * Registers the push services as the app's screens do, delivers the payload, runs the intent service it
     * started as Android would, and answers the activity it started (null if none).
     */
    private static Intent push(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        // Initializing and then registering the intent service, in this order, gives delivery a
        // service to start.
        PushManager.getInstance().initialize(app, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(app, DemoIntentService.class);
        // Earlier started services are cleared so the next started service is the one this
        // delivery caused.
        shadowOf(app).clearStartedServices();
        PushManager.getInstance().deliver(app, payload.getBytes(StandardCharsets.UTF_8));
        Intent service = shadowOf(app).getNextStartedService();
        // Runs the service's create and start command as the system would, with start id 1.
        Robolectric.buildService(DemoIntentService.class, service).create().startCommand(0, 1);
        // Null when the service started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, String payload) {
        Intent opened = push(payload);
        // The component is checked before starting, so a push that opens the wrong screen fails
        // here.
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return start(type, opened);
    }

    @Test
    public void type1OpensThatClassNotice() {
        loginAs("2");
        ClassNoticeDetailActivity a = open(ClassNoticeDetailActivity.class, "{\"type\":\"1\",\"id\":\"2\"}");
        assertEquals("2", a.getIntent().getStringExtra("notice_id"));
        waitFor(() -> "秋游安排".equals(text(a, R.id.tvTitle)));
    }

    @Test
    public void type2OpensThatTask() {
        loginAs("2");
        TaskBoxDetailActivity a = open(TaskBoxDetailActivity.class, "{\"type\":\"2\",\"id\":\"3\"}");
        assertEquals("3", a.getIntent().getStringExtra("id"));
        waitFor(() -> "讲一个睡前故事".equals(text(a, R.id.tvTitle)));
    }

    @Test
    public void type3OpensThatDynamic() {
        loginAs("2");
        DynamicDetailActivity a = open(DynamicDetailActivity.class, "{\"type\":\"3\",\"id\":\"3\"}");
        assertEquals("3", a.getIntent().getStringExtra("id"));
        waitFor(() -> "户外活动".equals(text(a, R.id.tvName)));
    }

    @Test
    public void type4OpensTheHome() {
        loginAs("2");
        assertFalse(open(MainActivity.class, "{\"type\":\"4\"}").isFinishing());
    }

    @Test
    public void type5OpensThatThemeForTheChild() {
        loginAs("2");
        // For type 5 the payload's recordid becomes the "recordid" extra and childid becomes "id".
        ThemeDetailActivity a = open(ThemeDetailActivity.class, "{\"type\":\"5\",\"recordid\":\"2\",\"childid\":\"1\"}");
        assertEquals("2", a.getIntent().getStringExtra("recordid"));
        assertEquals("1", a.getIntent().getStringExtra("id"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPayloadThatIsNotJsonIsLoggedAndOpensNothing() {
        assertNull(push("hello"));
        // The first log entry under that tag is the raw payload.
        assertEquals("hello", ShadowLog.getLogsForTag("tuisong:").get(0).msg);
    }
}
