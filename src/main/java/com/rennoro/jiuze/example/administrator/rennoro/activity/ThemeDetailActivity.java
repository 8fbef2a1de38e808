package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.R;

/**
 * 主题详情。
 * 来自主题列表 (recordid=主题id) 和推送 type 5 (recordid, 以及 id=孩子id)。
 */
public class ThemeDetailActivity extends AppCompatActivity {
    private String recordid;
    private String childId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        recordid = getIntent().getStringExtra("recordid");
        childId = getIntent().getStringExtra("id");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
