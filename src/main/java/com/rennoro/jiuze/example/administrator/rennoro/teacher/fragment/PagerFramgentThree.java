/*
 * Shows one category of example texts for a teacher to pick from. The category JSON passed through
 * newInstance is parsed in onCreateView into a row of single-select tags, one per child category,
 * and the first tag is fetched from the server (or the category itself, when it has no children).
 * getExample posts that category id with the stored teacher id, fills the shared list with
 * ExampleInfo items and signals the handler, which hands the list to MyListAdapter and redraws.
 * Each row can expand its text, and choosing a row returns its content and id to the hosting
 * activity as a result and closes it.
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

public class PagerFramgentThree extends Fragment {
    private String headingText;
    /**
     * Reassigned for every tag view the tag adapter builds, so it holds the last inflated tag; the
     * tag click listener re-enables that view.
     */
    TextView tv;
    PullToRefreshListView lv;
    TagFlowLayout flList;
    ProgressBar progressBar;
    /**
     * Filled side by side from the same children array, so one position gives both a tag's title
     * and its category id.
     */
    private List<String> tagTitles = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();
    private TagAdapter tagAdapter;
    private ExampleInfo exampleInfo;
    /**
     * Filled by getExample callbacks and handed to MyListAdapter by the handler, after which both
     * refer to the same list object.
     */
    private List<ExampleInfo> list;
    private MyListAdapter myListAdapter;
    /**
     * Raw category JSON holding an id and a children array whose objects carry title and id.
     */
    private String all;
    private String teacherId;
    /**
     * Id of the category whose examples were last requested.
     */
    private String typeID;
    String tag=null;

    /**
     * The values go into the arguments bundle so they come back after the fragment is recreated;
     * onCreate reads them under the same keys "a" and "all".
     */
    public static PagerFramgentThree newInstance(String headingText, String all) {
        PagerFramgentThree pf = new PagerFramgentThree();
        Bundle bundle = new Bundle();
        bundle.putString("a", headingText);
        bundle.putString("all", all);
        pf.setArguments(bundle);
        return pf;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a fragment built through newInstance; without arguments getArguments returns null
        // and these reads throw.
        headingText = getArguments().getString("a");
        all = getArguments().getString("all");
        tag=this.getClass().getSimpleName();
        Log.e(tag,"onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.example_choice, container, false);
        TextView textView = view.findViewById(R.id.textView);
        lv = view.findViewById(R.id.lv);
        flList = view.findViewById(R.id.flList);
        progressBar = view.findViewById(R.id.progressBar);
        Log.e("46545454", all);
        try {
            // Any JSONException in this block, such as a missing children or id key, skips the
            // rest of the setup, leaving the tags and list without adapters; the heading is still
            // set below.
            final JSONObject category = new JSONObject(all);
            String children = category.getString("children");

            // A category with no children is fetched by its own id. For example,
            // {"id":"7","children":[]} requests classify_id 7, then the empty array yields no
            // tags, so the first-tag fetch below is skipped and the progress bar stays hidden.
            if (children.equals("[]")) {
                typeID = category.getString("id");
                getExample(category.getString("id"));
            }
            JSONArray jsonArray = new JSONArray(children);
            tagTitles.clear();
            tagIds.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject child = new JSONObject(String.valueOf(jsonArray.get(i)));
                String title = child.getString("title");
                String id = child.getString("id");
                tagTitles.add(title);
                tagIds.add(id);
            }
            final LayoutInflater mInflater = LayoutInflater.from(getContext());
            // Each title becomes a view inflated from tv_type; positions in the tag row match
            // positions in tagIds.
            tagAdapter = new TagAdapter<String>(tagTitles) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    tv = (TextView) mInflater.inflate(R.layout.tv_type, flList,
                            false);
                    tv.setText(s);
                    return tv;
                }
            };
            flList.setAdapter(tagAdapter);
            // The list adapter starts without data; the list only reaches it through the handler
            // after a fetch.
            list = new ArrayList<>();
            myListAdapter = new MyListAdapter(getContext(), list);
            lv.setAdapter(myListAdapter);
            // Only one tag can be selected, and index 0 is marked selected to match the fetch for
            // tagIds index 0 below.
            flList.setMaxSelectCount(1);
            flList.getAdapter().setSelectedList(new int[]{0});
            if (tagIds.size() >= 1) {
                getExample(tagIds.get(0));
                typeID = tagIds.get(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            // Each tap starts a new request for the tapped tag's id and shows the progress bar
            // until the callback hides it.
            flList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Log.e("xxxxxxx", tagIds.get(position).toString());
                    flList.setMaxSelectCount(1);
                    getExample(tagIds.get(position).toString());
                    progressBar.setVisibility(View.VISIBLE);
                    typeID = tagIds.get(position).toString();
                    tv.setEnabled(true);
                    return false;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        textView.setText("" + headingText);
		Log.e(tag,"onCreateView");
        return view;
    }


    /**
     * Created on the thread that builds the fragment, so handleMessage runs on that thread's
     * looper. Message 1 is the only one handled: it points the adapter at the fragment's list and
     * redraws. It is sent on every success path, including a non-OK status and bad JSON, so the
     * list always shows whatever it holds after the response.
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


    /**
     * Reads the teacher id saved in LocalData under "id" and posts it as t_id together with
     * classify_id. The list is then filled from the response.
     */
    private void getExample(String classify_id) {
        teacherId = new LocalData().GetStringData(getContext(), "id");
        new LocalData().GetStringData(getContext(), "school_id");
        Map<String, String> maps = new HashMap<>();
        maps.put("classify_id", classify_id);
        maps.put("t_id", teacherId);
        Log.e("获取寄语列表maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/getExample3", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // nothing is shown once the fragment has left its activity
                if (getActivity() == null) return;
                Log.e("获取寄语列表===", s);
                // Cleared before parsing, so a new response replaces the previous category's
                // examples rather than adding to them.
                list.clear();
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each data element must be a JSON object with all six string fields;
                            // a missing field throws and ends the loop.
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String title = mObject.getString("title");
                            String content = mObject.getString("content");
                            String desc = mObject.getString("desc");
                            String type = mObject.getString("type");
                            String number = mObject.getString("number");
                            exampleInfo = new ExampleInfo();
                            exampleInfo.setId(id);
                            exampleInfo.setTitle(title);
                            exampleInfo.setContent(content);
                            exampleInfo.setDesc(desc);
                            exampleInfo.setType(type);
                            exampleInfo.setNumber(number);
                            list.add(exampleInfo);
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        // A non-OK status empties the list on screen and toasts the server's msg
                        // field.
                        list.clear();
                        handler.sendEmptyMessage(1);
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // On malformed data the list keeps only the items parsed before the error, and
                    // those are shown.
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(NetException e) {
                // Same guard as in onSuccess, applied before the toast and the progress bar.
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "网络错误请重试", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Inner class, so row clicks can reach the fragment's activity through getActivity.
     */
    public class MyListAdapter extends BaseAdapter {
        private Context context;
        private List<ExampleInfo> list;

        /**
         * The list argument is not kept. The list field stays null until add supplies one, and
         * getCount reports 0 meanwhile.
         */
        public MyListAdapter(Context context, List<ExampleInfo> list) {
            this.context = context;
            new ArrayList<>();
        }

        /**
         * Stores the reference itself, so later changes to the fragment's list appear on the next
         * notifyDataSetChanged.
         */
        public void add(List<ExampleInfo> listInfos) {
            this.list = listInfos;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }


        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they change whenever the list is replaced.
            return position;
        }


        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated once and reused; the holder caches their child views in the
            // tag so a recycled row skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_example_choice, null);
                holder.title = convertView.findViewById(R.id.tvTitle);
                holder.content = convertView.findViewById(R.id.tvContent);
                holder.desc = convertView.findViewById(R.id.tvDesc);
                holder.num = convertView.findViewById(R.id.num);
                holder.all= convertView.findViewById(R.id.tvALL);
                holder.choice = convertView.findViewById(R.id.tvChoice);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(list.get(position).getTitle());
            // The item's number string is shown inside a fixed label, for example number "5" gives
            // 选用5次.
            holder.num.setText("选用"+list.get(position).getNumber()+"次");
            holder.desc.setText(list.get(position).getDesc());
            holder.content.setText(list.get(position).getContent());
            holder.title.setText(list.get(position).getTitle());

            // The expanded flag lives on the item, so each row expands on its own and a recycled
            // row shows its item's state.
            holder.content.setMaxLines(list.get(position).isIsall() ? 20 : 3);
            holder.desc.setVisibility(list.get(position).isIsall() ? View.VISIBLE : View.GONE);
            holder.all.setText(list.get(position).isIsall() ? "收起" : "查看全文>");
            // Listeners are set again on every bind because a recycled row must act on its new
            // position, not on the one it was first built for.
            holder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item's flag and redraws all rows. For example, a collapsed item
                    // becomes expanded, showing up to 20 content lines, its description and the
                    // label 收起.
                    list.get(position).setIsall(!list.get(position).isIsall());
                    notifyDataSetChanged();
                }
            });

            holder.choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the chosen example's content and id under the keys "content" and
                    // "id" with RESULT_OK, then finishes the activity so the caller receives them.
                    Intent intent = new Intent();
                    intent.putExtra("content",list.get(position).getContent());
                    intent.putExtra("id",list.get(position).getId());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            return convertView;
        }

        /**
         * Holds the six text views of one row so that getView can rebind them without looking them
         * up again.
         */
        class ViewHolder {
            private TextView title;
            private TextView content;
            private TextView desc;
            private TextView num;
            private TextView all;
            private TextView choice;
        }
    }
}
