/*
 * Posts a dynamic in two phases. First each photo is uploaded in its own request. Only when every
 * upload has returned a stored name does release send one request with the joined names, the
 * per-photo child ids and the visibility choice. The names array and the uploaded counter are
 * state shared by the upload callbacks, which may answer in any order; both are reset at the start
 * of each attempt. The release button is disabled while an attempt runs and enabled again by
 * failed or by a refused release.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

/**
 * 发布在园动态 (来自 AddDynamicActivity): "people" 照片 (cutPath 是照片里采集的孩子id), "title", "content",
 * "where" ("3" 用了范例: "id" 范例id), "typeId"/"type" 保存到的分类。先选发布范围 (ReleaseWayActivity 的
 * "CHILD": "ALL" 全班, 否则是看不到的孩子id), 再逐张上传照片 (upload_file), 全部上传后发布 (release_dynamic),
 * 成功后关掉编辑页 ("aaa") 和本页。
 */
public class DynamicReleaseActivity extends AppCompatActivity {
    /**
     * Photos from the people extra. Position i here matches names[i] and the i-th segment of
     * gatherer, so the order must stay the same between upload and release.
     */
    private List<LocalMedia> list;
    /**
     * Sent as unsee; it stays ALL unless ReleaseWayActivity answers with a CHILD extra.
     */
    private String child = "ALL";
    /**
     * One slot per photo, filled at that photo's own index, so answers arriving out of order still
     * end up in photo order.
     */
    private String[] names;
    /**
     * Counts successful uploads in the current attempt; release fires when it reaches
     * names.length.
     */
    private int uploaded;
    private TextView tvRelease;
    private TextView tvReleaseWay;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_release);
        list = (List<LocalMedia>) getIntent().getSerializableExtra("people");
        tvRelease = findViewById(R.id.tvRelease);
        tvReleaseWay = findViewById(R.id.tvReleaseWay);
        progressBar = findViewById(R.id.progressBar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvContent)).setText(getIntent().getStringExtra("content"));
        ((TextView) findViewById(R.id.tvNum)).setText("共" + list.size() + "张照片");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.llReleaseWay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 照片里已采集的孩子, 以 "xj" 开头
                String ids = "xj";
                // Only photos with a non-empty cutPath add ids. For example, cutPaths 5, empty and
                // 7 give the extra xj,5,7.
                for (LocalMedia media : list) {
                    if (media.getCutPath() != null && !media.getCutPath().isEmpty()) {
                        ids = ids + "," + media.getCutPath();
                    }
                }
                Intent intent = new Intent(DynamicReleaseActivity.this, ReleaseWayActivity.class);
                intent.putExtra("childChoice", ids);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        tvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first, so a second tap cannot start another upload round while this one
                // runs.
                tvRelease.setEnabled(false);
                upload();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any answer that carries data is taken, whatever its resultCode. Backing out without data
        // keeps the earlier choice.
        if (requestCode == 100 && data != null) {
            child = data.getStringExtra("CHILD");
            // Any value other than exactly ALL shows the 指定发送 label.
            tvReleaseWay.setText(child.equals("ALL") ? "全班发送" : "指定发送");
        }
    }

    /**
     * 上传图片: 每张一个请求, 名字按照片的顺序放好, 全部到齐后发布。
     */
    private void upload() {
        progressBar.setVisibility(View.VISIBLE);
        // A fresh array and counter per attempt, so a retry after a failure uploads every photo
        // again, not only the missing ones.
        names = new String[list.size()];
        uploaded = 0;
        for (int i = 0; i < list.size(); i++) {
            // index is captured for each request, so each answer fills its own photo's slot
            // whichever upload finishes first.
            final int index = i;
            Map<String, Object> maps = new HashMap<>();
            // Each file is sent under the part name imges, read from the photo's local path.
            maps.put("imges", new File(list.get(i).getPath()));
            HttpHelper.getInstance().upload("https://api.example/albums/index.php/Api/Api/upload_file", maps, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The upload answer carries a boolean status and the stored name in data.
                        if (jsonObject.getBoolean("status")) {
                            names[index] = jsonObject.getString("data");
                            uploaded++;
                            // Successes are counted, not answers, so one failed photo keeps the
                            // count below names.length and release is not sent. For example, with
                            // 3 photos and one failure the count stops at 2.
                            if (uploaded == names.length) {
                                release();
                            }
                        } else {
                            failed(jsonObject.getString("reason"));
                        }
                    } catch (JSONException e) {
                        failed("上传失败");
                    }
                }

                @Override
                public void onError(NetException e) {
                    failed("网络错误请重试");
                }
            });
        }
    }

    /**
     * Resets the screen for another try. Within one round it can run once for each photo that
     * fails.
     */
    private void failed(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
        tvRelease.setEnabled(true);
    }

    /**
     * 发布动态: photo 照片名 (逗号分隔), gatherer 每张照片采集的孩子 (照片之间用 "|"), unsee 发布范围。
     */
    private void release() {
        // Both strings are built in photo order. Names a, b, c with cutPaths 5, null and 7 give
        // photo a,b,c and gatherer 5||7.
        String photo = "";
        String gatherer = "";
        for (int i = 0; i < list.size(); i++) {
            // A null cutPath becomes an empty segment, so positions in gatherer still line up with
            // photo.
            String ids = list.get(i).getCutPath() == null ? "" : list.get(i).getCutPath();
            photo = i == 0 ? names[i] : photo + "," + names[i];
            gatherer = i == 0 ? ids : gatherer + "|" + ids;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", new LocalData().GetStringData(this, "id"));
        maps.put("classid", new LocalData().GetStringData(this, "classid"));
        maps.put("title", getIntent().getStringExtra("title"));
        maps.put("content", getIntent().getStringExtra("content"));
        maps.put("photo", photo);
        maps.put("gatherer", gatherer);
        maps.put("unsee", child);
        // example_id is filled only when where is 3; any other where sends an empty value.
        maps.put("example_id", "3".equals(getIntent().getStringExtra("where")) ? getIntent().getStringExtra("id") : "");
        maps.put("example_classify", extra("typeId"));
        maps.put("example_type", extra("type"));
        HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/Api/release_dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // reason is shown for both outcomes.
                    Toast.makeText(DynamicReleaseActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getBoolean("status")) {
                        // On success the screens registered under these keys are closed, the
                        // teacher main screen is started and this one finishes. The return skips
                        // the reset below.
                        ActivityManagerApplication.destoryActivity("aaa");
                        ActivityManagerApplication.destoryActivity("bdda");
                        Intent intent = new Intent(DynamicReleaseActivity.this, MainTeacherActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on a false status or an unparsable answer: the progress bar is hidden
                // and the button enabled for another try.
                progressBar.setVisibility(View.GONE);
                tvRelease.setEnabled(true);
            }

            @Override
            public void onError(NetException e) {
                failed("网络错误请重试");
            }
        });
    }

    /** An extra the caller may leave out ("where" "1" sends no category), as "". */
    private String extra(String name) {
        // A missing extra becomes an empty string, so the map never holds a null value.
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
