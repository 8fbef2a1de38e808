/*
 * Shows a teacher's list of created messages for the class stored under "classid", loaded from a
 * remote list endpoint and reloaded by pulling down. Each onResume and each pull-down posts the
 * class id. The success callback clears mList, refills it from the JSON "data" array, then posts
 * message 1 to the handler, which gives mList to the adapter and redraws. After that first
 * hand-over the adapter and the fragment share one list object, so later clears and refills reach
 * the adapter directly. Tapping a row opens a detail screen with that row's id.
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
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.MessageDetailActivity;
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

//创建的寄语页面
public class FbjyFragment extends Fragment {
    /**
     * The pull-to-refresh list, set in onCreateView. Its indicator is stopped with
     * onRefreshComplete only for requests of type "000".
     */
    PullToRefreshListView lvThree;
    /**
     * Holder that is reassigned for every parsed row; after a parse it refers to the last row
     * added.
     */
    private CreateMessageInfo createMessageInfo;
    private MyAdapter myAdapter;
    /**
     * Backing rows, created in onCreateView and cleared at the start of each successful response.
     */
    private List<CreateMessageInfo> mList;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_three, container, false);
        lvThree = view.findViewById(R.id.lvThree);
        mList = new ArrayList<>();
        // The adapter keeps nothing from the list passed here. Its rows come only from add(),
        // which the handler calls when it receives message 1.
        myAdapter = new MyAdapter(getActivity(), mList);
        lvThree.setAdapter(myAdapter);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the whole list. "1" is simply a value other than "000", so no
        // refresh indicator is stopped for this load.
        requestJY("1");
    }

    /**
     * Only pulling from the start is enabled; the pull-down handler reloads with type "000" so the
     * response callbacks know to stop the indicator.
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
        endLayout3.setPullLabel("滑动加载下一页数据");
        endLayout3.setRefreshingLabel("正在加载数据...");
        endLayout3.setReleaseLabel("放开刷新数据");
        // 下拉刷新
        lvThree.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // "000" marks the request as a pull-down, so onSuccess and onError call
                // onRefreshComplete when it ends.
                requestJY("000");
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    //获取寄语列表，type为"000"时表示下拉刷新
    private void requestJY(final String type) {
        LocalData localData = new LocalData();
        // The class id is read from local storage on every request, so a changed value is used by
        // the next load.
        String classid = localData.GetStringData(getContext(), "classid");
        final Map<String, String> maps = new HashMap<>();
        maps.put("classid", classid);
        Log.e("寄语列表maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/getJiyuList", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Clearing first means that a non-OK status, or a failure on the first element,
                // leaves an empty list on screen once message 1 is handled.
                mList.clear();
                Log.e("寄语列表===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("OK")) {
                        // "data" is read as text and parsed again, so the field may hold the array
                        // itself or a string of JSON. Each element is likewise re-parsed and must
                        // be a JSON object.
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(String.valueOf(jsonArray.get(i)));
                            // Every key is required, because getString throws for a missing one
                            // and control jumps to the catch with only the earlier rows in mList.
                            // Example: if the third element lacks "message2", two rows are shown.
                            String id = obj.getString("id");
                            String menuname = obj.getString("menuname");
                            String ctime = obj.getString("ctime");
                            String number = obj.getString("number");
                            String all = obj.getString("all");
                            String status1 = obj.getString("status");
                            String message2 = obj.getString("message2");
                            createMessageInfo = new CreateMessageInfo();
                            createMessageInfo.setId(id);
                            createMessageInfo.setMenuname(menuname);
                            createMessageInfo.setCtime(ctime);
                            createMessageInfo.setNumber(number);
                            createMessageInfo.setAll(all);
                            createMessageInfo.setStatus(status1);
                            createMessageInfo.setMessage2(message2);
                            mList.add(createMessageInfo);
                        }
                        // The adapter is touched only from the handler, which runs on the thread that
                        // created the fragment.
                        handler.sendEmptyMessage(1);
                    } else {
                        // A status other than "OK" still redraws, showing the now empty list.
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    // What was parsed reaches the adapter, and this return still runs the finally
                    // block, so a malformed response stops the pull-down indicator too.
                    handler.sendEmptyMessage(1);
                    return;
                } finally {
                    // Runs after both branches and after the catch's return. Loads started from
                    // onResume (type "1") leave the indicator alone.
                    if (type.equals("000")) {
                        lvThree.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                // Nothing is shown once the fragment has left its activity.
                if (getActivity() == null) return;
                // Only a toast is shown here and mList is left as it was. A pull-down's indicator
                // stops, so the list can be pulled again.
                Toast.makeText(getActivity(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                if (type.equals("000")) lvThree.onRefreshComplete();
            }
        });
    }

    /**
     * Message 0 shows the network toast. Message 1 passes mList to the adapter and calls
     * notifyDataSetChanged, so the ListView asks getCount and getView again.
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
                    // add stores the reference, not a copy, so from here on the adapter reads
                    // mList itself.
                    myAdapter.add(mList);
                    myAdapter.notifyDataSetChanged();
                    Log.e("lists.size", mList.size() + "个");
                    break;
            }
        }
    };

    /**
     * Factory with an empty argument bundle; nothing in this fragment reads its arguments.
     */
    public static FbjyFragment newInstance() {
        FbjyFragment fragmentOne = new FbjyFragment();
        Bundle bundle = new Bundle();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds CreateMessageInfo rows to item_create_message views, reusing inflated rows through a
     * ViewHolder stored as the view tag.
     */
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
            // Until the first message 1 the list field is null, so the ListView shows zero rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so a row's id changes whenever rows before it are added or
            // removed.
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only a fresh row is inflated and looked up. A recycled row reuses the holder in its
            // tag, so each view below must be set on every call or it shows the old row's value.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_create_message,
                        null);
                holder.name = convertView.findViewById(R.id.tvName);
                holder.date = convertView.findViewById(R.id.tvDate);
                holder.num = convertView.findViewById(R.id.tvNum);
                holder.text = convertView.findViewById(R.id.tvText);
                holder.tvText2 = convertView.findViewById(R.id.tvText2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getMenuname());
            holder.date.setText(list.get(position).getCtime());
            // "all" picks between the finished text and a pending count. Example: all "0" with
            // number "3" shows "3" before "个宝宝待寄语(去寄语)". For any other value, num and text keep
            // what the reused row last showed.
            if (list.get(position).getAll().equals("1")) {
                holder.text.setText("已全部寄语");
                holder.num.setVisibility(View.GONE);
                holder.num.setText("");
                holder.tvText2.setVisibility(View.VISIBLE);
            } else if (list.get(position).getAll().equals("0")) {
                holder.num.setVisibility(View.VISIBLE);
                holder.num.setText(list.get(position).getNumber());
                holder.text.setText("个宝宝待寄语(去寄语)");
                holder.tvText2.setVisibility(View.VISIBLE);
            }

            // This block decides tvText2's final visibility in both branches, overriding what the
            // "all" branch set. A message2 of "1" shows the send state coloured by status, and
            // anything else hides it. A status other than "1" or "0" keeps the recycled row's text
            // and colour.
            if (list.get(position).getMessage2().equals("1")){
                holder.tvText2.setVisibility(View.VISIBLE);
                if (list.get(position).getStatus().equals("1")) {
                    holder.tvText2.setText("已发送给家长");
                    holder.tvText2.setTextColor(getResources().getColor(R.color.nine));
                } else if (list.get(position).getStatus().equals("0")) {
                    holder.tvText2.setText("未发送给家长");
                    holder.tvText2.setTextColor(getResources().getColor(R.color.xx));
                }
            } else {
                holder.tvText2.setVisibility(View.GONE);
                holder.tvText2.setText("");
                holder.tvText2.setTextColor(getResources().getColor(R.color.nine));
            }

            // A new listener is attached on every bind, so a recycled row opens the item now at
            // this position and passes its id as "ID". It starts the activity through the
            // adapter's context, the activity given at creation.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    intent.putExtra("ID", list.get(position).getId());
                    context.startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the five text views of one row so findViewById runs once per inflated view.
         */
        class ViewHolder {
            private TextView name;
            private TextView date;
            private TextView num;
            private TextView text;
            private TextView tvText2;
        }
    }
}
