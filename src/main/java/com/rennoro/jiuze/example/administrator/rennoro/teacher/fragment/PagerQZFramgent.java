/*
 * Shows one category of example texts for a teacher to pick from. The category arrives as a JSON
 * string, and its children become single-select tags in a TagFlowLayout. Choosing a tag, or the
 * category itself when it has no children, posts a request whose reply refills a list shared by
 * the fragment and MyListAdapter; the redraw goes through a Handler. Each row can be expanded to
 * show its description and a picture grid backed by MyAdapter. Choosing a row returns it to the
 * host activity as a result and finishes that activity.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ExampleInfo;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ExamplePicInfo;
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

public class PagerQZFramgent extends Fragment {
    PullToRefreshListView lv;
    TagFlowLayout flList;
    private TagAdapter tagAdapter;
    /**
     * tagTitles and tagIds are parallel lists: index i of each describes the same child category,
     * so a tag position can be used to look up its id.
     */
    private List<String> tagTitles = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();
    /**
     * label is the text shown in the header TextView, and all is the category JSON passed to
     * newInstance.
     */
    private String label;
    private String all;
    private MyListAdapter myListAdapter;
    /**
     * Shared row list: getExample clears and refills it, and MyListAdapter holds this same object
     * after the first handler message.
     */
    private List<ExampleInfo> list;
    private ExampleInfo exampleInfo;
    ProgressBar progressBar;
    /**
     * Category id most recently requested, set alongside each getExample call.
     */
    private String typeID;
    private String teacherId;
    private MyAdapter adapter;
    /**
     * picList and adapter are overwritten by every MyListAdapter.getView call, so they only point
     * at the grid of the row bound last.
     */
    List<ExamplePicInfo> picList = new ArrayList<ExamplePicInfo>();
    ExamplePicInfo examplePicInfo;

    /**
     * Stores the header label under "a" and the category JSON under "all". onCreateView parses
     * that JSON, for example {"id":"5","title":"T","children":[{"id":"7","title":"C"}]}, where
     * each child needs both title and id.
     */
    public static PagerQZFramgent newInstance(String a, String all) {
        PagerQZFramgent pf = new PagerQZFramgent();
        Bundle bundle = new Bundle();
        bundle.putString("a", a);
        bundle.putString("all", all);
        pf.setArguments(bundle);
        return pf;
    }

    /**
     * Log tag, filled with the simple class name in onCreate and null before that.
     */
    String tag = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are read with no null check on the Bundle, so the fragment has to be
        // created through newInstance.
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
        Log.e("46545454", all);
        try {
            JSONObject category = new JSONObject(all);
            String children = category.getString("children");
            // A category with no children is fetched directly by its own id. The empty array then
            // adds no tags, so the size guard below sends no second request.
            if (children.equals("[]")) {
                typeID = category.getString("id");
                getExample(category.getString("id"));
            }
            JSONArray jsonArray = new JSONArray(children);
            tagTitles.clear();
            tagIds.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is re-parsed from its string form. A missing title or id throws
                // JSONException, which skips the rest of this block, so no tag listener or list
                // adapter is attached.
                JSONObject child = new JSONObject(String.valueOf(jsonArray.get(i)));
                String title = child.getString("title");
                String id = child.getString("id");
                tagTitles.add(title);
                tagIds.add(id);
            }
            final LayoutInflater mInflater = LayoutInflater.from(getContext());
            // Each tag title is rendered by inflating tv_type as a TextView inside flList.
            flList.setAdapter(tagAdapter = new TagAdapter<String>(tagTitles) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(
                            R.layout.tv_type, flList, false);
                    tv.setText(s);
                    return tv;
                }

            });
            list = new ArrayList<ExampleInfo>();
            myListAdapter = new MyListAdapter(getContext(), list);
            lv.setAdapter(myListAdapter);
            // Only one tag can be selected, and the first is marked selected to match the first
            // request below. With children A and B, A is highlighted and fetched on open, and
            // tapping B fetches B.
            flList.setMaxSelectCount(1);
            flList.getAdapter().setSelectedList(new int[]{0});
            if (tagIds.size() >= 1) {
                getExample(tagIds.get(0));
                typeID = tagIds.get(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            flList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // position indexes tagIds, which lines up with tagTitles because both
                    // were filled in the same loop.
                    Log.e("xxxxxxx", tagIds.get(position).toString());
                    flList.setMaxSelectCount(1);
                    getExample(tagIds.get(position).toString());
                    progressBar.setVisibility(View.VISIBLE);
                    typeID = tagIds.get(position).toString();
                    return false;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Concatenating with "" turns a null label into the text "null" instead of passing null to
        // setText.
        textView.setText("" + label);
        Log.e(tag, "onCreateView");
        return view;
    }

    /**
     * Posts classify_id, school_id and t_id. The last two come from LocalData, and the teacher id
     * is also kept in teacherId. The reply replaces the rows of the shared list.
     */
    private void getExample(String id) {
        teacherId = new LocalData().GetStringData(getContext(), "id");
        String schoolID = new LocalData().GetStringData(getContext(), "school_id");
        final Map<String, String> maps = new HashMap<String, String>();
        maps.put("classify_id", id);
        maps.put("school_id", schoolID);
        maps.put("t_id", teacherId);
        Log.e("获取动态范例列表maps===", String.valueOf(maps));
        // Results arrive only through this callback. The spinner, shown by the caller, is hidden
        // in both onSuccess and onError.
        HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/App/getExample2", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // nothing is shown once the fragment has left its activity
                if (getActivity() == null) return;
                Log.e("获取动态范例列表===", s);
                // The list is cleared before parsing. If the reply is malformed JSON, what was
                // parsed is still handed to the adapter.
                list.clear();
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only status "OK" fills rows. Any other status leaves the list empty, still
                    // refreshes the adapter so old rows disappear, and shows the server's msg in a
                    // toast.
                    if (object.getString("status").equals("OK")) {
                        String data = object.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every field is read with getString, so a row missing any of them
                            // throws and ends the loop; rows added before it stay in the list. New
                            // rows start collapsed through setIsall(false).
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String title = mObject.getString("title");
                            String content = mObject.getString("content");
                            String desc = mObject.getString("desc");
                            String type = mObject.getString("type");
                            String number = mObject.getString("number");
                            String image = mObject.getString("image");
                            exampleInfo = new ExampleInfo();
                            exampleInfo.setId(id);
                            exampleInfo.setTitle(title);
                            exampleInfo.setContent(content);
                            exampleInfo.setDesc(desc);
                            exampleInfo.setType(type);
                            exampleInfo.setNumber(number);
                            exampleInfo.setImage(image);
                            exampleInfo.setIsall(false);
                            list.add(exampleInfo);
                        }
                        // The redraw is posted to the handler instead of calling the adapter here,
                        // so it runs on the handler's looper thread.
                        handler.sendEmptyMessage(1);
                    } else {
                        list.clear();
                        handler.sendEmptyMessage(1);
                        Toast.makeText(getActivity(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(NetException e) {
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "网络错误请重试", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * the fragment. Message 1 hands the shared list to MyListAdapter and redraws it, and other
     * message codes are ignored.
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
     * Binds ExampleInfo rows, each with a type label, an expand toggle, a picture grid and a
     * choose button.
     */
    public class MyListAdapter extends BaseAdapter {
        private Context context;
        private List<ExampleInfo> list;


        public MyListAdapter(Context context, List<ExampleInfo> list) {
            this.context = context;
            // This assignment targets the constructor parameter, so the field list stays null and
            // the passed list is not kept. The adapter reports zero rows until add is called.
            list = new ArrayList<>();
        }

        public void add(List<ExampleInfo> list) {
            // Keeps the caller's list by reference, so later clears or additions to it appear on
            // the next notifyDataSetChanged.
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which covers the time before the first add.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Rows are recycled. A new view caches its child views in a ViewHolder stored as its
            // tag, and a reused view reads them back.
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
                viewHolder.gvPic = convertView.findViewById(R.id.gvPic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(list.get(position).getTitle());
            viewHolder.num.setText("使用" + list.get(position).getNumber() + "次");
            viewHolder.desc.setText(list.get(position).getDesc());
            viewHolder.content.setText(list.get(position).getContent());
            viewHolder.title.setText(list.get(position).getTitle());
            // Types "1" and "2" get labels, and any other type leaves whatever text the recycled
            // view last showed.
            if (list.get(position).getType().equals("1")) {
                viewHolder.type.setText("平台范例");
            } else if (list.get(position).getType().equals("2")) {
                viewHolder.type.setText("学校范例");
            }

            // The expanded state lives on the ExampleInfo, not on the view, so a row scrolled away
            // and back is redrawn the same. Expanded shows up to 20 lines, the description and, if
            // image is non-empty, the grid; collapsed shows 3 lines and hides both.
            if (list.get(position).isIsall()) {
                viewHolder.content.setMaxLines(20);
                viewHolder.desc.setVisibility(View.VISIBLE);
                viewHolder.all.setText("收起");
                if (list.get(position).getImage().equals("")) {
                    viewHolder.gvPic.setVisibility(View.GONE);
                } else {
                    viewHolder.gvPic.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.content.setMaxLines(3);
                viewHolder.desc.setVisibility(View.GONE);
                viewHolder.all.setText("查看全文>");
                viewHolder.gvPic.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled view acts on its current
            // position. A click flips the model flag and updates the cached views in place without
            // notifyDataSetChanged, mirroring the binding branches above.
            viewHolder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).isIsall()) {
                        list.get(position).setIsall(false);
                        viewHolder.content.setMaxLines(3);
                        viewHolder.desc.setVisibility(View.GONE);
                        viewHolder.all.setText("查看全文>");
                        viewHolder.gvPic.setVisibility(View.GONE);
                    } else {
                        list.get(position).setIsall(true);
                        viewHolder.content.setMaxLines(20);
                        viewHolder.desc.setVisibility(View.VISIBLE);
                        viewHolder.all.setText("收起");
                        if (list.get(position).getImage().equals("")) {
                            viewHolder.gvPic.setVisibility(View.GONE);
                        } else {
                            viewHolder.gvPic.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // each row's grid gets its own picture list so rows don't share images
            picList = new ArrayList<ExamplePicInfo>();
            adapter = new MyAdapter(getContext(), picList);
            viewHolder.gvPic.setAdapter(adapter);
            // image holds a JSON array of objects with show_src, upload_src and name, and an empty
            // string means no pictures. A parse error skips the notify call, leaving in picList
            // any pictures read before it.
            if (!list.get(position).getImage().equals("")) {
                picList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(list.get(position).getImage());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject pic = new JSONObject(String.valueOf(jsonArray.get(i)));
                        String show_src = pic.getString("show_src");
                        String upload_src = pic.getString("upload_src");
                        String name = pic.getString("name");
                        examplePicInfo = new ExamplePicInfo();
                        examplePicInfo.setName(name);
                        examplePicInfo.setShow_src(show_src);
                        examplePicInfo.setUpload_src(upload_src);
                        picList.add(examplePicInfo);
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            viewHolder.choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Hands the chosen example back to the caller as RESULT_OK with a fixed
                    // "where" of "3" and an empty "typeId", then closes the host activity.
                    intent.putExtra("where", "3");
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("content", list.get(position).getContent());
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("typeId", "");
                    intent.putExtra("type", list.get(position).getType());
                    intent.putExtra("image", list.get(position).getImage());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView title, content, desc, num, type, all, choice;
            GridView gvPic;
        }
    }

    /**
     * Grid adapter for one row's pictures. It keeps the list it is given by reference, so entries
     * added afterwards appear once notifyDataSetChanged is called.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<ExamplePicInfo> mList;

        public MyAdapter(Context context, List<ExamplePicInfo> pics) {
            mContext = context;
            mList = pics;
        }

        public void add(List<ExamplePicInfo> list) {
            mList = list;
        }


        @Override
        public int getCount() {
            // A null list counts as empty, as in MyListAdapter.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Same recycling scheme as the row adapter, with the ImageView cached in a Holder tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_pic_example, parent, false);
                holder = new Holder();
                holder.mImageView = (ImageView) convertView
                        .findViewById(R.id.ivPic);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Picasso loads show_src into the cached ImageView, and upload_src and name are not
            // displayed here.
            Picasso.with(mContext).load(mList.get(position).getShow_src()).into(holder.mImageView);
            return convertView;
        }

        class Holder {
            private ImageView mImageView;

        }
    }
}
