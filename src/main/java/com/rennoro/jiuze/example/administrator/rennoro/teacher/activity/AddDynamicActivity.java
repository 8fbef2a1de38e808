/*
 * Screen for writing a post with a title, text and a grid of picked images, then handing them to a
 * release screen. The "where" extra read in onCreate decides whether a to-do plan header is shown
 * and which ids go forward. The image list selectList is shared by the grid adapter, the gallery
 * picker and the preview and collection screens, and it is replaced by whatever they return in
 * onActivityResult. The template and category screens return ids and a type, which are kept in
 * fields until tvNext bundles everything into an Intent.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ChoiceExampleActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.SaveExampleActivity;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.GridImageAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.FullyGridLayoutManager;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照选择本地相册的页面
 */
public class AddDynamicActivity extends BaseActivity {

    //RecyclerView配置多选需要
    private GridImageAdapter adapter;
    //图片地址
    String imges;
    String when = "0";
    //把选择的图片地址添加到集合selectList
    private List<LocalMedia> selectList = new ArrayList<>();

    //下面三个路径用于存储图片
    String sdcard = Environment.getExternalStorageDirectory() + "/";
    /**
     * Camera output goes to the App folder and compressed copies to Record, matching the paths
     * given to PictureSelector in onAddPicClick.
     */
    String recordPath = sdcard + "ZBW/Record";
    String appPath = sdcard + "ZBW/App";
    String basePath = sdcard + "ZBW";

