/*
 * Shows a pull-to-refresh list of teacher posts for the stored class, loaded page by page from a
 * server and parsed from JSON into NineGridTestModel items. onCreateView binds the views, attaches
 * the adapter to the shared dynamics list, sets up the pull labels and listeners in initView and
 * starts the first load. Every load goes through requestTeacher, whose callbacks rewrite dynamics,
 * step pageIndexTeacher back on a failed page and end the pull header. A tapped row opens
 * CircleDetailActivity with that post's id and head value. onDestroyView clears the bound views,
 * and the callbacks check for that before touching the screen.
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

public class CicrleRightFragment extends Fragment{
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
     * Backing list for the adapter: a first load or pull-down empties it before parsing, while a
     * pull-up appends to it.
     */
    private List<NineGridTestModel> dynamics;
    private NineGridTestAdapter mAdapter;
    /**
     * Holds only the model built last; a fresh object is made for each row, so no two list entries
     * share one instance.
     */
    private NineGridTestModel dynamicDataBean;
    /**
     * Set when the views are bound and used once in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Page number sent to the server, starting at 1. Pull-down resets it, pull-up raises it before
     * the request and a failed pull-up lowers it again. So with page 2 loaded, a failed pull-up
     * for page 3 goes back to 2 and the next pull asks for 3 again.
     */
    private int pageIndexTeacher = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UnitTool.setImmersionStateMode(getActivity());

        View view = inflater.inflate(R.layout.layout_right_fragment, container, false);

        StatusUtil.setSystemStatus(getActivity(), true, true);

        // Binding has to come before the adapter is set and initView runs, because both use
        // lvTeacher, which is null until then.
        unbinder = ButterKnife.bind(this, view);

        dynamics = new ArrayList<>();

        // The adapter is handed dynamics itself, so requests change dynamics in place and then notify
        // the adapter.
        mAdapter = new NineGridTestAdapter(getActivity(), dynamics);

        lvTeacher.setAdapter(mAdapter);

        initView();

        // "000" marks the first load. It shows the spinner and replaces the list, but its success
        // does not call onRefreshComplete because no pull is in progress.
        requestTeacher("000");

        lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                // List rows sit one ahead of dynamics indexes, so row position 1 opens dynamics[0].
                intent.putExtra("ID", dynamics.get(position - 1).getId());
                intent.putExtra("head", dynamics.get(position - 1).getHead());
                startActivity(intent);

            }
        });

        return view;
    }

    //老师朋友圈
    private void requestTeacher(final String loadType) {
        // loadType selects the mode: "000" is the first load, "111" is pull-down and "666" is pull-up.
        // Only "666" keeps the existing items, and on success only "111" and "666" end the pull
        // header. The page sent is whatever pageIndexTeacher holds at the time of the call; a
        // failed "666" steps it back.
        if (loadType.equals("000")) {
            // Only the first load shows the spinner; both callbacks hide it again.
            progressBar.setVisibility(View.VISIBLE);
        }
        // The class id and user id are read from local storage on each request and sent with the
        // current page as form fields.
        String classid = new LocalData().GetStringData(getContext(), "classid");
        String uid = new LocalData().GetStringData(getContext(), "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("class_id", classid);
        maps.put("page", pageIndexTeacher + "");
        Log.e("老师朋友圈maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/teacher_dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("老师朋友圈===", response);
                // After onDestroyView the bound views are null, so a response that arrives once
                // the view is gone is dropped here rather than touching the list.
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                // Clearing comes before parsing, so for a first load or pull-down a false status
                // or a bad reply still leaves the list empty once the adapter is notified.
                if (!loadType.equals("666")) {
                    dynamics.clear();
                }
                try {
                    JSONObject json = new JSONObject(response);

                    boolean status = json.getBoolean("status");
                    if (status) {
                        String data = json.getString("data");
                        JSONArray jsonArray = null;
                        jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each field is read with a getter that throws when the key is absent,
                            // which ends the loop at that row; rows added before it stay in the
                            // list.
                            JSONObject row = (JSONObject) jsonArray.get(i);
                            String title = row.getString("title");
                            String content = row.getString("content"); //动态内容
                            String id = row.getString("id");
                            String classname = row.getString("classname");
                            String date = row.getString("date");
                            String repalyperson = row.getString("repalyperson");
                            String head = row.getString("head");
                            String not_collected = row.getString("not_collected");
                            String been_collected = row.getString("been_collected");
                            String photo = row.getString("photo");  //动态图片
                            String originalphoto = row.getString("originalphoto"); //原图集合
                            String is_fabulous = row.getString("is_fabulous");
                            String thumbs_count = row.getString("thumbs_count");
                            String thumbs_users = row.getString("thumbs_users");
                            String comment = row.getString("comment");
                            String comment_count = row.getString("comment_count");
                            // collectstatus must be numeric in the reply; it is read as an int and
                            // stored as text.
                            String collectstatus = row.getInt("collectstatus") + "";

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
                            dynamicDataBean.setCollectstatus(collectstatus);

                            // Image URLs are taken only when photo is not empty, by treating
                            // originalphoto as array text. For ["a\/b.jpg","c.jpg"] the brackets
                            // are removed and the comma split gives two pieces. Removing quotes
                            // and backslashes then leaves a/b.jpg and c.jpg, each added to both
                            // urlList and urlList2.
                            if (!photo.equals("")) {
                                originalphoto = originalphoto.replace("[", "");
                                originalphoto = originalphoto.replace("]", "");
                                String[] arr = new StringBuilder(originalphoto).toString().split(",");
                                for (int j = 0; j < arr.length; j++) {
                                    dynamicDataBean.urlList.add(arr[j].replaceAll("\"", "").replaceAll("\\\\", ""));
                                    dynamicDataBean.urlList2.add(arr[j].replaceAll("\"", "").replaceAll("\\\\", ""));
                                }
                            }

                            dynamics.add(dynamicDataBean);

                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block notifies the adapter whatever the outcome, so a cleared
                    // list is shown even when parsing fails.
                    mAdapter.notifyDataSetChanged();
                    if (loadType.equals("111") || loadType.equals("666")) {
                        lvTeacher.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                if (loadType.equals("666")) {
                    // Undoes the increment made before a pull-up, so the failed page is asked for
                    // again on the next pull.
                    pageIndexTeacher--;
                }
                // Unlike success, failure ends the pull header for every load type, including the
                // first load.
                lvTeacher.onRefreshComplete();
                Toast.makeText(getActivity(), "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        /**
         * 为ListView下拉刷新功能
         */
        lvTeacher.setMode(PullToRefreshBase.Mode.BOTH);

        // 下拉刷新标签
        ILoadingLayout startLayout = lvTeacher.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("下拉刷新数据");
        startLayout.setRefreshingLabel("正在加载数据...");
        startLayout.setReleaseLabel("放开刷新数据");
        // 上拉加载标签
        ILoadingLayout endLayout = lvTeacher.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("滑动加载下一页数据");
        endLayout.setRefreshingLabel("正在加载数据...");
        endLayout.setReleaseLabel("放开刷新数据");


        lvTeacher.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                // 加载数据
                pageIndexTeacher = 1;
                requestTeacher("111");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                // 加载数据
                pageIndexTeacher++;
                requestTeacher("666");

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the five bound fields; the null checks on progressBar in the request callbacks
        // depend on this.
        unbinder.unbind();
    }
}
