package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Switching identity from either home, for an account that holds several. */
public class SwitchIdentityTest extends AppTest {

    @Test
    public void aParentWhoIsAlsoATeacherSwitchesToTheTeachersHome() {
        Activity home = homeOf("7", MainActivity.class);
        Activity choice = pick(home, R.id.tvSwitch, 0);
        assertEquals("main", choice.getIntent().getStringExtra("where"));
        assertEquals(MainTeacherActivity.class, waitForNext(choice).getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTeacherWhoIsAlsoAParentSwitchesToTheParentsHome() {
        Activity home = homeOf("6", MainTeacherActivity.class);
        Activity choice = pick(home, R.id.tvChoiceSF, 1);
        assertEquals(MainActivity.class, waitForNext(choice).getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anAccountWithOneIdentityIsNotOfferedTheSwitch() {
        loginAs("2");
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.tvSwitch).getVisibility());
    }

    /** The home of user {@code id}, whose account holds a teacher and a parent identity. */
    private Activity homeOf(String id, Class<? extends Activity> home) {
        loginAs(id);
        LocalData data = new LocalData();
        // as CodeActivity stores a login answered with "请选择身份"
        data.SaveData(RuntimeEnvironment.getApplication(), "many_sf", "YES");
        data.SaveData(RuntimeEnvironment.getApplication(), "sf", "33,32");
        return start(home);
    }

    /** Taps the home's switch and picks the identity at {@code position}; returns the choice screen. */
    private Activity pick(Activity home, int switchId, int position) {
        click(home, switchId);
        Activity choice = next(home);
        GridView grid = (GridView) choice.findViewById(R.id.gvSF);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return choice;
    }
}
