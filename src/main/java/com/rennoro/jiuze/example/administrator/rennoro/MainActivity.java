package com.rennoro.jiuze.example.administrator.rennoro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.activity.ThematicPlanActivity;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.BabyLeftFragment;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.BabyRightFragment;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.CircleFragment;

/**
 * 家长首页: 班级圈, 宝宝记录 and 主题 as tabs (each made when first shown), and a row of entries to
 * the parent's other screens.
 */
public class MainActivity extends AppCompatActivity {
    private static final String[] TABS = {"班级圈", "宝宝记录", "主题"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = (TabLayout) findViewById(R.id.tlMain);
        for (String title : TABS) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        show(tabs.getSelectedTabPosition());

        findViewById(R.id.tvThematicPlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ThematicPlanActivity.class));
            }
        });
    }

    private void show(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TABS[i]);
            if (i != position) {
                if (fragment != null) transaction.hide(fragment);
            } else if (fragment == null) {
                transaction.add(R.id.flMain, create(i), TABS[i]);
            } else {
                transaction.show(fragment);
            }
        }
        transaction.commit();
    }

    private static Fragment create(int position) {
        switch (position) {
            case 0:
                return new CircleFragment();
            case 1:
                return new BabyLeftFragment();
            default:
                return new BabyRightFragment();
        }
    }
}
