/*
 * Fetches the full theme list for the class and child, then fills the detail views from the entry
 * whose id equals recordid. The child id comes from the intent's "id" extra, or from the stored
 * children_id when that extra is absent. A false status shows the server's reason, and JSON or
 * network errors leave the views unfilled.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

/**
 * 主题详情。
 * 来自主题列表 (recordid=主题id) 和推送 type 5 (recordid, 以及 id=孩子id; 没有时用当前孩子)。
 * 从主题列表同一份数据 (bbslicst) 中取出这个主题显示, 以及这个孩子是否已记录。
 */
public class ThemeDetailActivity extends AppCompatActivity {
    private String recordid;
    /**
     * This is the child whose is_write flag decides whether tvGo is shown.
     */
    private String childId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        recordid = getIntent().getStringExtra("recordid");
        childId = getIntent().getStringExtra("id");
        // Only a missing extra triggers the fallback. An empty string from the intent is kept as
        // it is.
        if (childId == null) {
            childId = new LocalData().GetStringData(this, "children_id");
        }
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        request();
    }

    private void request() {
        Map<String, String> maps = new HashMap<>();
        maps.put("classid", new LocalData().GetStringData(this, "classid"));
        maps.put("children_id", childId);
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/bbslicst", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!jsonObject.getBoolean("status")) {
                        Toast.makeText(ThemeDetailActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray themes = jsonObject.getJSONArray("data");
                    for (int i = 0; i < themes.length(); i++) {
                        JSONObject theme = themes.getJSONObject(i);
                        // The id is compared as a string, and getString turns a numeric id such as
                        // 7 into "7". The loop does not stop at a match. If nothing matches, no
                        // view is set.
                        if (theme.getString("id").equals(recordid)) {
                            ((TextView) findViewById(R.id.tvName)).setText(theme.getString("name"));
                            ((TextView) findViewById(R.id.tvStatus)).setText(theme.getString("theme_status"));
                            ((TextView) findViewById(R.id.tvDate)).setText(theme.getString("start_time") + " 至 " + theme.getString("end_time"));
                            ((TextView) findViewById(R.id.tvContent)).setText(theme.getString("content"));
                            // tvGo is visible only when is_write reads "1", and a numeric 1 also
                            // reads as "1" through getString.
                            findViewById(R.id.tvGo).setVisibility(theme.getString("is_write").equals("1") ? View.VISIBLE : View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, and the screen stays as its layout shows it.
            @Override
            public void onError(NetException e) {
            }
        });
    }
}
