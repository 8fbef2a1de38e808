package com.rennoro.jiuze.example.administrator.rennoro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against the stand-in school server, started once in this JVM and reached through the
 * JVM's proxy setting, and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS reaches the stand-in; Conscrypt's EC parameters stop it starting
public abstract class AppTest {
    protected static SchoolServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new SchoolServer(0);
            androidFileUrls();
        }
        server.useAsProxy();
        server.reset();
    }

    /**
     * Makes new file URLs print as on Android, "file:///path" (the JDK prints "file:/path"), for code that strips
     * "file://" from a URL's text. Needs --add-opens java.base/java.net (surefire's argLine).
     */
    @SuppressWarnings("unchecked")
    private static void androidFileUrls() throws Exception {
        final URL jdk = new URL("file:///");
        Field handlers = URL.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((Map<String, URLStreamHandler>) handlers.get(null)).put("file", new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL(jdk, u.toExternalForm()).openConnection();
            }

            @Override
            protected String toExternalForm(URL u) {
                String s = super.toExternalForm(u);
                return "".equals(u.getAuthority()) ? u.getProtocol() + "://" + s.substring(u.getProtocol().length() + 1) : s;
            }
        });
    }

    /** Sends the app's requests to a port that nothing answers, as with no network; the next test's start undoes it. */
    protected static void offline() {
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
    }

    /** Sends the app's requests to a server that answers every call with this text; stop it when done. */
    protected static SchoolServer answering(final String body) throws IOException {
        SchoolServer s = new SchoolServer(0, ex -> {
            byte[] b = body.getBytes("UTF-8");
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.useAsProxy();
        return s;
    }

    /** Waits for the screen's network-error message, then checks that its spinner has stopped. */
    protected static void stoppedOffline(Activity a, String message) {
        waitForToast(message);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        ShadowToast.reset();
    }

    /** A copy of the server's table, taken while no request is writing it. */
    protected static com.google.gson.JsonArray rows(String table) {
        synchronized (server) {
            return server.table(table).deepCopy();
        }
    }

    /** Stores a login as CodeActivity does after the server's "请求成功", for the seed user with this id. */
    protected static void loginAs(String id) {
        com.google.gson.JsonObject u = null;
        for (com.google.gson.JsonElement e : rows("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) u = e.getAsJsonObject();
        }
        boolean parent = u.get("role").getAsString().endsWith("家长");
        String[][] keys = {{"id", "id"}, {"nickname", "nickname"}, {"mobile", "account"}, {"pic", "pic"}, {"role", "role"},
                {"remark", "remark"}, {"usernamefortalk", "usernamefortalk"}, {"classid", "classid"},
                {parent ? "children_id" : "gradeid", parent ? "children_id" : "gradeid"}};
        LocalData data = new LocalData();
        for (String[] k : keys) data.SaveData(RuntimeEnvironment.getApplication(), k[0], u.get(k[1]).getAsString());
        data.SaveData(RuntimeEnvironment.getApplication(), "many_sf", "NO");
        data.SaveData(RuntimeEnvironment.getApplication(), "many_child", "NO");
        if (!parent) data.SaveData(RuntimeEnvironment.getApplication(), "classname", "大一班");
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while the server answers on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Lets every request in flight finish and its callback run. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** The activity the given one started last, created and shown. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no activity started from " + from.getClass().getSimpleName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Activity waitForNext(final Activity from) {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = shadowOf(from).peekNextStartedActivity();
                return found[0] != null;
            }
        });
        return next(from);
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the server now answers to a call the app makes ("Api/<call>", e.g. "Api/class_notice"), given as a form. */
    protected static com.google.gson.JsonObject ask(String call, String... keyValues) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/albums/index.php/Api/" + call).openConnection();
            c.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return com.google.gson.JsonParser.parseString(all.next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first text view, in the tree under v, that shows this text. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands what the screen answered back to the screen that opened it. */
    protected static void returnTo(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Drags the list down from its start (refresh) or up from its end (next page) and lets go, as a finger does. */
    protected static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshableView();
        list.setSelection(down ? 0 : list.getAdapter().getCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        float x = 10, y = view.getHeight() / 2f, dy = down ? 400 : -400;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
