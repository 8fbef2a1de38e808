/*
 * Collects a parent's record for one task and uploads it in one multipart request. The record
 * holds text, up to nine gallery images and one audio file, checked against the bitmask in
 * taskType. onCreate reads the extras, shows the requirement line and builds the image grid.
 * Picker results return through onActivityResult, which replaces selectList or copies the audio
 * into the cache dir. On tapping commit, commit checks the required parts and release posts them.
 * selectList and voice are the state shared between picking and uploading.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.GridImageAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.FullyGridLayoutManager;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

/**
 * 完成亲子任务 (家长记录)。
 * 来自任务详情的"去完成": id=任务id, taskType=任务要求 (文字1、图片2、语音4 之和, 0 不限), tvTheme=所属主题名,
 * ThemeID=主题id。按要求写文字、选图片、选语音后发布成一条动态 (release_dynamic, recordid=任务id);
 * 成功后关掉任务详情 ("task_d"), 回到任务列表。
 */
public class ReleaseActivity extends AppCompatActivity {
    /**
     * This request code is distinct from PictureConfig.CHOOSE_REQUEST, so onActivityResult can
     * tell the audio pick from the image pick.
     */
    private static final int VOICE_REQUEST = 189;
    private String id;
    private String taskType;
    private String theme;
    private String themeId;
    private EditText etTitle;
    private EditText etContent;
    private TextView tvVoice;
    private ProgressBar progressBar;
    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * voice stays null until an audio file has been fully copied, and commit reads null as "no
     * voice".
     */
    private File voice;
    /**
     * The style is used only for the full-screen image preview.
     */
    private int styleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_release);
        StatusUtil.setSystemStatus(this, true, true);
        styleId = R.style.picture_default_style;
        id = getIntent().getStringExtra("id");
        taskType = getIntent().getStringExtra("taskType");
        theme = getIntent().getStringExtra("tvTheme");
        themeId = getIntent().getStringExtra("ThemeID");
        ((TextView) findViewById(R.id.tvTheme)).setText("所属主题:" + theme);
        ((TextView) findViewById(R.id.tvType)).setText(requirement(Integer.parseInt(taskType)));
        etTitle = findViewById(R.id.etTitle);
        etContent = findViewById(R.id.etContent);
        tvVoice = findViewById(R.id.tvVoice);
        progressBar = findViewById(R.id.progressBar);
        initView();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, VOICE_REQUEST);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push SDK is initialised and its intent service registered again on every resume, not
        // only once.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    /** The same words as the task detail's 任务要求. */
    private static String requirement(int need) {
        // Each set bit adds one word. For example, need 5 (1+4) gives "任务要求:记录时必须有文字,语音", and need
        // 0 means any format.
        if (need == 0) {
            return "任务要求:不限记录格式";
        }
        List<String> parts = new ArrayList<>();
        if ((need & 1) != 0) parts.add("文字");
        if ((need & 2) != 0) parts.add("图片");
        if ((need & 4) != 0) parts.add("语音");
        return "任务要求:记录时必须有" + android.text.TextUtils.join(",", parts);
    }

    private void initView() {
        RecyclerView recycler = findViewById(R.id.recycler);
        // The grid has three columns, matching imageSpanCount(3) in the picker.
        recycler.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // The cap of nine matches the picker's maxSelectNum(9).
        adapter.setSelectMax(9);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping opens a preview only when the tapped media is a picture.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    if (PictureMimeType.pictureToVideo(media.getPictureType()) == 1) {
                        // 预览图片
                        PictureSelector.create(ReleaseActivity.this).themeStyle(styleId)
                                .openExternalPreview(position, selectList);
                    }
                }
            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // selectionMedia passes the current selection in, so chosen images stay checked. The
            // returned list then replaces the whole selection rather than adding to it.
            PictureSelector.create(ReleaseActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .minSelectNum(0)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/ZBW/App")
                    .compress(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both requests, so the previous images and voice are
        // kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker returns a new list, so both the field and the adapter are pointed at it.
            // commit and release then read the same list the grid shows.
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        } else if (requestCode == VOICE_REQUEST && data != null && data.getData() != null) {
            // The extension comes from the content's MIME type, for example audio/mpeg gives
            // voice.mp3, and an unknown type falls back to voice.amr.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(data.getData()));
            // The file name is fixed per extension, so a later pick of the same type overwrites
            // the earlier copy.
            File file = new File(getCacheDir(), "voice." + (ext == null ? "amr" : ext));
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // The copy runs in 8 KB blocks until read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                // voice is assigned only after the whole copy succeeds. On failure the earlier
                // voice is kept and a toast is shown.
                voice = file;
                tvVoice.setText("已添加语音");
            } catch (Exception e) {
                Toast.makeText(this, "语音读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Refuses a part the task requires while it is empty; otherwise posts. */
    private void commit() {
        // The checks run in order: text, then images, then voice. The first missing part shows its
        // toast and stops. For example, need 6 with images but no voice shows "请添加语音". Text is
        // trimmed, so content of only spaces counts as empty, and the title is never checked.
        int need = Integer.parseInt(taskType);
        if ((need & 1) != 0 && etContent.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请填写文字记录", Toast.LENGTH_SHORT).show();
        } else if ((need & 2) != 0 && selectList.isEmpty()) {
            Toast.makeText(this, "请添加图片", Toast.LENGTH_SHORT).show();
        } else if ((need & 4) != 0 && voice == null) {
            Toast.makeText(this, "请添加语音", Toast.LENGTH_SHORT).show();
        } else {
            release();
        }
    }

    /** The record goes out as a class dynamic; the pictures and the voice as file parts of the same request. */
    private void release() {
        progressBar.setVisibility(View.VISIBLE);
        // LinkedHashMap keeps the fields in insertion order when iterated.
        Map<String, Object> maps = new LinkedHashMap<>();
        // menuid carries the theme id and recordid the task id, matching the ThemeID and id
        // extras.
        maps.put("menuid", themeId);
        maps.put("recordid", id);
        maps.put("uid", new LocalData().GetStringData(this, "id"));
        maps.put("classid", new LocalData().GetStringData(this, "classid"));
        maps.put("title", etTitle.getText().toString());
        maps.put("photo", "");
        maps.put("content", etContent.getText().toString());
        // The value type is Object so text fields and File parts share one map. An empty string
        // stands in when there is no voice.
        maps.put("voice", voice != null ? voice : "");
        maps.put("date", "");
        maps.put("unsee", "");
        maps.put("remark", "");
        // The images become img0 to imgN-1 in selection order, each read from its local path. For
        // example, three images become img0, img1 and img2.
        for (int i = 0; i < selectList.size(); i++) {
            maps.put("img" + i, new File(selectList.get(i).getPath()));
        }
        Log.e("完成亲子任务maps===", String.valueOf(maps));
        HttpHelper.getInstance().upload("https://api.example/albums/index.php/Api/Api/release_dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("完成亲子任务", s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject json = new JSONObject(s);
                    // The server's reason is shown whether status is true or false, and the screen
                    // closes only on true.
                    Toast.makeText(ReleaseActivity.this, json.getString("reason"), Toast.LENGTH_SHORT).show();
                    if (json.getBoolean("status")) {
                        // 宝宝记录 reloads on its next resume, so the new record shows first
                        new LocalData().SaveData(getApplicationContext(), LocalData.BBSX, "YES");
                        ActivityManagerApplication.destoryActivity("task_d");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                // A network error only hides the progress bar. Every input is kept, so commit can
                // simply be tapped again.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
