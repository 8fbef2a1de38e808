package com.rennoro.jiuze.example.administrator.rennoro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.CreatAssessmentActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.FbpgFragment;

/**
 * 教师首页
 */
public class MainTeacherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_teacher);
        // 我的评估: the class's assessments, shown in flFbpg
        findViewById(R.id.tvFbpg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.flFbpg, FbpgFragment.newInstance()).commit();
            }
        });
        findViewById(R.id.tvCreatAssessment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, CreatAssessmentActivity.class));
            }
        });
    }
}
