/*
 * Shows a pull-to-refresh list of theme rows for the class and child ids kept in LocalData.
 * onCreateView binds the views, wires the adapter over list and fires the first requestTheme, and
 * each pull-down fires another. On success requestTheme clears list, parses the rows into it and
 * posts message 1 to handler, which hands list to the adapter and redraws; on a network error
 * handler shows a toast instead. Both callbacks treat a null progressBar as the sign that
 * onDestroyView has already unbound the views.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.ThemeAdapter2;
import com.rennoro.jiuze.example.administrator.rennoro.info.ThemeInfo;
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
 * 宝宝记录页面的  第二页
 */

public class BabyRightFragment extends Fragment {
    /**
     * Set by the view binder in onCreateView and nulled in onDestroyView; every use inside a
     * response callback sits behind the progressBar null check.
     */
    @BindView(R.id.lvRight)
    PullToRefreshListView lvRight;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Holds only the last row built, because each loop pass replaces it with a new bean.
     */
    private ThemeInfo.DataBean themeDataBean;
    /**
     * The same list object is passed to the adapter and refilled in place by each successful
     * response.
     */
    private List<ThemeInfo.DataBean> list;
    private ThemeAdapter2 themeAdapter;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UnitTool.setImmersionStateMode(getActivity());
        View view = inflater.inflate(R.layout.activity_baby_right_fragment, container, false);
        StatusUtil.setSystemStatus(getActivity(), true, true);
        unbinder = ButterKnife.bind(this, view);
        // initRefresh() only configures lvRight, so it can run before the list and adapter exist.
        // requestTheme needs both.
        initRefresh();
        list = new ArrayList<>();
        themeAdapter = new ThemeAdapter2(getActivity(), list);
        lvRight.setAdapter(themeAdapter);
        // Mode "1" shows the progress bar before the request, and both callbacks hide it again.
        requestTheme("1");
        return view;
    }

    private void initRefresh() {
        // Only pulling from the start is enabled, yet the end layout labels and the pull-up
        // handler are still set below.
        lvRight.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLayout = lvRight.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLayout.setRefreshingLabel("正在加载数据...");
        startLayout.setReleaseLabel("放开刷新数据"); // 下来达到一定距离时，显示的提示

        ILoadingLayout endLayout = lvRight.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("滑动加载下一页数据");
        endLayout.setRefreshingLabel("正在加载数据...");
        endLayout.setReleaseLabel("放开刷新数据");
        lvRight.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                lvRight.setVisibility(View.VISIBLE);
                // Reloads the whole list. No page is sent, and the success callback clears list
                // before refilling it.
                requestTheme("000");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    /**
     * Created without a Looper argument, so it runs its messages on the thread that created the
     * fragment. Message 0 shows the network-error toast, and message 1 passes list to the adapter
     * and redraws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    themeAdapter.add(list);
                    themeAdapter.notifyDataSetChanged();
                    Log.e("lists.size", list.size() + "个");
                    break;
            }
        }
    };

    /**
     * loadType "1" only adds the progress bar. "000" and any other value send the same request,
     * and the callbacks never read loadType.
     */
    private void requestTheme(final String loadType) {
        if (loadType.equals("1")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Both ids are read from LocalData on every call, so a value saved elsewhere is used by
        // the next refresh.
        String classid = new LocalData().GetStringData(getContext(), "classid");
        String children_id = new LocalData().GetStringData(getContext(), "children_id");
        Map<String, String> maps = new HashMap<>();
        maps.put("classid", classid);
        maps.put("children_id", children_id);
        HttpHelper.getInstance().post("https://school-album.example/albums/index.php/Api/Api/bbslicst", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("主题列表", s);
                // The response is ignored once the view is gone: the unbinder nulls progressBar in
                // onDestroyView, which also comes before any detach.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                // Cleared for every response while the view exists, including a false status, so a
                // failed request leaves the list empty.
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every listed key is required. A missing one throws and stops the
                            // loop, and the catch then posts message 1.
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");
                            String content = mObject.getString("content");
                            String start_time = mObject.getString("start_time");
                            String end_time = mObject.getString("end_time");
                            String rowStatus = mObject.getString("status");
                            String theme_status = mObject.getString("theme_status");
                            String is_write = mObject.getString("is_write");
                            themeDataBean = new ThemeInfo.DataBean();
                            themeDataBean.setName(name);
                            themeDataBean.setContent(content);
                            themeDataBean.setStart_time(start_time);
                            themeDataBean.setEnd_time(end_time);
                            themeDataBean.setStatus(rowStatus);
                            themeDataBean.setId(id);
                            themeDataBean.setTheme_status(theme_status);
                            themeDataBean.setIs_write(is_write);
                            list.add(themeDataBean);
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        // Message 1 is posted before the toast, so the now-empty list reaches the
                        // adapter. If "reason" is missing, getString throws and the catch posts
                        // message 1 a second time.
                        handler.sendEmptyMessage(1);
                        Toast.makeText(getContext(), jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                } finally {
                    // Runs on every path through the try, including a parse error, so the refresh
                    // spinner stops whenever a response arrives while the view exists.
                    lvRight.onRefreshComplete();
                }
            }
            }
            @Override
            public void onError(NetException e) {
                // A failure that arrives after onDestroyView is dropped, because lvRight is null
                // by then as well.
                if (progressBar == null) return;
                // list keeps the rows from the last successful response, and only the toast
                // message is posted.
                progressBar.setVisibility(View.GONE);
                lvRight.onRefreshComplete();
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls lvRight and progressBar through the unbinder kept from onCreateView, so callbacks
        // that arrive later see a null progressBar and return.
        unbinder.unbind();
    }
}
