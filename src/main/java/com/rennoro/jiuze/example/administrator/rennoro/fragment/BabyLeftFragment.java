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
import com.rennoro.jiuze.example.administrator.rennoro.adapter.BabyDynamicAdapter;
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
 * 宝宝记录页面的第一页
 */

public class BabyLeftFragment extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView and set to null again by the unbinder in onDestroyView,
     * so use them only while the view exists.
     */
    @BindView(R.id.lvLeft)
    PullToRefreshListView lvLeft;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private DynamicInfo.DataBean dynamicDataBean;
    private List<DynamicInfo.DataBean> dynamics;
    private BabyDynamicAdapter dynamicAdapter;
    /**
     * Page number sent as "page". It starts at 1, goes back to 1 on pull-down and on a flagged
     * resume, and grows by one on each pull-up (and shrinks again if that pull-up fails). For
     * example, two pull-ups after a refresh request page 3.
     */
    private int pageIndexLeft = 1;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UnitTool.setImmersionStateMode(getActivity());
        View view = inflater.inflate(R.layout.activity_baby_left_fragment, container, false);
        StatusUtil.setSystemStatus(getActivity(), true, true);
        // Binding must come before lvLeft and progressBar are used below. The returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The adapter is built over dynamics, the same list the request callback fills, so the list
        // must exist before requestDynamic runs.
        dynamics = new ArrayList<>();
        dynamicAdapter = new BabyDynamicAdapter(getActivity(), dynamics);
        lvLeft.setAdapter(dynamicAdapter);
        // The first load uses mode "1", which shows the progress bar and clears dynamics when the
        // response arrives.
        initRefresh();
        requestDynamic("1");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored "no" flag of "YES" forces a reload from page 1. It is set back to "NO" so that
        // one flag causes one reload.
        String no = new LocalData().GetStringData(getContext(), "no");
        if (no.equals("YES")) {
            pageIndexLeft = 1;
            requestDynamic("1");
            new LocalData().SaveData(getContext(), "no", "NO");
        }
        Log.e("cccccccc", "刷新");
    }
    private void initRefresh() {
        // BOTH enables the pull-down (refresh) and pull-up (next page) callbacks below.
        lvLeft.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = lvLeft.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLayout.setRefreshingLabel("正在加载数据...");
        startLayout.setReleaseLabel("放开刷新数据"); // 下来达到一定距离时，显示的提示

        ILoadingLayout endLayout = lvLeft.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("滑动加载下一页数据");
        endLayout.setRefreshingLabel("正在加载数据...");
        endLayout.setReleaseLabel("放开刷新数据");
        lvLeft.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1. Mode "000" clears dynamics before the new rows are
                // added.
                pageIndexLeft = 1;
                lvLeft.setVisibility(View.VISIBLE);
                requestDynamic("000");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page. Mode "666" is not one of the clearing modes, so
                // the new rows are appended to dynamics.
                pageIndexLeft++;
                requestDynamic("666");
            }

        });
    }

    /**
     * Created without a Looper argument, so messages run on the thread that built the fragment.
     * Message 1 pushes dynamics into the adapter, and message 0 shows a network-error toast.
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
                    dynamicAdapter.add(dynamics);
                    dynamicAdapter.notifyDataSetChanged();
                    Log.e("lists.size", dynamics.size() + "个");
                    break;
            }
        }
    };

    /**
     * loadType picks the mode: "1" is the first load with the progress bar, "000" is a pull-down
     * reload, and anything else (such as "666") appends. The page is read from pageIndexLeft when
     * the call is made.
     */
    private void requestDynamic(final String loadType) {
        if (loadType.equals("1")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (loadType.equals("000")) {
        }
        String classid = new LocalData().GetStringData(getContext(), "classid");
        String uid = new LocalData().GetStringData(getContext(), "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("class_id", classid);
        maps.put("page", String.valueOf(pageIndexLeft));
        Log.e("宝贝记录maps",String.valueOf(maps));
        HttpHelper.getInstance().post("https://school-album.example/albums/index.php/Api/Api/personal_dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // All UI work is skipped once the view is gone, because the response can arrive
                // after onDestroyView (whose unbinder nulls progressBar) or after detach.
                if (progressBar != null) {
                    // Both reload modes drop the old rows; other modes keep them so that pages
                    // accumulate.
                    if (loadType.equals("1")) {
                        dynamics.clear();
                    }
                    if (loadType.equals("000")) {
                        dynamics.clear();
                    }
                    progressBar.setVisibility(View.GONE);
                    Log.e("宝贝记录==", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("status");
                        // A false status still posts message 1, so the adapter refreshes with
                        // whatever dynamics holds, which is empty after a reload.
                        if (status) {
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every listed key is required. getString throws JSONException on
                                // a missing key, which stops the loop; earlier rows stay in dynamics
                                // and the catch posts message 1.
                                JSONObject mObject = (JSONObject) jsonArray.get(i);
                                String title = mObject.getString("title");
                                String content = mObject.getString("content");
                                String id = mObject.getString("id");
                                String classname = mObject.getString("classname");
                                String date = mObject.getString("date");
                                String repalyperson = mObject.getString("repalyperson");
                                String head = mObject.getString("head");
                                String photo = mObject.getString("photo");
                                dynamicDataBean = new DynamicInfo.DataBean();
                                dynamicDataBean.setTitle(title);
                                dynamicDataBean.setContent(content);
                                dynamicDataBean.setId(id);
                                dynamicDataBean.setClassname(classname);
                                dynamicDataBean.setDate(date);
                                dynamicDataBean.setRepalyperson(repalyperson);
                                dynamicDataBean.setHead(head);
                                dynamicDataBean.setPhoto(photo);
                                dynamics.add(dynamicDataBean);
                            }
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    } finally {
                        // Runs even when parsing fails, so the pull indicator always stops.
                        lvLeft.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                if (loadType.equals("666")) {
                    pageIndexLeft--;
                }
                lvLeft.onRefreshComplete();
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
