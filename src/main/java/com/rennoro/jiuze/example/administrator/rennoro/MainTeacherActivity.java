package com.rennoro.jiuze.example.administrator.rennoro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.CreateMessageActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.FbjyFragment;

/**
 * 教师首页
 */
public class MainTeacherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_teacher);
        findViewById(R.id.tvJiyu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.flContent, FbjyFragment.newInstance()).commit();
            }
        });
        findViewById(R.id.tvCreateJiyu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, CreateMessageActivity.class));
            }
        });
    }
}
