/*
 * Covers a child's first login across three screens: PerfectBaby (avatar, birthday, relation,
 * hobbies), Hobby (pages of tags, a cap of five, saving) and WelcomeToClass (the class greeting
 * and an introduction post). perfectBaby logs in, builds the activity through a controller and
 * waits for the "personal" call, so tests start from a loaded profile. row reads the fake server's
 * tables to see what was saved. The dialog helpers search the latest dialog's view tree for a text
 * or a view type, and pickPicture answers the gallery request with a generated PNG. User 2 has a
 * complete profile and user 3 an empty one.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A child's first login: the baby's profile (PerfectBaby), its hobbies (Hobby), the class welcome (WelcomeToClass). */
public class FirstLoginTest extends AppTest {

    /** PerfectBaby for the parent with this id, its profile loaded; the controller lets a test leave and come back. */
    private static ActivityController<PerfectBabyActivity> perfectBaby(String id) {
        // Logging in comes first so the stored login is in place before the activity is created.
        loginAs(id);
        // setup runs create, start and resume. Keeping the controller lets a test pause, stop and
        // later restart the activity.
        ActivityController<PerfectBabyActivity> c = Robolectric.buildActivity(PerfectBabyActivity.class).setup();
        // lastParams records the latest parameters for each call name. A "personal" entry means
        // the profile request was sent, and settle then lets its answer be applied.
        waitFor(() -> server.lastParams.containsKey("personal"));
        settle();
        return c;
    }

