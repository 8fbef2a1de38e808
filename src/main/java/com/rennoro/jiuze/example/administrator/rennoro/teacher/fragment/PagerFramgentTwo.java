/*
 * Shows one category of example items in a pull-to-refresh list, loaded from a remote list
 * endpoint for the stored teacher id. The category given to newInstance picks the request type in
 * onCreate. request() posts that type, parses the JSON reply into ExampleBean items in the shared
 * list, and signals the handler, which hands that list to MyAdapter and redraws. Rows show a
 * title, a usage count, text and a flow of tag labels; they expand or collapse on a toggle and
 * open the detail screen on tap. Requests are sent when the view is created, on every resume and
 * on pull-down.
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
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.ExampleDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.TitleAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ExampleBean;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.TitleInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.ILoadingLayout;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshBase;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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

public class PagerFramgentTwo extends Fragment {
    /**
     * Category label from the arguments; shown in the header text and mapped to mytype.
     */
    private String category;
    PullToRefreshListView lv;
    private List<ExampleBean> list;
    private MyAdapter myAdapter;
    private ExampleBean exampleBean;
    /**
     * One expand flag for the whole fragment, flipped by the toggle of any row, so a tap reads the
     * state left by the last toggle anywhere in the list.
     */
    private boolean isAll = false;
    private TitleInfo titleInfo;
    /**
     * Replaced by a fresh list on each row bind; handler message 2 pushes whichever list the
     * latest bind built into titleAdapter.
     */
    private List<TitleInfo> titleInfoList;
    private TitleAdapter titleAdapter;
    String tag = null;
    TextView textView;
    /**
     * Request type: "1" for 在园动态, "2" for 亲子任务, and null for any other category, in which case
     * null is put into the request map as it is.
     */
    String mytype;
    /**
     * Read from LocalData under "id" when the view is created, and sent as t_id.
     */
    String teacherId;


    /**
     * Create through this factory: onCreate reads key "a" from the arguments bundle and
     * dereferences both the bundle and the category string.
     */
    public static PagerFramgentTwo newInstance(String category) {
        PagerFramgentTwo pf = new PagerFramgentTwo();
        Bundle bundle = new Bundle();
        bundle.putString("a", category);
        pf.setArguments(bundle);
        return pf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        category = bundle.getString("a");
        tag = getClass().getSimpleName();

        // Exact string match; for example "亲子任务" gives mytype "2".
        if (category.equals("在园动态")) {
            mytype = "1";
        } else if (category.equals("亲子任务")) {
            mytype = "2";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.example_choice, container, false);
        lv = view.findViewById(R.id.lv);
        textView = view.findViewById(R.id.textView);
        // teacherId must be read before request() below, because the request map uses it.
        teacherId = new LocalData().GetStringData(getContext(), "id");
        textView.setText(category);
        // This list is the one request() fills and the handler later hands to the adapter; it must
        // exist before request() runs, since the callback clears it.
        list = new ArrayList<>();
        // MyAdapter's constructor does not keep this list, so the adapter shows zero rows until
        // handler message 1 passes it in through add().
        myAdapter = new MyAdapter(getContext(), list);
        lv.setAdapter(myAdapter);

        //开启请求
        request();

        //设置刷新模式
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        //获取到下拉的布局对象
        ILoadingLayout startLayout = lv.getLoadingLayoutProxy(true, false);
        // Labels for the top indicator; getLoadingLayoutProxy(true, false) selects only the start
        // layout.
        startLayout.setPullLabel("下拉刷新数据");
        startLayout.setRefreshingLabel("正在加载数据...");
        startLayout.setReleaseLabel("放开刷新数据");
        //获取到上拉的布局对象
        ILoadingLayout endLayout = lv.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("滑动加载下一页数据");
        endLayout.setRefreshingLabel("正在加载数据...");
        endLayout.setReleaseLabel("放开刷新数据");

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from scratch, because request() clears the list in its success
                // callback, so there is no paging.
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the list again each time the fragment resumes, for example after returning from
        // the detail screen; on first show this follows the request already sent from
        // onCreateView.
        request();
    }

    /**
     * Posts type and t_id as form fields and rebuilds the list from the reply; each success and
     * error path ends with onRefreshComplete so the pull indicator stops.
     */
    private void request() {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", mytype);
        maps.put("t_id", teacherId);
        Log.e("我的范例maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/getExampleList", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("我的范例===", s);
                // Clears before parsing, so a failed status leaves no rows from the previous load.
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Expects {"status":"OK","data":[...]}; each data element needs all eight
                    // string keys, or getString throws and the loop stops there.
                    if (jsonObject.getString("status").equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String title = mObject.getString("title");
                            String content = mObject.getString("content");
                            String desc = mObject.getString("desc");
                            String type = mObject.getString("type");
                            String number = mObject.getString("number");
                            String pid = mObject.getString("pid");
                            String classify = mObject.getString("classify");
                            exampleBean = new ExampleBean();
                            exampleBean.setId(id);
                            exampleBean.setTitle(title);
                            exampleBean.setContent(content);
                            exampleBean.setDesc(desc);
                            exampleBean.setType(type);
                            exampleBean.setNumber(number);
                            exampleBean.setPid(pid);
                            exampleBean.setClassify(classify);
                            // Every item gets the page's type, and this is what the detail screen
                            // receives as "type".
                            exampleBean.setMyType(mytype);
                            list.add(exampleBean);
                        }

                        handler.sendEmptyMessage(1);
                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Message 0 clears the list again and redraws the adapter, so the page
                        // empties while the server's msg is shown as a toast.
                        handler.sendEmptyMessage(0);
                    }
                } catch (JSONException ignored) {
                    // A parse error still sends message 1, so items parsed before the failing
                    // element are shown; for example, if the third element lacks "pid", the first
                    // two appear.
                    handler.sendEmptyMessage(1);
                    lv.onRefreshComplete();
                } finally {
                    // Stops the indicator whatever the parse outcome; network failures are handled
                    // in onError.
                    lv.onRefreshComplete();
                }
            }

            // A network failure leaves the current list and adapter untouched and only stops the
            // indicator.
            @Override
            public void onError(NetException e) {
                lv.onRefreshComplete();
            }
        });


    }

    /**
     * Row adapter whose list starts null and only becomes the fragment's list through add(); after
     * that both share one object, so clearing the fragment's list changes what the adapter
     * reports.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<ExampleBean> list;
        private TagAdapter tagAdapter;

        public MyAdapter(Context context, List<ExampleBean> list) {
            this.context = context;
            new ArrayList<>();
        }


        /**
         * Stores the reference, not a copy; callers redraw with notifyDataSetChanged afterwards.
         */
        public void add(List<ExampleBean> listInfos) {
            this.list = listInfos;
        }

        @Override
        public int getCount() {
            // The list is null before the first add(), which gives an empty list here instead of a
            // crash.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // Recycles row views: the holder with its looked-up children is cached in the view
            // tag, so a reused view skips inflation and findViewById.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.item_example_mine, null);
                viewHolder.title = view.findViewById(R.id.tvTitle);
                viewHolder.content = view.findViewById(R.id.tvContent);
                viewHolder.desc = view.findViewById(R.id.tvDesc);
                viewHolder.num = view.findViewById(R.id.num);
                viewHolder.all = view.findViewById(R.id.tvALL);
                viewHolder.type = view.findViewById(R.id.tvType);
                viewHolder.flList = view.findViewById(R.id.flList);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // A new TitleInfo list and TitleAdapter are built on every bind and stored in fragment
            // fields, so only the most recently bound row's titleAdapter receives message 2.
            titleInfoList = new ArrayList<>();
            titleAdapter = new TitleAdapter(getContext(), titleInfoList);

            viewHolder.title.setText(list.get(i).getTitle());
            // For example, number "5" shows 使用5次.
            viewHolder.num.setText("使用" + list.get(i).getNumber() + "次");
            viewHolder.desc.setText(list.get(i).getDesc());
            viewHolder.content.setText(list.get(i).getContent());
            viewHolder.title.setText(list.get(i).getTitle());
            // "1" shows 平台范例 and "2" shows 学校范例; any other type leaves whatever text a recycled
            // view already had.
            if (list.get(i).getType().equals("1")) {
                viewHolder.type.setText("平台范例");
            } else if (list.get(i).getType().equals("2")) {
                viewHolder.type.setText("学校范例");
            }
            try {
                // classify holds a JSON array of objects with a "title" key; for example
                // [{"title":"A"},{"title":"B"}] yields the two tags A and B in that order.
                JSONArray jsonArray = new JSONArray(list.get(i).getClassify());
                // tagTitles is one list shared by all rows and cleared on each bind, and every
                // row's TagAdapter is built on that same list.
                tagTitles.clear();
                titleInfoList.clear();
                for (int j = 0; j < jsonArray.length(); j++) {
                    // Each element is turned back into a string and parsed again, so elements must
                    // be objects that carry "title".
                    JSONObject jsonObject = new JSONObject(String.valueOf(jsonArray.get(j)));
                    String title = jsonObject.getString("title");
                    titleInfo = new TitleInfo();
                    titleInfo.setTitle(title);
                    titleInfoList.add(titleInfo);
                    tagTitles.add(title);
                }

                final LayoutInflater mInflater = LayoutInflater.from(getContext());
                final ViewHolder finalViewHolder = viewHolder;
                tagAdapter = new TagAdapter<String>(tagTitles) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated against the row's flow layout for layout params but not
                        // attached (false), leaving TagFlowLayout to add the view.
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv_type_mine, finalViewHolder.flList, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                viewHolder.flList.setAdapter(tagAdapter);
                // Posts message 2 through the handler, so the TitleAdapter update happens later on
                // the handler's thread, not during getView.
                handler.sendEmptyMessage(2);
                //范例详情
                view.setOnClickListener(new View.OnClickListener() {
                    // This listener is attached only after classify parses; a parse failure skips
                    // it.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ExampleDetailActivity.class);
                        // Sends the type captured when the list was loaded.
                        intent.putExtra("type", list.get(i).getMyType());
                        // i is captured as final, so the tap reads the item at this row's position
                        // in the shared list at click time.
                        intent.putExtra("id", list.get(i).getId());
                        startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Final copy of the holder, so the listener below changes this row's views.
            final ViewHolder holder = viewHolder;
            viewHolder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsed shows three lines of content and hides desc; expanded allows
                    // twenty lines and shows desc. The branch follows the shared isAll, not this
                    // row's visible state.
                    if (isAll) {
                        isAll = false;
                        holder.content.setMaxLines(3);
                        holder.desc.setVisibility(View.GONE);
                        holder.all.setText("查看全文>");
                    } else {
                        isAll = true;
                        holder.content.setMaxLines(20);
                        holder.desc.setVisibility(View.VISIBLE);
                        holder.all.setText("收起");
                    }

                }
            });
            return view;
        }

        private List<String> mVals = new ArrayList<>();
        private List<String> tagTitles = new ArrayList<>();

        /**
         * Caches one row's child views; it is stored on the row with setTag.
         */
        class ViewHolder {
            private TextView title;
            private TextView content;
            private TextView desc;
            private TextView num;
            private TextView all;
            private TagFlowLayout flList;
            private TextView type;
        }
    }

    //更新UI线程
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Created without a looper argument, this handler is bound to the thread that constructs
        // the fragment, so messages from the request callback and getView are handled there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Server reported a failure: empty the list and redraw.
                case 0:
                    list.clear();
                    myAdapter.notifyDataSetChanged();
                    break;
                // Hand the filled list to the adapter (the same object each time) and redraw.
                case 1:
                    myAdapter.add(list);
                    myAdapter.notifyDataSetChanged();
                    break;
                // Give the latest bound row's tag list to its TitleAdapter.
                case 2:
                    titleAdapter.add(titleInfoList);
                    titleAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
}
