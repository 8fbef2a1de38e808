/*
 * Shows the notices for the class id stored in local data and refreshes them on pull-down.
 * onCreateView builds an empty list and adapter, requests the notices and sets up the
 * pull-to-refresh labels. The HTTP callback clears and refills the shared notices list, then
 * messages the Handler, which either pushes the list into the adapter or shows a network-error
 * toast. The type argument only decides whether the refresh spinner has to be stopped. The class
 * also contains a version check that compares the installed version code with a server value and
 * can start a download service.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.rennoro.jiuze.example.administrator.rennoro.serveice.UpdateService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.ClassNoticeAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassNoticeInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialogManager;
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

/**
 * 班级通知
 *
 */

public class BjtzFragment extends Fragment {
    /**
     * Shared list that the HTTP callback fills and the adapter displays. It is cleared at the
     * start of every successful response.
     */
    private List<ClassNoticeInfo.DataBean> notices;
    private ClassNoticeAdapter classNoticeAdapter;
    /**
     * Temporary object used while parsing. A new bean is created for each JSON element, so the
     * list holds separate objects.
     */
    private ClassNoticeInfo.DataBean classNoticeDataBean;
    PullToRefreshListView lvThree;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_three, container, false);
        lvThree = view.findViewById(R.id.lvThree);
        notices = new ArrayList<>();
        classNoticeAdapter = new ClassNoticeAdapter(getActivity(), notices);
        lvThree.setAdapter(classNoticeAdapter);
        // The first load uses type "1". The callbacks call onRefreshComplete only for "000",
        // because no pull gesture is in progress here.
        requestNotice("1");
        initView();

        return view;
    }

    /**
     * Created on the thread that builds the fragment, so its messages run there. Message 0 shows
     * the network-error toast; message 1 refreshes the adapter.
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
                    // Passes the same list object the adapter was built with; notifyDataSetChanged
                    // makes the ListView redraw it.
                    classNoticeAdapter.add(notices);
                    classNoticeAdapter.notifyDataSetChanged();
                    Log.e("lists.size", notices.size() + "个");
                    break;
            }
        }
    };

    private void initView() {
        // Only pull-down refresh is enabled. The labels on the end layout apply only if the mode
        // later also allows pulling from the end.
        lvThree.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLayout3 = lvThree.getLoadingLayoutProxy(true, false);
        startLayout3.setPullLabel("下拉刷新数据");
        startLayout3.setRefreshingLabel("正在加载数据...");
        startLayout3.setReleaseLabel("放开刷新数据");

        ILoadingLayout endLayout3 = lvThree.getLoadingLayoutProxy(false, true);
        endLayout3.setPullLabel("滑动加载下一页数据");
        endLayout3.setRefreshingLabel("正在加载数据...");
        endLayout3.setReleaseLabel("放开刷新数据");

        lvThree.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // "000" marks a refresh started by the user, so the callbacks stop the spinner
                // when the request ends.
                requestNotice("000");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    private void requestNotice(final String type) {
        // The class id comes from local storage and is the only parameter posted to the notice
        // endpoint.
        String classid = new LocalData().GetStringData(getContext(), "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("class_id", classid);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/Api/class_notice", maps, new OnHttpCallBack<String>() {
            @Override
            public void onError(NetException e) {
                handler.sendEmptyMessage(0);
                // The error path stops the spinner only for a user refresh, as the success path
                // does in its finally block.
                if (type.equals("000")) {
                    lvThree.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(String s) {
                // The list is cleared before parsing, so a refresh replaces the notices instead of
                // adding to them.
                notices.clear();
                Log.e("班级通知==", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A false status still sends message 1, so the adapter shows the now-empty
                    // list, and then the server's reason is toasted. Both are skipped once
                    // getContext() is null. The return still passes through finally, so the
                    // spinner stops.
                    if (!jsonObject.getBoolean("status")) {
                        if (getContext() != null) {
                            handler.sendEmptyMessage(1);
                            Toast.makeText(getContext(), jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // The data field is read as text and parsed again as an array. Each element
                    // needs all nine keys, because getString throws on a missing key. That ends
                    // the parse, and message 1 is then not sent.
                    String data = jsonObject.getString("data");
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject mObject = (JSONObject) jsonArray.get(i);
                        String classname = mObject.getString("classname");
                        String title = mObject.getString("title");//标题
                        String content = mObject.getString("content");//内容
                        String date = mObject.getString("date");//日期
                        String repalyperson = mObject.getString("repalyperson");//回复人
                        String head = mObject.getString("head");//头像
                        String no_see = mObject.getString("no_see");
                        String seed = mObject.getString("seed");
                        String id = mObject.getString("id");//id

                        classNoticeDataBean = new ClassNoticeInfo.DataBean();
                        classNoticeDataBean.setClassname(classname);
                        classNoticeDataBean.setContent(classname);
                        classNoticeDataBean.setRepalyperson(repalyperson);
                        classNoticeDataBean.setDate(date);
                        classNoticeDataBean.setTitle(title);
                        classNoticeDataBean.setContent(content);
                        classNoticeDataBean.setHead(head);
                        classNoticeDataBean.setNo_see(no_see);
                        classNoticeDataBean.setSeed(seed);
                        classNoticeDataBean.setId(id);
                        notices.add(classNoticeDataBean);
                    }
                    // Message 1 is sent only after the whole array has been parsed, so the adapter
                    // is notified once per response.
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                } finally {
                    // Runs whether parsing succeeds, fails or returns early, so a pull-down
                    // spinner always stops once a response arrives.
                    if (type.equals("000")) {
                        lvThree.onRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Download URL from the last version check, read later by the dialog's update button.
     */
    private String myNewUrl;//最新下载地址
    /**
     * Installed version code, set only by getLocalVersion. It stays 0 until that method succeeds.
     */
    private int mVersion;//当前版本


    /**
     * Returns the installed version name and also stores the version code in mVersion. On any
     * failure it returns an empty string and leaves mVersion as it was. getInformation compares
     * against mVersion, so this must run first; otherwise any positive server version shows the
     * dialog.
     */
    public String getLocalVersion() {
        String versionName;
        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName;
            String versioncode = String.valueOf(info.versionCode);
            mVersion = Integer.parseInt(versioncode);
        } catch (Exception e) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * Starts the update service with the app name resource id and the download URL as extras. The
     * service is started from a new thread.
     */
    private void downNew(final String url) {
        new Thread() {
            @Override
            public void run() {
                Intent updateIntent = new Intent(getContext(), UpdateService.class);
                updateIntent.putExtra("titleId", R.string.app_name);
                updateIntent.putExtra("downloadUrl", url);
                getContext().startService(updateIntent);
            }
        }.start();
    }

    private int onLineVersion;//线上版本

    /**
     * Posts the stored user id to the personal-info endpoint and reads edition and download_url
     * from its data object. If the edition is greater than mVersion, it asks whether to update.
     */
    private void getInformation() {
        String uid = new LocalData().GetStringData(getActivity(), "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/Api/personal", maps, new OnHttpCallBack<String>() {
            @Override
            public void onError(NetException e) {
            }

            @Override
            public void onSuccess(String s) {
                Log.e("个人信息", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // status is read as text. Android's getString turns a JSON boolean into its
                    // text form, so both true and "true" pass this check.
                    if (status.equals("true")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String edition = jsonObject1.getString("edition");
                        String download_url = jsonObject1.getString("download_url");
                        onLineVersion = Integer.parseInt(edition);
                        myNewUrl = download_url;

                        // For example, an installed code of 12 and an edition of "13" give 12 <
                        // 13, so the dialog appears. An equal or lower edition shows nothing.
                        if (mVersion < onLineVersion) {
                            BaseDialog dialog = BaseDialogManager.getInstance(getContext());
                            dialog.setMessage("检测到新版本!");
                            dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Passes the URL stored in the field, which holds the value
                                    // from this response when the dialog opens.
                                    downNew(myNewUrl);
                                    dialog.dismiss();
                                }
                            });

                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the fragment with an empty argument bundle. The fragment reads no arguments and
     * takes its class id from local data instead.
     */
    public static BjtzFragment newInstance() {
        BjtzFragment fragmentOne = new BjtzFragment();
        Bundle bundle = new Bundle();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
