package com.rennoro.jiuze.example.administrator.rennoro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 教师首页
 */
public class MainTeacherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_teacher);
    }
}
