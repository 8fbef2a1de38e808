/*
 * Parent home screen that keeps three tab fragments in one container and has a row of entry views
 * that start other activities. onCreate registers this activity under the name "main" and builds
 * the tabs from TABS. It then wires the tab listener, shows the selected tab and wires the
 * entries. TABS supplies both the tab titles and the fragment tags. The tab index, the tag lookup
 * in show and the switch in create must therefore stay in the same order.
 */
package com.rennoro.jiuze.example.administrator.rennoro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.activity.AllCollectedPicActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ChoiceActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.InvitationFamilyActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.MailboxActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.MyOrderActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.SettingActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.TaskBoxActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ThematicPlanActivity;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.BabyLeftFragment;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.BabyRightFragment;
import com.rennoro.jiuze.example.administrator.rennoro.fragment.CircleFragment;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

/**
 * 家长首页: 班级圈, 宝宝记录 and 主题 as tabs (each made when first shown), and a row of entries to
 * the parent's other screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The titles are also the fragment tags that show looks up. Index i must match create's case
     * i: 0 CircleFragment, 1 BabyLeftFragment, 2 BabyRightFragment.
     */
    private static final String[] TABS = {"班级圈", "宝宝记录", "主题"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // logout and the identity switch close this one by its name
        ActivityManagerApplication.addDestoryActivity(this, "main");
        TabLayout tabs = findViewById(R.id.tlMain);
        for (String title : TABS) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Only a selection does any work. Unselecting or tapping the current tab again neither
        // recreates nor refreshes its fragment.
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
        // The first added tab becomes selected before the listener is attached, so that selection
        // never reaches show. This call shows position 0, the circle tab, explicitly.
        show(tabs.getSelectedTabPosition());
        initEntries();
    }

    /**
     * A single transaction walks all three tags. It hides each other fragment that exists, then
     * adds the chosen one under its tag if it is absent, or shows it if it exists. For example,
     * the first pick of position 1 finds no "宝宝记录" fragment, adds a BabyLeftFragment and hides the
     * circle fragment. Fragments are never removed, so each one keeps its state across switches.
     */
    private void show(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // The lookup also finds fragments the FragmentManager re-attaches under their tags
            // after the activity is recreated, so those are shown rather than added a second time.
            Fragment fragment = manager.findFragmentByTag(TABS[i]);
            if (i != position) {
                if (fragment != null) transaction.hide(fragment);
            } else if (fragment == null) {
                transaction.add(R.id.flMain, create(i), TABS[i]);
            } else {
                transaction.show(fragment);
            }
        }
        // commit schedules the transaction to run later on the main thread instead of running it
        // immediately.
        transaction.commit();
    }

    /**
     * Any position other than 0 or 1 falls to default and gets a BabyRightFragment, so a fourth
     * tab would need its own case.
     */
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

    /** Entries to the class themes, mailbox, task box, growth album, family, orders, settings and (for an account with several identities) the identity switch. */
    private void initEntries() {
        // One LocalData serves every click. Its values are read when a view is tapped, not here,
        // so they reflect whatever is stored at that moment.
        final LocalData localData = new LocalData();
        // One listener serves all eight entry views and dispatches on the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvThematicPlan:
                        startActivity(new Intent(MainActivity.this, ThematicPlanActivity.class));
                        break;
                    case R.id.tvMailbox:
                        startActivity(new Intent(MainActivity.this, MailboxActivity.class));
                        break;
                    case R.id.tvTaskBox:
                        startActivity(new Intent(MainActivity.this, TaskBoxActivity.class));
                        break;
                    case R.id.tvAlbum:
                        startActivity(new Intent(MainActivity.this, AllCollectedPicActivity.class));
                        break;
                    case R.id.tvFamily:
                        startActivity(new Intent(MainActivity.this, InvitationFamilyActivity.class));
                        break;
                    case R.id.tvOrder:
                        startActivity(new Intent(MainActivity.this, MyOrderActivity.class));
                        break;
                    case R.id.tvSetting:
                        Intent setting = new Intent(MainActivity.this, SettingActivity.class);
                        // Settings receives the stored "remark" under the extra key "sf". The
                        // switch case below sends the stored "sf" under "SF", so the key names
                        // differ per target screen.
                        setting.putExtra("sf", localData.GetStringData(MainActivity.this, "remark"));
                        startActivity(setting);
                        break;
                    case R.id.tvSwitch:
                        Intent choice = new Intent(MainActivity.this, ChoiceActivity.class);
                        choice.putExtra("SF", localData.GetStringData(MainActivity.this, "sf"));
                        // "main" is the same name onCreate registers this activity under.
                        choice.putExtra("where", "main");
                        startActivity(choice);
                        break;
                }
            }
        };
        // All eight views get the listener, including tvSwitch while it is still hidden.
        for (int id : new int[]{R.id.tvThematicPlan, R.id.tvMailbox, R.id.tvTaskBox, R.id.tvAlbum, R.id.tvFamily, R.id.tvOrder, R.id.tvSetting, R.id.tvSwitch}) {
            findViewById(id).setOnClickListener(listener);
        }
        // The switch entry becomes visible only when "many_sf" is exactly "YES". Otherwise it
        // keeps the visibility the layout gives it.
        if (localData.GetStringData(this, "many_sf").equals("YES")) {
            findViewById(R.id.tvSwitch).setVisibility(View.VISIBLE);
        }
    }
}
