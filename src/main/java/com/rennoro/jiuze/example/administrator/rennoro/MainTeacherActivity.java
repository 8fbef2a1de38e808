package com.rennoro.jiuze.example.administrator.rennoro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddClassNoticeActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddDynamicActivity;

/**
 * 教师首页
 */
public class MainTeacherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_teacher);
        findViewById(R.id.tvAddNotice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, AddClassNoticeActivity.class));
            }
        });
        findViewById(R.id.tvAddDynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainTeacherActivity.this, AddDynamicActivity.class);
                intent.putExtra("where", "0");
                startActivity(intent);
            }
        });
    }
}
