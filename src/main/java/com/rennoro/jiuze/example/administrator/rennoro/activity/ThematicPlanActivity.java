/*
 * Shows a list of class themes fetched from the server and opens a theme's detail screen when its
 * row is tapped. onCreate binds the views, attaches an adapter to the ListView, shows the progress
 * bar and starts requestTheme. The HTTP callback hides the progress bar, refills the shared list
 * field from the JSON reply and posts message 1 to the handler. The handler then passes that list
 * to the adapter and refreshes it. A network error posts message 0 instead, which shows a toast.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.info.ThemeInfo;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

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
 * 班级主题的activity
 */
public class ThematicPlanActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private ThemeAdapter2 themeAdapter;
    /**
     * Holds the parsed themes. onSuccess clears and refills it, and the handler hands this same
     * object to the adapter, so from then on the adapter reads it directly.
     */
    private List<ThemeInfo.DataBean> list;
    private String id;
    /**
     * Reassigned for each parsed row, while the list keeps every instance, so after parsing this
     * field points at the last row.
     */
    private ThemeInfo.DataBean themeDataBean;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * cases run on the main thread. A what of 0 means a network failure and 1 means the list was
     * refilled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                //网络异常
                case 0:
                    Toast.makeText(getApplicationContext(),"网络异常,请稍后再试",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // add stores this reference instead of a copy, so the activity and the adapter
                    // share one list from here on.
                    themeAdapter.add(list);
                    themeAdapter.notifyDataSetChanged();
                    Log.e("lists.size",list.size()+"个");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(ThematicPlanActivity.this);
        setContentView(R.layout.activity_thematic_plan);
        ButterKnife.bind(ThematicPlanActivity.this);
        StatusUtil.setSystemStatus(ThematicPlanActivity.this,true, true);
        list = new ArrayList<>();
        // The adapter keeps only the context, so getCount reports 0 until the handler calls add.
        themeAdapter = new ThemeAdapter2(getApplicationContext(),list);
        lv.setAdapter(themeAdapter);
        // Stays visible until the request's success or error callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        requestTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push initialization and intent-service registration repeat on every resume, not just
        // once at creation.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    private void requestTheme() {
        LocalData localData = new LocalData();
        // The class id is read from local storage under the key classid and sent as the only POST
        // field.
        String classid = localData.GetStringData(getApplicationContext(),"classid");
        Map<String,String> maps = new HashMap<>();
        maps.put("classid",classid);
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/bbslicst", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("主题列表",s);
                progressBar.setVisibility(View.GONE);
                // Cleared before parsing so that each reply replaces the earlier rows instead of
                // appending to them.
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    // When status is false, the server's reason string is shown as a toast and no
                    // refresh message is sent.
                    if (status){
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i=0;i<jsonArray.length();i++){
                            // Each element must be an object with all seven string keys. A missing
                            // key throws JSONException, which skips the rest of the loop and the
                            // refresh message, and the rows added so far stay in the list.
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");
                            String content = mObject.getString("content");
                            String start_time = mObject.getString("start_time");
                            String end_time = mObject.getString("end_time");
                            String status1 = mObject.getString("status");
                            String theme_status = mObject.getString("theme_status");
                            themeDataBean = new ThemeInfo.DataBean();
                            themeDataBean.setName(name);
                            themeDataBean.setContent(content);
                            themeDataBean.setStart_time(start_time);
                            themeDataBean.setEnd_time(end_time);
                            themeDataBean.setStatus(status1);
                            themeDataBean.setId(id);
                            themeDataBean.setTheme_status(theme_status);
                            list.add(themeDataBean);
                        }
                        // The refresh goes through the handler, not straight to the adapter from
                        // this callback.
                        handler.sendEmptyMessage(1);
                    }else {
                        Toast.makeText(ThematicPlanActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 适配器
     */
    public class ThemeAdapter2 extends BaseAdapter {
        private  Context context;
        private List<ThemeInfo.DataBean> list;
        /**
         * The lists argument is not stored, so list stays null until add assigns it.
         */
        public ThemeAdapter2(Context context, List<ThemeInfo.DataBean> lists){
            this.context = context;
            new ArrayList<>();
        }

        public void add(List<ThemeInfo.DataBean> listInfos) {
            this.list = listInfos;
        }

        @Override
        public int getCount() {
            // The null check lets the ListView query the adapter before add has been called.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row id.
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a new row is inflated.
            if(convertView == null){
                //加载布局
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_theme2,null);
                // 获取到每个控件的实例
                holder.title = convertView.findViewById(R.id.tvTitle);
                holder.status = convertView.findViewById(R.id.tvStatus);
                holder.date = convertView.findViewById(R.id.tvDate);
                holder.content = convertView.findViewById(R.id.tvContent);
                // 存入Tag
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            //设置具体属性
            holder.title.setText(list.get(position).getName());
            holder.status.setText(list.get(position).getTheme_status());
            // Only the exact strings 进行中 and 已过期 change the badge background. Any other value
            // keeps whatever background the inflated or recycled view already had.
            if (list.get(position).getTheme_status().equals("进行中")){
                holder.status.setBackgroundResource(R.drawable.commit_status2);
            }else if (list.get(position).getTheme_status().equals("已过期")){
                holder.status.setBackgroundResource(R.drawable.commit_status);
            }
            // A start value A and an end value B are shown as "A 至 B".
            holder.date.setText(list.get(position).getStart_time() + " 至 " + list.get(position).getEnd_time());
            holder.content.setText(list.get(position).getContent());
            // A new listener is set on every bind and captures this call's position, so a recycled
            // row opens the theme it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ThemeDetailActivity.class);
                    // The detail screen receives the theme id under the extra key recordid.
                    intent.putExtra("recordid",list.get(position).getId());
                    startActivity(intent);
                }
            });

            return convertView;
        }
        class ViewHolder{
            private TextView title;
            private TextView status;
            private TextView date;
            private TextView content;
        }
    }

    /**
     * The generated binder calls this from the back view's click listener.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
