/*
 * Shows one class "dynamic" (a post with a title, text and a grid of images) fetched from the
 * server by the id passed in the launching intent. onResume calls request, which fills selectList
 * from the response and then rebuilds the grid through initView. Whether the current user posted
 * the item decides the rest of the screen. The owner can edit the title and text in a popup,
 * delete the post, and add photos. Non-owners can only preview images. Photos taken or picked come
 * back in onActivityResult. They are uploaded one by one, and once every upload has returned a
 * name, addPic attaches the joined names to the post and request reloads the screen. selectList,
 * ID, imges and myself are shared by these callbacks.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.GridImage2Adapter;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActionSheetDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.FullyGridLayoutManager;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

/*
    动态详情
 */

public class DynamicDetailActivity extends AppCompatActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; the clickable ones are handled in
     * onViewClicked.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivDDD)
    ImageView ivDDD;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvZT)
    TextView tvZT;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvDateAndType)
    TextView tvDateAndType;
    @BindView(R.id.tvHad)
    TextView tvHad;
    @BindView(R.id.tvNO)
    TextView tvNO;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    /**
     * Rebuilt on every initView, so each reload of the post gets a fresh adapter over selectList.
     */
    private GridImage2Adapter adapter;
    /**
     * Images of the current post, in server order; request clears and refills it, uploads append
     * to it, and both the adapter and the picture previews read it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Most recent picker result; replaced on each CHOOSE_REQUEST result and indexed by the upload
     * callbacks.
     */
    private List<LocalMedia> addSelectList = new ArrayList<>();
    /**
     * Picture-selector theme used when a non-owner opens the external preview.
     */
    private int themeId;
    private String mTitle = "";
    private String mContent = "";
    /**
     * Post id from the intent extra "id"; every request in this screen (fetch, delete, edit, add
     * images) sends it.
     */
    private String ID;
    /**
     * Holds the file of the last upload started in onActivityResult.
     */
    File file;
    /**
     * Binds views and inflates the edit popup layout once; pop reuses these same popup views on
     * every call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        themeId = R.style.picture_default_style;
        ID = getIntent().getStringExtra("id");
        //PopWindow
        popView = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
        // Popup fields are looked up manually because ButterKnife only binds the activity's own
        // layout.
        etTitle = popView.findViewById(R.id.etTitle);
        etContent = popView.findViewById(R.id.etWhat);
        tvCancel = popView.findViewById(R.id.tvCancel);
        tvSure = popView.findViewById(R.id.tvSure);
    }

    /**
     * Runs on every return to the foreground, so coming back from the edit screen or the picker
     * refetches the post.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // SDK初始化
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
// 注册自定义的IntentService
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        String s = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PictureSelector";
        // Reload happens here rather than in onCreate so the screen always shows the server's
        // current state.
        request();
    }

    public void fileScan(String file) {

        Uri data = Uri.parse("file://" + file);
        Log.d("TAG", "file:" + file);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
    }

    // 扫描指定文件夹的方法
    public void folderScan(String path) {
        // A path that is not a directory is ignored without scanning.
        File file = new File(path);
        if (file.isDirectory()) {
            File[] array = file.listFiles();
            for (int i = 0; i < array.length; i++) {
                File f = array[i];
                if (f.isFile()) {
                    // Matches any file whose name contains ".png", for example "a.png" and also
                    // "a.png.bak"; everything that is not a file is searched recursively.
                    if (f.getName().contains(".png")) {
                        fileScan(f.getAbsolutePath());
                    }
                } else {
                    folderScan(f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Fetches the post details and derives ownership, the labels and the image list from them. The
     * user id and class id come from LocalData, and the post id comes from ID.
     */
    private void request() {
        String classid = new LocalData().GetStringData(DynamicDetailActivity.this, "classid");
        // Final because the callback compares it with the post's user_id to decide ownership.
        final String uid = new LocalData().GetStringData(DynamicDetailActivity.this, "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("id", ID);
        maps.put("classid", classid);
        Log.e("动态详情maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/dynamic_info", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Cleared before parsing so a reload replaces the list rather than appending a
                // second copy of the images.
                selectList.clear();
                Log.e("动态详情", s);
                try {
                    JSONObject object = new JSONObject(s);
                    boolean b = object.getBoolean("status");
                    if (b) {
                        // The data value is read as a string and parsed again, so it may arrive
                        // either as a nested object or as encoded JSON text.
                        String data = object.getString("data");
                        JSONObject info = new JSONObject(data);
                        String menuname = info.getString("menuname");
                        String title = info.getString("title");
                        String content = info.getString("content");
                        String date = info.getString("date");
                        String repalyperson = info.getString("repalyperson");
                        String not_collected = info.getString("not_collected");
                        String been_collected = info.getString("been_collected");
                        String user_id = info.getString("user_id");
                        String identity = info.getString("identity");

                        mTitle = title;
                        mContent = content;
                        // Owner check: only the author gets editable title and text labels and the
                        // add-photo row, and myself also switches grid taps to the edit screen.
                        if (user_id.equals(uid)) {
                            tvName.setEnabled(true);
                            tvContent.setEnabled(true);
                            llAdd.setVisibility(View.VISIBLE);
                            myself = true;
                        } else {
                            tvName.setEnabled(false);
                            tvContent.setEnabled(false);
                            llAdd.setVisibility(View.GONE);
                            myself = false;
                        }
                        tvName.setText(title);
                        tvContent.setText(content);
                        // A teacher's post shows collected and not-collected counts and the detail
                        // link; any other identity shows its own name and a fixed "in the growth
                        // book" label.
                        if (identity.equals("老师")) {
                            tvDateAndType.setText(date + "  " + repalyperson + " 老师");
                            tvHad.setText(been_collected + "人已采集");
                            tvNO.setText("/" + not_collected + "人未采集");
                            detail.setVisibility(View.VISIBLE);
                        } else {
                            tvDateAndType.setText(date + "  " + repalyperson + " " + identity);
                            tvHad.setText("已采入成长册");
                            tvNO.setText("");
                            detail.setVisibility(View.GONE);
                        }
                        // A theme of "0" or empty hides the theme label; otherwise it reads like
                        // "所属主题  [name]".
                        if (menuname.equals("0") || menuname.isEmpty()) {
                            tvZT.setVisibility(View.GONE);
                        } else {
                            tvZT.setText("所属主题  [" + menuname + "]");
                        }
                        // photo is itself a JSON object whose images value is split by hand rather
                        // than parsed as an array.
                        String images = info.getString("photo");
                        JSONObject object2 = new JSONObject(images);
                        String imageList = object2.getString("images");
                        String replace = imageList.replace("[", "").replace("]", "").replace("\"", "");
                        StringBuilder sb = new StringBuilder(imageList);
                        // Splits the raw array text on commas, so a path containing a comma would
                        // be cut in two.
                        String[] arr = sb.toString().split(",");
                        for (int i = 0; i < arr.length; i++) {
                            LocalMedia localMedia = new LocalMedia();
                            // Each piece loses brackets, quotes and backslashes, e.g. the text
                            // ["a\/b.jpg","c.jpg"] becomes the paths a/b.jpg and c.jpg.
                            String path = arr[i].replace("[", "").replace("]", "").replace("\"", "").replaceAll("\\\\", "");
                            localMedia.setPath(path);
                            selectList.add(localMedia);
                        }
                        // collected and gatherer arrays line up by index with the images parsed
                        // above and are stored in the cutPath and compressPath fields of the same
                        // LocalMedia.
                        String photo = info.getString("photo");
                        JSONObject object3 = new JSONObject(photo);
                        String collected = object3.getString("collected");
                        String gatherer = object3.getString("gatherer");
                        JSONArray collectedArray = new JSONArray(collected);
                        for (int i = 0; i < collectedArray.length(); i++) {
                            selectList.get(i).setCutPath(String.valueOf(collectedArray.get(i)));
                        }
                        JSONArray gathererArray = new JSONArray(gatherer);
                        for (int i = 0; i < gathererArray.length(); i++) {
                            selectList.get(i).setCompressPath(String.valueOf(gathererArray.get(i)));
                            Log.e("45544545", gathererArray.get(i) + "  " + gathererArray.length());
                        }
                        // image holds one type string per picture, stored as the picture type that
                        // the grid tap handler checks.
                        String image = info.getString("image");
                        JSONArray imageArray = new JSONArray(image);
                        for (int i = 0; i < imageArray.length(); i++) {
                            selectList.get(i).setPictureType(String.valueOf(imageArray.get(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a parse error or a false status, so the grid is rebuilt from
                    // whatever selectList holds at that point, which may be empty.
                    initView();
                }
            }

            @Override
            public void onError(NetException e) {
                Toast.makeText(DynamicDetailActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the four-column image grid over selectList and sets how a tap on one image is
     * handled.
     */
    private void initView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(DynamicDetailActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImage2Adapter(DynamicDetailActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        // A select maximum of 0 is passed to the adapter for this read-only grid.
        adapter.setSelectMax(0);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImage2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against taps while the list is empty after a failed or empty load.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only media type 1 is handled; any other type returned here makes the tap do
                    // nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // The owner goes to the edit screen with the whole list and the tapped
                            // index; its result is not read here, since onResume reloads the post
                            // anyway.
                            if (myself == true) {
                                Intent intent = new Intent(DynamicDetailActivity.this, EditTeacherDynamicActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("people", (Serializable) selectList);
                                intent.putExtras(bundle);
                                intent.putExtra("ID", ID);
                                intent.putExtra("position", "" + position);
                                startActivityForResult(intent, 500);
                            } else {
                                // Non-owners get a full-screen preview starting at the tapped
                                // image.
                                PictureSelector.create(DynamicDetailActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Single handler for all six clickable views bound by the generated binder, dispatched on view
     * id.
     */
    @OnClick({R.id.ivBack, R.id.ivDDD, R.id.detail, R.id.tvName, R.id.tvContent, R.id.ivPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Overflow button: offers a delete item that posts the post id to the delete endpoint.
            case R.id.ivDDD:
                new ActionSheetDialog(DynamicDetailActivity.this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(false)
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Map<String, String> maps = new HashMap<>();
                                maps.put("dynamic_id", ID);
                                Log.e("删除动态maps", String.valueOf(maps));
                                HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/dynamic_del", maps, new OnHttpCallBack<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.e("删除动态", s);
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            boolean b = object.getBoolean("status");
                                            if (b) {
                                                String data = object.getString("data");
                                                Toast.makeText(DynamicDetailActivity.this, data, Toast.LENGTH_SHORT).show();
                                                // After deletion the teacher home screen is opened
                                                // and the named activity "bdda" is closed along with
                                                // this one, so back does not return to the deleted
                                                // post.
                                                Intent intent = new Intent(DynamicDetailActivity.this, MainTeacherActivity.class);
                                                startActivity(intent);
                                                ActivityManagerApplication.destoryActivity("bdda");
                                                finish();
                                            } else {
                                                // On a false status the server's reason text is
                                                // shown and the screen stays open.
                                                Toast.makeText(DynamicDetailActivity.this, object.getString("reason"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(NetException e) {
                                        Toast.makeText(DynamicDetailActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).show();
                break;
            // Opens the second detail screen for the same post id; the link is only visible on
            // teacher posts.
            case R.id.detail:
                Intent intent = new Intent(this, DynamicDetailTwoActivity.class);
                intent.putExtra("id", ID);
                startActivity(intent);
                break;
            // Title and text both open the same popup, which edits them together; they are enabled
            // only for the owner.
            case R.id.tvName:
                pop();
                break;
            case R.id.tvContent:
                pop();
                break;
            // Add-photo button: the camera and gallery paths both return through onActivityResult
            // with CHOOSE_REQUEST. Compression is on in both, so the result has a compress path.
            case R.id.ivPic:
                new ActionSheetDialog(DynamicDetailActivity.this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PictureSelector.create(DynamicDetailActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .enableCrop(false)
                                        .compress(true)
                                        .compressSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZBW/Record")
                                        .cropCompressQuality(90)// 裁剪压缩质量
                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        })
                        .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Gallery path allows up to 88 images in one pick with no minimum,
                                // and has no in-picker camera button.
                                PictureSelector.create(DynamicDetailActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(88)
                                        .minSelectNum(0)
                                        .imageSpanCount(3)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .previewImage(true)
                                        .previewVideo(false)
                                        .enablePreviewAudio(false)
                                        .isCamera(false)
                                        .isZoomAnim(true)
                                        .sizeMultiplier(0.5f)
                                        .setOutputCameraPath("/ZBW/App")// 自定义拍照保存路径
                                        .compress(true)
                                        .compressSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZBW/Record")
                                        .cropCompressQuality(90)// 裁剪压缩质量
                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                        .enableCrop(false)// 裁剪
                                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .isGif(false)// 是否显示gif图片 true or false
                                        .openClickSound(false)// 是否开启点击声音 true or false
                                        .previewEggs(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Popup views inflated once in onCreate; the PopupWindow itself is recreated on every pop
     * call.
     */
    View popView;
    private PopupWindow popupWindow;
    EditText etTitle;
    EditText etContent;

    TextView tvCancel;
    TextView tvSure;

    /**
     * Shows the centered edit popup filled with the current title and text. A translucent cover
     * dims the screen until the popup is dismissed.
     */
    private void pop() {
        etTitle.setText(mTitle);
        etContent.setText(mContent);
        // Listeners are set again on each call and replace the previous ones, so only the current
        // popup window is dismissed.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setText("");
                popupWindow.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels and local copies update before the request is sent, so the screen
                // shows the new text even if the save later fails.
                mTitle = etTitle.getText().toString();
                tvName.setText(mTitle);
                mContent = etContent.getText().toString();
                tvContent.setText(mContent);

                Map<String, String> maps = new HashMap<>();
                maps.put("id", ID);
                maps.put("title", tvName.getText().toString());
                maps.put("content", tvContent.getText().toString());
                Log.e("修改标题或内容maps===", String.valueOf(maps));
                // The popup is dismissed right after posting without waiting for the reply; the
                // reply only shows a toast.
                HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/dynamic_words", maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        progressBar.setVisibility(View.GONE);
                        Log.e("修改标题或内容", s);
                        try {
                            JSONObject object = new JSONObject(s);
                            boolean b = object.getBoolean("status");
                            if (b) {
                                String data = object.getString("data");
                                Toast.makeText(DynamicDetailActivity.this, data, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DynamicDetailActivity.this, object.getString("reason"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        Toast.makeText(DynamicDetailActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
                popupWindow.dismiss();
            }
        });


        // A new window each time, focusable so the EditTexts accept input, and not dismissed by
        // outside touches.
        popupWindow = new PopupWindow(DynamicDetailActivity.this);
        popupWindow.setContentView(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray));
        popupWindow.showAtLocation(tvName, Gravity.CENTER, 0, 0);
        // Cover at half opacity sits behind the popup; the dismiss listener below hides it again.
        tvCover.setVisibility(View.VISIBLE);
        tvCover.setAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvCover.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Comma-joined server names of the uploaded images, rebuilt for each picker result and sent by
     * addPic.
     */
    String imges;
    /**
     * Passed as the picker's maximum selection count in onAddPicClickListener.
     */
    private int max = 0;
    /**
     * Set by request when the current user authored the post; read by the grid tap handler.
     */
    private boolean myself = false;

    /**
     * Handles only picker results. Each picked image is uploaded on its own and the returned names
     * are collected into imges. Once the count matches the pick, addPic runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result from the edit screen (request code 500) is ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    addSelectList = PictureSelector.obtainMultipleResult(data);
                    // 每次选图重新拼接图片名
                    imges = null;
                    // Uploads start together and their callbacks may return in any order, so
                    // finalI ties each reply back to its own picked item.
                    for (int i = 0; i < addSelectList.size(); i++) {
                        Log.e("lalala===", addSelectList.get(i).getCompressPath());
                        file = new File(addSelectList.get(i).getCompressPath());
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("imges", file);
                        progressBar.setVisibility(View.VISIBLE);
                        Log.e("maps", String.valueOf(maps));
                        final int finalI = i;
                        HttpHelper.getInstance().upload("https://api.example/albums/index.php/Api/Api/upload_file", maps, new OnHttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Log.e("上传图片", s);
                                try {
                                    JSONObject object = new JSONObject(s);
                                    boolean b = object.getBoolean("status");
                                    if (b) {
                                        String imge = object.getString("data");
                                        LocalMedia localMedia = new LocalMedia();
                                        // New items carry cutPath "0", the same field that request
                                        // fills from the server's collected values.
                                        localMedia.setCutPath("0");
                                        localMedia.setPath(addSelectList.get(finalI).getCompressPath());
                                        selectList.add(localMedia);
                                        // imges starts as null, so the first name gives
                                        // "null,a.jpg"; the replace strips that to "a.jpg". A
                                        // second name gives "a.jpg,b.jpg".
                                        imges = imges + "," + imge;
                                        imges = imges.replace("null,", "");
                                        StringBuilder sb = new StringBuilder(imges);
                                        String[] split = sb.toString().split(",");
                                        // With two picks, the first reply leaves one name and only
                                        // logs; the second makes two, matching the pick size, and
                                        // triggers addPic once.
                                        if (split.length == addSelectList.size()) {
                                            Log.e("拼接图片名", imges);
                                            addPic();
                                        } else {
                                            Log.e("不够", imges);
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                            }

                            @Override
                            public void onError(NetException e) {
                                // A failed upload hides the progress bar, and its name never
                                // arrives, so the count never reaches the pick size and addPic is
                                // not called for that pick.
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(DynamicDetailActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Attaches the joined image names to the post for the current user, then reloads the post from
     * the server.
     */
    private void addPic() {
        String uid = new LocalData().GetStringData(DynamicDetailActivity.this, "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("id", ID);
        maps.put("uid", uid);
        maps.put("image", imges);
        Log.e("添加图片maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/dynamic_add_img", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                Log.e("添加图片", s);
                try {
                    JSONObject object = new JSONObject(s);
                    Toast.makeText(DynamicDetailActivity.this, object.getString("reason"), Toast.LENGTH_SHORT).show();
                    // The reload replaces selectList with the server's list, dropping the local
                    // entries the upload callbacks appended.
                    request();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DynamicDetailActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Add-cell handler for the grid adapter: opens the gallery with the current images
     * preselected. The result goes through the same CHOOSE_REQUEST path in onActivityResult.
     */
    private GridImage2Adapter.onAddPicClickListener onAddPicClickListener = new GridImage2Adapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(DynamicDetailActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(max)// 最大图片选择数量 int
                    .minSelectNum(0)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                    .setOutputCameraPath("/ZBW/App")// 自定义拍照保存路径
                    .compress(false)// 是否压缩 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
}
