package com.rennoro.jiuze.example.administrator.rennoro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.activity.AllCollectedPicActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ChoiceActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.InvitationFamilyActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.MailboxActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.MyOrderActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.SettingActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.TaskBoxActivity;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

/**
 * 家长首页
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initEntries();
    }

    /** Entries to the mailbox, task box, growth album, family, orders, settings and (for an account with several identities) the identity switch. */
    private void initEntries() {
        final LocalData localData = new LocalData();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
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
                        setting.putExtra("sf", localData.GetStringData(MainActivity.this, "remark"));
                        startActivity(setting);
                        break;
                    case R.id.tvSwitch:
                        Intent choice = new Intent(MainActivity.this, ChoiceActivity.class);
                        choice.putExtra("SF", localData.GetStringData(MainActivity.this, "sf"));
                        choice.putExtra("where", "main");
                        startActivity(choice);
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.tvMailbox, R.id.tvTaskBox, R.id.tvAlbum, R.id.tvFamily, R.id.tvOrder, R.id.tvSetting, R.id.tvSwitch}) {
            findViewById(id).setOnClickListener(listener);
        }
        if (localData.GetStringData(this, "many_sf").equals("YES")) {
            findViewById(R.id.tvSwitch).setVisibility(View.VISIBLE);
        }
    }
}
