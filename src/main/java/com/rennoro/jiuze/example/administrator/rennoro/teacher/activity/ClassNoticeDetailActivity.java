/*
 * Shows one class notice's title and content from the launching intent, then posts the stored
 * class id and the intent's notice id to a server. The server's answer fills two grids, one with
 * the children who have viewed the notice and one with those who have not, along with a count for
 * each. The network callback parses the JSON into the two lists and sets the counts, then sends
 * message 1 to a handler that hands the lists to their adapters. A network error sends message 0
 * instead, which shows a toast.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.annotation.SuppressLint;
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

public class ClassNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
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
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * The first adapter and list hold viewed children, and the second pair holds children yet to
     * view.
     */
    private ClassCollectionAdapter classCollectionAdapter;
    private ClassCollectionAdapter classCollectionAdapter2;
    private List<ClassCollectionInfo.DataBean.ChildrenBean> list;
    private List<ClassCollectionInfo.DataBean.ChildrenBean> list2;
    /**
     * Scratch fields that hold only the most recently built item, since each loop iteration
     * creates a new bean.
     */
    private ClassCollectionInfo.DataBean.ChildrenBean dataBean;
    private ClassCollectionInfo.DataBean.ChildrenBean dataBean2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_class_notive_detail);
        // Must follow setContentView because the views are found in the inflated layout; otherwise
        // the fields stay null and the next lines throw.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // A missing "title" or "content" extra shows the text "null" after the label, since Java
        // string concatenation renders null that way.
        tvTitle.setText("通知标题: " + getIntent().getStringExtra("title"));
        tvContent.setText("通知内容: " +getIntent().getStringExtra("content"));
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        // The adapters start with the same list objects that the request callback later fills.
        classCollectionAdapter = new ClassCollectionAdapter(this, list);
        gridView.setAdapter(classCollectionAdapter);
        classCollectionAdapter2 = new ClassCollectionAdapter(this, list2);
        gridView2.setAdapter(classCollectionAdapter2);
        // Shown before the request and hidden when it answers or fails.
        progressBar.setVisibility(View.VISIBLE);
        request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the push setup repeats each time the screen
        // returns to the front.
        PushManager.getInstance().initialize(this.getApplicationContext(),
                DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),
                DemoIntentService.class);
    }

    /**
     * Left empty; onCreate performs all setup directly.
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
     * The no-argument Handler uses the looper of the thread that constructs the activity, so
     * messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent only by onError.
                case 0:
                    Toast.makeText(ClassNoticeDetailActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                // Sent only after a successful response with status true has been fully parsed; it
                // passes both lists to their adapters, redraws the grids and logs each list's
                // size.
                case 1:
                    classCollectionAdapter.add(list);
                    classCollectionAdapter.notifyDataSetChanged();
                    Log.e("lists.size", list.size() + "个");
                    classCollectionAdapter2.add(list2);
                    classCollectionAdapter2.notifyDataSetChanged();
                    Log.e("lists.size", list2.size() + "个");
                    break;
            }
        }
    };

    /**
     * Reads the class id from local storage under "classid" and the notice id from the intent
     * extra "ID", then posts both as form fields.
     */
    private void request() {
        String classid = new LocalData().GetStringData(ClassNoticeDetailActivity.this, "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("class_id", classid);
        maps.put("notice_id", getIntent().getStringExtra("ID"));
        Log.e("班级通知详情maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://app-server.example/albums/index.php/Api/Api/view_situation", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("班级通知详情", s);
                // Hidden before parsing, so a malformed reply still leaves the bar hidden.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // When status is false, nothing more happens: no counts are set, no message is
                    // sent and no toast appears.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);

                        // Both fields are read as strings; an empty string means nobody, and
                        // anything else is parsed as a JSON array.
                        String com_children = jsonObject1.getString("viewed_people");
                        String unf_children = jsonObject1.getString("will_view_people");

                        // For example, "" sets " 0", while an array of 3 objects sets " 3" and
                        // appends three beans to list.
                        if (com_children.equals("")) {
                            tvNum.setText(" 0");
                        } else {
                            JSONArray jsonArray = new JSONArray(com_children);
                            tvNum.setText(" " + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element must be an object with "name" and "head"; otherwise
                                // a JSONException ends parsing with the counts set so far and no
                                // handler message.
                                JSONObject mObject = (JSONObject) jsonArray.get(i);
                                String name = mObject.getString("name");
                                String photo = mObject.getString("head");
                                dataBean = new ClassCollectionInfo.DataBean.ChildrenBean();
                                dataBean.setName(name);
                                dataBean.setHead(photo);
                                list.add(dataBean);
                            }
                        }
                        if (unf_children.equals("")) {
                            tvNum2.setText(" 0");
                        } else {
                            JSONArray jsonArray1 = new JSONArray(unf_children);
                            tvNum2.setText(" " + jsonArray1.length());
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject mObject = (JSONObject) jsonArray1.get(i);
                                String name = mObject.getString("name");
                                String photo = mObject.getString("head");
                                dataBean2 = new ClassCollectionInfo.DataBean.ChildrenBean();
                                dataBean2.setName(name);
                                dataBean2.setHead(photo);
                                list2.add(dataBean2);
                            }
                        }
                        // The only point where the grids are told to refresh.
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the user sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                handler.sendEmptyMessage(0);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
