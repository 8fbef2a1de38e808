/*
 * Shows three checkboxes, one each for required text, picture and voice records; each box starts
 * checked when its incoming code is 2. Confirm sends the codes read from the boxes. The back arrow
 * and the system back key both go through onBackPressed, which echoes the incoming values. Both
 * paths end in answer, which sets the result and finishes.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.rennoro.jiuze.example.administrator.rennoro.R;

/**
 * 家+任务的记录要求 (来自 AddParentAndhildTaskActivity): "text", "pic", "voice" 各为 "1" 不限或 "2" 必须有。
 * 总是以 333 回答这三项和 "pd": 确定为 "yes" (选择生效), 返回为 "no" (原样带回)。
 */
public class RecordActivity extends AppCompatActivity {
    private CheckBox cbText, cbPic, cbVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        cbText = findViewById(R.id.cbText);
        cbPic = findViewById(R.id.cbPic);
        cbVoice = findViewById(R.id.cbVoice);
        // Any value other than 2, including a missing extra, leaves the box unchecked.
        cbText.setChecked("2".equals(getIntent().getStringExtra("text")));
        cbPic.setChecked("2".equals(getIntent().getStringExtra("pic")));
        cbVoice.setChecked("2".equals(getIntent().getStringExtra("voice")));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the arrow and the system back key return the
                // same result.
                onBackPressed();
            }
        });
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(code(cbText), code(cbPic), code(cbVoice), "yes");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The incoming extras are returned as they came, so a missing one comes back as null, not
        // as 1.
        answer(getIntent().getStringExtra("text"), getIntent().getStringExtra("pic"), getIntent().getStringExtra("voice"), "no");
    }

    /**
     * A checked box gives 2 and an unchecked box gives 1.
     */
    private static String code(CheckBox box) {
        return box.isChecked() ? "2" : "1";
    }

    private void answer(String text, String pic, String voice, String pd) {
        Intent intent = new Intent();
        intent.putExtra("text", text);
        intent.putExtra("pic", pic);
        intent.putExtra("voice", voice);
        intent.putExtra("pd", pd);
        // Both outcomes use the same custom code 333, so the caller tells them apart only by pd.
        setResult(333, intent);
        finish();
    }
}
