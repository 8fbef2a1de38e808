package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My orders: an empty list that can be pulled to refresh. */
public class MyOrderTest extends AppTest {

    @Test
    public void opensEmptyAndAPullDownFinishesRefreshing() {
        loginAs("2");
        Activity home = start(MainActivity.class);
        click(home, R.id.tvOrder);
        Activity orders = next(home);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.rlNo).getVisibility());

        ViewGroup list = (ViewGroup) orders.findViewById(R.id.lvOrder);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        settle();
        // the pull indicator above the list is hidden again once the refresh is complete
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
    }
}
