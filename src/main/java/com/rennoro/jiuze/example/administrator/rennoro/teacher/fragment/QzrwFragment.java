/*
 * Shows the teacher's list of parent-child tasks for the stored class in a pull-to-refresh list,
 * and can also check for an app update. onCreateView ties the shared tasks list to the adapter,
 * loads it once with type "1", then wires pull-down to reload with type "000". Each reply clears
 * and refills tasks, then posts message 1 so the handler gives the list to the adapter; the type
 * only decides whether the refresh indicator is closed. The update check needs getLocalVersion to
 * set mVersion before getInformation compares it with the server's edition.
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
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.ParentAndChildAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ParentAndChildInfo;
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

public class QzrwFragment extends Fragment {
    /**
     * Left package-private; assigned in onCreateView and used by every callback that ends a
     * refresh.
     */
    PullToRefreshListView lvTwo;
    /**
     * One list instance, cleared and refilled in place by requestTask, so the reference given to
     * the adapter in onCreateView stays the one holding the current items.
     */
    private List<ParentAndChildInfo.DataBean> tasks;
    private ParentAndChildAdapter parentAndChildAdapter;
    private ParentAndChildInfo.DataBean parentAndChildDataBean;
    /**
     * Installed versionCode, written only by getLocalVersion; it stays 0 until that runs, so any
     * positive server edition would compare as newer.
     */
    private int mVersion;
    /**
     * Server edition and download link from the last successful getInformation reply; myNewUrl is
     * read later, when the update button is pressed.
     */
    private int onLineVersion;
    private String myNewUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_two, container, false);
        lvTwo = view.findViewById(R.id.lvTwo);
        tasks = new ArrayList<>();
        parentAndChildAdapter = new ParentAndChildAdapter(getActivity(), tasks);
        lvTwo.setAdapter(parentAndChildAdapter);
        // The initial load uses type "1", which is not "000", so its reply never closes the
        // refresh indicator.
        requestTask("1");
        initView();
        return view;
    }

    private void initView() {
        // Only pulling from the top is enabled; the end-of-list labels below are still set, and
        // the pull-up callback does nothing.
        lvTwo.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLayout2 = lvTwo.getLoadingLayoutProxy(true, false);
        startLayout2.setPullLabel("下拉刷新数据");
        startLayout2.setRefreshingLabel("正在加载数据...");
        startLayout2.setReleaseLabel("放开刷新数据");

        ILoadingLayout endLayout2 = lvTwo.getLoadingLayoutProxy(false, true);
        endLayout2.setPullLabel("滑动加载下一页数据");
        endLayout2.setRefreshingLabel("正在加载数据...");
        endLayout2.setReleaseLabel("放开刷新数据");
        lvTwo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Type "000" marks a refresh the user started, the only case in which requestTask
                // closes the indicator afterwards.
                requestTask("000");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

    }

    //查询数据


    private void requestTask(final String type) {
        String classid = new LocalData().GetStringData(getContext(), "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("class_id", classid);
        Log.e("亲子任务maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/parent_offspring", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Clearing comes before parsing, so a false status or a malformed reply still
                // leaves tasks empty.
                tasks.clear();
                Log.e("亲子任务==", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A true status means data holds a JSON array. Every element needs all nine
                    // fields: getString throws on a missing key, and the catch then drops the
                    // remaining items without sending message 1.
                    if (jsonObject.getBoolean("status")) {//非空
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String menuname = mObject.getString("menuname");
                            String menucontent = mObject.getString("menucontent");
                            String personname = mObject.getString("personname");
                            String complete_count = mObject.getString("complete_count");
                            String new_count = mObject.getString("new_count");
                            String ctime = mObject.getString("ctime");
                            String id = mObject.getString("id");
                            String title = mObject.getString("title");
                            String content = mObject.getString("content");
                            parentAndChildDataBean = new ParentAndChildInfo.DataBean();
                            parentAndChildDataBean.setMenuname(menuname);
                            parentAndChildDataBean.setMenucontent(menucontent);
                            parentAndChildDataBean.setPersonname(personname);
                            parentAndChildDataBean.setComplete_count(complete_count);
                            parentAndChildDataBean.setNew_count(new_count);
                            parentAndChildDataBean.setCtime(ctime);
                            parentAndChildDataBean.setId(id);
                            parentAndChildDataBean.setTitle(title);
                            parentAndChildDataBean.setContent(content);
                            tasks.add(parentAndChildDataBean);
                        }
                        // Sent once, after the whole array is parsed, so the adapter gets the
                        // complete list rather than one item at a time.
                        handler.sendEmptyMessage(1);
                    } else {//空
                        // With no context the fragment is not attached. Then neither the toast nor
                        // message 1 is sent, and the cleared list is not shown.
                        if (getContext()!=null) {
                            handler.sendEmptyMessage(1);
                            Toast.makeText(getContext(), jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // 解析失败时忽略
                }finally {
                    // Runs after success, a false status and parse errors alike, so a pull-down
                    // refresh ends even when the reply is unusable.
                    if (type.equals("000")) {
                        lvTwo.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                // A network failure leaves tasks untouched, so the items already shown stay;
                // message 0 only shows a toast.
                handler.sendEmptyMessage(0);
                if (type.equals("000")) {
                    lvTwo.onRefreshComplete();
                }
            }


        });
    }

    /**
     * The no-argument constructor binds it to the Looper of the thread that builds the fragment.
     * Message 0 reports a network error, and message 1 gives the refilled tasks list to the
     * adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1://亲子任务
                    parentAndChildAdapter.add(tasks);
                    parentAndChildAdapter.notifyDataSetChanged();
                    Log.e("lists.size", tasks.size() + "个");
                    break;

            }

        }

    };//判断版本

    /**
     * Returns versionName and, as a side effect, stores versionCode in mVersion for
     * getInformation's comparison; on any exception it returns an empty string and mVersion keeps
     * its old value.
     */
    public String getLocalVersion() {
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

    }//下载新版本

    /**
     * Starts UpdateService from a new thread, passing the app-name string resource id as titleId
     * and the given url as downloadUrl.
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
    }//查询个人信息

    /**
     * Posts the stored user id and, when status is the text "true", reads edition and
     * download_url. Example: with mVersion 3 and edition "5", 3 < 5 shows the dialog; with edition
     * "3", nothing happens. Network errors show nothing.
     */
    private void getInformation() {
        String uid = new LocalData().GetStringData(getActivity(), "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/personal", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("个人信息", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Status is compared as text here, while requestTask reads it with getBoolean.
                    if (status.equals("true")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String edition = jsonObject1.getString("edition");
                        String download_url = jsonObject1.getString("download_url");
                        onLineVersion = Integer.parseInt(edition);
                        myNewUrl = download_url;
                        if (mVersion < onLineVersion) {
                            final BaseDialog dialog1 = BaseDialogManager.getInstance(getContext());
                            dialog1.setMessage("检测到新版本!");
                            dialog1.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downNew(myNewUrl);
                                    dialog.dismiss();
                                }
                            });
                            dialog1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog1.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 创建实例
     */
    public static QzrwFragment newInstance() {
        // The arguments are an empty Bundle; nothing in this class reads them.
        QzrwFragment fragmentOne = new QzrwFragment();
        Bundle bundle = new Bundle();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }
}
