/*
 * Shows the class activity feed in a pull-to-refresh list that pages through the server's results.
 * requestDynamic posts the stored user id, the class id and the current pageIndexOne. Its type tag
 * decides the rest: "1" is the first load, "2" is a pull-down that resets to page 1 and replaces
 * the list, and "666" is a pull-up that appends the next page. Each reply refills the shared
 * dynamics list, then message 1 passes that list to the adapter.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.DynamicAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.DynamicInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.ILoadingLayout;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshBase;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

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

public class ZydtFragment extends Fragment{
    PullToRefreshListView lvOne;
    private List<DynamicInfo.DataBean> dynamics;
    private DynamicAdapter dynamicAdapter;
    private DynamicInfo.DataBean dynamicDataBean;
    /**
     * One-based page sent with every request. Pull-down resets it to 1, pull-up raises it before
     * its request, and a failed pull-up lowers it again.
     */
    private int pageIndexOne = 1;
    private String myNewUrl;
    private int onLineVersion;
    private int mVersion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_one, container, false);
        lvOne = view.findViewById(R.id.lvOne);
        dynamics = new ArrayList<>();
        dynamicAdapter = new DynamicAdapter(getActivity(), dynamics);
        lvOne.setAdapter(dynamicAdapter);
        // The first load uses type "1", which replaces the list like a pull-down but leaves the
        // refresh indicator alone.
        requestDynamic("1");
        initView();
        return view;
    }

    //判断版本
    public String getLocalVersion() {
        // Returns versionName and stores versionCode in mVersion as a side effect; any exception
        // yields an empty string and leaves mVersion as it was.
        String mLocalVersion;
        try {
            // 包管理器
            PackageManager packageManager = getContext().getPackageManager();
            // 需要获取的是哪个包的信息，此处必须为包的完整包名
            PackageInfo packInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            // 获取版本名
            mLocalVersion = packInfo.versionName;
            //versionCode
            String versionCode = String.valueOf(packInfo.versionCode);
            //获取versionCode整数类型
            mVersion = Integer.parseInt(versionCode);
        } catch (Exception e) {
            mLocalVersion = "";
        }
        return mLocalVersion;

    }

    private void initView() {
        // Both edges can be pulled: the top for a fresh first page, the bottom for the next page.
        lvOne.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = lvOne.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("下拉刷新数据");
        startLayout.setRefreshingLabel("正在加载数据...");
        startLayout.setReleaseLabel("放开刷新数据");

        ILoadingLayout endLayout = lvOne.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("滑动加载下一页数据");
        endLayout.setRefreshingLabel("正在加载数据...");
        endLayout.setReleaseLabel("放开刷新数据");
        lvOne.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndexOne = 1;
                requestDynamic("2");

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so the request carries the new value. Example: with
                // pages 1 and 2 shown, a pull-up sends page 3.
                pageIndexOne += 1;
                requestDynamic("666");
            }
        });

    }

    //查询数据

    private void requestDynamic(final String type) {
        String classid = new LocalData().GetStringData(getContext(), "classid");
        String uid = new LocalData().GetStringData(getContext(), "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("class_id", classid);
        maps.put("page", String.valueOf(pageIndexOne));
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("在园动态==", s);
                // Only a pull-up keeps the existing items, so its page is appended; types "1" and
                // "2" start from an empty list.
                if (!(type.equals("666"))) {
                    dynamics.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Every element needs all eleven fields. A missing key throws, the catch only
                    // logs it, and items parsed before it stay in the list without message 1 being
                    // sent.
                    if (jsonObject.getBoolean("status")) {//非空
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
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
                            dynamics.add(dynamicDataBean);
                        }
                        // The adapter is notified here, and again through message 1 in the
                        // handler.
                        dynamicAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(1);
                    } else {//空
                        // A false status still sends message 1. After a pull-down the adapter gets
                        // the emptied list; after a pull-up it gets the unchanged list.
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in every outcome, so a pull always ends its refresh indicator, even
                    // when the reply cannot be parsed.
                    if (type.equals("2") || type.equals("666")) {
                        lvOne.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                // A network error keeps the current list; message 0 only shows a toast.
                handler.sendEmptyMessage(0);
                // Undoes the raise made in onPullUpToRefresh so the next pull-up asks for the same
                // page. Example: page 3 fails, the index returns to 2, and the next pull-up
                // requests 3 again.
                if (type.equals("666")) {
                    pageIndexOne -= 1;
                }
                if (type.equals("2") || type.equals("666")) {
                    lvOne.onRefreshComplete();
                }
            }
        });
    }


    /**
     * Bound to the Looper of the thread that builds the fragment. Message 0 shows a network-error
     * toast, and message 1 gives the dynamics list to the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1://在园动态
                    dynamicAdapter.add(dynamics);
                    dynamicAdapter.notifyDataSetChanged();
                    Log.e("lists.size", dynamics.size() + "个");
                    break;

            }

        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 创建实例
     */
    public static ZydtFragment newInstance() {
        // The arguments are an empty Bundle; nothing in this class reads them.
        ZydtFragment fragmentOne = new ZydtFragment();
        Bundle bundle = new Bundle();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }
}
