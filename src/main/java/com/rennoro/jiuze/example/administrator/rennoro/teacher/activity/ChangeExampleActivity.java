/*
 * Loads one example's title and content into two edit fields, then saves the edited text back.
 * onCreate reads the type and id extras once and starts the getExampleInfo load right away.
 * Tapping save posts id, title and content to UpdateExample. Both requests share the progress bar:
 * each shows it before posting and hides it in both callbacks. Only an OK status from the update
 * sets a result and closes the screen; any other answer leaves the teacher on the page with the
 * server's msg shown, so the save can be tried again.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rennoro.jiuze.example.administrator.rennoro.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

/**
 * 修改范例: loads the example given by the extras "type" and "id", lets the teacher edit its title and
 * content, saves them with UpdateExample and answers RESULT_OK with "xx"="ok" so the detail reloads.
 */
public class ChangeExampleActivity extends AppCompatActivity {
    /**
     * Filled from the server's data.title and data.content, and read back as typed when saving.
     */
    private EditText etTitle;
    private EditText etContent;
    private ProgressBar progressBar;
    /**
     * Read from the launching intent once in onCreate. type is sent only with the load, while id
     * keys both the load and the update.
     */
    private String exampleType, exampleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_example);
        etTitle = findViewById(R.id.etTitle);
        etContent = findViewById(R.id.etContent);
        progressBar = findViewById(R.id.progressBar);
        exampleType = getIntent().getStringExtra("type");
        exampleId = getIntent().getStringExtra("id");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });
        // The load starts as soon as the listeners are set; save sends whatever the fields hold
        // when it is tapped, whether the load has answered or not.
        request();
    }

    private void request() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        maps.put("type", exampleType);
        maps.put("id", exampleId);
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/getExampleInfo", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // status is compared to the exact string OK. Any other value shows msg and
                    // leaves the fields as they were.
                    if (jsonObject.getString("status").equals("OK")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        etTitle.setText(data.getString("title"));
                        etContent.setText(data.getString("content"));
                    } else {
                        Toast.makeText(ChangeExampleActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ChangeExampleActivity.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void change() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        // Unlike the load, the update sends no type: only id, title and content.
        maps.put("id", exampleId);
        maps.put("title", etTitle.getText().toString());
        maps.put("content", etContent.getText().toString());
        Log.e("修改范例maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/UpdateExample", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // msg is shown before the status check, so the teacher sees the server's
                    // answer on both success and refusal.
                    Toast.makeText(ChangeExampleActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("status").equals("OK")) {
                        // The result is set before finish so the caller receives it in
                        // onActivityResult. A refused save sets no result, so backing out gives
                        // the caller Android's default canceled result.
                        Intent intent = new Intent();
                        intent.putExtra("xx", "ok");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(NetException e) {
                // The edits stay in the fields, so save can simply be tapped again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ChangeExampleActivity.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
