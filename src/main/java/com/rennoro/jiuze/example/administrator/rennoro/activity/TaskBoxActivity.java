/*
 * Lists parent-child task notices. onCreate binds the views, attaches a NoticeListAdapter built
 * with the list field, and registers the activity under the key "task" with
 * ActivityManagerApplication. Each onResume clears the list, shows the progress bar and posts the
 * stored user id. The success callback parses the response into DataBean objects appended to list,
 * then sends message 1 to handler, which passes list to the adapter and refreshes it. A network
 * error sends message 0 instead, which shows a toast.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.annotation.SuppressLint;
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
import com.rennoro.jiuze.example.administrator.rennoro.adapter.NoticeListAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.info.NoticeListInfo;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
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
 * @describe:任务提醒列表
 */
public class TaskBoxActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.lvTask)
    ListView lvTask;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    //适配器
    private NoticeListAdapter noticeListAdapter;
    //bean
    private NoticeListInfo.DataBean dataBean;
    //数据集
    private List<NoticeListInfo.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_task_box);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // list must exist before the adapter is built, since request refills this same list and
        // the handler later passes it to noticeListAdapter.add.
        list = new ArrayList<>();
        noticeListAdapter = new NoticeListAdapter(this, list);
        lvTask.setAdapter(noticeListAdapter);
        // "task" is one of the keys that SettingActivity's quit branch reads back from
        // getDestoryMap and passes to destoryActivity.
        ActivityManagerApplication.addDestoryActivity(TaskBoxActivity.this, "task");
    }

    @Override
    protected void onResume() {
        // request runs on every resume, not only at creation, so returning to this screen reloads
        // the tasks from the server.
        super.onResume();
        //发送请求
        request();
        /**
         * 启动个推推送服务
         */
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://网络异常
                    Toast.makeText(TaskBoxActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1://请求并返回数据成功
                    // Message 1 is sent only after the whole array has parsed, so list holds every
                    // item by the time it reaches the adapter.
                    noticeListAdapter.add(list);
                    noticeListAdapter.notifyDataSetChanged();
                    // With three items in data, list.size() is 3 and this logs "3个".
                    Log.e("lists.size", list.size() + "个");
                    break;
            }
        }
    };

    /**
     * 请求亲子任务数据
     */
    private void request() {
        // Clearing first keeps a repeated resume from appending a second copy of the items to
        // list.
        list.clear();
        progressBar.setVisibility(View.VISIBLE);
        //用户ID
        String uid = new LocalData().GetStringData(this, "id");
        // uid comes from the "id" key in LocalData and is sent as the only form field.
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/news_parent_offspring", maps, new OnHttpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                Log.e("请求亲子任务", s);
                // The bar is hidden before parsing, so it disappears even when status is false or
                // the JSON fails to parse; in those cases no message is sent, there is no toast,
                // and list stays empty.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("status")) {//请求数据成功
                        //请求到的数据
                        String data = jsonObject.getString("data");
                        // data is read as a string and parsed a second time, so the server's data
                        // value must be a JSON array or the text of one.
                        JSONArray jsonArray = new JSONArray(data);//请求的数据转为数组形式

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The cast expects each element to be an object; getString throws
                            // JSONException for any missing key, which ends the loop, leaving
                            // earlier items in list without message 1 being sent.
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");//条目id
                            String menuid = mObject.getString("menuid");//活动模块id
                            String menuname = mObject.getString("menuname");//活动名称
                            String title = mObject.getString("title");//标题
                            String menucontent = mObject.getString("menucontent");//模块解析
                            String ctime = mObject.getString("ctime");//时间
                            String taskType = mObject.getString("task_type");//类型
                            String personname = mObject.getString("personname");//负责人
                            String pic = mObject.getString("pics");//图片
                            String content = mObject.getString("content");//任务内容
                            String is_complete = mObject.getString("is_complete");//是否完成

                            // dataBean only holds the item being built; a new instance per element
                            // keeps the entries in list distinct.
                            dataBean = new NoticeListInfo.DataBean();
                            dataBean.setId(id);
                            dataBean.setMenuid(menuid);
                            dataBean.setMenuname(menuname);
                            dataBean.setPersonname(personname);
                            dataBean.setPics(pic);
                            dataBean.setTitle(title);
                            dataBean.setTask_type(taskType);
                            dataBean.setMenucontent(menucontent);
                            dataBean.setCtime(ctime);
                            dataBean.setContent(content);
                            dataBean.setIs_complete(is_complete);

                            list.add(dataBean);
                        }
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                // The toast comes from handler's case 0; list stays as request left it, which is
                // empty.
                handler.sendEmptyMessage(0);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
