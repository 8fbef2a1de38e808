/*
 * Lets a teacher page through photos handed in by the calling screen, rotate, delete or preview
 * the shown one, and tag class members on it, sending each change to the server and returning the
 * edited list as the result. The list arrives as the "people" extra and the start index as the
 * string extra "position". filepath mirrors each entry's path, k tracks the shown photo, and url
 * points at the bitmap that rotation reads next. Per photo, getPictureType is the image name sent
 * to the server, getCompressPath holds a JSON array of tagged member ids, and setCutPath receives
 * the tagged count after a successful tag. Members fetched by requestMembers go through the
 * handler into ClassCollectionAdapter, so the checked flags the grid toggles are the same ones
 * tvCJ reads to build the id list.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassCollectionInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.CopeBitmapDB;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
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
 * Acts as its own gesture and touch listener: touches on ivPic and on the activity both feed
 * gestureDetector, and only onFling acts on them.
 */
public class EditTeacherDynamicActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {


    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.ivDel)
    ImageView ivDel;
    @BindView(R.id.ivRotate)
    ImageView ivRotate;
    @BindView(R.id.tvCJ)
    TextView tvCJ;
    @BindView(R.id.rlPic)
    RelativeLayout rlPic;
    @BindView(R.id.rlText)
    RelativeLayout rlText;
    @BindView(R.id.gvChild)
    GridView gvChild;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Style passed to the picture selector's full-screen preview.
     */
    private int themeId;
    /**
     * Index of the photo shown first, taken from the intent and reset to 0 after a delete;
     * requestMembers pre-checks members from this photo, not from k.
     */
    private int position;
    /**
     * The list being edited, replaced in onCreate by the intent extra and returned whole as
     * "LIST". Entries change in place when a rotated upload succeeds or a tag is saved, and one
     * entry is removed per confirmed delete.
     */
    List<LocalMedia> resultList = new ArrayList<>();
    /**
     * Copy of each entry's path, indexed like resultList; rebuilt by initList and after each
     * rotated upload so swipes load the current path.
     */
    private String[] filepath;
    private GestureDetector gestureDetector = null;
    /**
     * Index of the shown photo. It is 0-based for swipes and rotation, but tvCJ loads the 1-based
     * page number into it, so after tagging a photo that is not the last, k names the next photo
     * and k - 1 the tagged one.
     */
    private int k = 0;
    /**
     * Image names sent as oldimage and newimage; both equal the shown photo's name until a rotated
     * upload returns a new name for newImage.
     */
    private String oldImage = "";
    private String newImage = "";
    /**
     * Comma-joined ids of the checked members, e.g. "12,20", built by tvCJ for the edit request.
     */
    private String childrenId = "";
    URL url = null;
    /**
     * Quarter turns applied to the shown photo, counted modulo 4; any non-zero value makes tvCJ
     * upload the rotated file before the edit request. Swipes reset it to 0.
     */
    int rotate = 0;
    List<ClassCollectionInfo.DataBean.ChildrenBean> listDatas;
    ClassCollectionInfo.DataBean.ChildrenBean bean;
    ClassCollectionAdapter myGridViewAdpter;
    private String ID;
    String uid;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    /**
     * Index of the photo the rotated file belongs to; the upload callback rewrites that entry even
     * if k has moved since the rotation.
     */
    int rotatedIndex = 0;


    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //允许在主线程中访问网络 (旋转时读取网络图片), 如 LoginActivity
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_edit_teacher_dynamic);
        UnitTool.setImmersionStateMode(this);//透明状态栏
        // Binds the annotated views; must come before any use of tvNum, ivPic or gvChild below.
        ButterKnife.bind(this);
        themeId = R.style.picture_default_style;
        StatusUtil.setSystemStatus(this, true, true);
        // The caller must pass the list as a serializable "people" extra; initList reads its size
        // right away.
        resultList = (List<LocalMedia>) getIntent().getSerializableExtra("people");
        // listDatas is still null here and the adapter does not keep this argument; the grid shows
        // zero items until the member request succeeds and the handler calls add().
        myGridViewAdpter = new ClassCollectionAdapter(this, listDatas);
        gvChild.setAdapter(myGridViewAdpter);
        uid = new LocalData().GetStringData(this, "id");
        ID = getIntent().getStringExtra("ID");
        // Integer.parseInt needs the "position" extra as decimal text, e.g. "2" selects the third
        // photo; null or non-numeric text throws NumberFormatException.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        k = position;
        // Touches on the photo reach gestureDetector through onTouch; initList creates the
        // detector below, before any input is dispatched.
        ivPic.setOnTouchListener(this);
        initList();
        // Members are requested after initList so the counting loop and pre-check in the callback
        // can read resultList and position.
        requestMembers();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //绑定个推推送服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        // Runs on every resume, so registration with the push service repeats each time the screen
        // returns to the foreground.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Redraws the screen for the photo at position: page label, filepath copy, image, image names
     * and url. Requires position to be a valid index into a non-empty resultList; delPic calls it
     * again after a removal.
     */
    private void initList() {

        // The label is 1-based, e.g. position 2 of 5 photos shows "3/5"; delete, preview and tag
        // parse the part before the slash back into a page number.
        tvNum.setText((position + 1) + "/" + resultList.size());

        filepath = new String[resultList.size()];
        for (int i = 0; i < resultList.size(); i++) {
            Log.e("ccccccc", resultList.size() + "   " + resultList.get(i).getPictureType());
            filepath[i] = resultList.get(i).getPath();
        }
        //初始化手势
        gestureDetector = new GestureDetector(this);

        // Paths starting with http load remotely; anything else is treated as a local file and
        // loads only if it exists.
        if (filepath[position].startsWith("http")) {
            Picasso.with(this).load(filepath[position]).into(ivPic);
        } else {
            File file = new File(filepath[position]);
            if (file.exists()) {
                Picasso.with(this).load(new File(filepath[position])).into(ivPic);
            }
        }
        // Old and new name start equal, so a tag request without rotation sends the same name
        // twice.
        oldImage = resultList.get(position).getPictureType();
        newImage = oldImage;
        try {
            url = new URL(filepath[position].startsWith("http") ? filepath[position] : "file://" + filepath[position]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the five clickable views by id. Delete, preview and tag read the current page
     * from tvNum's label rather than from k.
     */
    @OnClick({R.id.tvOk, R.id.ivDel, R.id.ivRotate, R.id.tvCJ, R.id.ivPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOk://完成
                for (int i = 0; i < resultList.size(); i++) {
                    Log.e("wancheng", resultList.get(i).getCompressPath() + "    " + resultList.get(i).getPath());
                }
                Bundle bundle = new Bundle();
                // Returns the whole list, with rotated paths, new names and tag counts set on its
                // entries, under "LIST"; onKeyDown builds the same result for Back.
                bundle.putSerializable("LIST", (Serializable) resultList);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ivDel: //删除本张
                // Takes the page number before the slash, e.g. "3/5" gives 3; delPic subtracts 1
                // to reach the list index.
                String index = tvNum.getText().toString().split("/")[0];
                int x = Integer.parseInt(index);
                // The spinner stays up until delPic's response or error hides it.
                progressBar.setVisibility(View.VISIBLE);
                delPic(x);
                break;
            case R.id.ivPic: //放大查看
                String previewPage = tvNum.getText().toString().split("/")[0];
                int y = Integer.parseInt(previewPage);
                // The preview opens at the 0-based index of the shown page, over the full list.
                PictureSelector.create(EditTeacherDynamicActivity.this).themeStyle(themeId).openExternalPreview(y - 1, resultList);
                break;
            case R.id.ivRotate://旋转
                // Reads url (the original or the last rotated copy), turns it 90 degrees, saves it
                // under a name made from the current second, then shows that file and points url
                // at it. Remote images are fetched on the main thread here, which the policy set
                // in onCreate permits.
                try {
                    InputStream is = url.openStream();
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                    is.close();
                    int w = bmp.getWidth();
                    int h = bmp.getHeight();
                    Matrix mtx = new Matrix();
                    mtx.postRotate(90);
                    // With a 90 degree matrix, createBitmap returns a bitmap whose width and
                    // height are swapped; filter true smooths the resampling.
                    Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
                    BitmapDrawable bmd = new BitmapDrawable(rotatedBMP);
                    // Time key shared by the save call and the path rebuilt below; it changes once
                    // per second.
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    CopeBitmapDB.copeBitmapDBX(this, bmd.getBitmap(), time);
                    sp = getSharedPreferences("user", MODE_PRIVATE);
                    ed = sp.edit();
                    // Rebuilds the path of the copy that copeBitmapDBX is expected to have written
                    // for this key, so this format must stay in step with CopeBitmapDB.
                    String rotatedPath = Environment.getDataDirectory() + "/data/" + getPackageName() + "//httpCopy/" + time + "zbwBitmap.png";
                    Picasso.with(this).load("file://" + rotatedPath).into(ivPic);
                    url = new URL("file://" + rotatedPath);
                    // Counts taps modulo 4: after four taps it is back to 0, so tvCJ treats the
                    // photo as unrotated and skips the upload, even though url still points at the
                    // saved copy.
                    rotate++;
                    if (rotate == 4) {
                        rotate = 0;
                    }
                    // Records which photo this rotation belongs to, for the upload callback.
                    rotatedIndex = k;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvCJ://采集人员

                // Stays disabled until a response or error callback, or a swipe, re-enables it, so
                // one tap sends one request.
                tvCJ.setEnabled(false);
                childrenId = "";
                String currentPage = tvNum.getText().toString().split("/")[0];
                // k now holds the 1-based page number, e.g. "5/5" gives 5; it equals the list size
                // only on the last photo.
                k = Integer.parseInt(currentPage);
                // On the last photo the screen stays put and k is turned back into an index at the
                // end. Otherwise the tag is sent and the next photo is shown without waiting for
                // the response.
                if (k == resultList.size()) {
                    // Raises a member's photo count only when the member is checked and not
                    // already in this photo's tag list.
                    for (int m = 0; m < listDatas.size(); m++) {
                        if (listDatas.get(m).isChecked()) {
                            // compressPath is JSON array text such as ["12","15"]; splitting on
                            // commas and stripping quotes and brackets yields 12 and 15. A null
                            // path becomes the text "null", which matches no id, so every checked
                            // member is counted.
                            StringBuilder compressPath = new StringBuilder(String.valueOf(resultList.get(k - 1).getCompressPath()));
                            String str = compressPath.toString();
                            String[] arr = str.split(",");
                            // Ends true only if the loop breaks on a match; otherwise the last
                            // mismatch leaves it false.
                            boolean alreadyTagged = true;
                            for (int j = 0; j < arr.length; j++) {
                                if (listDatas.get(m).getId().equals(arr[j].toString().replaceAll("\\\"", "").replaceAll("\\[", "").replaceAll("\\]", ""))) {
                                    alreadyTagged = true;
                                    Log.e("是否相同", "  同   " + listDatas.get(m).getName() + "  " + listDatas.get(m).getId() + "   " + arr[j].toString().replaceAll("\\\"", "").replaceAll("\\[", "").replaceAll("\\]", ""));
                                    break;
                                } else {
                                    alreadyTagged = false;
                                    Log.e("是否相同", "  不同  " + listDatas.get(m).getName() + "  " + listDatas.get(m).getId() + "   " + arr[j].toString().replaceAll("\\\"", "").replaceAll("\\[", "").replaceAll("\\]", ""));
                                }
                            }
                            if (!alreadyTagged) {
                                listDatas.get(m).setNum(listDatas.get(m).getNum() + 1);
                            }
                        }
                    }
                    myGridViewAdpter.notifyDataSetChanged();
                    tvCJ.setEnabled(false);
                    // Joins the checked ids in grid order, e.g. members 12 and 20 give "12,20".
                    for (int z = 0; z < listDatas.size(); z++) {
                        if (listDatas.get(z).isChecked()) {
                            Log.e("被选中孩子的id=", listDatas.get(z).getId() + "   该照片名字=" + resultList.get(k - 1).getPictureType());
                            if (childrenId.equals("")) {
                                childrenId = listDatas.get(z).getId();
                            } else {
                                childrenId = childrenId + "," + listDatas.get(z).getId();
                            }
                        }
                    }
                    // A pending rotation is uploaded first; its returned name becomes newimage,
                    // and the edit request is sent only after the upload succeeds.
                    if (rotate != 0) { //采集并旋转图片
                        File file = new File(String.valueOf(url).replace("file://", ""));
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("imges", file);
                        Log.e("上传图片maps===", String.valueOf(maps));
                        HttpHelper.getInstance().upload("https://photos.example/albums/index.php/Api/Api/upload_file", maps, new OnHttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Log.e("上传图片===", s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("status")) {
                                        // Clearing rotate once the upload succeeds stops a second
                                        // tag tap from uploading the same copy again.
                                        rotate = 0;
                                        String data = jsonObject.getString("data");
                                        newImage = data;
                                        // The entry now points at the uploaded copy on the server;
                                        // its previous name is kept in oldImage for the edit
                                        // request.
                                        resultList.get(rotatedIndex).setPath("https://photos.example/albums/Public/" + newImage);
                                        oldImage = resultList.get(rotatedIndex).getPictureType();
                                        resultList.get(rotatedIndex).setPictureType(newImage);
                                        // filepath is rebuilt so later swipes load the new remote
                                        // path.
                                        filepath = new String[resultList.size()];
                                        for (int i = 0; i < resultList.size(); i++) {
                                            Log.e("ccccccc", resultList.size() + "   " + resultList.get(i).getPictureType());
                                            filepath[i] = resultList.get(i).getPath();
                                        }
                                        Map<String, String> maps = new HashMap<String, String>();
                                        maps.put("id", ID);
                                        maps.put("oldimage", oldImage);
                                        maps.put("newimage", newImage);
                                        maps.put("childrenid", childrenId);
                                        maps.put("uid", uid);
                                        Log.e("编辑当前显示图片maps===", String.valueOf(maps));
                                        HttpHelper.getInstance().post("https://photos.example/albums/index.php/Api/Api/dynamic_edit_img", maps, new OnHttpCallBack<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                Log.e("编辑当前显示图片===", s);
                                                progressBar.setVisibility(View.GONE);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    if (jsonObject.getBoolean("status")) {
                                                        String data = jsonObject.getString("data");
                                                        Toast.makeText(EditTeacherDynamicActivity.this, data, Toast.LENGTH_SHORT).show();
                                                        tvCJ.setEnabled(true);
                                                        // Counts the ids just sent, e.g. "12,20" gives 2,
                                                        // and stores that text as the last photo's cut path;
                                                        // this branch runs only on the last photo.
                                                        StringBuilder compressPath = new StringBuilder(childrenId.replace("[", "").replace("]", ""));
                                                        String str = compressPath.toString();
                                                        String[] arr = str.split(",");
                                                        resultList.get(resultList.size() - 1).setCutPath(arr.length + "");
                                                        Log.e("xxxxx", childrenId + "  " + arr.length);
                                                        // Cleared after a saved tag; the next tap rebuilds
                                                        // it from the checked members.
                                                        childrenId = "";
                                                    } else {
                                                        tvCJ.setEnabled(true);
                                                        Toast.makeText(EditTeacherDynamicActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    progressBar.setVisibility(View.GONE);
                                                    tvCJ.setEnabled(true);
                                                }

                                            }

                                            // An error only restores the button and hides the
                                            // spinner; nothing is retried, and the upload's
                                            // changes to resultList stay.
                                            @Override
                                            public void onError(NetException e) {
                                                progressBar.setVisibility(View.GONE);
                                                tvCJ.setEnabled(true);
                                            }
                                        });
                                    } else {
                                        tvCJ.setEnabled(true);
                                        Toast.makeText(EditTeacherDynamicActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                    tvCJ.setEnabled(true);
                                }
                            }

                            @Override
                            public void onError(NetException e) {
                                progressBar.setVisibility(View.GONE);
                                tvCJ.setEnabled(true);
                            }
                        });
                    } else { //没有旋转
                        // Without a rotation the names are sent as they stand: equal for an
                        // untouched photo, or the pair left by an earlier rotated upload on this
                        // photo.
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("id", ID);
                        maps.put("oldimage", oldImage);
                        maps.put("newimage", newImage);
                        maps.put("childrenid", childrenId);
                        maps.put("uid", uid);
                        Log.e("编辑当前显示图片maps===", String.valueOf(maps));
                        HttpHelper.getInstance().post("https://photos.example/albums/index.php/Api/Api/dynamic_edit_img", maps, new OnHttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Log.e("编辑当前显示图片===", s);
                                progressBar.setVisibility(View.GONE);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("status")) {
                                        String data = jsonObject.getString("data");
                                        Toast.makeText(EditTeacherDynamicActivity.this, data, Toast.LENGTH_SHORT).show();
                                        tvCJ.setEnabled(true);
                                        StringBuilder compressPath = new StringBuilder(childrenId.replace("[", "").replace("]", ""));
                                        String str = compressPath.toString();
                                        String[] arr = str.split(",");
                                        resultList.get(resultList.size() - 1).setCutPath(arr.length + "");
                                        Log.e("xxxxx", childrenId + "  " + arr.length);
                                        childrenId = "";
                                    } else {
                                        tvCJ.setEnabled(true);
                                        Toast.makeText(EditTeacherDynamicActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                    tvCJ.setEnabled(true);
                                }

                            }

                            @Override
                            public void onError(NetException e) {
                                progressBar.setVisibility(View.GONE);
                                tvCJ.setEnabled(true);
                            }
                        });
                    }
                    // Turns the page number back into the 0-based index of the last photo, which
                    // stays on screen.
                    k--;
                } else { //不是最后一张照片

                    // Here k is the page number, which is also the index of the next photo, and k
                    // - 1 is the one being tagged; e.g. "2/5" tags index 1 and then shows index 2.
                    childrenId = "";
                    for (int z = 0; z < listDatas.size(); z++) {
                        if (listDatas.get(z).isChecked()) {
                            Log.e("被选中孩子的id=", listDatas.get(z).getId());
                            if (childrenId.equals("")) {
                                childrenId = listDatas.get(z).getId();
                            } else {
                                childrenId = childrenId + "," + listDatas.get(z).getId();
                            }
                        }
                    }
                    Log.e("childsaassas===", childrenId);


                    // Same counting rule as the last-photo branch, applied to the tag list of the
                    // photo at k - 1.
                    for (int m = 0; m < listDatas.size(); m++) {
                        if (listDatas.get(m).isChecked()) {
                            StringBuilder compressPath = new StringBuilder(String.valueOf(resultList.get(k - 1).getCompressPath()));
                            String str = compressPath.toString();
                            String[] arr = str.split(",");
                            boolean alreadyTagged = true;
                            for (int j = 0; j < arr.length; j++) {
                                if (listDatas.get(m).getId().equals(arr[j].toString().replaceAll("\\\"", "").replaceAll("\\[", "").replaceAll("\\]", ""))) {
                                    alreadyTagged = true;
                                    Log.e("是否相同", "  同   " + listDatas.get(m).getName() + "  " + listDatas.get(m).getId() + "   " + arr[j].toString().replaceAll("\\\"", "").replaceAll("\\[", "").replaceAll("\\]", ""));
                                    break;
                                } else {
                                    alreadyTagged = false;
                                    Log.e("是否相同", "  不同  " + listDatas.get(m).getName() + "  " + listDatas.get(m).getId() + "   " + arr[j].toString().replaceAll("\\\"", "").replaceAll("\\[", "").replaceAll("\\]", ""));
                                }
                            }
                            if (!alreadyTagged) {
                                listDatas.get(m).setNum(listDatas.get(m).getNum() + 1);
                            }
                        }
                    }
                    if (rotate != 0) {  //采集且旋转图片
                        // Captured because childrenId is rewritten for the next photo below,
                        // before the upload returns; the callback restores it from here.
                        final String tagged = childrenId;
                        File file = new File(String.valueOf(url).replace("file://", ""));
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("imges", file);
                        Log.e("上传图片maps===", String.valueOf(maps));
                        HttpHelper.getInstance().upload("https://photos.example/albums/index.php/Api/Api/upload_file", maps, new OnHttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Log.e("上传图片===", s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("status")) {
                                        rotate = 0;
                                        String data = jsonObject.getString("data");
                                        newImage = data;
                                        resultList.get(rotatedIndex).setPath("https://photos.example/albums/Public/" + newImage);
                                        oldImage = resultList.get(rotatedIndex).getPictureType();
                                        resultList.get(rotatedIndex).setPictureType(newImage);
                                        filepath = new String[resultList.size()];
                                        for (int i = 0; i < resultList.size(); i++) {
                                            Log.e("ccccccc", resultList.size() + "   " + resultList.get(i).getPictureType());
                                            filepath[i] = resultList.get(i).getPath();
                                        }
                                        // Restores the submitted ids so the edit request sends
                                        // them and not the next photo's.
                                        childrenId = tagged;
                                        Map<String, String> maps = new HashMap<String, String>();
                                        maps.put("id", ID);
                                        maps.put("oldimage", oldImage);
                                        maps.put("newimage", newImage);
                                        maps.put("childrenid", childrenId);
                                        maps.put("uid", uid);
                                        // Kept for the response, since childrenId may change
                                        // before it arrives.
                                        String sentIds = childrenId;
                                        // The upload overwrote the names with the tagged photo's;
                                        // once the request map has taken those values, both are
                                        // reset to the name of the next photo, which is the one on
                                        // screen.
                                        oldImage = newImage = resultList.get(k).getPictureType();
                                        Log.e("编辑当前显示图片maps===", String.valueOf(maps));
                                        HttpHelper.getInstance().post("https://photos.example/albums/index.php/Api/Api/dynamic_edit_img", maps, new OnHttpCallBack<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                Log.e("编辑当前显示图片===", s);
                                                progressBar.setVisibility(View.GONE);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    if (jsonObject.getBoolean("status")) {
                                                        String data = jsonObject.getString("data");
                                                        Toast.makeText(EditTeacherDynamicActivity.this, data, Toast.LENGTH_SHORT).show();
                                                        // Redraws the grid so the counts raised before the
                                                        // request show.
                                                        myGridViewAdpter.notifyDataSetChanged();
                                                        tvCJ.setEnabled(true);
                                                        // Counts the submitted ids, e.g. "12,20" gives "2",
                                                        // and stores the count on the tagged photo; k - 1
                                                        // refers to it while k still holds the page number
                                                        // set by the tap.
                                                        StringBuilder compressPath = new StringBuilder(sentIds.replace("[", "").replace("]", ""));
                                                        String str = compressPath.toString();
                                                        String[] arr = str.split(",");
                                                        resultList.get(k - 1).setCutPath(arr.length + "");
                                                        Log.e("xxxxx", childrenId + "  " + arr.length);
                                                        childrenId = "";
                                                    } else {
                                                        tvCJ.setEnabled(true);
                                                        Toast.makeText(EditTeacherDynamicActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    progressBar.setVisibility(View.GONE);
                                                    tvCJ.setEnabled(true);
                                                }

                                            }

                                            @Override
                                            public void onError(NetException e) {
                                                progressBar.setVisibility(View.GONE);
                                                tvCJ.setEnabled(true);
                                            }
                                        });
                                    } else {
                                        tvCJ.setEnabled(true);
                                        Toast.makeText(EditTeacherDynamicActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                    tvCJ.setEnabled(true);
                                }
                            }

                            @Override
                            public void onError(NetException e) {
                                progressBar.setVisibility(View.GONE);
                                tvCJ.setEnabled(true);
                            }
                        });
                    } else { //没有旋转
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("id", ID);
                        maps.put("oldimage", oldImage);
                        maps.put("newimage", newImage);
                        maps.put("childrenid", childrenId);
                        maps.put("uid", uid);
                        // Copied so the response counts what was sent, even after childrenId is
                        // rebuilt for the next photo.
                        String sentIds = childrenId;
                        Log.e("编辑当前显示图片maps===", String.valueOf(maps));
                        HttpHelper.getInstance().post("https://photos.example/albums/index.php/Api/Api/dynamic_edit_img", maps, new OnHttpCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Log.e("编辑当前显示图片===", s);
                                progressBar.setVisibility(View.GONE);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("status")) {
                                        String data = jsonObject.getString("data");
                                        Toast.makeText(EditTeacherDynamicActivity.this, data, Toast.LENGTH_SHORT).show();
                                        myGridViewAdpter.notifyDataSetChanged();
                                        tvCJ.setEnabled(true);
                                        StringBuilder compressPath = new StringBuilder(sentIds.replace("[", "").replace("]", ""));
                                        String str = compressPath.toString();
                                        String[] arr = str.split(",");
                                        resultList.get(k - 1).setCutPath(arr.length + "");
                                        Log.e("xxxxx", childrenId + "  " + arr.length);
                                        childrenId = "";
                                    } else {
                                        tvCJ.setEnabled(true);
                                        Toast.makeText(EditTeacherDynamicActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                    tvCJ.setEnabled(true);
                                }

                            }

                            @Override
                            public void onError(NetException e) {
                                progressBar.setVisibility(View.GONE);
                                tvCJ.setEnabled(true);
                            }
                        });
                    }
                    // Moves on to the next photo at once: checks are cleared, then restored from
                    // that photo's stored tag list.
                    for (int n = 0; n < listDatas.size(); n++) {
                        listDatas.get(n).setChecked(false);
                    }
                    if (resultList.get(k).getCompressPath() != null && !resultList.get(k).getCompressPath().equals("null")) {
                        try {
                            // Elements must be JSON strings to match, since equals compares a
                            // String id with the parsed element, and a numeric element is not a
                            // String.
                            JSONArray jsonArray = new JSONArray(resultList.get(k).getCompressPath());

                            for (int j = 0; j < jsonArray.length(); j++) {
                                for (int i = 0; i < listDatas.size(); i++) {
                                    if (listDatas.get(i).getId().equals(jsonArray.get(j))) {
                                        listDatas.get(i).setChecked(true);
                                        if (!childrenId.equals("")) {
                                            childrenId = childrenId + "," + listDatas.get(i).getId();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        childrenId = "";
                    }
                    // k is the next photo's index, so the label shows k + 1, e.g. "3/5" after
                    // tagging page 2.
                    tvNum.setText((k + 1) + "/" + resultList.size());
                    if (filepath[k].startsWith("http")) { //网络图片
                        Picasso.with(this).load(filepath[k]).into(ivPic);
                    } else {
                        Picasso.with(this).load("file://" + filepath[k]).into(ivPic);
                    }
                    try {
                        url = new URL(filepath[k].startsWith("http") ? filepath[k] : "file://" + filepath[k]);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    // The newly shown photo starts with equal old and new names, as in initList.
                    oldImage = resultList.get(k).getPictureType();
                    newImage = oldImage;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes page x (1-based) on the server by that photo's name; on success it removes the entry
     * locally and restarts at the first photo. x must be between 1 and the list size.
     */
    private void delPic(int x) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", ID);
        maps.put("image", resultList.get(x - 1).getPictureType());
        Log.e("删除动态图片maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://photos.example/albums/index.php/Api/Api/dynamic_del_img", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("删除动态图片", s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("status")) {
                        String data = jsonObject.getString("data");
                        Toast.makeText(EditTeacherDynamicActivity.this, data, Toast.LENGTH_SHORT).show();
                        // Uses the same index as the request; the entry is removed only after the
                        // server confirms.
                        resultList.remove(x - 1);
                        // Removing the last photo closes the screen without setting a result; the
                        // member request callback checks isFinishing for this case.
                        if (resultList.isEmpty()) {
                            finish();
                            return;
                        }
                        // Returns to the first photo; initList and requestMembers rebuild
                        // filepath, the label and the member counts from the shorter list.
                        position = 0;
                        k = position;
                        initList();
                        requestMembers();
                    } else {
                        ivDel.setEnabled(true);
                        Toast.makeText(EditTeacherDynamicActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    ivDel.setEnabled(true);
                }

            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                ivDel.setEnabled(true);
            }
        });
    }

    /**
     * Fetches the members of the class saved under "classid", counts for each how many photos list
     * them, and then pre-checks those tagged on the photo at position. The new listDatas replaces
     * the old one right away, but the grid sees it only once the handler passes it to the adapter.
     */
    private void requestMembers() {
        listDatas = new ArrayList<>();
        String classId = new LocalData().GetStringData(this, "classid");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("classid", classId);
        maps.put("sort", "1");
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://photos.example/albums/index.php/Api/Api/class_members", maps, new OnHttpCallBack<String>() {
            @Override

            public void onSuccess(String s) {
                Log.e("班级成员列表", s);
                // deleting the last photo may have closed the screen since this was asked
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("status")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // Each element must have id, name and head strings; a missing key throws
                        // JSONException and skips the remaining members, though the finally block
                        // still runs.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");
                            String photo = mObject.getString("head");
                            bean = new ClassCollectionInfo.DataBean.ChildrenBean();
                            bean.setId(id);
                            bean.setName(name);
                            bean.setHead(photo);
                            bean.setChecked(false);
                            // Counts every photo whose tag list contains this id, e.g. photos
                            // tagged ["12","15"] and ["15"] give member 15 a count of 2 and member
                            // 12 a count of 1.
                            int mNum = 0;
                            for (int j = 0; j < resultList.size(); j++) {
                                Log.e("asassasasaas", resultList.get(j).getCompressPath() + "   " + id);
                                if (resultList.get(j).getCompressPath() != null && !resultList.get(j).getCompressPath().equals("null")) {
                                    StringBuilder compressPath = new StringBuilder(resultList.get(j).getCompressPath());
                                    String str = compressPath.toString();
                                    String[] arr = str.split(",");
                                    for (int w = 0; w < arr.length; w++) {
                                        // Stripping quotes and brackets turns each comma-separated
                                        // piece of the JSON text into a bare id.
                                        if (id.equals(arr[w].replaceAll("\\\"", "").replaceAll("]", "").replaceAll("\\[", ""))) {
                                            mNum = mNum + 1;
                                            Log.e("asassasasaas2", mNum + "   111");
                                        } else {
                                            Log.e("asassasasaas2", mNum + "   222");
                                        }
                                    }
                                }
                                // The count is stored when the last photo is reached; with no
                                // photos it is never set.
                                if (j == resultList.size() - 1) {
                                    bean.setNum(mNum);
                                }
                            }
                            listDatas.add(bean);
                        }
                        // Hands the finished list to the adapter through the handler.
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not parsing succeeded, and pre-checks the members tagged on
                    // the photo at position so the grid opens showing its existing tags.
                    if (resultList.get(position).getCompressPath() != null && !resultList.get(position).getCompressPath().equals("null")) {
                        try {
                            JSONArray jsonArray = new JSONArray(resultList.get(position).getCompressPath());
                            for (int j = 0; j < jsonArray.length(); j++) {
                                for (int i = 0; i < listDatas.size(); i++) {
                                    if (listDatas.get(i).getId().equals(jsonArray.get(j))) {
                                        listDatas.get(i).setChecked(true);
                                    }
                                }
                            }
                            // A second message makes the adapter redraw with the checks set here.
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        myGridViewAdpter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                Toast.makeText(EditTeacherDynamicActivity.this, "网络错误,请退出重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Created along with the activity, so its messages run on the thread that built it. Message 1
     * gives the current listDatas to the adapter, after which the grid and this class share the
     * same list and its checked flags.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    myGridViewAdpter.add(listDatas);
                    myGridViewAdpter.notifyDataSetChanged();
                    break;
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the edited list the same way the done button does, instead of closing
        // without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIST", (Serializable) resultList);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Returning false leaves the press to ivPic's own click handling, so a tap still opens the
     * preview while the detector keeps tracking the gesture for flings.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes also reach the detector, so swipes work off the photo as
        // well.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Horizontal travel of more than 100 pixels between the down and the final event changes the
     * photo: rightward goes back one and leftward forward one, with no change at either end.
     * Vertical travel and velocity are ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (e2.getX() - e1.getX() > 100) {
            tvCJ.setEnabled(true);
            //向右滑动
            if (k > 0) {
                k--;
                // Switching photos drops an unsent rotation; url is pointed back at the new
                // photo's own source below.
                rotate = 0;
                if (filepath[k].startsWith("http")) { //网络图片
                    Picasso.with(this).load(filepath[k]).into(ivPic);
                    try {
                        url = new URL(filepath[k]);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A missing local file leaves both the image and url on the previous photo,
                    // while k and the label still move.
                    File file = new File(filepath[k]);
                    if (file.exists()) {
                        Picasso.with(this).load("file://" + filepath[k]).into(ivPic);
                        try {
                            url = new URL("file://" + filepath[k]);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                tvNum.setText((k + 1) + "/" + resultList.size());
                tvCJ.setEnabled(true);
                oldImage = resultList.get(k).getPictureType();
                newImage = oldImage;

                // Checks are cleared and then restored from the new photo's tag list, matching ids
                // as JSON strings.
                for (int y = 0; y < listDatas.size(); y++) {
                    listDatas.get(y).setChecked(false);
                }

                if (resultList.get(k).getCompressPath() != null && !resultList.get(k).getCompressPath().equals("null")) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultList.get(k).getCompressPath());
                        // get(0) throws on an empty array; the catch still redraws the grid with
                        // every check cleared.
                        Log.e("78878787871", jsonArray + "       1111   " + jsonArray.get(0));
                        for (int j = 0; j < jsonArray.length(); j++) {
                            for (int i = 0; i < listDatas.size(); i++) {
                                Log.e("7887878787  已采集人的id==", listDatas.get(i).getId() + "   " + jsonArray.get(j));
                                if (listDatas.get(i).getId().equals(jsonArray.get(j))) {
                                    listDatas.get(i).setChecked(true);
                                }
                            }
                        }
                        myGridViewAdpter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        myGridViewAdpter.notifyDataSetChanged();
                    }
                } else {
                    myGridViewAdpter.notifyDataSetChanged();
                }

            }
        } else if (e2.getX() - e1.getX() < -100) {
            tvCJ.setEnabled(true);
            //向左滑动
            if (k < resultList.size() - 1) {
                k++;
                rotate = 0;
                if (filepath[k].startsWith("http")) { //网络图片
                    Picasso.with(this).load(filepath[k]).into(ivPic);
                    try {
                        url = new URL(filepath[k]);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    File file = new File(filepath[k]);
                    if (file.exists()) {
                        Picasso.with(this).load("file://" + filepath[k]).into(ivPic);
                        try {
                            url = new URL("file://" + filepath[k]);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                tvNum.setText((k + 1) + "/" + resultList.size());
                tvCJ.setEnabled(true);
                oldImage = resultList.get(k).getPictureType();
                newImage = oldImage;
                for (int y = 0; y < listDatas.size(); y++) {
                    listDatas.get(y).setChecked(false);
                }

                if (resultList.get(k).getCompressPath() != null && !resultList.get(k).getCompressPath().equals("null")) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultList.get(k).getCompressPath());
                        Log.e("78878787872", jsonArray + "       1111   " + jsonArray.get(0));
                        for (int j = 0; j < jsonArray.length(); j++) {
                            for (int i = 0; i < listDatas.size(); i++) {
                                Log.e("78878787872  已采集人的id==", listDatas.get(i).getId() + "   " + jsonArray.get(j));
                                if (listDatas.get(i).getId().equals(jsonArray.get(j))) {
                                    listDatas.get(i).setChecked(true);
                                }
                            }
                        }
                        myGridViewAdpter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        myGridViewAdpter.notifyDataSetChanged();
                    }
                } else {
                    myGridViewAdpter.notifyDataSetChanged();
                }
            }
        }
        // Reports every fling as handled, including short ones that change nothing.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result; with onDown returning false this is false for the press,
        // so ivPic still receives it.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Member grid: shows each member's name, head image and photo count, green when above zero,
     * with a background that marks the checked state; a tap toggles the shared checked flag. It
     * shows whatever list add() last gave it.
     */
    public class ClassCollectionAdapter extends BaseAdapter {
        private Context context;
        private List<ClassCollectionInfo.DataBean.ChildrenBean> list;

        public ClassCollectionAdapter(Context context, List<ClassCollectionInfo.DataBean.ChildrenBean> list) {
            this.context = context;
        }

        public void add(List<ClassCollectionInfo.DataBean.ChildrenBean> listInfos) {
            list = listInfos;
        }

        @Override
        public int getCount() {
            // Zero until add() has been called, so the grid can be attached before the members
            // load.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) { //没有缓存，新建View，填充布局,将View和viewHolder绑定
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_view, null);
                viewHolder.tv_name = convertView.findViewById(R.id.item_name);
                viewHolder.num = convertView.findViewById(R.id.tvNum);
                viewHolder.iv_head = convertView.findViewById(R.id.item_image);
                viewHolder.rl = convertView.findViewById(R.id.rl);
                convertView.setTag(viewHolder);
            } else { //获得已存在缓存，并获取绑定的holder
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The head image loads only when the text is not blank after trimming.
            if (!list.get(position).getHead().trim().isEmpty() && !list.get(position).getHead().trim().equals("")) {
                Picasso.with(context).load(list.get(position).getHead()).into(viewHolder.iv_head);
            }
            viewHolder.tv_name.setText("" + list.get(position).getName());
            viewHolder.num.setText(String.valueOf(list.get(position).getNum()));
            if (list.get(position).getNum() > 0) {
                viewHolder.num.setTextColor(getResources().getColor(R.color.green));
            } else {
                viewHolder.num.setTextColor(getResources().getColor(R.color.white));
            }

            if (list.get(position).isChecked()) {
                viewHolder.rl.setBackgroundResource(R.drawable.selected_child1);
            } else {
                viewHolder.rl.setBackgroundResource(R.drawable.selected_child2);
            }
            // The listener is set again on every bind, so a recycled view toggles the member at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).isChecked()) {
                        list.get(position).setChecked(false);
                    } else {
                        list.get(position).setChecked(true);
                    }
                    // Redraws the background; the flag itself is what tvCJ reads when it builds
                    // the id list.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView num;
            private TextView tv_name;
            private RelativeLayout rl;
            private ImageView iv_head;
        }

    }
}
