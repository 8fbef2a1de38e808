/*
 * Screen for composing and publishing a task with a title, content, theme, recording-format
 * requirement and up to three images. The theme list is fetched from the server the first time the
 * theme row is tapped, then shown in a picker that stores the chosen id in theameId.
 * RecordActivity, the example chooser and the saved-example chooser return their results through
 * onActivityResult, which updates task_type, mbID, typeID, type and selectList. Tapping release
 * checks the inputs. upLoadPic then collects a server name for every selected image in imges and
 * calls release once the count matches selectList, and release posts the task and opens
 * MainTeacherActivity on success.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ChoiceQZExampleActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.SaveExampleActivity;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.GridImageAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.TheameModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

/**
 * 描述: 发布家+任务
 */

public class AddParentAndhildTaskActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.ivExample)
    ImageView ivExample;
    @BindView(R.id.llPhotoText)
    LinearLayout llPhotoText;
    @BindView(R.id.tvRequirement)
    TextView tvRequirement;
    @BindView(R.id.llRequirement)
    LinearLayout llRequirement;
    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.llTheme)
    LinearLayout llTheme;
    @BindView(R.id.tvReleaseWay)
    TextView tvReleaseWay;
    @BindView(R.id.llReleaseWay)
    LinearLayout llReleaseWay;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.rlFL)
    RelativeLayout rlFL;
    @BindView(R.id.llFL)
    LinearLayout llFL;
    @BindView(R.id.to)
    ImageView to;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Single-level pickers built once in pop: pvOptions2 lists themes and pvOptions3 release ways.
     */
    OptionsPickerView pvOptions2;
    OptionsPickerView pvOptions3;
    /**
     * Theme names shown by pvOptions2. The index matches themeModels, and both are filled
     * together in requestTheme, so a picker index picks the same theme in both lists.
     */
    List<String> options1Items2 = new ArrayList<>();
    List<TheameModel> themeModels = new ArrayList<>();
    List<String> options1Items3 = new ArrayList<>();
    /**
     * Comma-separated codes sent as task_type, where 1 is text, 2 is image and 4 is voice, and "0"
     * means no format is required. onActivityResult rebuilds it from the RecordActivity flags, for
     * example text "2", pic "1", voice "2" gives "1,4".
     */
    private String task_type = "0";
    /**
     * Each flag holds "1" or "2", and onActivityResult treats "2" as "this format is required".
     * The current values are sent to RecordActivity and replaced by the ones it returns.
     */
    private String text = "1";      //文字要求
    private String pic = "1";       //图片要求
    private String voice = "1";     //语音要求
    /**
     * Theme passed to the image preview opened from the grid. It is set in initView1.
     */
    private int styleId;    //图片选择
    /**
     * Shared by the gallery picker, the grid adapter and upLoadPic. Entries with picture type
     * "addld" come from a chosen example and already carry their server name in cutPath. All other
     * entries are local files that must be uploaded before release.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Comma-joined server image names sent as "imges". Its number of comma-separated parts is also
     * what tells upLoadPic that every image has a name.
     */
    String imges = "";
    /**
     * mbID, typeID and type identify a chosen example and are sent with the task. They stay empty
     * strings when no example was picked.
     */
    private String mbID = "";
    private String typeID = "";
    private String type = "";
    private String where;
    File file;
    LocalMedia localMedia;
    /**
     * JSON array text of example images returned by the example chooser. Each element carries
     * upload_src and show_src.
     */
    private String flImage = "";

    /**
     * ButterKnife.bind must run before initView1, which uses recycler at once, and before any
     * picker selection, whose listeners write into tvTheme and tvReleaseWay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_add_parent_andhild_task);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this,true,true);
        pop();
        initView1();
    }

    /**
     * The push SDK is initialised and its intent service registered on every resume, not once in
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //个推的
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
    }

    /**
     * These BaseActivity hooks are left empty. This screen does its setup in onCreate through pop
     * and initView1.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }


    /**
     * The theme listener reads the same index from both lists. For example, picking row 2 shows
     * options1Items2.get(2) in tvTheme and stores themeModels.get(2).getItemId() in theameId,
     * which release later sends as "menuid".
     */
    private void pop() {
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvTheme.setText(options1Items2.get(options1));
                theameId = themeModels.get(options1).getItemId();
            }
        })
                .setTitleText("所属主题")
                .build();
        pvOptions2.setPicker(options1Items2);//一级选择器

        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvReleaseWay.setText(options1Items3.get(options1));
            }
        })
                .setTitleText("发布方式")
                .build();
        pvOptions3.setPicker(options1Items3);//一级选择器
    }

    /**
     * Null until a theme is picked. It is set in the same listener as tvTheme's text, so passing
     * the theme check in onViewClicked implies it holds a picked id.
     */
    String theameId;

    /**
     * One handler for all eight clickable views, dispatched by view id.
     */
    @OnClick({R.id.ivBack, R.id.tvRelease, R.id.ivExample, R.id.llRequirement, R.id.llTheme, R.id.llReleaseWay, R.id.rlSave, R.id.rlFL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRelease:
                // The checks run in order (title, content, theme) and stop at the first failure.
                // The theme counts as unchosen while tvTheme still shows exactly the string
                // compared here.
                if (etTitle.getText().toString().trim().isEmpty()){
                    Toast.makeText(this, "请输入任务名称", Toast.LENGTH_SHORT).show();
                }else if (etContent.getText().toString().trim().isEmpty()){
                    Toast.makeText(this, "请输入提示内容", Toast.LENGTH_SHORT).show();
                }else if (tvTheme.getText().toString().equals("请选择主题")){
                    Toast.makeText(this, "请选择主题", Toast.LENGTH_SHORT).show();
                }else {
                    // The release button stays disabled while uploading and publishing, so a
                    // second tap cannot start another submission. release() enables it again on
                    // success or network error, a failed upload as well.
                    progressBar.setVisibility(View.VISIBLE);
                    tvRelease.setEnabled(false);
                    upLoadPic();
                }

                break;
            case R.id.ivExample:        //添加图片
                addPic();
                break;
            case R.id.llRequirement:
                // Uses request code 666. The result is handled in onActivityResult only when
                // RecordActivity answers with result code 333.
                Intent intent = new Intent(this, RecordActivity.class);
                intent.putExtra("text",text);
                intent.putExtra("pic",pic);
                intent.putExtra("voice",voice);
                Log.e("task_type1===",text+" "+pic+" "+voice);
                startActivityForResult(intent,666);
                break;
            case R.id.llTheme:
                // The first tap loads the theme list instead of opening the picker. The row stays
                // disabled until requestTheme finishes, so repeated taps cannot start parallel
                // requests. Once loaded, the list is reused and later taps open the picker
                // straight away.
                if (options1Items2.size() == 0) {
                    llTheme.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    requestTheme();
                } else {
                    pvOptions2.show();
                }
                break;
            case R.id.llReleaseWay:
                break;

            case R.id.rlFL://范例
                // Request codes 987 here and 123 below are the ones matched in onActivityResult.
                Intent intentFL = new Intent(this, ChoiceQZExampleActivity.class);
                intentFL.putExtra("type", "task");
                startActivityForResult(intentFL, 987);
                break;
            case R.id.rlSave://收藏范例
                Intent intents = new Intent(this, SaveExampleActivity.class);
                intents.putExtra("type", "task");
                startActivityForResult(intents, 123);
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upLoadPic() {
        // Each submission collects its names afresh. With no images, it publishes at once with an empty imges.
        imges = "";
        // With nothing selected, no upload is needed and imges goes out empty.
        if (selectList.size() == 0) {
            release();
        } else {
            Log.e("sdsdsdsd", String.valueOf(selectList.size()));
            // Example entries already have server names, so they are appended without any upload.
            // If every entry is an example, the count reaches the list size here. For example, two
            // example entries give "a" and then "a,b", whose 2 parts equal the size 2, so release
            // is called.
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).getPictureType().equals("addld")) {
                    Log.e("DSSDSDSDSD", "是范例的");
                    if (imges.equals("")) {
                        Log.e("DSSDSDSDSD", "111" + selectList.get(i).getCutPath() + "  2 " + selectList.get(i).getPictureType() + "  3 " + selectList.get(i).getPath());
                        imges = selectList.get(i).getCutPath();
                    } else {
                        Log.e("DSSDSDSDSD", "222");
                        imges = imges + "," + selectList.get(i).getCutPath();
                    }
                    String[] arr = imges.split(",");//字符串分割
                    Log.e("DSSDSDSDSD", arr + "  " + imges);
                    if (arr.length == selectList.size()) {
                        Log.e("拼接图片名1", imges);
                        release();
                    }else{
                        Log.e("添加的不够",imges);
                    }
                }else{
                    Log.e("DSSDSDSDSD", "111" + selectList.get(i).getCutPath() + "  2 " + selectList.get(i).getPictureType() + "  3 " + selectList.get(i).getPath());
                }
            }
            // Each local entry is uploaded on its own as the multipart field "imges", and its
            // returned name is appended. For example, with 1 example and 2 local images, the first
            // loop leaves "a" (1 of 3), and the two successful uploads make "a,x" and then "a,x,y"
            // (3 of 3), which triggers release.
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).getPictureType().equals("addld")) {
                    Log.e("DSSDSDSDSD", "是范例的");
                }else{
                    file = new File(selectList.get(i).getPath());
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("imges", file);

                    progressBar.setVisibility(View.VISIBLE);
                    Log.e("maps", String.valueOf(maps));
                    HttpHelper.getInstance().upload("https://api.example/albums/index.php/Api/Api/upload_file", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("上传图片", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The server answers with "status", then "data" holding the stored
                                // name on success or "reason" on failure.
                                Boolean status = jsonObject.getBoolean("status");
                                if (status) {
                                    String imge = jsonObject.getString("data");
                                    if (imges.equals("")) {
                                        imges = imge;
                                    } else {
                                        imges = imges + "," + imge;
                                    }

                                    String[] arr = imges.split(",");//字符串分割
                                    // Counting comma-split names is the only signal that all
                                    // uploads are done. A failed upload adds no name, so release()
                                    // is not called; it gives the button back instead.
                                    if (arr.length == selectList.size()) {
                                        Log.e("拼接图片名2", imges);
                                        release();
                                    }else{
                                        Log.e("本地的不够",imges);
                                    }
                                } else {
                                    uploadFailed(jsonObject.getString("reason"));
                                }
                            } catch (JSONException e) {
                                uploadFailed("上传失败");
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            uploadFailed("网络连接失败,请重试");
                        }
                    });
                }
            }
        }
    }

    /**
     * Shared failure path for upload errors: it shows the reason, hides progress and lets the user
     * tap release again to resubmit.
     */
    private void uploadFailed(String reason) {
        Toast.makeText(AddParentAndhildTaskActivity.this, reason, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
        tvRelease.setEnabled(true);
    }

    /**
     * 添加图片
     */
    private void addPic() {
        PictureSelector.create(AddParentAndhildTaskActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)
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
                .compress(true)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 发布家+任务
     */
    private void release() {
        // User id and class id are read from LocalData, and the example fields are sent as empty
        // strings when no example was chosen.
        String uid = new LocalData().GetStringData(this, "id");
        String classid = new LocalData().GetStringData(this, "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", uid);
        maps.put("classid", classid);
        maps.put("title", etTitle.getText().toString());
        maps.put("content", etContent.getText().toString());
        maps.put("menuid", theameId);
        maps.put("task_type", task_type);
        maps.put("imges", imges);
        maps.put("example_id", mbID);
        maps.put("example_classify", typeID);
        maps.put("example_type", type);

        Log.e("发布亲子任务maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/task", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Progress is hidden and release re-enabled on any response, and the server's
                // reason is shown whether or not the status is true.
                progressBar.setVisibility(View.GONE);
                Log.e("发布亲子任务", s);
                tvRelease.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String reason = jsonObject.getString("reason");
                    Toast.makeText(AddParentAndhildTaskActivity.this, reason, Toast.LENGTH_SHORT).show();
                    Boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        progressBar.setVisibility(View.GONE);
                        // Only a true status leaves the screen: it opens MainTeacherActivity and
                        // finishes this activity.
                        ActivityManagerApplication.destoryActivity("bdda");
                        Intent intent = new Intent(AddParentAndhildTaskActivity.this, MainTeacherActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(NetException e) {
                Toast.makeText(AddParentAndhildTaskActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                tvRelease.setEnabled(true);
            }
        });
    }


    /**
     * 请求主题的数据
     */
    private void requestTheme() {
        // Both lists are cleared together so their indexes stay aligned. They are emptied and
        // refilled in place rather than replaced, so the references the picker listener reads
        // still point to them.
        options1Items2.clear();
        themeModels.clear();
        String classid = new LocalData().GetStringData(this, "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("classid", classid);
        Log.e("主题列表===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/bbslicst", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("主题列表", s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // Every array element must have "id" and "name". A missing key throws
                        // JSONException, and the catch below only re-enables the row.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");

                            TheameModel theameModel = new TheameModel();
                            theameModel.setItemText(name);
                            theameModel.setItemId(id);
                            options1Items2.add(theameModel.getItemText());
                            themeModels.add(theameModel);
                        }
                        // If the server returns an empty array, the picker opens with no rows, and
                        // the next tap requests the list again because options1Items2.size() is
                        // still 0.
                        pvOptions2.show();//数据填充后才能show()
                        llTheme.setEnabled(true);
                    } else {
                        llTheme.setEnabled(true);
                        Toast.makeText(AddParentAndhildTaskActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    llTheme.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                Toast.makeText(AddParentAndhildTaskActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                llTheme.setEnabled(true);
            }
        });
    }

    /**
     * The RESULT_OK block covers the gallery and the two example screens. RecordActivity answers
     * with result code 333, so request 666 is checked separately below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker's result replaces the whole list, so the adapter has to be given
                    // the new list object and not just notified. An empty result brings back the
                    // add-image placeholder.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        ivExample.setVisibility(View.GONE);
                        llPhotoText.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();

                        for (int i = 0; i < selectList.size(); i++) {
                            Log.e("sdsdsd相册返回===", selectList.get(i).getPath() + "  1" + selectList.get(i).getCutPath() + "  2" + selectList.get(i).getCompressPath() + "  1" + selectList.get(i).getPictureType());
                        }
                    } else {
                        ivExample.setVisibility(View.VISIBLE);
                        llPhotoText.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    }
                    break;
                case 123://收藏范例
                    // The saved-example screen returns "id", "type" and "choice". They fill
                    // typeID, the tvType label and type, and mbID is left unchanged.
                    String result = data.getExtras().getString("id");
                    Log.e("ccccccc", result);
                    tvType.setText(data.getExtras().getString("type"));
                    typeID = result;
                    type = data.getExtras().getString("choice");
                    break;

                case 987:
                    where = data.getExtras().getString("where");
                    // Only a "where" value of "3" applies the example. Its title, content, ids and
                    // images overwrite the current form values.
                    if (where.equals("3")) {
                        etTitle.setText(data.getExtras().getString("title"));
                        etContent.setText(data.getExtras().getString("content"));
                        mbID = data.getExtras().getString("id");
                        typeID = data.getExtras().getString("typeId");
                        type = data.getExtras().getString("type");
                        flImage = data.getExtras().getString("image");
                        if (!flImage.equals("")) {
                            ivExample.setVisibility(View.GONE);
                            llPhotoText.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            adapter.setList(selectList);
                            adapter.notifyDataSetChanged();

                            // Each example image keeps upload_src in cutPath as its server name
                            // and show_src as the display path. It is added only while the list
                            // holds fewer than three entries, matching the adapter limit, so with
                            // two images already picked only the first example image is taken.
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(flImage);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    localMedia = new LocalMedia();
                                    JSONObject jsonObject = new JSONObject(String.valueOf(jsonArray.get(i)));
                                    String upload_src = jsonObject.getString("upload_src");
                                    String show_src = jsonObject.getString("show_src");
                                    localMedia.setPath(show_src);
                                    localMedia.setPictureType("addld");
                                    localMedia.setCutPath(upload_src);
                                    Log.e("范例返回的图片名:", upload_src);
                                    if (selectList.size() < 3) {
                                        selectList.add(localMedia);
                                    }
                                    adapter.setList(selectList);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }

        }
        // With pd "no" the previous task_type is kept. With pd "yes" it is rebuilt from the flags.
        // If no flag is "2" but they are not all "1", none of the branches applies and task_type
        // stays as it was.
        if (requestCode == 666 && resultCode == 333) {
            text = data.getStringExtra("text");
            pic = data.getStringExtra("pic");
            voice = data.getStringExtra("voice");
            String pd = data.getStringExtra("pd");
            if (pd.equals("no")){
                Log.e("task_type_no===",task_type);
            }
            if (pd.equals("yes")){
                if (text.equals("2")) {         //在不限的情况下选择的是文字记录，其他的记录无所谓
                    task_type = "1";
                    tvRequirement.setText("记录时必须有文字");
                    if (pic.equals("2") && voice.equals("2")) {
                        task_type = "1,2,4";
                        tvRequirement.setText("记录时必须有文字,图片,语音");
                    }else if (pic.equals("2")){
                        task_type = "1,2";
                        tvRequirement.setText("记录时必须有文字,图片");
                    }else if (voice.equals("2")){
                        task_type = "1,4";
                        tvRequirement.setText("记录时必须有文字,语音");
                    }
                } else if (pic.equals("2")){    //在不限的情况下选择的是图片记录，其他的记录无所谓
                    task_type = "2";
                    tvRequirement.setText("记录时必须有图片");
                    if (voice.equals("2")){
                        task_type = "2,4";
                        tvRequirement.setText("记录时必须有图片,语音");
                    }
                } else if (voice.equals("2")){ //在不限的情况下选择的是语音记录，其他的记录无所谓
                    task_type = "4";
                    tvRequirement.setText("记录时必须有语音");
                }else if (text.equals("1") && pic.equals("1") && voice.equals("1")){
                    task_type = "0";
                    tvRequirement.setText("不限记录格式");
                }
                Log.e("task_type_yes===",task_type);
            }

        }

    }

    /**
     * Created in initView1 and fed selectList, so selection changes must also reach it through
     * setList.
     */
    private GridImageAdapter adapter;
    /**
     * Runs when the adapter's add cell is tapped. It opens the same gallery as addPic but also
     * sets a compression save path and compression quality, and its result returns through the
     * same CHOOSE_REQUEST case.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(AddParentAndhildTaskActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3)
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
                    .compress(true)
                    .compressSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZBW/Record")
                    .cropCompressQuality(90)
                    .minimumCompressSize(100)
                    .isGif(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .previewEggs(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    /**
     * Builds a three-column grid of at most three images. The item click listener indexes
     * selectList directly, so that list and the adapter's list must hold the same entries in the
     * same order.
     */
    private void initView1(){
        styleId = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The picture type is mapped to a media kind, and only kind 1 opens the
                    // external preview. Other kinds do nothing on tap.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);

                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AddParentAndhildTaskActivity.this).themeStyle(styleId).openExternalPreview(position, selectList);
                            break;
                    }
                }

            }

        });
    }

}
