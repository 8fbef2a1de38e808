package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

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

        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.lvOrder);
        pull(list, true);
        settle();
        // the pull indicator above the list is hidden again once the refresh is complete
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
    }
}
