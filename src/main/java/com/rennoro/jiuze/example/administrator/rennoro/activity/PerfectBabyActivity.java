/*
 * Screen for completing a child's profile: avatar, birthday, the user's family identity and a
 * hobby. On creation it binds the views, builds the birthday and identity pickers, and calls
 * getInformation. getInformation fetches the profile from the server, fills the views and puts the
 * avatar path into headList. Picking a birthday or an identity posts that single field to the
 * server at once and resets the view to 未设置 ("not set") on failure. Choosing an avatar goes
 * through a permission check, an action sheet and PictureSelector. onActivityResult then uploads
 * the file, posts the returned value to update_head and refetches the profile. The release button
 * moves on to WelcomeToClassActivity only after checking headList and the 未设置 placeholder texts
 * that these callbacks leave behind.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.bigkoo.pickerview.TimePickerView;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActionSheetDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialogManager;
import com.rennoro.jiuze.example.administrator.rennoro.util.CopeBitmapDB;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.PermissionUtils;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class PerfectBabyActivity extends AppCompatActivity {
    /**
     * Passed to requestPermissions when the avatar is tapped, and matched again in
     * onRequestPermissionsResult to pick out this screen's request.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.llBirthday)
    LinearLayout llBirthday;
    @BindView(R.id.tvParent)
    TextView tvParent;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.llSF)
    LinearLayout llSF;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvHobby)
    TextView tvHobby;
    @BindView(R.id.llHobby)
    LinearLayout llHobby;
    @BindView(R.id.ivPicture)
    ImageView ivPicture;
    /**
     * The image file most recently sent to the upload endpoint, whether from the picker result or
     * from the fixed path used in the 666 case.
     */
    File file;
    /**
     * Read from LocalData under the key "hobby" on each resume.
     */
    private String hobby;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;


    /**
     * Holds at most one entry, the avatar path returned by the server. An empty list blocks both
     * the release button and the large-image preview.
     */
    private List<LocalMedia> headList = new ArrayList<>();
    /**
     * The latest PictureSelector result. Single selection mode means index 0 is the only item
     * used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    TimePickerView pvBirthTime;
    OptionsPickerView pvOptions;
    /**
     * The six identity labels. The picker's first-column index maps straight into this list.
     */
    List<String> options1Items = new ArrayList<>();
    /**
     * Theme passed to PictureSelector for the external preview of the avatar.
     */
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_perfect_baby);
        // This must follow setContentView, so that the ids resolve against the inflated layout.
        // Until then every @BindView field is null.
        ButterKnife.bind(this);
        // Registers this activity with ActivityManagerApplication under the key "per".
        ActivityManagerApplication.addDestoryActivity(this, "per");
        StatusUtil.setSystemStatus(this, true, true);
        themeId = R.style.picture_default_style;
        // Builds both pickers. This must run before any click on llBirthday or llParent, because
        // those clicks call show() on the pickers it creates.
        choice();
        new LocalData().SaveData(getApplicationContext(),"1","yes");
        // Resets the stored hobby to empty, so onResume shows a hobby only once something has
        // written a non-empty value under that key again.
        new LocalData().SaveData(getApplicationContext(),"hobby","");
        //个人信息
        getInformation();
    }
        @Override
    protected void onResume() {
        super.onResume();
        // Initialises push and registers the intent service on every resume, not just once at
        // creation.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        hobby = new  LocalData().GetStringData(this,"hobby");
        // An empty stored hobby leaves tvHobby as it is, so a hobby filled in by getInformation is
        // not overwritten with blank text.
        if (!hobby.isEmpty()) {
            tvHobby.setText(hobby);
        }
    }

    //时间选择器
    private void choice() {
        // The type array enables year, month and day and disables hour, minute and second, so only
        // a calendar date can be picked.
        pvBirthTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,  View v) {//选中事件回调
                // The text is set before the upload because upDateBirthday reads the birthday back
                // from tvDate.
                tvDate.setText(getTime(date));
                upDateBirthday();
            }
        }).setTitleText("公历生日").setType(new boolean[]{true,true,true,false,false,false}).build();


        options1Items.add("爸爸");
        options1Items.add("妈妈");
        options1Items.add("爷爷");
        options1Items.add("奶奶");
        options1Items.add("外公");
        options1Items.add("外婆");
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label is shown before the request, and the posted identity value is read
                // back from tvParent. On failure it is reset to 未设置, so the release check will
                // stop the user.
                tvParent.setText(options1Items.get(options1));
                String uid = new LocalData().GetStringData(PerfectBabyActivity.this, "id");
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("uid", uid);
                maps.put("identity", tvParent.getText().toString());
                Log.e("maps", String.valueOf(maps));
                // The progress bar is shown here and hidden in both callbacks. On success it is
                // hidden a second time in the finally block.
                progressBar.setVisibility(View.VISIBLE);
                HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/modify_info", maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("上传身份===", s);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Toast.makeText(PerfectBabyActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                            // The "reason" text is toasted whatever the status is. Only a false
                            // status resets the label. A reply without these keys throws
                            // JSONException, and finally still hides the bar.
                            if (!jsonObject.getBoolean("status")) {
                                tvParent.setText("未设置");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        Toast.makeText(PerfectBabyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        tvParent.setText("未设置");
                    }
                });
            }
        }).setTitleText("请选择身份").build();
        // A single list makes a one-column picker, so only options1 carries a meaningful index.
        pvOptions.setPicker(options1Items);

    }

    /*更改生日*/
    private void upDateBirthday(){
        // The birthday is stored against the child id from LocalData, while the identity and
        // avatar requests use the user's "id".
        String childrenid = new LocalData().GetStringData(PerfectBabyActivity.this, "children_id");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("childrenid",childrenid);
        // Sends whatever tvDate shows: normally getTime's yyyy-MM-dd output from the picker.
        maps.put("birthday", tvDate.getText().toString());
        Log.e("maps", String.valueOf(maps));
        progressBar.setVisibility(View.VISIBLE);
        //公历生日
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/birthday_set", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {

                Log.e("公历生日", s);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Toast.makeText(PerfectBabyActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    // A false status puts back the 未设置 placeholder, which the release button
                    // treats as a missing birthday.
                    if (!jsonObject.getBoolean("status")) {
                        tvDate.setText("未设置");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetException e) {
                Toast.makeText(PerfectBabyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                tvDate.setText("未设置");
            }
        });
    }
    /**
     * Formats with yyyy-MM-dd: four-digit year, then two-digit month and day joined by hyphens, in
     * the default locale and time zone. A new formatter is built on each call.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        return sdr.format(date);
    }

    /**
     * One handler serves all five clickable views and tells them apart by view id.
     */
    @OnClick({R.id.tvRelease, R.id.ivPicture, R.id.llBirthday, R.id.llParent, R.id.llHobby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRelease:
                // The checks run in this order: avatar, birthday, identity, hobby. Only the first
                // failing check shows a toast, and navigation happens only when all four pass.
                if (headList.size() <= 0) {
                    Toast.makeText(PerfectBabyActivity.this, "请设置宝贝头像", Toast.LENGTH_SHORT).show();
                } else if (tvDate.getText().toString().equals("未设置")) {
                    Toast.makeText(PerfectBabyActivity.this, "请设置生日", Toast.LENGTH_SHORT).show();
                } else if (tvParent.getText().toString().equals("未设置")) {
                    Toast.makeText(PerfectBabyActivity.this, "请设置您的身份", Toast.LENGTH_SHORT).show();
                } else if (tvHobby.getText().toString().trim().equals("")) {
                    Toast.makeText(PerfectBabyActivity.this, "请设置您宝贝爱好", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(PerfectBabyActivity.this, WelcomeToClassActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ivPicture:
                // If any of the three permissions is missing, it requests them and returns without
                // showing the sheet. The sheet opens only on a later tap after permission is
                // granted.
                if (!PermissionUtils.checkPermissionsGroup(this,permission)){
                    PermissionUtils.requestPermissions(this,permission,PERMISSION_REQUEST_CODE);
                }else {
                    new ActionSheetDialog(PerfectBabyActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Preview depends on headList, which only
                                            // getInformation fills, so a picture the server has
                                            // not confirmed cannot be previewed.
                                            if (headList.size() <= 0) {
                                                Toast.makeText(PerfectBabyActivity.this, "请先上传宝贝头像", Toast.LENGTH_SHORT).show();
                                            } else {


                                                // 外部预览图片
                                                PictureSelector.create(PerfectBabyActivity.this).themeStyle(themeId).openExternalPreview(0, headList);
                                            }
                                        }
                                    })
                            .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Gray,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // The camera route crops to a square and returns under
                                            // CHOOSE_REQUEST, so it shares the gallery result
                                            // handling in onActivityResult.
                                            PictureSelector.create(PerfectBabyActivity.this).openCamera(PictureMimeType.ofImage()).enableCrop(true).withAspectRatio(1,1).forResult(PictureConfig.CHOOSE_REQUEST);
                                        }
                                    })
                            .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Gray,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // 进入相册
                                            PictureSelector.create(PerfectBabyActivity.this)
                                                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                                    .maxSelectNum(1)// 最大图片选择数量
                                                    .minSelectNum(0)// 最小选择数量
                                                    .imageSpanCount(3)// 每行显示个数
                                                    .selectionMode(PictureConfig.SINGLE )// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                                    .previewImage(true)// 是否可预览图片
                                                    .previewVideo(false)// 是否可预览视频
                                                    .enablePreviewAudio(false) // 是否可播放音频
                                                    .isCamera(false)// 是否显示拍照按钮
                                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                                                    .setOutputCameraPath("/ZBW/App")// 自定义拍照保存路径
                                                    .compress(false)// 是否压缩
                                                    .enableCrop(true)// 是否裁剪
                                                    .withAspectRatio(1, 1)
                                                    .isGif(false)// 是否显示gif图片
                                                    .openClickSound(false)// 是否开启点击声音
                                                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                        }
                                    }).show();
                }

                break;
            case R.id.llBirthday:
                pvBirthTime.show();
                break;
            case R.id.llParent:
                // choice fills this list with six entries, so the picker opens whenever choice has
                // run.
                if (options1Items.size() != 0) {
                    pvOptions.show();
                }
                break;
            case R.id.llHobby:
                // When the user comes back from HobbyActivity, onResume runs and reads the "hobby"
                // key.
                Intent intent = new Intent(PerfectBabyActivity.this, HobbyActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Instance initialisers run before onCreate, so this array is ready before any click can reach
     * the permission check.
     */
    String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request is treated as denied if any single entry is not granted. An empty grantResults
        // array counts as all granted, so no dialog is shown.
        if (requestCode==PERMISSION_REQUEST_CODE){
            boolean isAllGranted =true;
            for (int grant : grantResults) {
                if (grant !=PackageManager.PERMISSION_GRANTED){
                    isAllGranted =false;
                    break;
                }
            }
            if (!isAllGranted){
                showPermissionDialog();
            }
        }
    }
    private void showPermissionDialog(){
        // The dialog only points the user to the system settings; it does not request the
        // permissions again.
        BaseDialog dialog= BaseDialogManager.getInstance(this);
        dialog.setMessage(getString(R.string.app_name)+"需要读写存储权限和相机权限");
        dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent();
                // Opens this app's details page in system settings, using a package: URI built
                // from getPackageName.
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With NO_HISTORY and EXCLUDE_FROM_RECENTS, the settings screen is not kept in the
                // back stack or the recent-apps list once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is uploaded and the current avatar
        // stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Uses the original path when the crop path is empty, otherwise the cropped
                    // file. With cropping enabled, the square crop is normally the one sent.
                    if (selectList.get(0).getCutPath().isEmpty()) {
                        file = new File(selectList.get(0).getPath());
                    } else {
                        file = new File(selectList.get(0).getCutPath());
                    }
                    Map<String, Object> maps = new HashMap<>();
                    // The file is sent under the key "imges". The upload endpoint's reply then
                    // supplies the value that update_head stores.
                    maps.put("imges", file);
                    progressBar.setVisibility(View.VISIBLE);
                    Log.e("maps", String.valueOf(maps));
                    //上传图片
                    HttpHelper.getInstance().upload("https://api.example/albums/index.php/Api/Api/upload_head_file", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {

                            Log.e("上传头像", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getBoolean("status")) {
                                    String imges = jsonObject.getString("data");
                                    String uid = new LocalData().GetStringData(PerfectBabyActivity.this, "id");
                                    Map<String, String> maps = new HashMap<String, String>();
                                    maps.put("uid", uid);
                                    maps.put("imges", imges);
                                    Log.e("maps", String.valueOf(maps));
                                    //修改头像
                                    HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/update_head", maps, new OnHttpCallBack<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            Log.e("修改头像", s);
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if (jsonObject.getBoolean("status")) {
                                                    // Both outcomes refetch the profile, so the avatar
                                                    // and headList match whatever the server now holds.
                                                    getInformation();
                                                } else {
                                                    getInformation();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } finally {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onError(NetException e) {
                                            Toast.makeText(PerfectBabyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    // When the upload status is false, it still refetches.
                                    // getInformation's success callback hides the progress bar
                                    // shown above.
                                    getInformation();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            Toast.makeText(PerfectBabyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    break;
                //相机拍照回调
                case 666:
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    CopeBitmapDB.copeBitmapDB(this,bitmap);
                    sp = getSharedPreferences("user", MODE_PRIVATE);
                    ed = sp.edit();
                    String path = Environment.getDataDirectory() + "/data/" + getPackageName()+"/httpCopy/"+"zbwBitmap.png";
                    file = new File(path);
                    Map<String, Object> maps2 = new HashMap<>();
                    maps2.put("imges", file);
                    progressBar.setVisibility(View.VISIBLE);
                    Log.e("maps", String.valueOf(maps2));
                    //上传图片
                    HttpHelper.getInstance().upload("https://api.example/albums/index.php/Api/Api/upload_head_file", maps2, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {

                            Log.e("上传头像", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // On success, this branch toasts the server's "data" text and
                                // loads an image into ivPicture directly, instead of refetching
                                // the profile.
                                if (jsonObject.getBoolean("status")) {
                                    String imges = jsonObject.getString("data");
                                    String uid = new LocalData().GetStringData(PerfectBabyActivity.this, "id");
                                    Map<String, String> maps = new HashMap<String, String>();
                                    maps.put("uid", uid);
                                    maps.put("imges", imges);
                                    Log.e("maps", String.valueOf(maps));
                                    //修改头像
                                    HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/update_head", maps, new OnHttpCallBack<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            Log.e("修改头像", s);
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if (jsonObject.getBoolean("status")) {
                                                    Toast.makeText(PerfectBabyActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                                                    Picasso.with(PerfectBabyActivity.this).load(new File(selectList.get(0).getPath())).into(ivPicture);

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } finally {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onError(NetException e) {
                                            Toast.makeText(PerfectBabyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    // A false upload status toasts the server's "reason", and the
                                    // bar shown above stays visible in this branch.
                                    Toast.makeText(PerfectBabyActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            Toast.makeText(PerfectBabyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    break;
            }
        }
    }
    //个人信息
    private void getInformation() {
        // The profile is looked up by the user id kept in LocalData under "id".
        String uid = new LocalData().GetStringData(this, "id");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        // headList is cleared before the request and again on success. While the request is in
        // flight, and after it fails, the release button and preview are blocked.
        headList.clear();
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/personal", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("个人信息", s);
                headList.clear();
                // This method never shows the bar itself. Hiding it here ends the spinner started
                // by the avatar upload paths that call getInformation.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The status is compared as text, so a JSON boolean true read through
                    // getString matches "true".
                    if (jsonObject.getString("status").equals("true")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String pic = jsonObject1.getString("pic");
                        String jzdegree = jsonObject1.getString("jzdegree");
                        String hobby = jsonObject1.getString("hobby");
                        String birth = jsonObject1.getString("birth");
                        // Draws the avatar as an oval with a 10-pixel white border.
                        Transformation transformation = new RoundedTransformationBuilder()
                                .borderColor(Color.WHITE)
                                .borderWidth(10)
                                .oval(true)
                                .build();
                        // Only non-empty server values overwrite the views. An empty field keeps
                        // the current text, such as the 未设置 placeholder.
                        if (!pic.isEmpty() && pic != "") {
                            Picasso.with(PerfectBabyActivity.this).load(pic).transform(transformation).into(ivPicture);
                        }
                        if (!hobby.isEmpty() && hobby != "") {
                            tvHobby.setText(hobby);
                        }
                        if (!birth.isEmpty() && birth != "") {
                            tvDate.setText(birth);
                        }
                        if (!jzdegree.isEmpty() && jzdegree != "") {
                            tvParent.setText(jzdegree);
                        }

                        // The server avatar path becomes the single headList entry when it is
                        // non-empty, which unlocks release and preview.
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(pic);
                        if (!pic.isEmpty()) {
                            headList.add(localMedia);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(NetException e) {
                // On a network failure headList stays empty, so the release button keeps asking
                // for an avatar until a later fetch succeeds.
                Toast.makeText(PerfectBabyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });

    }
}
