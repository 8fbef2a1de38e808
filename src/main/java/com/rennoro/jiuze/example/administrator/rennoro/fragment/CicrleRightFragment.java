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

/**
 * Shows the teacher feed as a paged list. Pull down reloads page 1, and pull up appends the next
 * page.
 */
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

    private List<NineGridTestModel> list2;
    private NineGridTestAdapter mAdapter2;
    private NineGridTestModel dynamicDataBean2;
    Unbinder unbinder;

    private int pageIndexTeacher = 1;

    /**
     * ButterKnife binding has to come before lvTeacher or progressBar is touched, because those
     * fields are null until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UnitTool.setImmersionStateMode(getActivity());

        View view = inflater.inflate(R.layout.layout_right_fragment, container, false);

        StatusUtil.setSystemStatus(getActivity(), true, true);

        unbinder = ButterKnife.bind(this, view);

        list2 = new ArrayList<>();

        // The adapter is handed list2 itself, so requests change list2 in place and then notify
        // the adapter.
        mAdapter2 = new NineGridTestAdapter(getActivity(), list2);

        lvTeacher.setAdapter(mAdapter2);

        initView();

        // "000" marks the first load. It shows the spinner and replaces the list, but its success
        // does not call onRefreshComplete because no pull is in progress.
        requestTeacher("000");

        lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                // List rows sit one ahead of list2 indexes, so row position 1 opens list2[0].
                intent.putExtra("ID", list2.get(position - 1).getId());
                intent.putExtra("head", list2.get(position - 1).getHead());
                startActivity(intent);

            }
        });

        return view;
    }

    //老师朋友圈
    private void requestTeacher(final String xxx) {
        // xxx selects the mode: "000" is the first load, "111" is pull-down and "666" is pull-up.
        // Only "666" keeps the existing items, and on success only "111" and "666" end the pull
        // header. The page sent is whatever pageIndexTeacher holds at the time of the call; a
        // failed "666" steps it back.
        if (xxx.equals("000")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String classid = new LocalData().GetStringData(getContext(), "classid");
        String uid = new LocalData().GetStringData(getContext(), "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("class_id", classid);
        maps.put("page", pageIndexTeacher + "");
        Log.e("老师朋友圈maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/teacher_dynamic", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("老师朋友圈===", data);
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                // The list is cleared before parsing, so a reload that returns status false or
                // fails to parse leaves the list empty.
                if (!xxx.equals("666")) {
                    list2.clear();
                }
                try {
                    JSONObject json = new JSONObject(data);

                    boolean useful = json.getBoolean("status");
                    if (useful) {
                        data = json.getString("data");
                        JSONArray json3 = null;
                        json3 = new JSONArray(data);
                        for (int i = 0; i < json3.length(); i++) {
                            // getString and getInt throw on a missing key, which ends the loop.
                            // Rows added before that point stay in the list.
                            JSONObject json4 = (JSONObject) json3.get(i);
                            String title = json4.getString("title");
                            String content = json4.getString("content"); //动态内容
                            String id = json4.getString("id");
                            String classname = json4.getString("classname");
                            String date = json4.getString("date");
                            String repalyperson = json4.getString("repalyperson");
                            String head = json4.getString("head");
                            String not_collected = json4.getString("not_collected");
                            String been_collected = json4.getString("been_collected");
                            String photo = json4.getString("photo");  //动态图片
                            String originalphoto = json4.getString("originalphoto"); //原图集合
                            String is_fabulous = json4.getString("is_fabulous");
                            String thumbs_count = json4.getString("thumbs_count");
                            String thumbs_users = json4.getString("thumbs_users");
                            String comment = json4.getString("comment");
                            String comment_count = json4.getString("comment_count");
                            // This is read as a number and stored as text, so 1 becomes "1". A
                            // non-numeric value throws.
                            String collectstatus = json4.getInt("collectstatus") + "";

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

                            // Image URLs are parsed only when photo is non-empty. originalphoto
                            // arrives as array text. Brackets, quotes and backslashes are stripped
                            // and the rest is split on commas, so ["a\/b.jpg","c.jpg"] gives
                            // a/b.jpg and c.jpg. Each URL goes into both urlList and urlList2.
                            if (!photo.equals("")) {
                                originalphoto = originalphoto.replace("[", "");
                                originalphoto = originalphoto.replace("]", "");
                                StringBuilder stringBuilder = new StringBuilder(originalphoto);
                                String[] arr = stringBuilder.toString().split(",");
                                for (int j = 0; j < arr.length; j++) {
                                    dynamicDataBean2.urlList.add(arr[j].replaceAll("\"", "").replaceAll("\\\\", ""));
                                    dynamicDataBean2.urlList2.add(arr[j].replaceAll("\"", "").replaceAll("\\\\", ""));
                                }
                            }

                            list2.add(dynamicDataBean2);

                        }
                        mAdapter2.notifyDataSetChanged();
                    } else {
                        mAdapter2.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // This runs even after a parse error, so a cleared or partly filled list is
                    // always redrawn.
                    mAdapter2.notifyDataSetChanged();
                    if (xxx.equals("111") || xxx.equals("666")) {
                        lvTeacher.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                if (xxx.equals("666")) {
                    pageIndexTeacher--;
                }
                lvTeacher.onRefreshComplete();
                Toast.makeText(getActivity(), "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both pull directions are enabled, and labels are set separately for the start (pull-down)
     * and end (pull-up) loaders.
     */
    private void initView() {
        /**
         * 为ListView下拉刷新功能
         */
        lvTeacher.setMode(PullToRefreshBase.Mode.BOTH);

        // 下拉刷新标签
        ILoadingLayout startLayout2 = lvTeacher.getLoadingLayoutProxy(true, false);
        startLayout2.setPullLabel("下拉刷新数据");
        startLayout2.setRefreshingLabel("正在加载数据...");
        startLayout2.setReleaseLabel("放开刷新数据");
        // 上拉加载标签
        ILoadingLayout endLayout2 = lvTeacher.getLoadingLayoutProxy(false, true);
        endLayout2.setPullLabel("滑动加载下一页数据");
        endLayout2.setRefreshingLabel("正在加载数据...");
        endLayout2.setReleaseLabel("放开刷新数据");


        // OnRefreshListener2 gives a separate callback for each direction, which lets each one set
        // the page differently.
        lvTeacher.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                // 加载数据
                pageIndexTeacher = 1;
                // The page is reset before the request, so a pull-down always fetches page 1.
                requestTeacher("111");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                // 加载数据
                pageIndexTeacher++;
                // The page is advanced before the request, so the first pull-up asks for page 2.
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
        // This nulls the bound views, so they must not be used after this point.
        unbinder.unbind();
    }
}