    //设置主题样式
    private int themeId;


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.llText)
    LinearLayout llText;
    @BindView(R.id.rlGo)
    RelativeLayout rlGo;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * These are filled only when where is neither "0" nor "3". mId is sent on as the id when where
     * is "1".
     */
    private String title;
    private String content;
    private String mId;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.rlFL)
    RelativeLayout rlFL;
    @BindView(R.id.llFL)
    LinearLayout llFL;
    @BindView(R.id.to)
    ImageView to;
    @BindView(R.id.tvType)
    TextView tvType;
    File file;
    /**
     * The launching Intent must supply this key, since onCreate compares it at once. A template
     * choice can overwrite it later, and tvNext reads it again.
     */
    private String where;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_add_dynamic);
        // Must come after setContentView so the views exist, and before initRecycler, which uses
        // the bound recycler field.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        themeId = R.style.picture_default_style;
        initRecycler();
        where = getIntent().getStringExtra("where");
        // Example: "0" hides the plan header, "3" leaves it as the layout set it, and any other
        // value such as "1" shows it and fills it from the title, content and id extras.
        if (where.equals("0")) {
            ll.setVisibility(View.GONE);
        } else if (where.equals("3")) {

        } else {
            ll.setVisibility(View.VISIBLE);
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            mId = getIntent().getStringExtra("id");
            tvTitle.setText("待办计划:" + title);
            tvContent.setText("事项内容:" + content);
        }
        ActivityManagerApplication.addDestoryActivity(this, "aaa");
        //创建不存在的存储目录
        File baseDir = new File(basePath);
        // basePath is checked first because mkdir creates only the last folder of a path, so
        // Record and App can be made only once ZBW exists.
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }
        File recordDir = new File(recordPath);
        if (!recordDir.exists()) {
            recordDir.mkdir();
        }
        File appDir = new File(appPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化个推推送
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
        // 注册自定义的IntentService，可选
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
    }

    @Override
    protected void initView() {

    }

    /**
     * 设置Recyclerview,显示已选图片并处理点击预览
     */
    private void initRecycler() {
        // A three-column grid. The adapter receives the same selectList object, and
        // setSelectMax(88) matches the picker's maxSelectNum so the grid and the picker share one
        // limit.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(fullyGridLayoutManager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(88);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check keeps get from running on an empty list. Only media type 1 opens
                // the preview, and other types do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {

                        case 1:
                            // 预览图片
                            Bundle bundle = new Bundle();
                            // The preview gets the whole list plus the tapped index as a String.
                            // Request 100 brings back either an edited list or a "no" reply,
                            // handled in onActivityResult.
                            bundle.putSerializable("people", (Serializable) selectList);
                            Intent intent = new Intent(AddDynamicActivity.this, AddDynamicTwoActivity.class);
                            intent.putExtra("position", String.valueOf(position));
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 100);
                            break;

                    }
                }
            }
        });

    }

    /**
     * 这个是点击图上添加图片后触发的接口回调，实际activity结束后还要在onActivityResult对接对数据进行处理
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The selection comes back in onActivityResult as CHOOSE_REQUEST. Camera shots go to
            // ZBW/App and compressed copies to ZBW/Record, the folders made in onCreate.
            // selectionMedia passes the current list so those images show as already chosen.
            PictureSelector.create(AddDynamicActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(88)
                    .minSelectNum(0)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)

                    .previewImage(true)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(false)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/ZBW/App")
                    .compress(true)
                    .compressSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZBW/Record")
                    .cropCompressQuality(90)
                    .minimumCompressSize(100)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .previewEggs(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }


    /**
     * Template id, category id and type stay empty until request 123 or 987 returns. tvNext sends
     * them whenever where is not "1".
     */
    private String mbID = "";
    private String typeID = "";
    private String type = "";

    /**
     * Clicks on all five bound ids arrive here, and the branch is picked by the view's id.
     */
    @OnClick({R.id.ivBack, R.id.rlGo, R.id.rlSave, R.id.tvNext, R.id.rlFL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlFL:
                // Request 987 returns a template whose title and content fill the edit boxes and
                // whose where value replaces the current one.
                Intent templateIntent = new Intent(this, ChoiceExampleActivity.class);
                templateIntent.putExtra("type", "dynamic");
                startActivityForResult(templateIntent,987);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlSave:
                // Request 123 returns the chosen category, which onActivityResult shows in tvType.
                Intent categoryIntent = new Intent(this, SaveExampleActivity.class);
                categoryIntent.putExtra("type", "dynamic");
                startActivityForResult(categoryIntent, 123);
                break;
            case R.id.rlGo:
                // At least one image is required. The collection screen gets the list and sends a
                // new one back under request 300.
                if (selectList.size() <= 0) {
                    Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, CollectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("people", (Serializable) selectList);
                    intent.putExtras(bundle);
                    intent.putExtra("xxx", "1");
                    startActivityForResult(intent, 300);
                }
                break;
            case R.id.tvNext:
                // The checks run in order (title, content, images), and only the first failure is
                // reported.
                if (etTitle.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                } else if (etContent.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else if (selectList.size() == 0) {
                    Toast.makeText(this, "请添加图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, DynamicReleaseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("people", (Serializable) selectList);
                    if (selectList.size() == 0) {
                        intent.putExtra("what", "111");
                    } else {
                        intent.putExtra("what", "000");
                        intent.putExtras(bundle);
                    }
                    intent.putExtra("title", etTitle.getText().toString());
                    intent.putExtra("content", etContent.getText().toString());
                    // Example: where "1" sends the plan id mId; "3" sends the template's mbID with
                    // typeID and type; any other value, such as "0" or "2", sends id "no" and
                    // where "2" along with typeID and type.
                    if (where.equals("1")) {
                        intent.putExtra("where", "1");
                        intent.putExtra("id", mId);
                    } else if (where.equals("3")) {
                        intent.putExtra("id", mbID);
                        intent.putExtra("typeId", typeID);
                        intent.putExtra("type", type);
                        intent.putExtra("where", "3");
                    } else {
                        intent.putExtra("id", "no");
                        intent.putExtra("where", "2");
                        intent.putExtra("typeId", typeID);
                        intent.putExtra("type", type);
                    }
                    // Started without a request code, so the release screen returns nothing here.
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only 123, CHOOSE_REQUEST and 987 require RESULT_OK. Requests 300 and 100 below are handled for any
        // result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123:
                    // The category screen returns its id under "id", a label under "type" and a
                    // value under "choice". The label is displayed, and the other two are kept for
                    // tvNext.
                    String id = data.getExtras().getString("id");
                    Log.e("ccccccc", id);
                    tvType.setText(data.getExtras().getString("type"));
                    typeID = id;
                    type = data.getExtras().getString("choice");
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker's result replaces selectList with a new list, so the adapter is
                    // handed the new object before it refreshes.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 987:
                    where = data.getExtras().getString("where");
                    String title = data.getExtras().getString("title");
                    String content = data.getExtras().getString("content");
                    String templateId = data.getExtras().getString("id");
                    String typeId = data.getExtras().getString("typeId");
                    String exampleType = data.getExtras().getString("type");
                    Log.e("assasasasasa", where + "  0" + title + "  0" + content + "    0" + templateId + "    0" + typeId + "    0" + type);

                    ll.setVisibility(View.GONE);
                    etTitle.setText(title);
                    etContent.setText(content);
                    mbID = templateId;
                    typeID = typeId;
                    type = exampleType;
                    break;
            }
        } else if (requestCode == 300) {
            // The list is replaced by the one the collection screen returns under "LIST".
            selectList = (List<LocalMedia>) data.getSerializableExtra("LIST");
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 100) {
            String back = data.getStringExtra("sss");
            // A "no" reply empties the current list in place. Any other reply replaces the list
            // with the returned "LIST".
            if (back.equals("no")) {
                selectList.clear();
                adapter.notifyDataSetChanged();
            } else {
                selectList = (List<LocalMedia>) data.getSerializableExtra("LIST");
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }


}