    /**
     * Linear scan of a table by string id; returns null when no row matches.
     */
    private static JsonObject row(String table, String id) {
        for (JsonElement e : rows(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Clicks the view of the latest dialog that shows this text. */
    private static void tapInDialog(String text) {
        // Passing the text as the assertion message names the button when it is missing from the
        // dialog.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        settle();
    }


    /**
     * Depth-first search in child order starting at the decor view; the first view of that type
     * wins.
     */
    private static <T extends View> T inDialog(Class<T> type) {
        return first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    private static <T extends View> T first(View v, Class<T> type) {
        // The view itself is checked before its children, so a matching root is returned without
        // descending.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the gallery the screen opened with a picture, as the system picker does. */
    private static void pickPicture(Activity a) throws Exception {
        // The screen must have asked for a result with ACTION_GET_CONTENT. Reading the request
        // consumes it, so each pick answers a new request.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File picture = new File(a.getCacheDir(), "baby.png");
        // A 40 by 40 solid red bitmap is written as a PNG into the cache; its file Uri becomes the
        // result data the screen receives.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK with the picture to the activity, the way the gallery
        // returns its choice.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Waits for Picasso to show a picture; its dispatcher hands results on after a delay, so the clock moves on. */
    private static void waitForPicture(ImageView view) {
        waitFor(() -> {
            // Each poll moves the main looper clock on by 250 ms, so that delayed posts get to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return view.getDrawable() != null;
        });
    }

    /**
     * flList shows the current page of tags; flHadChoice, used below, shows the tags chosen so
     * far.
     */
    private static TagFlowLayout hobbies(Activity hobby) {
        return (TagFlowLayout) hobby.findViewById(R.id.flList);
    }

    private static String firstTag(Activity hobby) {
        return ((TextView) hobbies(hobby).getChildAt(0)).getText().toString();
    }

    private static Activity openHobby(Activity perfectBaby) {
        click(perfectBaby, R.id.llHobby);
        Activity hobby = next(perfectBaby);
        // Waits until tags are drawn and a "personal" call is recorded, then settles so every
        // answer is applied before the hobby screen is used.
        waitFor(() -> hobbies(hobby).getChildCount() > 0 && server.lastParams.containsKey("personal"));
        settle();
        return hobby;
    }

    @Test
    public void theProfileShowsWhatPersonalHolds() {
        PerfectBabyActivity a = perfectBaby("2").get();
        // These values come from user 2's seeded profile.
        assertEquals("2020-03-12", text(a, R.id.tvDate));
        assertEquals("妈妈", text(a, R.id.tvParent));
        assertEquals("画画, 唱歌", text(a, R.id.tvHobby));
        waitForPicture((ImageView) a.findViewById(R.id.ivPicture));
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        // The permissions are granted first so the picture flow does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PerfectBabyActivity a = perfectBaby("3").get();
        // User 3 starts without an avatar.
        assertNull(((ImageView) a.findViewById(R.id.ivPicture)).getDrawable());
        click(a, R.id.ivPicture);
        tapInDialog("相册");
        pickPicture(a);
        // The wait needs both a non-empty pic in child row 2 and a "personal" call, which shows
        // that the upload stored the URL and that the profile was asked for again.
        waitFor(() -> !row("children", "2").get("pic").getAsString().isEmpty() && server.lastParams.containsKey("personal"));
        String pic = row("children", "2").get("pic").getAsString();
        assertTrue(pic, pic.startsWith("http://photos.example/albums/Uploads/"));
        // The update_head call sent the same URL, under the key "imges".
        assertEquals(pic, server.lastParams.get("update_head").get("imges"));
        waitForPicture((ImageView) a.findViewById(R.id.ivPicture));
        click(a, R.id.tvRelease);
        // With the avatar now set, the release check moves on and refuses the missing birthday.
        assertEquals("请设置生日", toast());
    }

    @Test
    public void aPickedBirthdayIsSavedAndShown() {
        PerfectBabyActivity a = perfectBaby("3").get();
        click(a, R.id.llBirthday);
        // DatePicker months are zero-based, so (2021, 4, 6) is shown and stored as 2021-05-06.
        inDialog(DatePicker.class).updateDate(2021, 4, 6);
        tapInDialog("确定");
        waitForToast("生日设置成功");
        assertEquals("2021-05-06", text(a, R.id.tvDate));
        assertEquals("2021-05-06", row("children", "2").get("birthday").getAsString());
    }

    @Test
    public void aPickedRelationIsSavedAndShown() {
        PerfectBabyActivity a = perfectBaby("3").get();
        click(a, R.id.llParent);
        // Picker value 4 selects the relation that both the label and row 3's remark then show.
        inDialog(NumberPicker.class).setValue(4);
        tapInDialog("确定");
        waitForToast("身份设置成功");
        assertEquals("外公", text(a, R.id.tvParent));
        assertEquals("外公", row("users", "3").get("remark").getAsString());
    }

    @Test
    public void chosenHobbiesAreSavedAndShowBackOnTheProfile() {
        ActivityController<PerfectBabyActivity> c = perfectBaby("3");
        Activity hobby = openHobby(c.get());
        // Pausing and stopping PerfectBaby mirrors it being covered by Hobby; the later restart
        // and resume let it show what was saved.
        c.pause().stop();
        // Picks the first tag of page 1, which the saved string below expects in first place.
        hobbies(hobby).getChildAt(0).performClick();
        click(hobby, R.id.tvChange);
        // tvChange loads another page, and the wait holds until that page's first tag differs from
        // page 1's.
        waitFor(() -> hobbies(hobby).getChildCount() > 0 && !"画画".equals(firstTag(hobby)));
        String first = firstTag(hobby), second = ((TextView) hobbies(hobby).getChildAt(1)).getText().toString();
        hobbies(hobby).getChildAt(0).performClick();
        hobbies(hobby).getChildAt(1).performClick();
        assertTrue(hobbies(hobby).getChildAt(0).isSelected());
        // One tag from page 1 and two from page 2 make three chosen tags.
        assertEquals(3, ((ViewGroup) hobby.findViewById(R.id.flHadChoice)).getChildCount());
        click(hobby, R.id.tvSave);
        waitForToast("兴趣爱好保存成功");
        assertTrue(hobby.isFinishing());
        // Chosen tags are saved in the order they were picked, joined by ", ".
        assertEquals("画画, " + first + ", " + second, row("children", "2").get("hobby").getAsString());
        c.restart().resume();
        assertEquals("画画, " + first + ", " + second, text(c.get(), R.id.tvHobby));
    }

    @Test
    public void aSixthHobbyIsRefusedAndTheLastBatchWrapsToTheFirst() {
        Activity hobby = openHobby(perfectBaby("3").get());
        // Six clicks in a row, where the sixth exceeds the cap of five.
        for (int i = 0; i < 6; i++) hobbies(hobby).getChildAt(i).performClick();
        assertEquals("最多选择5个", toast());
        assertTrue(!hobbies(hobby).getChildAt(5).isSelected());
        assertEquals(5, ((ViewGroup) hobby.findViewById(R.id.flHadChoice)).getChildCount());
        String page1 = firstTag(hobby);
        // Turns two pages. Each wait compares the new first tag with the one shown before the
        // click.
        for (int page = 2; page <= 3; page++) {
            final String before = firstTag(hobby);
            click(hobby, R.id.tvChange);
            waitFor(() -> hobbies(hobby).getChildCount() > 0 && !before.equals(firstTag(hobby)));
        }
        // The third page holds only 4 tags; one more change wraps back to the first page and its
        // 10 tags.
        assertEquals(4, hobbies(hobby).getChildCount());
        click(hobby, R.id.tvChange);
        waitFor(() -> hobbies(hobby).getChildCount() == 10);
        assertEquals(page1, firstTag(hobby));
    }

    @Test
    public void withNoHobbiesAtAllTheListIsAskedForOnce() {
        // Empties the hobby table in place, so the Hobby screen receives no data.
        JsonArray hobbies = server.table("hobbies");
        while (hobbies.size() > 0) hobbies.remove(0);
        loginAs("3");
        start(HobbyActivity.class);
        waitForToast("暂无数据");
        // The recorded "hobby" entry is cleared after the empty-data toast; if it comes back after
        // settling, the list was asked for twice.
        server.lastParams.remove("hobby");
        settle();
        assertNull(server.lastParams.get("hobby"));
    }

    @Test
    public void withNoNetworkTheProfileAndTheWelcomeStopLoadingAndKeepNothingUnsaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PerfectBabyActivity a = perfectBaby("3").get();
        offline();
        // Going offline after loading leaves the profile on screen while each change fails.
        click(a, R.id.llParent);
        inDialog(NumberPicker.class).setValue(4);
        tapInDialog("确定");
        stoppedOffline(a, "网络连接失败,请重试");
        // A failed save leaves the relation label at its unset text.
        assertEquals("未设置", text(a, R.id.tvParent));
        click(a, R.id.llBirthday);
        inDialog(DatePicker.class).updateDate(2021, 4, 6);
        tapInDialog("确定");
        stoppedOffline(a, "网络连接失败,请重试");
        assertEquals("未设置", text(a, R.id.tvDate));
        click(a, R.id.ivPicture);
        tapInDialog("相册");
        pickPicture(a);
        stoppedOffline(a, "网络连接失败,请重试");
        // WelcomeToClass started while offline must also stop loading.
        stoppedOffline(start(WelcomeToClassActivity.class), "网络连接失败,请重试");
    }

    @Test
    public void savingNoHobbyIsRefused() {
        Activity hobby = openHobby(perfectBaby("3").get());
        click(hobby, R.id.tvSave);
        waitForToast("请选择宝贝爱好");
        assertTrue(!hobby.isFinishing());
        // The refused save leaves child row 2's hobby empty.
        assertEquals("", row("children", "2").get("hobby").getAsString());
    }

    @Test
    public void aCompleteProfileGoesOnToTheClassWelcome() {
        PerfectBabyActivity a = perfectBaby("2").get();
        click(a, R.id.tvRelease);
        assertEquals(WelcomeToClassActivity.class, next(a).getClass());
    }

    @Test
    public void theNextStepRefusesAMissingAvatarAndKeepsTheServersHobbyAfterHobbyIsLeftUnsaved() {
        // User 3 has no avatar, so the next step is refused on the avatar first.
        click(perfectBaby("3").get(), R.id.tvRelease);
        assertEquals("请设置宝贝头像", toast());

        ActivityController<PerfectBabyActivity> c = perfectBaby("2");
        Activity hobby = openHobby(c.get());
        c.pause().stop();
        // Leaving through back does not save, so after restart the profile still shows the hobbies
        // the server holds.
        click(hobby, R.id.ivBack);
        c.restart().resume();
        assertEquals("画画, 唱歌", text(c.get(), R.id.tvHobby));
        click(c.get(), R.id.tvRelease);
        assertEquals(WelcomeToClassActivity.class, next(c.get()).getClass());
    }

    @Test
    public void theWelcomeShowsTheClassAndTheIntroductionIsPostedToTheFeed() throws Exception {
        loginAs("3");
        WelcomeToClassActivity a = start(WelcomeToClassActivity.class);
        // The greeting appears only after the class data answers, so the test waits for its
        // prefix.
        waitFor(() -> text(a, R.id.tvPerson).startsWith("小红爸爸"));
        assertEquals("小红爸爸!欢迎来到大一班", text(a, R.id.tvPerson));
        assertEquals("让王老师\n\n以及班上5个小朋友的家长\n\n都认识认识咱家宝贝吧!", text(a, R.id.tvBottom));

        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recyclerView);
        // The grid's first cell starts the gallery request that pickPicture then answers.
        grid.getChildAt(0).performClick();
        pickPicture(a);
        settle();
        assertEquals(1, grid.getAdapter().getItemCount());
        ((EditText) a.findViewById(R.id.etContent)).setText("我是小红, 喜欢画画");
        click(a, R.id.tvCommit);
        waitForToast("发布成功");
        assertEquals(MainActivity.class, next(a).getClass());

        // Fetches the first page of the feed for user 2, as another class member would, and reads
        // its newest item.
        String feed = post("dynamic", "uid=2&page=1");
        assertTrue(feed, feed.contains("我是小红, 喜欢画画"));
        JsonObject latest = JsonParser.parseString(feed).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("自我介绍", latest.get("title").getAsString());
        assertEquals(1, latest.getAsJsonArray("photo").size());
    }

    @Test
    public void anEmptyIntroductionIsRefused() {
        loginAs("3");
        WelcomeToClassActivity a = start(WelcomeToClassActivity.class);
        ((EditText) a.findViewById(R.id.etContent)).setText("  ");
        click(a, R.id.tvCommit);
        assertEquals("请填写宝贝介绍", toast());
        settle();
        // No release_dynamic call is recorded.
        assertNull(server.lastParams.get("release_dynamic"));
    }

    /** The server's answer to a form post, as another member of the class would fetch it. */
    private static String post(String call, String form) throws Exception {
        // setDoOutput makes this a POST, and the form string is written as the UTF-8 request body.
        HttpURLConnection http = (HttpURLConnection) new URL("http://api.example/albums/index.php/Api/Api/" + call).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes("UTF-8"));
        try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes Scanner return the whole body as a single token; an empty
            // body makes next throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
