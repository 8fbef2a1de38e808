/*
 * Shows a paged feed of posts from a web endpoint in a pull-to-refresh list, where pulling down
 * reloads page one and pulling up appends the next page. onCreateView binds the views, attaches
 * the adapter, sets up the refresh labels and listeners through initView, and starts the first
 * load. request posts the stored user and class ids with the current page, parses the reply into
 * models and notifies the adapter. The load type decides whether the list is cleared, whether the
 * progress bar shows and whether the refresh gesture is finished. Tapping a row opens a detail
 * screen for that post.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.rennoro.jiuze.example.administrator.rennoro.nine.adapter.NineGridTestAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.nine.model.NineGridTestModel;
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

public class CicrleLeftFragment extends Fragment {
    @BindView(R.id.lvALL)
    PullToRefreshListView lvALL;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.rlPL)
    RelativeLayout rlPL;
    Unbinder unbinder;
    private NineGridTestAdapter mAdapter;

    private List<NineGridTestModel> dynamics;
    /**
     * Holds only the last model built by the parse loop. Each row gets a fresh object, so entries
     * already in dynamics are not overwritten.
     */
    private NineGridTestModel dynamicDataBean;
    /**
     * This is the page number sent to the server, starting at 1. Pull-down resets it and pull-up
     * advances it before requesting.
     */
    private int pageIndexAll = 1;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UnitTool.setImmersionStateMode(getActivity());
        View view = inflater.inflate(R.layout.layout_left_fragment, container, false);

        StatusUtil.setSystemStatus(getActivity(),true,true);
        unbinder = ButterKnife.bind(this, view);
        dynamics = new ArrayList<>();
        // The adapter shares dynamics, so request edits dynamics in place and then notifies. Replacing
        // dynamics with a new list would detach it from the adapter.
        mAdapter = new NineGridTestAdapter(getActivity(), dynamics);
        lvALL.setAdapter(mAdapter);
        // initView configures lvALL, so it has to run after binding.
        initView();
        // The first load shows the progress bar, and its success does not end any refresh gesture.
        request("000");
        lvALL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                // position is shifted down by one to index dynamics, so position 1 opens
                // dynamics.get(0).
                intent.putExtra("ID", dynamics.get(position - 1).getId());
                intent.putExtra("head", dynamics.get(position - 1).getHead());
                startActivity(intent);
            }
        });
        return view;
    }

    private void initView() {
        // Mode BOTH enables both the pull-down and the pull-up gestures, which map to the two
        // listener methods below.
        lvALL.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新时的提示语
        ILoadingLayout startLabels = lvALL
                .getLoadingLayoutProxy(true, false);
        // The proxy obtained with (true, false) edits only the header labels, and the one obtained
        // with (false, true) edits only the footer labels.
        startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载数据...");// 刷新时，显示的提示
        startLabels.setReleaseLabel("放开刷新数据");// 下来达到一定距离时，显示的提示

        // 设置上拉加载时的提示语
        ILoadingLayout endLabels = lvALL
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("滑动加载下一页数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载数据...");// 刷新时，显示的提示
        endLabels.setReleaseLabel("放开刷新数据");// 上拉达到一定距离时，显示的提示

        lvALL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the page before the request makes the reply replace the list with page
                // one.
                pageIndexAll = 1;
                request("111");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request is sent, so going from 2 to 3 fetches
                // the third page. A failed request steps it back.
                pageIndexAll += 1;
                request("666");

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Callers pass "000" for the first load, "111" for pull-down and "666" for pull-up, and three
     * branches below test these values.
     */
    private void request(final String loadType){
        // Only the first load shows the progress bar, because the refreshes have the list's own
        // header or footer indicator.
        if(loadType.equals("000")){
            progressBar.setVisibility(View.VISIBLE);
        }
        // Both ids are read from local storage on every call, so a changed class or user takes
        // effect on the next load.
        String classid = new LocalData().GetStringData(getContext(),"classid");
        String uid = new LocalData().GetStringData(getContext(),"id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("class_id", classid);
        // For example, after two pull-ups from a fresh load, the page is sent as "3".
        maps.put("page", String.valueOf(pageIndexAll));
        Log.e("伙伴朋友圈maps===", String.valueOf(maps));
        // The callback captures loadType, so each reply is handled according to the load that sent
        // it rather than through shared state.
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // After onDestroyView the unbinder nulls progressBar, so a reply that arrives for
                // a destroyed view returns here before touching any view.
                if (progressBar == null) return;
                // The progress bar is hidden on every reply, whichever load type sent it.
                progressBar.setVisibility(View.GONE);
                // Every load except an append clears dynamics before parsing. A refresh whose status
                // is false, or whose JSON fails to parse, therefore leaves dynamics empty.
                if(!loadType.equals("666")){
                    dynamics.clear();
                }
                Log.e("伙伴朋友圈===",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    if(status){
                        // getString accepts the data value whether it is a real array or a string
                        // of array text, and it is then parsed as an array either way.
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // A missing key, or a non-integer collectstatus, throws JSONException and
                        // ends the loop. Rows added before that stay in dynamics, and the catch
                        // notifies the adapter.
                        for(int i = 0;i<jsonArray.length();i++){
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
                            String identity = mObject.getString("identity");
                            // collectstatus is stored as a decimal string, so 1 becomes "1".
                            String collectstatus = mObject.getInt("collectstatus")+"";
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
                            // Only rows with a non-empty photo get image URLs, but the URLs are
                            // taken from originalphoto. urlList and urlList2 receive the same
                            // entries.
                            if(!photo.equals("")){
                                // Example: ["a\/1.jpg","b.jpg"] loses its brackets and splits on
                                // commas into "a\/1.jpg" and "b.jpg". Each part then loses its
                                // quotes and backslashes, giving a/1.jpg and b.jpg.
                                String[] arr = new StringBuilder(originalphoto.replace("[","").replace("]","")).toString().split(",");
                                for (int j =0;j<arr.length;j++){
                                    dynamicDataBean.urlList.add(arr[j].replaceAll("\"","").replaceAll("\\\\",""));
                                    dynamicDataBean.urlList2.add(arr[j].replaceAll("\"","").replaceAll("\\\\",""));
                                }
                            }
                           dynamics.add(dynamicDataBean);
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // Notifying here redraws the list after the earlier clear even though no
                        // rows were added.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                }finally {
                    // Because this runs in finally, the gesture ends whether parsing succeeded or
                    // threw.
                    if (loadType.equals("111") || loadType.equals("666")) {
                        lvALL.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                if (loadType.equals("666")) {
                    pageIndexAll -= 1;
                }
                // Unlike the success path, failure ends the refresh indicator for every load type,
                // including the first load.
                lvALL.onRefreshComplete();
                Toast.makeText(getActivity(), "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears all five bound fields. A second unbind would throw, so this call pairs with
        // the single bind in onCreateView.
        unbinder.unbind();
    }
}
