/*
 * Shows the current user's class notices in a list and reloads them from the server each time the
 * activity resumes. onCreate binds the views, creates the backing list and hands it to the
 * adapter, and onResume calls request, which clears that list, shows the progress bar and posts
 * the stored user id. On success the JSON data array becomes beans appended to the list, and
 * handler message 1 passes the list to the adapter. A network error sends message 0 and a false
 * status shows the server's reason. The back button finishes the activity.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.ClassNoticeAdapterParent;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassNoticeInfo;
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

/**
 * 班级通知
 */
public class MailboxActivity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.lvNotice)
    ListView lvNotice;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Shared by request, which clears and fills it, and handler, which passes it to the adapter;
     * it is created once in onCreate, before onResume first calls request.
     */
    private List<ClassNoticeInfo.DataBean> list;
    private ClassNoticeAdapterParent classNoticeAdapter;
    /**
     * Holds only the most recently parsed notice; each pass of the parse loop replaces it.
     */
    private ClassNoticeInfo.DataBean classNoticeDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);//设置沉浸
        setContentView(R.layout.activity_mailbox);
        // Must follow setContentView because binding looks the views up in the inflated layout;
        // lvNotice and progressBar stay null until it runs.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        list = new ArrayList<>();
        classNoticeAdapter = new ClassNoticeAdapterParent(this, list);
        lvNotice.setAdapter(classNoticeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the notices from scratch.
        request();
        // Initializes the push SDK with the demo push service and registers the intent service
        // that receives its messages; both calls use the application context, which outlives this
        // activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    /**
     * 请求通知列表
     */
    private void request() {
        // Emptied first so repeated calls, one per resume, do not append a second copy of the
        // notices.
        list.clear();
        progressBar.setVisibility(View.VISIBLE);
        // The user id is read from local storage under the key "id" and sent as the only form
        // field, uid.
        String uid = new LocalData().GetStringData(this, "id");
        final Map<String, String> maps = new HashMap();
        maps.put("uid", uid);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/news_class_notice", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("请求通知列表", s);
                // Hidden before parsing, so the bar goes away whether the status is true or false.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The response must hold a boolean status and, when it is true, a data value
                    // that is read as a string and parsed again as a JSON array.
                    boolean status = jsonObject.getBoolean("status");
                    if (status == true) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // Every element must have all of these keys. A missing key throws and ends
                        // the loop, so earlier items stay in list but handler is never notified.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String menuname = mObject.getString("classname");
                            String menucontent = mObject.getString("classname");
                            String title = mObject.getString("title");
                            String content = mObject.getString("content");
                            String date = mObject.getString("date");
                            String repalyperson = mObject.getString("repalyperson");
                            String head = mObject.getString("head");
                            String id = mObject.getString("id");
                            String is_see = mObject.getString("is_see");
                            // Each item gets a new bean, because list keeps references to every
                            // bean it holds.
                            classNoticeDataBean = new ClassNoticeInfo.DataBean();
                            classNoticeDataBean.setClassname(menuname);
                            classNoticeDataBean.setContent(menucontent);
                            classNoticeDataBean.setRepalyperson(repalyperson);
                            classNoticeDataBean.setDate(date);
                            classNoticeDataBean.setTitle(title);
                            classNoticeDataBean.setContent(content);
                            classNoticeDataBean.setHead(head);
                            classNoticeDataBean.setId(id);
                            classNoticeDataBean.setIs_see(is_see);
                            list.add(classNoticeDataBean);
                        }
                        // The adapter is updated through handler, so add and notify run on the
                        // handler's thread and not inside the HTTP callback.
                        handler.sendEmptyMessage(1);
                    } else {
                        // A false status shows the server's reason text and leaves the list empty,
                        // since it was cleared before the request.
                        Toast.makeText(MailboxActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(NetException e) {
                // Only the progress bar is changed here; the error toast is shown through handler
                // message 0.
                progressBar.setVisibility(View.GONE);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Built without a Looper, so it is bound to the thread that creates the activity. Message 1
     * pushes list into the adapter; message 0 shows a network error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(MailboxActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Message 1 is sent only after the parse loop ends, so list already holds
                    // every parsed notice when it reaches the adapter.
                    classNoticeAdapter.add(list);
                    classNoticeAdapter.notifyDataSetChanged();
                    Log.e("lists.size", list.size() + "个");
                    break;
            }
        }
    };

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
