/*
 * Detail screen for one assessment, identified by the "ID" and "TITLE" extras. On every resume it
 * posts the id to the backend and parses the reply into two lists. The first list holds assessment
 * items, shown three at a time until the tvSeeAll toggle expands them; the second holds the people
 * who finished, and tapping one opens AssessmentPersonalActivity. Parsing fills the shared fields
 * mList and mListPeople, then posts handler messages 1 and 2, which attach those lists to the two
 * adapters and refresh them. The menu icon offers a confirmed delete of the whole assessment that
 * closes the screen when the server replies OK.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.AssessmentInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActionSheetDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialogManager;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.rennoro.jiuze.example.administrator.rennoro.view.ListViewForScrollView;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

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

public class AssessmentDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivDDD)
    ImageView ivDDD;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lvPG)
    ListViewForScrollView lvPG;
    @BindView(R.id.tvSeeAll)
    TextView tvSeeAll;
    @BindView(R.id.lvPeople)
    ListViewForScrollView lvPeople;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvFinishNum)
    TextView tvFinishNum;
    /**
     * mList holds only the rows shown in lvPG: either the first three items or all of them,
     * depending on isAll.
     */
    private List<AssessmentInfo> mList;
    private List<AssessmentInfo> mListPeople;
    private MyAdapter myAdapter;
    private MyAdapterPeople myAdapterPeople;
    private String assessmentID;
    private String mTitle;
    private AssessmentInfo assessmentInfo;
    private AssessmentInfo assessmentInfoPeople;
    /**
     * True while every item is listed, or when fewer than three came back; tvSeeAll flips it.
     */
    private boolean isAll=false;
    /**
     * The full item array from the last successful reply, kept so tvSeeAll can rebuild mList
     * without a new request.
     */
    JSONArray jsonArray;
    /**
     * Total item count as sent by the server, used only inside the see-all label.
     */
    String set_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_assessment_detail);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this,true,true);

        // Both adapter constructors keep only the context and ignore the list passed in; data is
        // attached later through add() from the handler, so each list view shows nothing until its
        // message arrives.
        mList = new ArrayList();
        myAdapter = new MyAdapter(AssessmentDetailActivity.this, mList);
        lvPG.setAdapter(myAdapter);

        mListPeople = new ArrayList();
        myAdapterPeople = new MyAdapterPeople(AssessmentDetailActivity.this, mList);
        lvPeople.setAdapter(myAdapterPeople);

        // ID is sent with the detail and delete requests; TITLE is shown here and also forwarded
        // to the personal screen.
        assessmentID=getIntent().getStringExtra("ID");
        mTitle=getIntent().getStringExtra("TITLE");
        tvTitle.setText(mTitle);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, the first showing included, so returning from the
        // personal screen reloads both lists.
        request(assessmentID);
    }

    /**
     * Fetches the details of one assessment and fills both lists; the UI refresh itself happens in
     * the handler.
     */
    private void request(String assessmentID) {
        // The spinner stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        maps.put("id", assessmentID);
        Log.e("请求评估详情maps===", String.valueOf(maps));

        HttpHelper.getInstance().post("https://backend.example/albums/index.php/Api/App/getStarInfo", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Clearing first keeps a repeat request on a later resume from appending
                // duplicates.
                mList.clear();
                progressBar.setVisibility(View.GONE);
                Log.e("请求评估详情===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status "OK" is parsed; any other status just shows the server's msg
                    // text.
                    if (jsonObject.getString("status").equals("OK")) {

                        String data = jsonObject.getString("data");
                        JSONObject jsonObject2 = new JSONObject(data);
                        set_num = jsonObject2.getString("set_num");
                        String set = jsonObject2.getString("set");//评估内容
                         // Stored in the field because the tvSeeAll branches rebuild the item list
                         // from it later.
                         jsonArray = new JSONArray(set);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a string and parsed as its own
                            // JSONObject before its title and content are read.
                            JSONObject jsonObject1=new JSONObject(String.valueOf(jsonArray.get(i)));
                            String title=jsonObject1.getString("title");
                            String content=jsonObject1.getString("content");
                            assessmentInfo = new AssessmentInfo();
                            assessmentInfo.setName(title);
                            assessmentInfo.setContent(content);
                            mList.add(assessmentInfo);
                        }


                        // Trace with 5 items: i runs 4, 3, 2; indices 4 and 3 are removed and 2 is
                        // kept, leaving three rows. With exactly 3 items nothing is removed, but
                        // the see-all label is still shown.
                        if (mList.size()>=3){
                            isAll=false;
                            for (int i=mList.size()-1;i>=2;i--){
                                if (i>=3){
                                    mList.remove(i);
                                    Log.e("asassas",i+"");
                                }
                            }
                            tvSeeAll.setVisibility(View.VISIBLE);
                            tvSeeAll.setText("查看全部"+set_num+"项");
                            // Message 1 is handled on a later pass of the handler's looper, after
                            // this callback returns.
                            handler.sendEmptyMessage(1);
                        }else {
                            // With fewer than three items everything is already listed, so the
                            // toggle is hidden.
                            isAll=true;
                            tvSeeAll.setVisibility(View.GONE);
                            handler.sendEmptyMessage(1);
                        }

                        // children_num goes straight into the finished-count label without
                        // checking it against the size of the people array.
                        String children_num = jsonObject2.getString("children_num");//完成评估人数
                        String all = jsonObject2.getString("all");//完成评估的人
                        tvFinishNum.setText("已完成评估("+children_num+"人)");

                        // Each person needs id, name, photo and desc. If any key is absent,
                        // getString throws, the catch below swallows it, and message 2 is never
                        // sent.
                        JSONArray peopleArray = new JSONArray(all);
                        mListPeople.clear();
                        for (int i = 0; i < peopleArray.length(); i++) {
                            JSONObject jsonObject1=new JSONObject(String.valueOf(peopleArray.get(i)));
                            String id=jsonObject1.getString("id");
                            String name=jsonObject1.getString("name");
                            String photo=jsonObject1.getString("photo");
                            String desc=jsonObject1.getString("desc");

                            assessmentInfoPeople = new AssessmentInfo();
                            assessmentInfoPeople.setId(id);
                            assessmentInfoPeople.setName(name);
                            assessmentInfoPeople.setPhoto(photo);
                            assessmentInfoPeople.setDesc(desc);
                            mListPeople.add(assessmentInfoPeople);
                        }

                        handler.sendEmptyMessage(2);
                    } else {
                        Toast.makeText(AssessmentDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(NetException e) {
                // On failure the lists keep their earlier contents; only the spinner is hidden and
                // a network toast is shown.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AssessmentDetailActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * The BaseActivity hooks are left empty; all setup happens in onCreate, and loading happens in
     * onResume.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * One handler serves the back icon, the menu icon and the toggle; the generated binder wires
     * all three here.
     */
    @OnClick({R.id.ivBack, R.id.ivDDD,R.id.tvSeeAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDDD:
                // The action sheet has a single red delete item; choosing it opens a confirmation
                // dialog before anything is sent.
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        final BaseDialog dialog = BaseDialogManager.getInstance(AssessmentDetailActivity.this);
                                        dialog.setMessage("确定删除该评估全部内容吗?"); //设置对话框信息
                                        dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() { //设置确定按钮
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // On confirmation the id is posted to the delete
                                                // endpoint. A reply with status OK shows the server
                                                // message and finishes the screen; any other status
                                                // only shows the message.
                                                progressBar.setVisibility(View.VISIBLE);
                                                Map<String, String> maps = new HashMap<>();
                                                maps.put("id", assessmentID);
                                                Log.e("删除评估maps", String.valueOf(maps));
                                                HttpHelper.getInstance().post("https://backend.example/albums/index.php/Api/App/deleteStar", maps, new OnHttpCallBack<String>() {
                                                    @Override
                                                    public void onSuccess(String s) {
                                                        Log.e("删除评估", s);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(s);
                                                            if (jsonObject.getString("status").equals("OK")) {
                                                                Toast.makeText(AssessmentDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                                                finish();
                                                            } else {
                                                                Toast.makeText(AssessmentDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(NetException e) {

                                                    }
                                                });
                                                // The dialog closes right after the request is sent,
                                                // without waiting for the reply.
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }).show();
                break;
            case R.id.tvSeeAll:
                // isAll true means everything is listed, so this click collapses the list back to
                // three rows.
                if (isAll){//点击收起
                    isAll=false;
                    tvSeeAll.setText("查看全部"+set_num+"项");
                    mList.clear();
                    // The rows are rebuilt from the stored jsonArray rather than fetched again; an
                    // element that fails to parse is skipped and the loop continues.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject1=new JSONObject(String.valueOf(jsonArray.get(i)));
                            String title=jsonObject1.getString("title");
                            String content=jsonObject1.getString("content");
                            assessmentInfo = new AssessmentInfo();
                            assessmentInfo.setName(title);
                            assessmentInfo.setContent(content);
                            mList.add(assessmentInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Same trim as in request: indices above 2 are removed, so at most three rows
                    // remain.
                    if (mList.size()>=3){
                        isAll=false;
                        for (int i=mList.size()-1;i>=2;i--){
                            if (i>=3){
                                mList.remove(i);
                                Log.e("asassas",i+"");
                            }
                        }
                        tvSeeAll.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(1);
                    }

                }else {//点击全部展开
                    // Expanding rebuilds every item from jsonArray and relabels the toggle as the
                    // collapse action.
                    isAll=true;
                    tvSeeAll.setText("收起");
                    mList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject1=new JSONObject(String.valueOf(jsonArray.get(i)));
                            String title=jsonObject1.getString("title");
                            String content=jsonObject1.getString("content");
                            assessmentInfo = new AssessmentInfo();
                            assessmentInfo.setName(title);
                            assessmentInfo.setContent(content);
                            mList.add(assessmentInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    handler.sendEmptyMessage(1);
                }

                break;
        }
    }

    /**
     * Handler created on the thread that builds the activity. Message 1 refreshes the item list,
     * message 2 the people list, and message 0 shows the network toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(AssessmentDetailActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // add stores the mList object itself, so the adapter always renders the
                    // current contents of mList, not a copy.
                    myAdapter.add(mList);
                    myAdapter.notifyDataSetChanged();
                    Log.e("lists.size", mList.size()+"个");
                    break;
                case 2:
                    myAdapterPeople.add(mListPeople);
                    myAdapterPeople.notifyDataSetChanged();
                    Log.e("lists.size", mListPeople.size()+"个");
                    break;
            }
        }
    };

    /**
     * Adapter for lvPG that shows each item's name and content from the list attached with add.
     */
    public class MyAdapter extends BaseAdapter {

        private List<AssessmentInfo> list;
        private Context context;

        public MyAdapter(Context context, List<AssessmentInfo> list) {
            this.context = context;
            new ArrayList<>();
        }

        public void add(List<AssessmentInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {

            // Before the first add the list is null, so the list view shows zero rows instead of
            // failing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row inflates item_pgx and caches its two text views in a ViewHolder tag; a
            // recycled row reuses that holder and only gets new text.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_pgx, null);
                viewHolder.name = convertView.findViewById(R.id.tvName);
                viewHolder.tvContent = convertView.findViewById(R.id.tvContent);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(list.get(i).getName());
            viewHolder.tvContent.setText(list.get(i).getContent());
            return convertView;
        }

        class ViewHolder {
            private TextView name,tvContent;
        }
    }

    /**
     * Adapter for lvPeople: each row shows a person's name, photo and desc, and opens that
     * person's record when tapped.
     */
    public class MyAdapterPeople extends BaseAdapter {

        private List<AssessmentInfo> list;
        private Context context;

        public MyAdapterPeople(Context context, List<AssessmentInfo> list) {
            this.context = context;
            new ArrayList<>();
        }

        public void add(List<AssessmentInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {

            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_message_finished, null);
                viewHolder.name = convertView.findViewById(R.id.tvName);
                viewHolder.tvText = convertView.findViewById(R.id.tvText);
                viewHolder.ivHead = convertView.findViewById(R.id.ivHead);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(list.get(position).getName());
            // Glide loads the photo URL into ivHead in the background and binds the request to
            // this image view.
            Glide.with(context).load(list.get(position).getPhoto()).into(viewHolder.ivHead);
            viewHolder.tvText.setText(list.get(position).getDesc());
            // Only an exact text match with this fixed phrase selects the pgkuang2 background;
            // every other desc gets pgkuang, which also resets recycled rows.
            if (list.get(position).getDesc().equals("全部做到了")){
                viewHolder.tvText.setBackgroundResource(R.drawable.pgkuang2);
            }else {
                viewHolder.tvText.setBackgroundResource(R.drawable.pgkuang);
            }

            // A fresh listener is set on every getView call, replacing any from the recycled row,
            // so the captured position always matches the row shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the person's id, photo and name, plus this assessment's id as
                    // RECORDID and its title, to AssessmentPersonalActivity.
                    Intent intent=new Intent(AssessmentDetailActivity.this,AssessmentPersonalActivity.class);
                    intent.putExtra("ID",list.get(position).getId());
                    intent.putExtra("HEAD",list.get(position).getPhoto());
                    intent.putExtra("CHILD",list.get(position).getName());
                    intent.putExtra("RECORDID",assessmentID);
                    intent.putExtra("TITLE",mTitle);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView name,tvText;
            private RoundedImageView ivHead;
        }
    }

}
