/*
 * Lets a teacher choose which children a release goes to, either the whole class or chosen
 * children, and returns that choice to the caller. onCreate reads the incoming "childChoice" ids,
 * removes duplicates, and requests the class member list. The response is split into two lists
 * that a Handler passes to two grid adapters. ClassCollectionAdapterTwo shares the activity field
 * mlist and the myChange flag, and the tvSure click reads both to build the result. Every exit
 * path calls setResult with code 100 and a "CHILD" extra: "ALL" or a comma-separated id string.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassCollectionInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.rennoro.jiuze.example.administrator.rennoro.view.GridViewForScrollView;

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

public class ReleaseWayActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ivAll)
    ImageView ivAll;
    @BindView(R.id.ivZD)
    ImageView ivZD;
    @BindView(R.id.gvOne)
    GridViewForScrollView gvOne;
    @BindView(R.id.gvTwo)
    GridViewForScrollView gvTwo;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * True selects the whole class; ivAll and ivZD toggle it, and tvSure reads it.
     */
    private boolean all = true;
    private ClassCollectionInfo.DataBean.ChildrenBean dataBean1, dataBean2;
    List<String> list;
    /**
     * mList1 holds members whose id is in arr, mList2 holds the other members, and mlist is the
     * list held by ClassCollectionAdapterTwo, which is also read on confirm.
     */
    private List<ClassCollectionInfo.DataBean.ChildrenBean> mList1, mList2, mlist;
    private ClassCollectionAdapter classCollectionAdapter1;
    private ClassCollectionAdapterTwo classCollectionAdapter2;
    String[] arr;
    /**
     * Set to "2" while the first item of the second grid is checked and "1" when it is unchecked;
     * tvSure reads it.
     */
    private String myChange = "1";
    private String choiceChild;
    /**
     * Message 1 is sent only from requestClassChild after the response has been parsed, so the
     * lists are handed to the adapters on the handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // add replaces each adapter's list reference, and notifyDataSetChanged then
                    // redraws the grids.
                    classCollectionAdapter1.add(mList1);
                    classCollectionAdapter1.notifyDataSetChanged();
                    Log.e("lists.size1", mList1.size() + "个");
                    classCollectionAdapter2.add(mList2);
                    classCollectionAdapter2.notifyDataSetChanged();
                    Log.e("lists.size2", mList2.size() + "个");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, or the views bound to fields would not
        // exist yet.
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_release_way);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        list = new ArrayList<String>();
        choiceChild = getIntent().getStringExtra("childChoice");
        // The incoming ids carry the same "xj," prefix that tvSure adds when it builds a result,
        // so it is stripped here.
        choiceChild = choiceChild.replace("xj,", "");
        Log.e("已采集照片孩子ID", choiceChild);
        mList1 = new ArrayList<ClassCollectionInfo.DataBean.ChildrenBean>();
        mList2 = new ArrayList<ClassCollectionInfo.DataBean.ChildrenBean>();
        classCollectionAdapter1 = new ClassCollectionAdapter(this, mList1);
        gvOne.setAdapter(classCollectionAdapter1);
        classCollectionAdapter2 = new ClassCollectionAdapterTwo(this, mList2);
        gvTwo.setAdapter(classCollectionAdapter2);
        // Duplicates are removed before arr is built, so each matching member is added to mList1
        // only once.
        choiceChild = distinctStringWithDot(choiceChild);
        // For example "[4,7,4]" becomes "7,4,", whose split drops the trailing empty piece and
        // gives arr = {"7", "4"}.
        arr = choiceChild.replace("[", "").replace("]", "").split(",");
        requestClassChild();
    }


    /**
     * Posts the stored class id with sort "1" and splits the returned members into mList1 and
     * mList2.
     */
    private void requestClassChild() {
        String classId = new LocalData().GetStringData(this, "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("classid", classId);
        maps.put("sort", "1");
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://albums-api.example/albums/index.php/Api/Api/class_members", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("班级全部学生列表", s);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each member is checked against every id in arr and goes into mList1
                            // on a match; every member also goes into mList2 for now.
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");
                            String photo = mObject.getString("head");
                            for (int j = 0; j < arr.length; j++) {
                                Log.e("已采集照片孩子ID2", arr[j]);
                                if (id.equals(arr[j])) {
                                    dataBean1 = new ClassCollectionInfo.DataBean.ChildrenBean();
                                    dataBean1.setName(name);
                                    dataBean1.setHead(photo);
                                    dataBean1.setId(id);
                                    mList1.add(dataBean1);
                                }
                            }
                            Log.e("全部孩子ID", id + "  name=" + name);
                            dataBean2 = new ClassCollectionInfo.DataBean.ChildrenBean();
                            dataBean2.setName(name);
                            dataBean2.setHead(photo);
                            dataBean2.setId(id);
                            mList2.add(dataBean2);
                        }
                        // choiceChild has not changed since onCreate, so this rebuilds the same
                        // arr.
                        arr = choiceChild.replace("[", "").replace("]", "").split(",");
                        // The count compared is arr's, not mList1's. For example, 5 members and 2
                        // matching ids give sizes 5 and 2, so the else branch runs. If arr also
                        // held 5 ids, mList2 would be emptied instead.
                        if (mList2.size() == arr.length) {
                            mList2.clear();
                        } else {
                            Log.e("2002022", mList1.size() + "    " + mList2.size());
                            // The loop runs backwards so that removing index i leaves the indexes
                            // still to be visited unchanged. Matches are made by name, and the
                            // break stops after the first removal for that index.
                            for (int i = mList2.size() - 1; i >= 0; i--) {
                                for (int j = 0; j < mList1.size(); j++) {
                                    Log.e("2002022333   ", i + "    " + j + "   " + mList2.get(i).getName() + "   " + mList1.get(j).getName());
                                    if (mList2.get(i).getName().equals(mList1.get(j).getName())) {
                                        mList2.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The message is sent even when status is false, so the adapters are refreshed
                    // with whatever lists exist. A JSONException skips it, and the grids stay as
                    // they were.
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                Toast.makeText(ReleaseWayActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Keeps only the last occurrence of each repeated value and appends a comma after every kept
     * value. For example "a,b,a" gives "b,a,".
     */
    public String distinctStringWithDot(String input) {
        String[] array = input.split(",");
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            for (int j = i + 1; j < array.length; j++) {
                if (array[i].equals(array[j])) {
                    // On a match, i moves to the next value and j restarts right after it, because
                    // j = i is followed by the loop's j++. The earlier copy is skipped, and the
                    // index reached by this walk is the one added below.
                    i++;
                    j = i;
                }
            }
            list.add(array[i]);
        }
        String newStr = "";
        for (String s : list) {
            newStr = newStr + s + ",";
        }
        return newStr;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }


    @OnClick({R.id.ivBack, R.id.tvSure, R.id.ivAll, R.id.ivZD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back, like the hardware back key, reports "ALL" whatever has been selected.
            case R.id.ivBack:
                Intent intent0 = new Intent();
                intent0.putExtra("CHILD", "ALL");
                setResult(100, intent0);
                finish();
                break;
            // The two image buttons act as a radio pair; ll is shown only when specific children
            // are chosen.
            case R.id.ivAll:
                ivAll.setImageDrawable(getResources().getDrawable(R.drawable.choice_bg));
                ivZD.setImageDrawable(getResources().getDrawable(R.drawable.nochoice));
                all = true;
                ll.setVisibility(View.GONE);
                break;
            case R.id.ivZD:
                ivZD.setImageDrawable(getResources().getDrawable(R.drawable.choice_bg));
                ivAll.setImageDrawable(getResources().getDrawable(R.drawable.nochoice));
                all = false;
                ll.setVisibility(View.VISIBLE);
                break;
            case R.id.tvSure:
                if (all) {
                    Intent intent = new Intent();
                    intent.putExtra("CHILD", "ALL");
                    setResult(100, intent);
                    finish();
                } else {
                    // The "xj" seed makes every id join with a leading comma, which the replace
                    // below strips. If no id is added, ids stays "xj", no "xj," is found to
                    // replace, and "xj" is returned.
                    String ids = "xj";
                    for (int i = 0; i < mlist.size(); i++) {
                        // Only unchecked entries are sent back, and index 0 is also skipped while
                        // myChange is "2". For example, entries 3, 5 and 8 with only 5 checked
                        // give "3,8".
                        if (!mlist.get(i).isChecked() && !(i == 0 && myChange.equals("2"))) {
                            ids = ids + "," + mlist.get(i).getId();
                        }
                    }
                    String childIds = ids.replace("xj,", "");
                    Log.e("xxxxxxxxxxxxxxxxxx", childIds);
                    Intent intent = new Intent();
                    intent.putExtra("CHILD", childIds);
                    setResult(100, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After back is handled here, false is returned and super.onKeyDown is not called; other
        // keys go to the default handling.
        boolean flag;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent();
            intent.putExtra("CHILD", "ALL");
            setResult(100, intent);
            finish();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Shows the members whose ids were passed in; it displays them only and has no click handling.
     */
    public class ClassCollectionAdapter extends BaseAdapter {
        private Context context;
        private List<ClassCollectionInfo.DataBean.ChildrenBean> list;


        /**
         * The list argument is not stored, so the adapter reports zero items until add supplies
         * the list from the handler.
         */
        public ClassCollectionAdapter(Context context, List<ClassCollectionInfo.DataBean.ChildrenBean> list) {
            this.context = context;
            ArrayList arrayList = new ArrayList();
        }

        public void add(List<ClassCollectionInfo.DataBean.ChildrenBean> listInfos) {
            list = listInfos;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid can draw before the data arrives.
            return (list != null) ? list.size() : 0;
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
            // Rows are inflated once and recycled; the ViewHolder in the tag saves repeated
            // findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_child, null);
                viewHolder.pic = convertView.findViewById(R.id.item_image);
                viewHolder.name = convertView.findViewById(R.id.item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(list.get(position).getName());
            // An image is requested only when the head URL is not blank.
            if (!list.get(position).getHead().trim().isEmpty() && !list.get(position).getHead().trim().equals("")) {
                Picasso.with(context).load(list.get(position).getHead()).into(viewHolder.pic);
            }
            return convertView;
        }

        class ViewHolder {
            private ImageView pic;
            private TextView name;
        }
    }


    /**
     * Shows the remaining members as a selectable grid and stores its list in the activity's
     * mlist, which the confirm click reads.
     */
    public class ClassCollectionAdapterTwo extends BaseAdapter {
        private Context context;


        public ClassCollectionAdapterTwo(Context context, List<ClassCollectionInfo.DataBean.ChildrenBean> list) {
            this.context = context;
            ArrayList arrayList = new ArrayList();
            // The constructor already points mlist at mList2, and the handler's add later passes
            // that same list again.
            mlist = list;
        }

        public void add(List<ClassCollectionInfo.DataBean.ChildrenBean> listInfos) {
            mlist = listInfos;
        }

        @Override
        public int getCount() {
            return (mlist != null) ? mlist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_child, null);
                viewHolder.pic = convertView.findViewById(R.id.item_image);
                viewHolder.name = convertView.findViewById(R.id.item_name);
                viewHolder.rl = convertView.findViewById(R.id.rl);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(mlist.get(position).getName());
            if (!mlist.get(position).getHead().trim().isEmpty() &&
                    !mlist.get(position).getHead().trim().equals("")) {
                Picasso.with(context).load(mlist.get(position).getHead()).into(viewHolder.pic);
            }
            // The background follows the checked flag each time a row is bound, so recycled rows
            // show the state of their current item.
            viewHolder.rl.setBackgroundResource(mlist.get(position).isChecked() ? R.drawable.selected_child3 : R.drawable.selected_child2);
            viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the item's checked flag and its background; no
                    // notifyDataSetChanged is needed because only this row's view changes.
                    if (mlist.get(position).isChecked()) {
                        viewHolder.rl.setBackgroundResource(R.drawable.selected_child2);
                        mlist.get(position).setChecked(false);
                        // Only the first position updates myChange, which tvSure checks at index 0
                        // of mlist.
                        if (position == 0) {
                            myChange = "1";
                        }
                    } else {
                        viewHolder.rl.setBackgroundResource(R.drawable.selected_child3);
                        mlist.get(position).setChecked(true);
                        if (position == 0) {
                            myChange = "2";
                        }
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            private ImageView pic;
            private TextView name;
            private RelativeLayout rl;

        }
    }

}
