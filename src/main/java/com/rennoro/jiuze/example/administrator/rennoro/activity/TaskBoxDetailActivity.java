/*
 * Shows the details of one parent task. On creation it takes the task id from the launching
 * intent, posts it with stored class and user ids to a task-info endpoint, and fills the title,
 * content, theme, requirement text and completion button from the JSON reply. Photo paths in the
 * reply fill selectList, which initView hands to a three-column grid whose image clicks open a
 * preview. The back view closes the screen, and the go button opens ReleaseActivity with the id,
 * type, theme name and theme id saved from the reply. Push registration is repeated on every
 * resume.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.GridImage2Adapter;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.FullyGridLayoutManager;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class TaskBoxDetailActivity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View        view;
    @BindView(R.id.tvTitle)
    TextView    tvTitle;
    @BindView(R.id.tvTheme)
    TextView    tvTheme;
    @BindView(R.id.tvType)
    TextView    tvType;
    @BindView(R.id.tvContent)
    TextView    tvContent;
    @BindView(R.id.btnGo)
    Button      btnGo;
    @BindView(R.id.tv)
    TextView    tv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * This and the next four fields are set only from a successful reply and are read later to
     * fill the ReleaseActivity extras.
     */
    private String             title;
    private String             content;
    private String             theme;
    private String             taskType;
    private GridImage2Adapter adapter;
    /**
     * Style passed to the picture preview opened from the grid.
     */
    private int               themeId;
    private String menuid;
    private String id;
    /**
     * Holds is_complete from the reply and chooses how btnGo is shown.
     */
    String had;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_task_box_detail);
        // Binding must follow setContentView, because the ids are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // Read once here, then used both as the request key and as the extra forwarded to
        // ReleaseActivity.
        id = getIntent().getStringExtra("id");
        themeId = R.style.picture_default_style;
        ActivityManagerApplication.addDestoryActivity(this, "task_d");
        // Runs once per creation; the screen is not refreshed on resume.
        request();
    }

    private void request() {
        String classid = new LocalData().GetStringData(this, "classid");
        // The stored value under "id" is sent as uid, separate from the task id field read from
        // the intent.
        String uid = new LocalData().GetStringData(this, "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("classid", classid);
        maps.put("uid", uid);
        Log.e("亲子任务详情maps===", String.valueOf(maps));
        // onError is empty, so a failed request leaves every view as the layout defines it.
        HttpHelper.getInstance().post("https://school-app.example/albums/index.php/Api/Api" +
                "/parent_task_info", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("亲子任务详情===", s);
                try {
                    // The reply nests three levels: a status flag, a data string holding an
                    // object, and an info object holding the task fields. Each level is read with
                    // getString and parsed again.
                    JSONObject jsonObject = new JSONObject(s);
                    // A false status leaves the screen unchanged.
                    if (jsonObject.getBoolean("status")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String info = jsonObject1.getString("info");
                        JSONObject jsonObject2 = new JSONObject(info);
                        String mtitle = jsonObject2.getString("title");
                        String mcontent = jsonObject2.getString("content");
                        String mmenuname = jsonObject2.getString("menuname");
                        String mmenuid = jsonObject2.getString("menuid");
                        String mtask_type = jsonObject2.getString("task_type");
                        //【is_complete】=>could_be0(可完成) =>completer1(已完成)
                                had = jsonObject2.getString("is_complete");
                        // "1" disables the button and labels it done, and "0" shows it as
                        // actionable. Any other value leaves the button as the layout sets it.
                        if (had.equals("1")) {
                            btnGo .setEnabled(false);
                            btnGo .setText("已完成");
                            btnGo .setVisibility(View.VISIBLE);

                        } else if (had.equals("0")) {
                            btnGo .setText("去完成");
                            btnGo .setVisibility(View.VISIBLE);
                        }
                        // Stored only after every getString above has succeeded, because a missing
                        // key throws and skips the rest of this block.
                        title = mtitle;
                        content = mcontent;
                        theme = mmenuname;
                        menuid = mmenuid;
                        taskType = mtask_type;
                        tvTitle.setText(title);
                        tvContent.setText(content);
                        tvTheme.setText("所属主题:" + theme);

                        // The codes act as bit flags: 1 text, 2 image, 4 voice, and sums give
                        // combinations. For example, 5 = 1 + 4 means text and voice, and 0 means
                        // no required format.
                        if (taskType.equals("1")) {
                            tvType.setText("任务要求:记录时必须有文字");
                        } else if (taskType.equals("2")) {
                            tvType.setText("任务要求:记录时必须有图片");
                        } else if (taskType.equals("4")) {
                            tvType.setText("任务要求:记录时必须有语音");
                        } else if (taskType.equals("3")) {
                            tvType.setText("任务要求:记录时必须有文字,图片");
                        } else if (taskType.equals("5")) {
                            tvType.setText("任务要求:记录时必须有文字,语音");
                        } else if (taskType.equals("6")) {
                            tvType.setText("任务要求:记录时必须有图片,语音");
                        } else if (taskType.equals("7")) {
                            tvType.setText("任务要求:记录时必须有文字,图片,语音");
                        } else if (taskType.equals("0")) {
                            tvType.setText("任务要求:不限记录格式");
                        }

                        String originalPhoto = jsonObject2.getString("originalphoto");
                        // Filters out a missing, "null", empty or "[]" value, so the grid is set
                        // up only when the reply lists at least one photo.
                        if ((originalPhoto != null && !originalPhoto.equals("null")) && (!originalPhoto.equals
                                ("")) && (!originalPhoto.equals("[]"))) {

                            String orgPhoto = originalPhoto.replace("[", "").replace("]", "").replace("\"", "");
                            // Cleared so a repeated reply does not add duplicate entries.
                            selectList.clear();
                            // Splits the raw array text on commas, then strips the brackets,
                            // quotes and backslashes from each element. For example,
                            // ["a\/b.jpg","c.jpg"] yields a/b.jpg and c.jpg.
                            String[] arr = originalPhoto.toString().split(",");
                            for (int i = 0; i < arr.length; i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(arr[i].replace("[", "").replace("]", "").replace("\"", "").replaceAll
                                        ("\\\\", ""));
                                selectList.add(localMedia);
                            }


                            // Only reached when photos exist, so without photos the recycler never
                            // gets an adapter.
                            initView();
                        }


                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the application context, so the push registration is not tied to this activity
        // instance.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);

        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);

    }

    @OnClick({R.id.ivBack, R.id.btnGo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnGo:
                // The extras come from the fields filled by the reply, and the button is disabled
                // when the task is already complete.
                Intent intent = new Intent(this, ReleaseActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("taskType", taskType);
                intent.putExtra("tvTheme", theme);
                intent.putExtra("ThemeID", menuid);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        // Three columns laid out vertically, without reverse order.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(TaskBoxDetailActivity.this, 3, GridLayoutManager
                .VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The add-picture listener is handed to the adapter, and setSelectMax(0) is applied to the
        // same list that was parsed from the reply.
        adapter = new GridImage2Adapter(TaskBoxDetailActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(0);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImage2Adapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Guards the get below, since position indexes into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the media's picture type to a numeric kind. Only kind 1
                    // opens a preview, and other kinds do nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(TaskBoxDetailActivity.this).themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;

                    }
                }
            }
        });
    }

    /**
     * Shared by the reply parser, the adapter, the preview and the gallery preselection, so all
     * four see the same entries.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Opens an image-only gallery in multiple-selection mode with the current list preselected.
     * The result comes back under the CHOOSE_REQUEST code.
     */
    private GridImage2Adapter.onAddPicClickListener onAddPicClickListener = new
            GridImage2Adapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    PictureSelector.create(TaskBoxDetailActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(0)
                            .minSelectNum(0)
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .previewVideo(false)
                            .enablePreviewAudio(false)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .setOutputCameraPath("/ZBW/App")
                            .compress(false)
                            .isGif(false)
                            .openClickSound(false)
                            .selectionMedia(selectList)
                            .previewEggs(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            };
}
