/*
 * Shows one of three class lists fetched from a server, picked by the "title" argument, and checks
 * the server for a newer app build. onCreateView binds the views and gives each list its own
 * backing list and adapter. It then reads the installed version code, shows only the list whose
 * title matches and requests its first load, wires pull-to-refresh on all three lists and starts
 * the version check. Each request posts the class id stored in LocalData (the dynamic feed also
 * sends the user id and page) through HttpHelper, then refills its list from the JSON "data" array
 * and signals a Handler that either toasts a network error (what 0) or updates the adapter (what
 * 1). onDestroyView unbinds the views, so the list fields can be null when late callbacks arrive.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.UpdateService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.ClassNoticeAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.DynamicAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.ParentAndChildAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassNoticeInfo;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.DynamicInfo;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ParentAndChildInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialogManager;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.ILoadingLayout;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshBase;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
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

public class TeacherFragment extends Fragment {
    /**
     * Injected by TeacherFragment$$ViewBinder in onCreateView and set back to null by the unbinder
     * in onDestroyView; only one of the three is made visible per fragment.
     */
    @BindView(R.id.lvOne)
    PullToRefreshListView lvOne;
    @BindView(R.id.lvTwo)
    PullToRefreshListView lvTwo;
    @BindView(R.id.lvThree)
    PullToRefreshListView lvThree;
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, so the view must
     * have been created before it is destroyed.
     */
    Unbinder unbinder;
    /**
     * Pages start at 1; of the three counters, only pageIndexOne is sent to the server, as "page"
     * in requestDynamic.
     */
    private int pageIndexOne = 1;
    private int pageIndexTwo = 1;
    private int pageIndexThree = 1;
    /**
     * Comes from the "title" argument and decides which list is shown and loaded; onCreateView
     * calls equals on it, so the fragment needs a title argument, which newInstance always sets.
     */
    private String mChannelTitle;
    /**
     * Each list is given to its adapter when the adapter is built, and its request callback clears
     * and refills it in place before the adapter is notified.
     */
    private List<DynamicInfo.DataBean> dynamics;
    private List<ParentAndChildInfo.DataBean> tasks;
    private List<ClassNoticeInfo.DataBean> notices;
    private DynamicAdapter dynamicAdapter;
    private ParentAndChildAdapter parentAndChildAdapter;
    private ClassNoticeAdapter classNoticeAdapter;
    /**
     * Scratch references for parsing: every loop pass assigns a new bean before adding it, so the
     * list never holds the same instance twice.
     */
    private DynamicInfo.DataBean dynamicDataBean;
    private ParentAndChildInfo.DataBean parentAndChildDataBean;
    private ClassNoticeInfo.DataBean classNoticeDataBean;
    /**
     * Installed versionCode, set by getLocalVersion; the update dialog appears when it is lower
     * than onLineVersion, for example 12 against an edition of "13".
     */
    private int mVersion;
    private int onLineVersion;
    /**
     * The last download_url received; the update button reads this field when it is clicked.
     */
    private String myNewUrl;

    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the fragment.
     * Message 0 shows a network error toast, message 1 hands dynamics to the adapter and refreshes
     * it, and any other value is ignored.
     */
    private Handler dynamicHandler = new Handler() {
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
     * Same message scheme as dynamicHandler, applied to tasks and parentAndChildAdapter.
     */
    private Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    parentAndChildAdapter.add(tasks);
                    parentAndChildAdapter.notifyDataSetChanged();
                    Log.e("lists.size", tasks.size() + "个");
                    break;
            }
        }
    };
    /**
     * Same message scheme as dynamicHandler, applied to notices and classNoticeAdapter.
     */
    private Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    classNoticeAdapter.add(notices);
                    classNoticeAdapter.notifyDataSetChanged();
                    Log.e("lists.size", notices.size() + "个");
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attach set to false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.layout_2, container, false);
        if (getArguments() != null) {
            mChannelTitle = getArguments().getString("title");
            Log.e("标题 = ", mChannelTitle);
        }
        // Must run before the setAdapter calls below, because the three list fields are null until
        // binding assigns them.
        unbinder = ButterKnife.bind(this, view);
        //listview一
        dynamics = new ArrayList<>();
        dynamicAdapter = new DynamicAdapter(getActivity(), dynamics);
        lvOne.setAdapter(dynamicAdapter);
        //listview二
        tasks = new ArrayList<>();
        parentAndChildAdapter = new ParentAndChildAdapter(getActivity(), tasks);
        lvTwo.setAdapter(parentAndChildAdapter);
        //listview三
        notices = new ArrayList<>();
        classNoticeAdapter = new ClassNoticeAdapter(getActivity(), notices);
        lvThree.setAdapter(classNoticeAdapter);
        // Runs before getInformation so that mVersion holds the installed code when the server
        // edition comes back; if the lookup fails, mVersion stays 0 and any positive edition
        // offers an update.
        getLocalVersion();

        // Loads use type "1", which clears the list first and does not end a refresh animation,
        // since none was started; a title matching none of the three leaves visibility as inflated
        // and requests nothing.
        if (mChannelTitle.equals("在园动态")) {
            lvOne.setVisibility(View.VISIBLE);
            lvTwo.setVisibility(View.GONE);
            lvThree.setVisibility(View.GONE);
            requestDynamic("1");
        } else if (mChannelTitle.equals("亲子任务")) {
            lvOne.setVisibility(View.GONE);
            lvTwo.setVisibility(View.VISIBLE);
            lvThree.setVisibility(View.GONE);
            requestTask("1");
        } else if (mChannelTitle.equals("班级通知")) {
            lvOne.setVisibility(View.GONE);
            lvTwo.setVisibility(View.GONE);
            lvThree.setVisibility(View.VISIBLE);
            requestNotice("1");
        }
        // Refresh listeners are wired on all three lists, including the two hidden ones.
        initView();
        // The version check runs each time the view is created, so recreating the view can show
        // the update dialog again.
        getInformation();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 单独使用个推推送服务
         */
        PushManager.getInstance().initialize(getActivity(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(getActivity(), DemoIntentService.class);

        final String fileLaction = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PictureSelector";
    }

    public void fileScan(String file) {
        Uri data = Uri.parse("file://" + file);
        Log.d("TAG", "file:" + file);
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));

    }

    /**
     * 文件扫描，多张图片时调用此方法
     * 扫描效果
     */

    public void folderScan(String path) {
        // Walks the tree depth-first, recursing into each subdirectory and scanning every file
        // whose name contains ".png" anywhere, so "x.png.tmp" also matches; a path that is not a
        // directory does nothing.
        File file = new File(path);
        if (file.isDirectory()) {
            File[] array = file.listFiles();
            for (int i = 0; i < array.length; i++) {
                File f = array[i];
                if (f.isFile()) {
                    //大概这样就可以过滤了
                    if (f.getName().contains(".png")) {
                        fileScan(f.getAbsolutePath());
                    }
                } else {
                    folderScan(f.getAbsolutePath());
                }
            }
        }
    }

    private void getInformation() {
        // Sends the stored user id; the response carries the server's edition number and download
        // url, which drive the update dialog.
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
                    // Here status is compared as the text "true", while the list requests read it
                    // with getBoolean.
                    if (status.equals("true")) {
                        String data = jsonObject.getString("data");
                        // data is read as a string and parsed again, which works whether the
                        // server nests it as an object or as an encoded JSON string.
                        JSONObject jsonObject1 = new JSONObject(data);
                        String edition = jsonObject1.getString("edition");
                        String download_url = jsonObject1.getString("download_url");
                        onLineVersion = Integer.parseInt(edition);
                        myNewUrl = download_url;

                        // For example, installed 12 and edition "13" shows the dialog; an equal or
                        // lower edition shows nothing.
                        if (mVersion < onLineVersion) {
                            //版本升级 dialog
                            BaseDialog dialog = BaseDialogManager.getInstance(getContext());
                            dialog.setMessage("检测到新版本!");
                            dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the field myNewUrl, which holds the latest url
                                    // received.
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

            @Override
            public void onError(NetException e) {

            }
        });
    }
    /**
     * 下载新版本
     */
    private void downNew(final String myNewUrl) {
        // Builds and starts the UpdateService intent on a new thread, passing the app name
        // resource id as "titleId" and the url as "downloadUrl"; getContext must still be non-null
        // when the thread runs.
        new Thread() {
            @Override
            public void run() {
                Intent updateIntent = new Intent(getContext(), UpdateService.class);
                updateIntent.putExtra("titleId", R.string.app_name);
                updateIntent.putExtra("downloadUrl", myNewUrl);
                //启动服务
                getContext().startService(updateIntent);
            }
        }.start();
    }
    /**
     * 判断当前版本
     */
    public String getLocalVersion() {
        // Returns versionName and, as a side effect, stores versionCode in mVersion; any failure
        // returns "" and leaves mVersion as it was.
        String versionName;
        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName;
            String versioncode = String.valueOf(info.versionCode);
            // The round trip through String gives the same int as info.versionCode.
            mVersion = Integer.parseInt(versioncode);
        } catch (Exception e) {
            versionName = "";
        }
        return versionName;
    }

    private void initView() {
        // lvOne allows both directions: pulling down reloads page 1, and pulling up fetches the
        // next page and appends it.
        lvOne.setMode(PullToRefreshBase.Mode.BOTH);
        // The boolean pair picks the header layout (true, false) or the footer layout (false,
        // true) whose labels are set below.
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
                // 下拉刷新
                pageIndexOne = 1;
                requestDynamic("2");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                pageIndexOne++;
                requestDynamic("666");
            }
        });
        // lvTwo and lvThree are set to PULL_FROM_START, and their pull-down handlers reload the
        // whole list with type "000".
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
                // 下拉刷新
                requestTask("000");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                pageIndexTwo++;

            }
        });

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
                // 下拉刷新
                requestNotice("000");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                pageIndexThree++;

            }
        });
    }

    public String getTitle() {
        // Null until onCreateView has read the arguments.
        return mChannelTitle;
    }

    /**
     * The title goes into the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static TeacherFragment newInstance(String text) {
        TeacherFragment fragmentOne = new TeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", text);
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the three list fields are null, which is why the request callbacks check them
        // before calling onRefreshComplete.
        unbinder.unbind();
    }

    /**
     * 在园动态
     */
    private void requestDynamic(String type) {
        // Sends the stored user id, the class id and the current pageIndexOne. Type "666" appends
        // the returned page; any other type replaces the list. Only types "2" and "666" end
        // lvOne's refresh animation.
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
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    if (status == true) {
                        // Clearing happens only after a true status, so on a false status the
                        // previously shown items stay in place.
                        if (!type.equals("666")) {
                            dynamics.clear();
                        }
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A missing key makes getString throw JSONException, which stops the
                            // loop; beans already added stay in dynamics, but the handler is not
                            // signalled.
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

                            //初始化更新数据
                            dynamics.add(dynamicDataBean);
                        }
                        dynamicAdapter.notifyDataSetChanged();
                        // Case 1 of dynamicHandler also passes dynamics to the adapter's add and
                        // notifies it again, on the handler's thread.
                        dynamicHandler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the list is gone once the view is destroyed (unbound)
                    if (lvOne != null && (type.equals("2") || type.equals("666"))) {
                        lvOne.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                // Message 0 makes dynamicHandler show the network error toast.
                dynamicHandler.sendEmptyMessage(0);
                // Undoes the increment from the pull-up handler, so the failed page is requested
                // again next time.
                if (type.equals("666")) {
                    pageIndexOne--;
                }
                if (lvOne != null && (type.equals("2") || type.equals("666"))) {
                    lvOne.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 亲子任务
     */
    private void requestTask(String type) {
        // Sends only the class id and no page, so each call replaces the whole task list; type
        // only decides whether to end the refresh animation, which happens for "000".
        String classid = new LocalData().GetStringData(getContext(), "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("class_id", classid);
        Log.e("亲子任务maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/parent_offspring", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Cleared as soon as any response arrives, before status is checked or the body is
                // parsed.
                tasks.clear();
                Log.e("亲子任务==", s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    if (status == true) {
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
                        // Message 1 makes taskHandler hand tasks to the adapter and notify it.
                        taskHandler.sendEmptyMessage(1);
                    } else {
                        // On a false status the server's "reason" is toasted; if the "reason" key
                        // is missing, getString throws and the empty catch below swallows it.
                        Toast.makeText(getContext(), jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                } finally {
                    // Runs whatever the outcome; only the pull-down call ("000") has an animation
                    // to end.
                    if (lvTwo != null && type.equals("000")) {
                        lvTwo.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                // Only the error toast is shown; tasks keeps its current items.
                taskHandler.sendEmptyMessage(0);
                if (lvTwo != null && type.equals("000")) {
                    lvTwo.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 班级通知
     */
    private void requestNotice(String type) {
        // Same flow as requestTask, against the class notice endpoint: class id only, full
        // replace, and the refresh animation ends for "000".
        String classid = new LocalData().GetStringData(getContext(), "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("class_id", classid);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/class_notice", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Emptied as soon as a response arrives, before status is checked.
                notices.clear();
                Log.e("班级通知==", s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    if (status == true) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String classname = mObject.getString("classname");
                            String title = mObject.getString("title");
                            String content = mObject.getString("content");
                            String date = mObject.getString("date");
                            String repalyperson = mObject.getString("repalyperson");
                            String head = mObject.getString("head");
                            String no_see = mObject.getString("no_see");
                            String seed = mObject.getString("seed");
                            String id = mObject.getString("id");

                            classNoticeDataBean = new ClassNoticeInfo.DataBean();
                            classNoticeDataBean.setClassname(classname);
                            classNoticeDataBean.setContent(classname);
                            classNoticeDataBean.setRepalyperson(repalyperson);
                            classNoticeDataBean.setDate(date);

                            classNoticeDataBean.setTitle(title);
                            // Of the two setContent calls on this bean, this later one sets the
                            // stored content.
                            classNoticeDataBean.setContent(content);
                            classNoticeDataBean.setHead(head);
                            classNoticeDataBean.setNo_see(no_see);

                            classNoticeDataBean.setSeed(seed);
                            classNoticeDataBean.setId(id);
                            notices.add(classNoticeDataBean);
                        }
                        // Message 1 makes noticeHandler hand notices to the adapter and notify it.
                        noticeHandler.sendEmptyMessage(1);
                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                } finally {
                    // The null check covers responses that arrive after onDestroyView has unbound
                    // lvThree.
                    if (lvThree != null && type.equals("000")) {
                        lvThree.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                // Message 0 makes noticeHandler show the network error toast; notices keeps
                // whatever it held.
                noticeHandler.sendEmptyMessage(0);
                if (lvThree != null && type.equals("000")) {
                    lvThree.onRefreshComplete();
                }
            }
        });
    }
}
