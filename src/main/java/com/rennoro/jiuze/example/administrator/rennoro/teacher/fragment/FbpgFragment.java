/*
 * Lists the assessments a teacher created for the stored class. They are fetched from a remote
 * list endpoint on every resume and on each pull-down. The success callback empties mList, fills
 * it with id, name, time and item count from the JSON "data" array, and posts message 1. The
 * handler then gives mList to the adapter by reference and redraws. Each row reads "共", the count
 * and "项评估项"; tapping one opens the assessment detail with its id and title.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AssessmentDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.CreateMessageInfo;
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

//创建的评估fragment
public class FbpgFragment extends Fragment {
    /**
     * Set in onCreateView; its pull-down indicator is stopped only for requests of type "000".
     */
    PullToRefreshListView lvThree;
    private List<CreateMessageInfo> mList;
    /**
     * Reassigned for each parsed row, so after a parse it holds the last row added.
     */
    private CreateMessageInfo createMessageInfo;
    private MyAdapter myAdapter;

    @Override
    @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_three, container, false);
        lvThree = view.findViewById(R.id.lvThree);
        mList = new ArrayList<>();
        // The list passed here is not kept. The adapter sees data only after the handler calls add().
        myAdapter = new MyAdapter(getActivity(), mList);
        lvThree.setAdapter(myAdapter);
        initView();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Any value but "000" loads without touching the refresh indicator.
        requestPG("1");
    }
    /**
     * Only pulling from the start is enabled. A pull-down reloads with type "000", so the
     * callbacks stop the indicator when the response arrives.
     */
    private void initView() {
        // 下拉刷新控件
        lvThree.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLayout3 = lvThree.getLoadingLayoutProxy(true,
                false);
        startLayout3.setPullLabel("下拉刷新数据");
        startLayout3.setRefreshingLabel("正在加载数据...");
        startLayout3.setReleaseLabel("放开刷新数据");
        ILoadingLayout endLayout3 = lvThree
                .getLoadingLayoutProxy(false, true);
        endLayout3
                .setPullLabel("滑动加载下一页数据");
        endLayout3.setRefreshingLabel("正在加载数据...");
        endLayout3.setReleaseLabel("放开刷新数据");
        // 下拉刷新
        lvThree.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                requestPG("000");
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    //获取评估列表，type为"000"时表示下拉刷新
    private void requestPG(final String type) {
        LocalData localData = new LocalData();
        // The class id is read afresh from local storage for each request.
        String classid = localData.GetStringData(getContext(), "classid");
        final Map<String, String> maps = new HashMap<>();
        maps.put("classid", classid);
        Log.e("评估列表maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/getStarList", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Cleared before parsing, so a non-OK status or a failure on the first element
                // shows an empty list after message 1.
                mList.clear();
                Log.e("评估列表===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("OK")){
                        // "data" is read as text and re-parsed, and so is each element, which must
                        // be a JSON object.
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(String.valueOf(jsonArray.get(i)));
                            // The four keys are required. A missing one throws and jumps to the
                            // catch, leaving only the earlier rows. Example: a bad fifth element
                            // leaves four rows.
                            String id = obj.getString("id");
                            String menuname = obj.getString("menuname");
                            String ctime = obj.getString("ctime");
                            String number = obj.getString("number");
                            createMessageInfo = new CreateMessageInfo();
                            createMessageInfo.setId(id);
                            createMessageInfo.setMenuname(menuname);
                            createMessageInfo.setCtime(ctime);
                            createMessageInfo.setNumber(number);
                            mList.add(createMessageInfo);
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        // A status other than "OK" redraws the now empty list.
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    // What was parsed reaches the adapter, and the finally block still runs after
                    // this return, so the pull-down indicator stops even on malformed JSON.
                    handler.sendEmptyMessage(1);
                    return;
                }finally {
                    // Runs after either branch and after the catch's return. Only a pull-down's
                    // indicator is stopped.
                    if (type.equals("000")){
                        lvThree.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                // Nothing is shown once the fragment has left its activity.
                if (getActivity() == null) return;
                // On failure a toast appears, mList keeps its previous contents and a pull-down's
                // indicator stops.
                Toast.makeText(getActivity(),"网络异常,请稍后再试",Toast.LENGTH_SHORT).show();
                if (type.equals("000")){
                    lvThree.onRefreshComplete();
                }
            }
        });
    }

    //主线程刷新UI
    private Handler handler = new Handler() {
        // Message 0 shows the network toast. Message 1 hands mList to the adapter and notifies it,
        // so the ListView re-reads count and rows.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The reference is stored, not copied, so the adapter and the fragment share
                    // mList from now on.
                    myAdapter.add(mList);
                    myAdapter.notifyDataSetChanged();
                    Log.e("lists.size",mList.size()+"个");
                    break;
            }
        }
    };
    /**
     * Returns a fragment with an empty argument bundle, which nothing here reads.
     */
    public static FbpgFragment newInstance() {
        FbpgFragment fragmentOne = new FbpgFragment();
        Bundle bundle = new Bundle();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //创建的评估适配器
    public class MyAdapter extends BaseAdapter {
        private List<CreateMessageInfo> list;
        private Context context;

        public MyAdapter(Context context, List<CreateMessageInfo> list) {
            super();
            this.context = context;
            list = new ArrayList<>();
        }

        public void add(List<CreateMessageInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The field stays null until the first message 1, so the list shows zero rows until
            // then.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not the assessment id.
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its views looked up only when there is nothing to recycle;
            // otherwise the tagged holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_create_message,
                        null);
                holder.name = convertView.findViewById(R.id.tvName);
                holder.date = convertView.findViewById(R.id.tvDate);
                holder.num = convertView.findViewById(R.id.tvNum);
                holder.text = convertView.findViewById(R.id.tvText);
                holder.text0 = convertView.findViewById(R.id.tvText0);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getMenuname());
            holder.date.setText(list.get(position).getCtime());
            // All four texts are set on every bind, so a recycled row never keeps the previous
            // item's values. Example: number "5" reads "共", "5", "项评估项".
            holder.text0.setText("共");
            holder.num.setText(list.get(position).getNumber());
            holder.text.setText("项评估项");

            // Rebound on each call so a recycled row opens the item now at this position. It
            // passes the id as "ID" and the name as "TITLE", and starts the activity through the
            // fragment.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AssessmentDetailActivity.class);
                    intent.putExtra("ID", list.get(position).getId());
                    intent.putExtra("TITLE",list.get(position).getMenuname());
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the five text views of one row for reuse across binds.
         */
        class ViewHolder {
            private TextView name;
            private TextView date;
            private TextView num;
            private TextView text;
            private TextView text0;
        }
    }
}
