/*
 * Shows two grids of collected entries, one for the class and one for single children, loaded by a
 * single POST request. onCreate binds the views and wraps two empty lists in adapters on the two
 * grids. It then shows the progress bar and calls request. When the request succeeds, onSuccess
 * hides the bar, fills both lists and both counts from the JSON, and posts message 1 so the
 * handler refreshes the grids. A failure posts message 0, which shows a toast. onResume sets up
 * the push service each time the activity comes to the foreground.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.ClassCollectionAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassCollectionInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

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

public class DynamicDetailTwoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tvNum2)
    TextView tvNum2;
    @BindView(R.id.gridView2)
    GridView gridView2;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Taken from the intent extra "id" and sent as the "id" request parameter.
     */
    private String ID;
    /**
     * Filled from the response's "children" array; classAdapter was built over this same list.
     */
    private List<ClassCollectionInfo.DataBean.ChildrenBean> classList;
    private ClassCollectionInfo.DataBean.ChildrenBean classBean;
    private ClassCollectionAdapter classAdapter;

    /**
     * Holds only the most recently parsed child entry, because each loop pass replaces it.
     */
    private ClassCollectionInfo.DataBean.ChildrenBean childBean;
    private List<ClassCollectionInfo.DataBean.ChildrenBean> childList;
    private ClassCollectionAdapter childAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_dynamic_detail_two);
        ButterKnife.bind(this);

        StatusUtil.setSystemStatus(this, true,true);

        Intent intent = getIntent();
        ID = intent.getStringExtra("id");

        // Each adapter is built over its own list, so the grids show whatever is added to
        // classList and childList once the adapters are notified.
        classList = new ArrayList<>();
        childList = new ArrayList<>();
        classAdapter = new ClassCollectionAdapter(this, classList);
        gridView.setAdapter(classAdapter);

        childAdapter = new ClassCollectionAdapter(this, childList);
        gridView2.setAdapter(childAdapter);

        // Stays visible until the response or the failure arrives; onSuccess hides it before parsing.
        progressBar.setVisibility(View.VISIBLE);
        request();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so the push setup is repeated whenever
        // the page comes back into view.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    private void request() {

        // The class id comes from local storage under the key "classid" and is sent together with
        // the intent's id.
        String classID = new LocalData().GetStringData(this, "classid");

        Map<String, String> maps = new HashMap<>();
        maps.put("id", ID);
        maps.put("classid", classID);
        Log.e("班级采集详情maps===", String.valueOf(maps));

        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/class_collection", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("班级采集详情", s);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The response must have a boolean "status"; if it is missing, getBoolean
                    // throws into the catch below after the bar is already hidden, so nothing is
                    // shown and no message is sent.
                    boolean b = jsonObject.getBoolean("status");
                    // When status is false, no message is posted, so the grids stay empty and no
                    // toast appears.
                    if (b == true) {

                        String data = jsonObject.getString("data");
                        JSONObject jsonObjectData = new JSONObject(data);

                        // Both arrays are read as JSON text and parsed again below; a missing key
                        // throws and ends parsing through the catch.
                        String children = jsonObjectData.getString("children");
                        String child_collected = jsonObjectData.getString("child_collected");

                        // 班级采集的
                        JSONArray classArray = new JSONArray(children);
                        // The count is shown with a leading space, so three entries show as " 3".
                        tvNum.setText(" " + classArray.length());
                        for (int i = 0; i < classArray.length(); i++) {
                            JSONObject mObject = (JSONObject) classArray.get(i);
                            // Every entry must have "id", "name" and "head"; if one is missing,
                            // getString throws and the rest of the parse stops.
                            mObject.getString("id");
                            String name = mObject.getString("name");
                            String photo = mObject.getString("head");
                            // Each entry gets a fresh bean that holds only its name and head
                            // photo.
                            classBean = new ClassCollectionInfo.DataBean.ChildrenBean();
                            classBean.setName(name);
                            classBean.setHead(photo);
                            classList.add(classBean);
                        }

                        // 单个儿童采集的
                        JSONArray childArray = new JSONArray(child_collected);
                        tvNum2.setText(" " + childArray.length());
                        for (int i = 0; i < childArray.length(); i++) {
                            JSONObject mObject = (JSONObject) childArray.get(i);
                            mObject.getString("id");
                            String name = mObject.getString("name");
                            String photo = mObject.getString("head");
                            childBean = new ClassCollectionInfo.DataBean.ChildrenBean();
                            childBean.setName(name);
                            childBean.setHead(photo);
                            childList.add(childBean);
                        }

                        // Posted only after both arrays have parsed, so the handler refreshes the
                        // two grids together.
                        handler.sendEmptyMessage(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                // The network failure is reported through the handler as message 0.
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Created when the activity is constructed, so it handles messages on that thread's looper;
     * what 0 means failure and what 1 means both lists are ready.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: // 网络异常
                    Toast.makeText(DynamicDetailTwoActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1: // 网络正常
                    // Each list is passed to its adapter and the grid is refreshed, and the logs
                    // record how many entries each grid holds.
                    classAdapter.add(classList);
                    classAdapter.notifyDataSetChanged();
                    Log.e("lists.size", classList.size() + "个");

                    childAdapter.add(childList);
                    childAdapter.notifyDataSetChanged();
                    Log.e("lists.size", childList.size() + "个");
                    break;
            }
        }
    };

}
