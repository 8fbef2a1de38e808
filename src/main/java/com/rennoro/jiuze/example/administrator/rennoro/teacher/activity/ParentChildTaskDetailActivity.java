/*
 * Shows one task: its text, taken from the launching intent, and two grids of children, those in
 * the reply's com_children array and those in unf_children, each with a count. onCreate binds the
 * views, wraps list and list2 in their adapters, shows the progress bar and sends one POST with
 * the task id from the intent plus the stored class and user ids. A successful reply fills both
 * lists, sets the counts and sends handler message 1, which hands the lists to the adapters; an
 * error hides the progress bar and shows a toast through message 0. onResume initializes the push
 * client on every resume.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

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
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.ClassCollectionAdapter2;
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

public class ParentChildTaskDetailActivity extends BaseActivity {

    /**
     * Adapter for gridView over list, which holds the children from com_children.
     */
    private ClassCollectionAdapter2 completedAdapter;
    private List<ClassCollectionInfo.DataBean.ChildrenBean> list;
    /**
     * Reused holders: each array element is parsed into a new instance before it is added to its
     * list.
     */
    private ClassCollectionInfo.DataBean.ChildrenBean dataBean;

    /**
     * Adapter for gridView2 over list2, which holds the children from unf_children.
     */
    private ClassCollectionAdapter unfinishedAdapter;
    private List<ClassCollectionInfo.DataBean.ChildrenBean> list2;
    private ClassCollectionInfo.DataBean.ChildrenBean dataBean2;


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;

    /**
     * tvNum and tvNum2 show the sizes of com_children and unf_children, each with a leading space.
     */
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
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_parent_child_task);

        // Binding must come before setAdapter and the progress bar call below, because both use
        // the bound views.
        ButterKnife.bind(this);

        StatusUtil.setSystemStatus(this, true, true);

        //构建adapter原始数据
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        //实例化adapter对象1
        completedAdapter = new ClassCollectionAdapter2(this, list);

        //绑定适配器
        gridView.setAdapter(completedAdapter);
        unfinishedAdapter = new ClassCollectionAdapter(this, list2);
        gridView2.setAdapter(unfinishedAdapter);

        // Stays visible until the reply or error callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //个推消息推送初始化
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    /**
     * The setup hooks from BaseActivity are left empty, and this screen does its setup in onCreate
     * instead.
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
     * Handles messages on the thread that built the activity: what 0 shows the error toast, and
     * what 1 passes each list to its adapter and redraws both grids.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(ParentChildTaskDetailActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    completedAdapter.add(list);
                    //刷新UI
                    completedAdapter.notifyDataSetChanged();
                    Log.e("lists.size", list.size() + "个");

                    unfinishedAdapter.add(list2);
                    //刷新UI
                    unfinishedAdapter.notifyDataSetChanged();
                    Log.e("lists.size", list2.size() + "个");
                    break;
            }
        }
    };

    /**
     * Task id from the launching intent's id extra, set in request; it is null if that extra is
     * absent.
     */
    private String taskId;

    private void request() {
        String classid = new LocalData().GetStringData(this, "classid");
        String uid = new LocalData().GetStringData(this, "id");
        taskId = getIntent().getStringExtra("id");
        Map<String, String> maps = new HashMap<>();
        maps.put("id", taskId);
        maps.put("classid", classid);
        maps.put("uid", uid);
        Log.e("亲子任务详情maps===", String.valueOf(maps));
        HttpHelper.getInstance()
                //请求地址
                .post("https://api.example/albums/index.php/Api/Api/parent_task_info", maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("亲子任务详情", s);
                        // Hidden before parsing, so it goes away whatever the status or the
                        // parsing outcome.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                String data = jsonObject.getString("data");
                                // data holds a JSON object whose com_children and unf_children
                                // fields are read as strings and then parsed again as arrays.
                                JSONObject jsonObject1 = new JSONObject(data);
                                String com_children = jsonObject1.getString("com_children");
                                String unf_children = jsonObject1.getString("unf_children");
                                // The text shown comes from the intent's content extra, not from
                                // the reply.
                                tvContent.setText(getIntent().getStringExtra("content"));
                                // An empty value means no children, so the count shows 0 and
                                // nothing is added; otherwise the count is the array length, for
                                // example 3 entries show 3 and add 3 items to list.
                                if (com_children.equals("")) {
                                    tvNum.setText(" 0");
                                } else {
                                    JSONArray jsonArray = new JSONArray(com_children);
                                    tvNum.setText(" " + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject mObject = (JSONObject) jsonArray.get(i);
                                        String id = mObject.getString("id");
                                        String name = mObject.getString("name");
                                        String photo = mObject.getString("head");
                                        // Completed entries also carry bbsreplay_id, which is
                                        // stored along with name and head.
                                        String bbsreplay_id = mObject.getString("bbsreplay_id");
                                        dataBean = new ClassCollectionInfo.DataBean.ChildrenBean();
                                        dataBean.setName(name);
                                        dataBean.setHead(photo);
                                        dataBean.setBbsreplay_id(bbsreplay_id);
                                        list.add(dataBean);
                                    }
                                }

                                if (unf_children.equals("")) {
                                    tvNum2.setText(" 0");
                                } else {
                                    JSONArray jsonArray1 = new JSONArray(unf_children);
                                    tvNum2.setText(" " + jsonArray1.length());
                                    // Unfinished entries keep only name and head.
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject mObject = (JSONObject) jsonArray1.get(i);
                                        String id = mObject.getString("id");
                                        String name = mObject.getString("name");
                                        String photo = mObject.getString("head");
                                        dataBean2 = new ClassCollectionInfo.DataBean.ChildrenBean();
                                        dataBean2.setName(name);
                                        dataBean2.setHead(photo);
                                        list2.add(dataBean2);
                                    }
                                }
                                // Sent only when status is true; with a false status the counts
                                // stay unset and the grids stay empty.
                                handler.sendEmptyMessage(1);
                            }

                        } catch (JSONException e) {
                            // A JSON error stops parsing before message 1 is sent, so partly
                            // filled lists are not passed to the adapters' add.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        // The error path also hides the progress bar, then asks the handler to
                        // show the toast.
                        progressBar.setVisibility(View.GONE);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * The back image closes the screen.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
