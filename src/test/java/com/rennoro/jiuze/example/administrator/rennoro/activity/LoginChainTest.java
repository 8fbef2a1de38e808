/*
 * Walks the login chain against the fake server: ask for an SMS code, enter it, then land on a
 * role's home or on a choice screen. askCode starts LoginActivity and waits for the code screen.
 * logIn adds typing the code the server issued and waiting for the next screen, and choose taps a
 * cell on a choice screen and waits for what it opens. The phone number picks a seeded account:
 * ...0001 leads to the teacher home, ...0002 to the parent home, ...0003 to PerfectBaby, ...0004
 * to a child choice and ...0005 to an identity choice. LocalData reads show what each path stored.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The login chain: phone → SMS code → identity or child → the role's home. */
public class LoginChainTest extends AppTest {

    /** Asks for a code on the login screen and opens the code screen, as a user does. */
    private Activity askCode(String phone) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        click(login, R.id.tvGetCode);
        // The code screen starts only after the server answers, hence the wait rather than a plain
        // next.
        return waitForNext(login);
    }

    private Activity logIn(String phone) {
        Activity code = askCode(phone);
        // smsCode returns the code the fake server issued for that phone.
        enterCode(code, server.smsCode(phone));
        click(code, R.id.tvLogin);
        return waitForNext(code);
    }

    private static void enterCode(Activity code, String digits) {
        // The code view nests its input; the first EditText found receives all the digits at once.
        findEditText((ViewGroup) code.findViewById(R.id.verificationcodeview)).setText(digits);
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof EditText) return (EditText) v;
            // Nested groups are searched depth-first, and the first EditText in child order wins.
            if (v instanceof ViewGroup && findEditText((ViewGroup) v) != null) return findEditText((ViewGroup) v);
        }
        return null;
    }

    private static Activity choose(Activity grid, int position) {
        tap(grid, position);
        return waitForNext(grid);
    }

    private static void tap(Activity grid, int position) {
        GridView gv = (GridView) grid.findViewById(R.id.gvSF);
        // The position must be a laid-out child of gvSF.
        gv.performItemClick(gv.getChildAt(position), position, position);
    }

    @Test
    public void aValidNumberGetsACodeAndTheCodeScreen() {
        Activity code = askCode("13811110002");
        assertEquals(CodeActivity.class, code.getClass());
        // A code was issued for this phone.
        assertNotNull(server.smsCode("13811110002"));
        assertEquals("验证码已发送至13811110002", text(code, R.id.tvPhone));
    }

    @Test
    public void anEmptyOrInvalidNumberIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvGetCode);
        // Empty and malformed numbers are refused in a dialog, not a toast.
        assertEquals("手机号码不能为空", dialogMessage());
        ((EditText) login.findViewById(R.id.etPhone)).setText("12345");
        click(login, R.id.tvGetCode);
        assertEquals("请输入正确的手机号码", dialogMessage());
        settle();
        // No reg_message call was recorded for either refused number.
        assertNull(server.lastParams.get("reg_message"));
    }

    @Test
    public void theRightCodeLandsOnTheRolesHome() {
        assertEquals(MainTeacherActivity.class, logIn("13811110001").getClass());
        // A teacher login stores the class id, and a parent login stores the child id.
        assertEquals("1", new LocalData().GetStringData(RuntimeEnvironment.getApplication(), "classid"));
        assertEquals(MainActivity.class, logIn("13811110002").getClass());
        assertEquals("1", new LocalData().GetStringData(RuntimeEnvironment.getApplication(), "children_id"));
        // This account's child still has its first login pending, so the chain leads to
        // PerfectBaby.
        assertEquals(PerfectBabyActivity.class, logIn("13811110003").getClass());
    }

    @Test
    public void theReviewNumberGetsNoSmsAndLogsInWithItsFixedCode() {
        Activity code = askCode("13800000000");
        // No code is issued for this number, yet its fixed code still logs in.
        assertNull(server.smsCode("13800000000"));
        enterCode(code, "1234");
        click(code, R.id.tvLogin);
        assertEquals(MainActivity.class, waitForNext(code).getClass());
    }

    @Test
    public void aWrongCodeShowsTheServersReasonAndResendAsksForANewCode() {
        Activity code = askCode("13811110002");
        String first = server.smsCode("13811110002");
        // Picks a code that is sure to differ from the issued one.
        enterCode(code, first.equals("0000") ? "1111" : "0000");
        click(code, R.id.tvLogin);
        waitForToast("验证码错误");
        // Clears the earlier entry, so the wait below can only see the resend.
        server.lastParams.remove("reg_message");
        click(code, R.id.tvGetCode);
        waitFor(() -> server.lastParams.get("reg_message") != null);
        assertEquals("13811110002", server.lastParams.get("reg_message").get("username"));
    }

    @Test
    public void anAccountWithTwoIdentitiesChoosesOne() {
        Activity choice = logIn("13811110005");
        assertEquals(ChoiceActivity.class, choice.getClass());
        assertEquals(2, ((GridView) choice.findViewById(R.id.gvSF)).getAdapter().getCount());
        Activity home = choose(choice, 0);
        assertEquals(MainTeacherActivity.class, home.getClass());
        // Choosing position 0 stores id 6 and opens the teacher home.
        assertEquals("6", new LocalData().GetStringData(RuntimeEnvironment.getApplication(), "id"));
    }

    @Test
    public void aParentOfTwoChildrenChoosesOne() {
        Activity choice = logIn("13811110004");
        assertEquals(ChoiceChildActivity.class, choice.getClass());
        assertEquals(MainActivity.class, choose(choice, 0).getClass());
        // The first child stores id 4; choosing the second child on a new login stores id 5 and
        // leads to PerfectBaby.
        assertEquals("4", new LocalData().GetStringData(RuntimeEnvironment.getApplication(), "id"));
        Activity again = logIn("13811110004");
        assertEquals(PerfectBabyActivity.class, choose(again, 1).getClass());
        assertEquals("5", new LocalData().GetStringData(RuntimeEnvironment.getApplication(), "id"));
        // After that choice, the fourth children row (index 3) has a first_login value other than
        // "0".
        assertNotEquals("0", server.table("children").get(3).getAsJsonObject().get("first_login").getAsString());
    }

    @Test
    public void theCodeTheLoginAndTheChoiceTravelOverTls() {
        // plain http has no way out
        System.setProperty("http.proxyPort", "1");
        Activity choice = logIn("13811110005");
        assertEquals(MainTeacherActivity.class, choose(choice, 0).getClass());
    }

    @Test
    public void withNoNetworkTheLoginAndEachChoiceStopLoadingAndSaySo() {
        Activity code = askCode("13811110002");
        enterCode(code, server.smsCode("13811110002"));
        // Going offline after the code is entered means only the login call fails.
        offline();
        click(code, R.id.tvLogin);
        stoppedOffline(code, "网络连接错误,请重试");
        for (String phone : new String[]{"13811110005", "13811110004"}) {
            // Each phone's login runs through the fake server again, since the previous loop ended
            // offline.
            server.useAsProxy();
            Activity choice = logIn(phone);
            offline();
            // Both cells of each choice screen are tried, and each must stop loading and show the
            // network message.
            for (int position = 0; position < 2; position++) {
                tap(choice, position);
                stoppedOffline(choice, "网络异常,请稍后再试");
            }
        }
    }
}
