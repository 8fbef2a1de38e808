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
        loginAs("7");
        LocalData data = new LocalData();
        // as CodeActivity stores a login answered with "请选择身份"
        data.SaveData(RuntimeEnvironment.getApplication(), "many_sf", "YES");
        data.SaveData(RuntimeEnvironment.getApplication(), "sf", "33,32");
        Activity home = start(MainActivity.class);
        click(home, R.id.tvSwitch);
        Activity choice = next(home);
        assertEquals("main", choice.getIntent().getStringExtra("where"));
        GridView grid = (GridView) choice.findViewById(R.id.gvSF);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(MainTeacherActivity.class, waitForNext(choice).getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTeacherWhoIsAlsoAParentSwitchesToTheParentsHome() {
        loginAs("6");
        LocalData data = new LocalData();
        data.SaveData(RuntimeEnvironment.getApplication(), "many_sf", "YES");
        data.SaveData(RuntimeEnvironment.getApplication(), "sf", "33,32");
        Activity home = start(MainTeacherActivity.class);
        click(home, R.id.tvChoiceSF);
        Activity choice = next(home);
        GridView grid = (GridView) choice.findViewById(R.id.gvSF);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(MainActivity.class, waitForNext(choice).getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anAccountWithOneIdentityIsNotOfferedTheSwitch() {
        loginAs("2");
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.tvSwitch).getVisibility());
    }
}
