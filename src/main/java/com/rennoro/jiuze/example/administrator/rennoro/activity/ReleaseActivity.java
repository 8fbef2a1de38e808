package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;

/**
 * 完成亲子任务 (家长记录)。
 * 来自任务详情的"去完成": id=任务id, taskType=任务要求代码, tvTheme=所属主题名, ThemeID=主题id。
 */
public class ReleaseActivity extends AppCompatActivity {
    private String id;
    private String taskType;
    private String theme;
    private String themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        id = getIntent().getStringExtra("id");
        taskType = getIntent().getStringExtra("taskType");
        theme = getIntent().getStringExtra("tvTheme");
        themeId = getIntent().getStringExtra("ThemeID");
        TextView tvTheme = (TextView) findViewById(R.id.tvTheme);
        tvTheme.setText("所属主题:" + theme);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
