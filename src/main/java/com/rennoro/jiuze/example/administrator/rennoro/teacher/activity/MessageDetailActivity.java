/*
 * Shows one message theme with its title, time span and finished count, and lists the students who
 * have completed it. On each resume it posts the id taken from the launching intent, parses the
 * JSON reply into header texts, a footer state and a list of CreateMessageInfo, then posts to a
 * main-thread Handler, which hands the list to MyAdapter and refreshes the ListView. The header
 * buttons go back, open a sheet to edit or delete the theme, and send it to parents. The fields
 * message2, messageName and messageDate, filled by the parse, are read later by the row views and
 * by the row click.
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
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.CreateMessageInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActionSheetDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseDialogManager;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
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

/**
 * 寄语详情及已完成寄语的同学列表
 */
public class MessageDetailActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivDDD)
    ImageView ivDDD;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.lvFinish)
    ListView lvFinish;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Read from the "ID" intent extra; it is the only parameter sent by the load, delete and send
     * requests.
     */
    private String messageID;
    /**
     * Created once and shared by reference with the adapter after the first refresh, so clearing
     * or filling it changes what the list shows.
     */
    private List<CreateMessageInfo> mList;
    private CreateMessageInfo createMessageInfo;
    private MyAdapter myAdapter;
    /**
     * Set by the load and forwarded as the MESSAGE_NAME extra when a row is clicked.
     */
    private String messageName;
    private String messageNum;
    /**
     * Holds the whole text shown in tvDate, prefix included, and goes out as the MESSAGE_DATE
     * extra.
     */
    private String messageDate;
    /**
     * Server flag: "0" means parents need no message, "1" means they do; it picks the footer state
     * and each row's label, and stays null until a load parses it.
     */
    String message2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the bind looks up views in the
        // inflated layout.
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        mList = new ArrayList<>();
        myAdapter = new MyAdapter(this, mList);
        // The adapter is attached only after binding, since lvFinish is null until then.
        lvFinish.setAdapter(myAdapter);
        initV();
    }

    private void initV() {
        messageID = getIntent().getStringExtra("ID");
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in the edit or per-student screens show up
        // when the user comes back.
        request(messageID);
    }

    /**
     * Shows the progress bar, posts {"id": messageID} and, on success, fills the header, footer
     * and mList before posting message 1 to the handler.
     */
    private void request(String messageID) {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        maps.put("id", messageID);
        Log.e("寄语详情maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/getJiyuInfo", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The list is cleared before parsing so that a reload replaces the earlier rows
                // instead of adding to them.
                mList.clear();
                progressBar.setVisibility(View.GONE);
                ivDDD.setVisibility(View.VISIBLE);
                Log.e("寄语详情===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        // The values are discarded, but getString still throws JSONException when
                        // a key is missing, which sends control to the catch below.
                        jsonObject1.getString("id");
                        jsonObject1.getString("menuid");
                        String menuname = jsonObject1.getString("menuname");
                        String start_time = jsonObject1.getString("start_time");
                        String end_time = jsonObject1.getString("end_time");
                        String number = jsonObject1.getString("number");
                        String sentStatus = jsonObject1.getString("status");
                        message2 = jsonObject1.getString("message2");
                        messageName = menuname;
                        messageNum = number;
                        tvName.setText(messageName);
                        // For example, a number of "3" shows the finished count as 3 inside the
                        // parentheses.
                        tvNum.setText("已完成寄语(" + messageNum + "人)");
                        tvDate.setText("主题进行时间:" + start_time + " - " + end_time);
                        messageDate = tvDate.getText().toString();
                        // Footer states: "0" hides it, and "1" shows it in either the sent or the
                        // unsent form depending on status; any other value leaves its visibility
                        // unchanged.
                        if (message2.equals("0")) {//不需要发送给家长--没有底部布局
                            ll.setVisibility(View.GONE);
                        } else if (message2.equals("1")){//需要发送给家长
                            ll.setVisibility(View.VISIBLE);
                            if (sentStatus.equals("1")) {//已发送给家长--没有发送按钮
                                ivPic.setImageResource(R.drawable.fasong_icon_h);
                                tvStatus.setText("已发送给家长");
                                tvSend.setVisibility(View.GONE);
                            } else if (sentStatus.equals("0")){//未发送给家长--有发送按钮
                                ivPic.setImageResource(R.drawable.fasong_icon_g);
                                tvStatus.setText("当前仅老师端可见");
                                // The send button appears only in the unsent state; onViewClicked
                                // then routes it to send().
                                tvSend.setVisibility(View.VISIBLE);
                            }
                        }
                        // An "all" value of "[]" skips parsing, so mList stays empty and the
                        // refresh shows no rows.
                        String all = jsonObject1.getString("all");
                        if (null != all && !all.equals("[]")) {
                            JSONArray jsonArray = new JSONArray(all);//最里层的获得具体内容
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into text and parsed again,
                                // then copied field by field into a new CreateMessageInfo.
                                JSONObject jsonObject2 = new JSONObject(String.valueOf(jsonArray.get(i)));
                                String id = jsonObject2.getString("id");
                                String recordid = jsonObject2.getString("recordid");
                                String childid = jsonObject2.getString("childid");
                                String name = jsonObject2.getString("name");
                                String photo = jsonObject2.getString("photo");
                                String parent = jsonObject2.getString("parent");
                                createMessageInfo = new CreateMessageInfo();
                                createMessageInfo.setId(id);
                                createMessageInfo.setName(name);
                                createMessageInfo.setPhoto(photo);
                                createMessageInfo.setRecordid(recordid);
                                createMessageInfo.setChildid(childid);
                                createMessageInfo.setParent(parent);
                                mList.add(createMessageInfo);
                            }
                    }
                        // The refresh goes through the handler, which passes mList to the adapter
                        // and calls notifyDataSetChanged.
                        handler.sendEmptyMessage(1);
                    } else {
                        // A non-OK status still refreshes, which shows the now cleared list, and
                        // then displays the server's "reason" text.
                        handler.sendEmptyMessage(1);
                        Toast.makeText(MessageDetailActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // On a parse error the list is refreshed with whatever rows were added before
                    // the failure, then the network error toast is shown.
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(NetException e) {
                // A network failure leaves mList and the ListView unchanged and only shows the
                // toast.
                progressBar.setVisibility(View.GONE);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 已完成寄语的同学列表
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * The rows are read from list, which stays null until add() is called.
         */
        private Context context;
        private List<CreateMessageInfo> list;
        public MyAdapter(Context context, List<CreateMessageInfo> list) {
            this.context = context;
            new ArrayList<CreateMessageInfo>();
        }

        /**
         * Handler message 1 calls this with the activity's mList; before that, getCount returns 0,
         * so the ListView is empty.
         */
        public void add(List<CreateMessageInfo> listInfos) {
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
            // The item id is just the position; there is no stable id.
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row view is inflated only when none is offered for reuse; its child views are
            // cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_message_finished, null);

                viewHolder.name = convertView.findViewById(R.id.tvName);
                viewHolder.ivHead = convertView.findViewById(R.id.ivHead);
                viewHolder.tvStatus = convertView.findViewById(R.id.tvStatus);
                viewHolder.tvText = convertView.findViewById(R.id.tvText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(list.get(position).getName());
            Glide.with(context).load(list.get(position).getPhoto()).into(viewHolder.ivHead);
            // When message2 is "0" every row shows the view label in gray; otherwise the item's
            // parent field picks the parent-sent label ("1") or the gray view label ("0").
            if (message2.equals("0")) {//查看寄语
                viewHolder.tvText.setText("查看寄语");
                viewHolder.tvText.setBackgroundResource(R.drawable.pgkuang_gray);
            } else {
                if (list.get(position).getParent().equals("1")){//家长已寄语
                    viewHolder.tvText.setText("家长已寄语");
                    viewHolder.tvText.setBackgroundResource(R.drawable.pgkuang);
                }else if (list.get(position).getParent().equals("0")){//查看寄语
                    viewHolder.tvText.setText("查看寄语");
                    viewHolder.tvText.setBackgroundResource(R.drawable.pgkuang_gray);
                }
            }
            // A fresh listener is set on every bind, so a reused view always opens the student at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MessageDetailActivity.this, ChangeMessageActivity.class);
                    // ChangeMessageActivity receives the student's entry id, photo and name, plus
                    // the theme's name and the date text.
                    intent.putExtra("ID", list.get(position).getId());
                    intent.putExtra("HEAD", list.get(position).getPhoto());
                    intent.putExtra("NAME", list.get(position).getName());
                    intent.putExtra("MESSAGE_NAME", messageName);
                    intent.putExtra("MESSAGE_DATE", messageDate);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only once per inflated view.
         */
        class ViewHolder {
            private RoundedImageView ivHead;
            private TextView name;
            private TextView tvStatus;
            private TextView tvText;
        }
    }

    /**
     * Built with no arguments on the main thread, so it runs messages there. Message 0 shows the
     * network error toast, and message 1 re-attaches mList and redraws the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(MessageDetailActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    myAdapter.add(mList);
                    myAdapter.notifyDataSetChanged();
                    Log.e("lists.size", mList.size() + "个");
                    break;
            }
        }
    };

    /**
     * The ButterKnife binder sends all three clicks here; the view id decides the action.
     */
    @OnClick({R.id.ivBack, R.id.ivDDD,R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDDD:
                // A two-item sheet: the first item opens EditMessageActivity for this theme, and
                // the second asks for confirmation before deleting.
                new ActionSheetDialog(MessageDetailActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("去寄语", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MessageDetailActivity.this,EditMessageActivity.class);
                                intent.putExtra("ID",messageID);
                                startActivity(intent);
                            }
                        })
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The confirm dialog's positive button starts the delete request;
                                // the negative button only closes it.
                                BaseDialog dialog = BaseDialogManager.getInstance(MessageDetailActivity.this);
                                dialog.setMessage("确定删除该寄语全部内容吗?");
                                dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar.setVisibility(View.VISIBLE);
                                        Map<String, String> maps = new HashMap<>();
                                        maps.put("id", messageID);
                                        Log.e("删除寄语maps===", String.valueOf(maps));
                                        // Posts {"id": messageID}; an OK status shows the server's
                                        // "msg" and closes this screen, while any other status
                                        // only shows "msg".
                                        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/deleteJiyu", maps, new OnHttpCallBack<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                progressBar.setVisibility(View.GONE);
                                                Log.e("删除寄语===", s);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    String status = jsonObject.getString("status");
                                                    if (status.equals("OK")) {
                                                        Toast.makeText(MessageDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                                        finish();
                                                    } else {
                                                        Toast.makeText(MessageDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                }
                                            }

                                            @Override
                                            public void onError(NetException e) {
                                                progressBar.setVisibility(View.GONE);
                                                Toast.makeText(MessageDetailActivity.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        // The dialog is closed as soon as the request is started;
                                        // the outcome is reported by toast later.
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
                        })
                        .show();
                break;
            case R.id.tvSend:
                // Sending needs at least one finished student in the loaded list; otherwise a
                // toast asks for one.
                if (mList.size() > 0){
                    send();
                }else {
                    Toast.makeText(this,"至少完成一位同学的寄语",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts {"id": messageID} to the send-to-parents endpoint and, on an OK status, switches the
     * footer to the sent state locally without reloading.
     */
    private void send() {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", messageID);
        progressBar.setVisibility(View.VISIBLE);
        Log.e("发送给家长maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/sent_to_parents", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                Log.e("发送给家长===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("OK")) {
                        Toast.makeText(MessageDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Same icon, text and hidden button as the load's sent branch, so the
                        // footer matches what the next reload will show.
                        ivPic.setImageResource(R.drawable.fasong_icon_h);
                        tvStatus.setText("已发送给家长");
                        tvSend.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(MessageDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only hides the progress bar; no toast is
                    // shown.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MessageDetailActivity.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
