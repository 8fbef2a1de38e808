/*
 * Shows a welcome screen once a class is chosen and lets the parent post a self-introduction with
 * at most one photo. onCreate binds the views, builds the one-slot photo grid and calls request,
 * which fetches the class name, teacher and class size and fills tvPerson and tvBottom. A photo is
 * picked through PictureSelector and comes back in onActivityResult, which replaces selectList.
 * The grid, the preview click and the upload all read that list. Tapping tvCommit checks that
 * etContent is not blank; releaseD then uploads the text and photo and, on success, closes this
 * screen and the one keyed "per" and opens MainActivity.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

/**
 * 选完班级后的欢迎页
 * 介绍班级
 */
public class WelcomeToClassActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvPerson)
    TextView tvPerson;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.etContent)
    EditText etContent;
    /**
     * selectList starts empty and is shared by reference with the adapter until onActivityResult
     * replaces it with a new list.
     */
    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Style for the image preview, set in onCreate before any preview can open.
     */
    private int themeId;
    String imges;
    /**
     * Holds the photo file built in releaseD and is set only when a photo was picked.
     */
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_welcome_to_class);
        // Binding must come after setContentView because the ids are looked up in the inflated
        // layout. initView and request use the bound views, so they must run after it.
        ButterKnife.bind(this);
        // Registered under the key "wel" so releaseD can later close this screen by that key.
        ActivityManagerApplication.addDestoryActivity(this,"wel");
        //全透明状态栏
        StatusUtil.setSystemStatus(this, true, true);
        themeId = R.style.picture_default_style;//初始化图片
        initView();
        request();
    }

    /**
     * 请求回接口，显示儿童姓名以及班级信息
     */
    private void request() {
        progressBar.setVisibility(View.VISIBLE);
        // children_id is read from local storage and sent as the only form field.
        String children_id = new LocalData().GetStringData(WelcomeToClassActivity.this,"children_id");
        Map<String,String> maps = new HashMap<>();
        maps.put("children_id",children_id);
        Log.e("maps",String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/children_class_info", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("班级信息",String.valueOf(s));
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    progressBar.setVisibility(View.GONE);
                    // When status is false nothing is filled in and the two texts keep their
                    // layout values; the finally block still hides the progress bar.
                    if (jsonObject.getBoolean("status")){
                        String nickname = new LocalData().GetStringData(WelcomeToClassActivity.this, "nickname");
                        // data is read as a string and parsed again. For example, nickname "Tom",
                        // name "Sunflower", teacher "X" and class_sum "20" give tvPerson the text
                        // Tom!欢迎来到Sunflower and put X and 20 into the bottom lines.
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                        String name = jsonObject1.getString("name");
                        String teacher = jsonObject1.getString("teacher");
                        String class_sum = jsonObject1.getString("class_sum");
                        tvPerson.setText(nickname+"!"+"欢迎来到"+name);
                        tvBottom.setText("让"+teacher+"老师"+"\n"+"\n以及班上"+class_sum+"个小朋友的家长"+"\n"+
                                "\n都认识认识咱家宝贝吧!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs on success, on a false status and on a parse failure alike, so the
                    // spinner is hidden after every reply.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetException e) {
                // A network failure hides the spinner and asks the user to retry; the texts are
                // left unchanged.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(WelcomeToClassActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, not only the first start. Both services are
        // registered with the application context rather than with this activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    /**
     * Opens the gallery for images only, with one pick allowed. The current selectList is passed
     * in so a photo that was already chosen shows as selected.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The request code must match the case in onActivityResult, or the picked media is
            // ignored.
            PictureSelector.create(WelcomeToClassActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.isAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(0)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .setOutputCameraPath("/ZBW/App")// 自定义拍照保存路径
                    .compress(false)// 是否压缩
                    .isGif(false)// 是否显示gif图片
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .previewEggs(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different resultCode, so the current selection stays as it
        // is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://视频或图片返回结果
                    // The field now points to a new list, so the adapter must be handed it again.
                    // The item click listener and releaseD read the field, so they see the new
                    // list.
                    selectList = PictureSelector.obtainMultipleResult(data);

                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @OnClick({R.id.ivBack,R.id.tvCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.tvCommit:
                // Because of the trim, input made only of spaces, such as "   ", counts as empty
                // and is rejected.
                if (etContent.getText().toString().trim().isEmpty()){
                    Toast.makeText(this, "请填写宝贝介绍", Toast.LENGTH_SHORT).show();
                }else {
                    releaseD();//保存
                }

                break;
        }
    }

    //定义保存动态
    private void releaseD() {
        progressBar.setVisibility(View.VISIBLE);
        String uid = new LocalData().GetStringData(WelcomeToClassActivity.this, "id");
        String classid = new LocalData().GetStringData(WelcomeToClassActivity.this, "classid");
        // Values are Objects because the photo goes in as a File while every other entry is a
        // string.
        Map<String, Object> maps = new HashMap<>();
        maps.put("menuid", "");
        maps.put("recordid", "");
        maps.put("uid",uid);
        maps.put("classid", classid);
        maps.put("title", "自我介绍");
        maps.put("photo", "");
        // Only the first item is sent, and both the picker and the adapter cap the selection at
        // one. With no photo the imges key is left out.
        if (selectList.size() > 0) {
            file = new File(selectList.get(0).getPath());
            maps.put("imges", file);
        }
        maps.put("content", etContent.getText().toString());
        maps.put("voice", "");
        maps.put("date", "");
        maps.put("unsee", "");
        maps.put("remark", "1");

        Log.e("发布发布动态maps===", String.valueOf(maps));
        HttpHelper.getInstance().upload("https://api.example/albums/index.php/Api/Api/release_dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("发布动态",s);
                try {
                    JSONObject json = new JSONObject(s);
                    // The server's reason is shown whatever the status, so a rejected post is
                    // reported through the same toast.
                    Toast.makeText(WelcomeToClassActivity.this, json.getString("reason"), Toast.LENGTH_SHORT).show();
                    boolean status = json.getBoolean("status");
                    if (status == true){
                        progressBar.setVisibility(View.GONE);
                        // Both the "per" and "wel" registrations are closed before MainActivity
                        // starts, so neither screen stays beneath it.
                        ActivityManagerApplication.destoryActivity("per");
                        ActivityManagerApplication.destoryActivity("wel");
                        Intent intent = new Intent(WelcomeToClassActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetException e) {
                // On an upload failure the error is logged and the spinner hidden. The typed text
                // and chosen photo are kept, so commit can be tapped again.
                Log.e("xxxxxxx", String.valueOf(e));
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    private void initView() {
        // A vertical grid with three columns. setSelectMax(1) below matches maxSelectNum(1) in the
        // picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(1);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The guard avoids indexing an empty list, and position is used as an index into
                // selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only a media type of 1 opens the full-screen preview with themeId; any other
                    // type does nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(WelcomeToClassActivity.this).themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

}
