/*
 * Shows posts for the stored class in a pull-to-refresh list, loading them page by page with a
 * POST that carries the stored user id, class id and current page number. onCreate binds the
 * views, wraps the shared list in a DynamicAdapter, requests page 1 and then sets up the refresh
 * gestures. Pull-down resets to page 1 and replaces the list; pull-up moves to the next page and
 * appends to it. Each reply is parsed into the shared list, then handler message 1 passes the list
 * to the adapter and redraws, while message 0 shows a network error toast.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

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

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.DynamicAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.DynamicInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.ILoadingLayout;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshBase;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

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
 * 我的在园动态
 */
public class MyDTActivity extends AppCompatActivity {

    private DynamicAdapter dynamicAdapter;
    /**
     * Shared by the adapter and the request callback; a replacing request empties it on success
     * before refilling it, and an appending request adds to its end.
     */
    private List<DynamicInfo.DataBean> list;
    /**
     * Holds the item being built; each parsed array element gets a new instance before it is added
     * to the list.
     */
    private DynamicInfo.DataBean dynamicDataBean;
    /**
     * Sent as the page parameter: it starts at 1, is set back to 1 on pull-down and is raised by
     * one before each pull-up request.
     */
    private int pageIndex = 1;

    /**
     * These fields are set by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.lvOne)
    PullToRefreshListView lvOne;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_my_dt);

        // Binding has to happen before the adapter is set on lvOne, which would otherwise still be
        // null.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);

        //第一步：创建适配器对象
        //构建原始数据
        list = new ArrayList<>();
        //实例化adapter对象1
        dynamicAdapter = new DynamicAdapter(this, list);
        //绑定适配器
        lvOne.setAdapter(dynamicAdapter);

        // Mode 1 is neither 2 nor 666, so the reply replaces the list and onRefreshComplete is
        // skipped, since no refresh gesture is running.
        requestDynamic("1");

        initView();
    }

    /**
     * Created as an instance field on the thread that builds the activity, so messages are handled
     * there: what 0 shows the error toast, and what 1 passes the shared list to the adapter and
     * redraws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyDTActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    dynamicAdapter.add(list);
                    //刷新UI
                    dynamicAdapter.notifyDataSetChanged();
                    Log.e("lists.size", list.size() + "个");
                    break;
            }
        }
    };

    private void initView() {

        //设置下拉刷新和滑动加载
        lvOne.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) addresses the header shown on pull-down and (false,
        // true) the footer shown on pull-up, so each one gets its own labels.
        ILoadingLayout startLayout = lvOne.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("下拉刷新数据");
        startLayout.setRefreshingLabel("正在加载数据...");
        startLayout.setReleaseLabel("放开刷新数据");
        // 设置刷新标签
        ILoadingLayout endLayout = lvOne.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("滑动加载下一页数据");
        endLayout.setRefreshingLabel("正在加载数据...");
        endLayout.setReleaseLabel("放开刷新数据");
        // OnRefreshListener2 gives a separate callback for each direction, which lets the two
        // directions pick different pages and modes.
        lvOne.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                requestDynamic("2");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 have loaded, pageIndex goes from 2 to 3 and the
                // reply for page 3 is appended.
                pageIndex++;
                requestDynamic("666");
            }
        });
    }

    /**
     * mode controls both list handling and refresh state: 666 appends to the list and any other
     * value replaces it; 2 and 666 also end the running refresh animation once the reply or error
     * arrives.
     */
    private void requestDynamic(final String mode) {
        //第二步：
        //请求在园动态内容
        String classid = new LocalData().GetStringData(this, "classid");
        String uid = new LocalData().GetStringData(this, "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("class_id", classid);
        // The page is read when the request is built, so it already reflects the reset or
        // increment made by the refresh callback.
        maps.put("page", String.valueOf(pageIndex));
        Log.e("我的在园动态maps==", String.valueOf(maps));
        HttpHelper.getInstance()
                //请求地址
                .post("https://api.example/albums/index.php/Api/Api/dynamic_teacher", maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("我的在园动态==", s);
                        // Clearing happens only in onSuccess, so a failed request leaves the items
                        // already on screen.
                        if (!mode.equals("666")) {
                            //清除原始数据
                            list.clear();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getBoolean and the getString calls below throw JSONException when a
                            // key is missing or cannot be converted; the catch then ends parsing.
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                String data = jsonObject.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                // Each element must carry all eleven keys; if one is missing, the
                                // loop stops at that element and keeps the items added before it.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject mObject = (JSONObject) jsonArray.get(i);
                                    String title = mObject.getString("title");
                                    String content = mObject.getString("content");
                                    String id = mObject.getString("id");
                                    String classname = mObject.getString("classname");
                                    String date = mObject.getString("date");
                                    String repalyperson = mObject.getString("repalyperson");
                                    String head = mObject.getString("head");
                                    String not_collected = mObject.getString("not_collected");
                                    String been_collected = mObject.getString("been_collected");
                                    String photo = mObject.getString("photo");
                                    String identity = mObject.getString("identity");

                                    dynamicDataBean = new DynamicInfo.DataBean();
                                    dynamicDataBean.setTitle(title);
                                    dynamicDataBean.setContent(content);
                                    dynamicDataBean.setId(id);
                                    dynamicDataBean.setClassname(classname);
                                    dynamicDataBean.setDate(date);
                                    dynamicDataBean.setRepalyperson(repalyperson);
                                    dynamicDataBean.setHead(head);
                                    dynamicDataBean.setNot_collected(not_collected);
                                    dynamicDataBean.setBeen_collected(been_collected);
                                    dynamicDataBean.setPhoto(photo);
                                    dynamicDataBean.setIdentity(identity);


                                    //将原始数据添加到集合中
                                    list.add(dynamicDataBean);
                                }

                                //刷新UI
                                dynamicAdapter.notifyDataSetChanged();
                                // Message 1 then hands the filled list to the adapter, so the list
                                // is redrawn here and again in the handler.
                                handler.sendEmptyMessage(1);

                            } else {
                                // A false status still sends message 1, so a replacing request
                                // that returns no data shows an emptied list.
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the refresh indicator stops even when parsing
                            // throws.
                            if (mode.equals("2") || mode.equals("666")) {
                                lvOne.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        // The list is left as it was; only the toast is shown and, for the two
                        // refresh modes, the indicator is stopped.
                        handler.sendEmptyMessage(0);
                        if (mode.equals("2") || mode.equals("666")) {
                            lvOne.onRefreshComplete();
                        }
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
