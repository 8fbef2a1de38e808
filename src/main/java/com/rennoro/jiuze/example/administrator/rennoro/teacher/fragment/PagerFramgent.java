/*
 * Shows one category's example texts as a tag filter above a pull-to-refresh list, and returns the
 * picked example to the hosting activity as a result. newInstance stores a label and the
 * category's JSON in the arguments; onCreate reads them, and onCreateView turns the JSON's
 * children into tags, selects the first one and loads its examples. getExample posts the chosen id
 * with the stored school and teacher ids, fills the shared list field from the reply and signals
 * the handler, which gives that list to MyListAdapter and refreshes it. Tapping a row's choice
 * button sets the result and finishes the activity.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ExampleInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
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

public class PagerFramgent extends Fragment {
    /**
     * Parallel lists filled in the same loop: the tag at position i shows tagTitles[i] and loads
     * examples for tagIds[i].
     */
    private List<String> tagTitles = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();
    PullToRefreshListView lv;
    TagFlowLayout flList;
    ProgressBar progressBar;
    /**
     * Log tag, set to the simple class name in onCreate.
     */
    String tag = null;
    private String label;
    private String all;
    /**
     * Filled by getExample's callback and handed by reference to the adapter through the handler,
     * so clearing and refilling it changes what the adapter reads.
     */
    private List<ExampleInfo> list;
    /**
     * With the no-argument constructor this handler runs on the looper of the thread that created
     * the fragment, so network callbacks post message 1 here and the adapter is only updated on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    myListAdapter.add(list);
                    myListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private ExampleInfo exampleInfo;
    private MyListAdapter myListAdapter;
    /**
     * Holds the most recently inflated tag view, because getView reassigns it for every tag; the
     * tag click handler enables this view.
     */
    TextView tv;
    private TagAdapter tagAdapter;
    private String teacherId;
    /**
     * Records the classify id of the latest request.
     */
    private String typeID;

    /**
     * Packs the label ("a") and the category JSON ("all") into the arguments that onCreate reads
     * back.
     */
    public static PagerFramgent newInstance(String a, String all) {
        PagerFramgent pf = new PagerFramgent();
        Bundle bundle = new Bundle();
        bundle.putString("a", a);
        bundle.putString("all", all);
        pf.setArguments(bundle);
        return pf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or given equivalent arguments.
        label = getArguments().getString("a");
        all = getArguments().getString("all");
        tag = this.getClass().getSimpleName();
        Log.e(tag, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.example_choice, container, false);
        TextView textView = view.findViewById(R.id.textView);
        lv = view.findViewById(R.id.lv);
        flList = view.findViewById(R.id.flList);
        progressBar = view.findViewById(R.id.progressBar);

        Log.e("46545454",all);
        try {
            // Example: {"id":"7","children":[{"id":"9","title":"A"},{"id":"12","title":"B"}]}
            // gives tags A and B with ids 9 and 12 and loads examples for 9; with "children":[]
            // the category's own id 7 is loaded instead and no tags appear.
            JSONObject category = new JSONObject(all);
            String children = category.getString("children");
            if (children.equals("[]")) {
                typeID = category.getString("id");
                getExample(category.getString("id"));
            }
            // Any JSONException from here on skips the rest of the try block, including creating
            // the list and adapter.
            JSONArray jsonArray = new JSONArray(children);
            tagTitles.clear();
            tagIds.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each child is re-parsed from its string form and must have both "title" and
                // "id", or getString throws.
                JSONObject child = new JSONObject(String.valueOf(jsonArray.get(i)));
                String title = child.getString("title");
                String id = child.getString("id");
                tagTitles.add(title);
                tagIds.add(id);
            }
            final LayoutInflater mInflater = LayoutInflater.from(getContext());
            tagAdapter = new TagAdapter<String>(tagTitles) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    tv = (TextView) mInflater.inflate(R.layout.tv_type, flList, false);
                    tv.setText(s);
                    return tv;
                }
            };
            flList.setAdapter(tagAdapter);

            // The list and adapter are created here; the handler and callbacks use them once a
            // reply arrives.
            list = new ArrayList<>();
            myListAdapter = new MyListAdapter(getContext(), list);
            lv.setAdapter(myListAdapter);
            // Only one tag can be selected at a time, and the first tag starts selected to match
            // the first request below.
            flList.setMaxSelectCount(1);
            flList.getAdapter().setSelectedList(0);
            // Skipped when the category has no children, since that case already requested the
            // category itself above.
            if (tagIds.size() >= 1) {
                getExample(tagIds.get(0));
                typeID = tagIds.get(0);
                progressBar.setVisibility(View.VISIBLE);
            }
            flList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The position indexes tagIds directly, so tags and ids must stay in
                    // the same order.
                    Log.e("xxxxxxx", tagIds.get(position).toString());
                    flList.setMaxSelectCount(1);
                    getExample(tagIds.get(position).toString());
                    progressBar.setVisibility(View.VISIBLE);
                    typeID = tagIds.get(position).toString();
                    // Re-enables tv, the last tag view inflated.
                    tv.setEnabled(true);
                    return false;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try block, so the label is shown even if the JSON fails to parse.
        textView.setText("" + label);
        Log.e(tag, "onCreateView");
        return view;
    }

    /**
     * Reads the teacher id and school id from LocalData on every call, so the request always uses
     * the values stored at that moment.
     */
    private void getExample(String classify_id) {
        teacherId = new LocalData().GetStringData(getContext(), "id");
        String schoolID = new LocalData().GetStringData(getContext(), "school_id");
        Map<String, String> maps = new HashMap<>();
        maps.put("classify_id", classify_id);
        maps.put("school_id", schoolID);
        maps.put("t_id", teacherId);

        Log.e("获取动态范例列表maps===", String.valueOf(maps));
        // The reply arrives asynchronously in onSuccess or onError.
        HttpHelper.getInstance().post("https://service.example/albums/index.php/Api/App/getExample1", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // nothing is shown once the fragment has left its activity
                if (getActivity() == null) return;
                Log.e("获取动态范例列表===", s);
                // The bar is hidden before parsing, so it also goes away when the body is not
                // valid JSON. In that case the catch below still hands what was parsed to the adapter.
                list.clear();
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status "OK" builds list entries; any other status leaves the list empty
                    // and shows the server's "msg" as a toast.
                    if (jsonObject.getString("status").equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The cast requires every data entry to be a JSON object, and each
                            // needs all six string fields or getString throws.
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String title = mObject.getString("title");
                            String content = mObject.getString("content");
                            String desc = mObject.getString("desc");
                            String type = mObject.getString("type");
                            String number = mObject.getString("number");

                            // A new ExampleInfo is created for each entry, so the list items are
                            // distinct objects even though the field is reused.
                            exampleInfo = new ExampleInfo();
                            exampleInfo.setId(id);
                            exampleInfo.setTitle(title);
                            exampleInfo.setContent(content);
                            exampleInfo.setDesc(desc);
                            exampleInfo.setType(type);
                            exampleInfo.setNumber(number);

                            list.add(exampleInfo);
                        }
                        // Message 1 makes the handler pass the filled list to the adapter and
                        // redraw it.
                        handler.sendEmptyMessage(1);
                    } else {
                        // Still sends message 1 so the now-empty list replaces the previous tag's
                        // rows.
                        list.clear();
                        handler.sendEmptyMessage(1);
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(NetException e) {
                // Stops if the fragment has left its activity; otherwise it shows a toast and
                // hides the progress bar without touching the list.
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "网络错误请重试", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Renders ExampleInfo rows; its data comes only through add, called from the handler.
     */
    public class MyListAdapter extends BaseAdapter {

        private Context context;
        private List<ExampleInfo> list;

        public MyListAdapter(Context context, List<ExampleInfo> list) {
            this.context = context;
            list = new ArrayList<>();
        }

        /**
         * Keeps the given list reference without copying, so later changes to that list appear
         * after notifyDataSetChanged.
         */
        public void add(List<ExampleInfo> listInfos) {
            list = listInfos;
        }


        @Override
        public int getCount() {
            // Returns 0 while no list has been handed over through add.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since rows have no other stable numeric key.
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so the view lookups
            // happen only once per inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_example_choice1, null);
                viewHolder.title = convertView.findViewById(R.id.tvTitle);
                viewHolder.content = convertView.findViewById(R.id.tvContent);
                viewHolder.desc = convertView.findViewById(R.id.tvDesc);
                viewHolder.num = convertView.findViewById(R.id.num);
                viewHolder.all = convertView.findViewById(R.id.tvALL);
                viewHolder.type = convertView.findViewById(R.id.tvType);
                viewHolder.choice = convertView.findViewById(R.id.tvChoice);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(list.get(position).getTitle());
            viewHolder.num.setText("使用" + list.get(position).getNumber() + "次");
            viewHolder.desc.setText(list.get(position).getDesc());
            viewHolder.content.setText(list.get(position).getContent());
            viewHolder.title.setText(list.get(position).getTitle());
            // Type "1" and type "2" each get their own label text; any other value leaves the type
            // label unchanged.
            if (list.get(position).getType().equals("1")) {
                viewHolder.type.setText("平台范例");
            } else if (list.get(position).getType().equals("2")) {
                viewHolder.type.setText("学校范例");
            }

            final ViewHolder holder = viewHolder;

            viewHolder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapsed shows 3 lines of content and hides the description; expanded
                    // allows 20 lines and shows the description, and the button text changes to
                    // match.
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
            // Returns title, content, id and type with "where" set to "3" and an empty typeId,
            // then finishes the hosting activity, so the caller gets RESULT_OK with these extras.
            viewHolder.choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("where", "3");
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("content", list.get(position).getContent());
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("typeId", "");
                    intent.putExtra("type",list.get(position).getType());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });


            return convertView;
        }

        /**
         * Caches the row's seven text views so getView can bind data without repeating
         * findViewById.
         */
        class ViewHolder {
            private TextView title, num, desc, content, all, type, choice;
        }
    }

    /**
     * Expanded state read and flipped by the rows' expand buttons; it starts collapsed.
     */
    private boolean isAll = false;

}
