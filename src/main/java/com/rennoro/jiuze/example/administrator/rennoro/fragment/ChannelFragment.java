/*
 * Shows one of two pull-to-refresh feeds of class posts, chosen by the title argument: 全部 shows
 * the all-posts list, 老师 shows the teacher list, and the other list is hidden. onCreateView binds
 * the views and gives each backing list its own adapter. It then calls initView to set up the pull
 * gestures and fires one initial request for each feed. request and requestTeacher post the stored
 * user and class ids with a page number, parse the JSON reply into NineGridTestModel items, and
 * either replace or extend the backing list according to a load-type code.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.CircleDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.LinearLayoutBaseAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.nine.adapter.NineGridTestAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.nine.model.NineGridTestModel;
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

public class ChannelFragment extends Fragment {

    /**
     * Set from the "title" argument in onCreateView. It picks which list is visible, and getTitle
     * returns it.
     */
    private String mChannelTitle;
    Unbinder unbinder;
    /**
     * The next page to request for each feed, starting at 1. A pull-down resets it to 1, a pull-up
     * adds one before requesting, and a failed pull-up subtracts that one again.
     */
    private int pageIndexAll = 1;
    private int pageIndexTeacher = 1;
    private int start_index;
    private int end_index;

    @BindView(R.id.lvALL)
    PullToRefreshListView lvALL;
    @BindView(R.id.lvTeacher)
    PullToRefreshListView lvTeacher;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.rlPL)
    RelativeLayout rlPL;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Scratch references reused while parsing. Each loop pass assigns a new instance before adding
     * it, so items already in a list are not overwritten.
     */
    private NineGridTestModel dynamicDataBean;
    /**
     * Shared by reference with the adapters built on them, then cleared and filled in place before
     * the adapter is notified. Reassigning these lists would leave the adapters showing the old
     * ones.
     */
    private List<NineGridTestModel> allDynamics;
    private NineGridTestAdapter allAdapter;
    private List<NineGridTestModel> teacherDynamics;
    private NineGridTestAdapter teacherAdapter;
    private NineGridTestModel dynamicDataBean2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_1,container,false);
        if(getArguments()!= null)
        {
            mChannelTitle = getArguments().getString("title");
            Log.e("标题 = ",mChannelTitle);
        }
        // Binding must come before any view access below. From here until onDestroyView unbinds
        // them, the @BindView fields are non-null.
        unbinder = ButterKnife.bind(this, view);
        // Only the list for this tab is shown. Both adapters and both requests are still set up,
        // so every tab's fragment loads both feeds.
        if(mChannelTitle.equals("全部"))
        {
            lvALL.setVisibility(View.VISIBLE);
            lvTeacher.setVisibility(View.GONE);
        }else if(mChannelTitle.equals("老师"))
        {
            lvALL.setVisibility(View.GONE);
            lvTeacher.setVisibility(View.VISIBLE);
        }
        // The lists are created before the adapters, so each adapter holds the same instance that
        // the requests later clear and refill.
        allDynamics = new ArrayList<>();
        teacherDynamics = new ArrayList<>();
        allAdapter = new NineGridTestAdapter(getActivity(), allDynamics);
        teacherAdapter = new NineGridTestAdapter(getActivity(), teacherDynamics);
        lvALL.setAdapter(allAdapter);
        lvTeacher.setAdapter(teacherAdapter);
        // initView attaches the pull listeners, whose callbacks run the requests that fill these
        // lists and notify these adapters, so it runs after they exist.
        initView();
        initData();

            //请求数据
            request("000");
            // Code "000" marks the first load. The progress bar is shown, the list is replaced,
            // and onRefreshComplete is skipped on success because no pull gesture started the
            // load.
            requestTeacher("000");

        //全部朋友圈的点击事件
        lvALL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),CircleDetailActivity.class);
                // The click position is one past the list index, so the row at position 1 opens
                // item 0 of allDynamics. The post id and avatar go to the detail screen as the
                // "ID" and "head" extras.
                intent.putExtra("ID",allDynamics.get(position-1).getId());
                intent.putExtra("head",allDynamics.get(position-1).getHead());
                startActivity(intent);
            }
        });
        //老师的朋友圈的点击事件
        lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),CircleDetailActivity.class);
                // The teacher list uses the same one-row offset: position 1 opens item 0 of
                // teacherDynamics.
                intent.putExtra("ID",teacherDynamics.get(position-1).getId());
                intent.putExtra("head",teacherDynamics.get(position-1).getHead());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Loads one page of teacher posts. loadType "000" is the first load, "111" a pull-down refresh
     * and "666" a pull-up load-more. The code decides whether the progress bar shows, whether the
     * list is cleared before items are added, and whether the pull view is told the refresh is
     * over.
     */
    private void requestTeacher(final String loadType) {
        if (loadType.equals("000")){
            //第一次进入这个页面先显示进度条
            progressBar.setVisibility(View.VISIBLE);
        }
        // The ids are read from LocalData on every call. The page sent is pageIndexTeacher at call
        // time, which the pull listener has already reset or increased.
        String classid = new LocalData().GetStringData(getContext(),"classid");
        String uid = new LocalData().GetStringData(getContext(),"id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid",uid );
        maps.put("class_id", classid);
        maps.put("page", String.valueOf(pageIndexTeacher));
        Log.e("maps", String.valueOf(maps));
        //调用post请求方法
        HttpHelper.getInstance().post("https://203.0.113.10/albums/index.php/Api/Api/teacher_dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("老师朋友圈==",s);
                // A null progressBar means onDestroyView has already unbound the views, so the
                // reply is dropped rather than touching a torn-down layout.
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                // Only load-more keeps the existing items and appends to them; first loads and
                // refreshes replace them. The clear happens before parsing, so a status-false or
                // unparseable reply leaves a refreshed list empty.
                if(!loadType.equals("666"))
                    teacherDynamics.clear();

                try {

                    JSONObject jsonObject = new JSONObject(s);
                    // With status false nothing is parsed, but the adapter is still notified so
                    // the list, already cleared, redraws as empty.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every field is read with getString or getInt, so a missing key
                            // throws JSONException and ends the loop. Items added before that
                            // point stay, and the catch still notifies the adapter.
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
                            String originalphoto = mObject.getString("originalphoto");
                            String is_fabulous = mObject.getString("is_fabulous");
                            String thumbs_count = mObject.getString("thumbs_count");
                            String thumbs_users = mObject.getString("thumbs_users");
                            String comment = mObject.getString("comment");
                            String comment_count = mObject.getString("comment_count");
                            // collectstatus is read as a number and stored as text, so 1 becomes
                            // "1".
                            String collectstatus = mObject.getInt("collectstatus") + "";

                            dynamicDataBean2 = new NineGridTestModel();
                            dynamicDataBean2.setTitle(title);
                            dynamicDataBean2.setContent(content);
                            dynamicDataBean2.setId(id);
                            dynamicDataBean2.setClassname(classname);
                            dynamicDataBean2.setDate(date);
                            dynamicDataBean2.setRepalyperson(repalyperson);
                            dynamicDataBean2.setHead(head);
                            dynamicDataBean2.setNot_collected(not_collected);
                            dynamicDataBean2.setBeen_collected(been_collected);
                            dynamicDataBean2.setPhoto(photo);
                            dynamicDataBean2.setOriginalphoto(originalphoto);
                            dynamicDataBean2.setIs_fabulous(is_fabulous);
                            dynamicDataBean2.setComment(comment);
                            dynamicDataBean2.setThumbs_count(thumbs_count);
                            dynamicDataBean2.setThumbs_users(thumbs_users);
                            dynamicDataBean2.setComment_count(comment_count);
                            dynamicDataBean2.setCollectstatus(collectstatus);


                            // photo holds a JSON array as text. The brackets are stripped, the
                            // rest is split on commas, and quotes and backslashes are removed from
                            // each piece. For example, ["a\/1.jpg","b.jpg"] adds a/1.jpg and b.jpg
                            // to urlList, while an empty string adds nothing.
                            if(!photo.equals("")) {
                                photo = photo.replace("[", "").replace("]", "");
                                String[] arr = new StringBuilder(photo).toString().split(",");
                                for (int j = 0; j < arr.length; j++) {
                                    String url = arr[j].replaceAll("\"", "").replaceAll("\\\\", "") + "";
                                    dynamicDataBean2.urlList.add(url);
                                }
                            }
                            // originalphoto goes through the same stripping and splitting, and its
                            // URLs are added to urlList2 in array order.
                            if(!originalphoto.equals("")) {
                                originalphoto = originalphoto.replace("[", "").replace("]", "");
                                String[] arr = new StringBuilder(originalphoto).toString().split(",");
                                for (int j = 0; j < arr.length; j++) {
                                    String url = arr[j].replaceAll("\"", "").replaceAll("\\\\", "");
                                    dynamicDataBean2.urlList2.add(url);
                                }
                            }
                            // The list changes only here, on the callback thread, and the adapter
                            // is notified once after the whole page is parsed rather than once per
                            // item.
                            teacherDynamics.add(dynamicDataBean2);
                        }
                        teacherAdapter.notifyDataSetChanged();
                    }else
                    {
                        teacherAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    teacherAdapter.notifyDataSetChanged();
                } finally {
                    // finally runs after a success, a status-false reply and a parse error alike.
                    // Only pull-started loads end the pull animation, because a first load uses
                    // the progress bar instead.
                    if(loadType.equals("111")||loadType.equals("666")){
                        lvTeacher.onRefreshComplete();
                    }
                }
            }
            @Override
            public void onError(NetException e) {
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page. For example, page 2 is loaded, a pull-up sets 3, the load fails, and
                // the counter goes back to 2.
                if(loadType.equals("666"))
                    pageIndexTeacher--;
                // Unlike the success path, a failure calls onRefreshComplete for every load type,
                // including "000".
                lvTeacher.onRefreshComplete();
                Toast.makeText(getActivity(), "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as requestTeacher for the all-posts feed, using pageIndexAll, allDynamics,
     * allAdapter and lvALL. Its parse also requires an identity field on each post.
     */
    private void request(final String loadType){
        if (loadType.equals("000")){
            //第一次进入这个页面先显示进度条
            progressBar.setVisibility(View.VISIBLE);
        }
        String classid = new LocalData().GetStringData(getContext(),"classid");
        String uid = new LocalData().GetStringData(getContext(),"id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid",uid );
        maps.put("class_id", classid);
        maps.put("page", String.valueOf(pageIndexAll));
        Log.e("全部朋友圈maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://203.0.113.10/albums/index.php/Api/Api/dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Same guard as in requestTeacher: once the views are unbound, the reply is
                // ignored.
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                // Load-more appends to the list; the first load and pull-down refresh start again
                // from an empty list.
                if(!loadType.equals("666")) {
                    allDynamics.clear();
                }
                Log.e("全部朋友圈==",s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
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
                            String originalphoto = mObject.getString("originalphoto");
                            String is_fabulous = mObject.getString("is_fabulous");
                            String thumbs_count = mObject.getString("thumbs_count");
                            String thumbs_users = mObject.getString("thumbs_users");
                            String comment = mObject.getString("comment");
                            String comment_count = mObject.getString("comment_count");
                            // identity is read only for this feed, so a post missing it stops
                            // parsing here, while the teacher feed does not need it.
                            String identity = mObject.getString("identity");
                            String collectstatus = mObject.getInt("collectstatus") + "";

                            dynamicDataBean = new NineGridTestModel();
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
                            dynamicDataBean.setOriginalphoto(originalphoto);
                            dynamicDataBean.setIs_fabulous(is_fabulous);
                            dynamicDataBean.setComment(comment);
                            dynamicDataBean.setThumbs_count(thumbs_count);
                            dynamicDataBean.setThumbs_users(thumbs_users);
                            dynamicDataBean.setComment_count(comment_count);
                            dynamicDataBean.setIdentity(identity);
                            dynamicDataBean.setCollectstatus(collectstatus);


                            // Photo strings become URL lists exactly as in requestTeacher:
                            // brackets, quotes and backslashes are stripped, and the rest is split
                            // on commas.
                            if(!photo.equals("")) {
                                photo = photo.replace("[", "").replace("]", "");
                                String[] arr = new StringBuilder(photo).toString().split(",");
                                for (int j = 0; j < arr.length; j++) {
                                    String url = arr[j].replaceAll("\"", "").replaceAll("\\\\", "") + "";
                                    dynamicDataBean.urlList.add(url);
                                }
                            }
                            if(!originalphoto.equals("")) {
                                originalphoto = originalphoto.replace("[", "").replace("]", "");
                                String[] arr = new StringBuilder(originalphoto).toString().split(",");
                                for (int j = 0; j < arr.length; j++) {
                                    String url = arr[j].replaceAll("\"", "").replaceAll("\\\\", "");
                                    dynamicDataBean.urlList2.add(url);
                                }
                            }
                            allDynamics.add(dynamicDataBean);
                        }
                        allAdapter.notifyDataSetChanged();
                    }else
                    {
                        allAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    allAdapter.notifyDataSetChanged();
                } finally {
                    // The pull animation ends only for refresh and load-more; the first load of
                    // "000" has already hidden the progress bar above.
                    if(loadType.equals("111")||loadType.equals("666")){
                        lvALL.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                // Rolls back the page counter that the failed pull-up advanced, so retrying
                // fetches the same page.
                if(loadType.equals("666"))
                    pageIndexAll--;
                lvALL.onRefreshComplete();
                Toast.makeText(getActivity(), "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData() {
        initListData();
    }

    private void initListData() {

    }

    /**
     * Lets both lists be pulled from the top and the bottom and labels each end's loading layout.
     * A top pull becomes a page-1 refresh and a bottom pull loads the next page.
     */
    private void initView() {
        lvALL.setMode(PullToRefreshBase.Mode.BOTH);//支持两头
        // The two booleans select the start (top) or the end (bottom) loading layout, so the
        // pull-down and pull-up labels below are set separately.
        ILoadingLayout startLabels = lvALL.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载数据..."); // 刷新时
        startLabels.setReleaseLabel("放开刷新数据");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = lvALL.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("滑动加载下一页数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载数据..."); // 刷新时
        endLabels.setReleaseLabel("放开刷新数据");// 上拉达到一定距离时，显示的提示

        lvALL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新
                pageIndexAll = 1;
                // The page is reset before the request, so the refresh fetches page 1 and its
                // reply replaces the list.
                request("111");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                pageIndexAll++;
                // The counter is increased before the request so it sends the next page, and
                // onError subtracts it again if the load fails.
                request("666");
            }
        });

        lvTeacher.setMode(PullToRefreshBase.Mode.BOTH);//支持两头
        ILoadingLayout startLabels2 = lvTeacher.getLoadingLayoutProxy(true, false);
        startLabels2.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLabels2.setRefreshingLabel("正在加载数据..."); // 刷新时
        startLabels2.setReleaseLabel("放开刷新数据");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels2 = lvTeacher.getLoadingLayoutProxy(false, true);
        endLabels2.setPullLabel("滑动加载下一页数据");// 刚上拉时，显示的提示
        endLabels2.setRefreshingLabel("正在加载数据..."); // 刷新时
        endLabels2.setReleaseLabel("放开刷新数据");// 上拉达到一定距离时，显示的提示

        // Same top and bottom behaviour for the teacher list, driving pageIndexTeacher and
        // requestTeacher.
        lvTeacher.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新
                pageIndexTeacher = 1;
                requestTeacher("111");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                pageIndexTeacher++;
                requestTeacher("666");
            }
        });
    }

    /**
     * Builds one comment row per item. The name shows the item itself, and the comment line shows
     * the same item after the fixed prefix 评论内容. Items must be Strings for the name cast to
     * succeed.
     */
    class MyAdapter extends LinearLayoutBaseAdapter {
        public MyAdapter(Context context, List<?> list) {
            super(context, list);
        }

        @Override
        public View getView(int position) {
            // Inflated without a parent and fresh on every call, so no row view is reused.
            View view = getLayoutInflater().inflate(R.layout.item_comment, null);

            TextView textView = view.findViewById(R.id.txtName);
            TextView comment = view.findViewById(R.id.txtComment);

            textView.setText((String) getItem(position));
            comment.setText("评论内容" + getItem(position));
            return view;
        }
    }

    /**
     * Returns the title read from the arguments, which stays null until onCreateView has run.
     */
    public String getTitle(){
        return mChannelTitle;
    }
    /**
     * Stores the tab text under "title", the key onCreateView reads to choose which list to show.
     */
    public static ChannelFragment newInstance(String text){
        ChannelFragment fragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",text);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, and network replies that arrive afterwards see a
        // null progressBar and return without touching any view.
        unbinder.unbind();
    }
}
