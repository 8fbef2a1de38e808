/*
 * Shows a class's contact list. onCreate binds the views, gives the ListView an adapter backed by
 * a shared list, and calls request, which posts the stored class id and turns each entry of the
 * reply's data array into a bean appended to that list. When parsing finishes it sends message 1,
 * and the handler passes the list to the adapter, refreshes it and hides the progress bar; a
 * network error hides the bar and sends message 0 for an error toast. onResume initializes the
 * push service every time the activity comes to the front.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.MailListAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.MailListInfo;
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

public class MailListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.lvFamily)
    ListView lvFamily;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Reassigned for each parsed entry, so after a request it only refers to the last bean.
     */
    private MailListInfo.DataBean mailListDataBean;
    private MailListAdapter mailListAdapter;
    /**
     * Shared by the adapter and the parse loop; it is filled completely before message 1 is sent,
     * so the handler reads the finished list.
     */
    private List<MailListInfo.DataBean> list;
    /**
     * Message 0 shows the network error toast, message 1 shows the loaded data; any other what
     * value is ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Toast.makeText(MailListActivity.this,"网络异常,请稍后再试",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    mailListAdapter.add(list);
                    mailListAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    Log.e("lists.size",list.size()+"个");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_mail_list);
        // Must follow setContentView because the views are found in the inflated layout, and must
        // precede request, which uses progressBar.
        ButterKnife.bind(this);

        //初始化沉浸式状态栏
        StatusUtil.setSystemStatus(this, true, true);

        // The list and adapter exist before request starts, so the callback always has a list to
        // fill.
        list = new ArrayList<MailListInfo.DataBean>();
        mailListAdapter = new MailListAdapter(this, list);
        lvFamily.setAdapter(mailListAdapter);
        request();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at the first start.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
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




    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    private void request() {
        // The bar is hidden when message 1 is handled or the request fails. A false status or a
        // JSON error leaves it showing.
        progressBar.setVisibility(View.VISIBLE);
        // The class id saved under "classid" is sent as the request's class_id parameter.
        LocalData localData=new LocalData();
        String classid=localData.GetStringData(this,"classid");



        Map<String,String> maps=new HashMap<>();
        maps.put("class_id",classid);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/mail_list",maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("通讯录==",s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // A missing or non-boolean status throws JSONException, which the empty catch
                    // swallows, so nothing is shown.
                    if (jsonObject.getBoolean("status")){
                        String data=jsonObject.getString("data");
                        // data is read as a string and parsed again; for example, data holding two
                        // objects yields two beans in list.
                        JSONArray jsonArray=new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject=(JSONObject)jsonArray.get(i);
                            // Each getString throws if its key is missing; one bad entry stops the
                            // loop, keeps the beans already added and skips message 1.
                            String nickname=mObject.getString("nickname");
                            String account=mObject.getString("account");
                            String jzdegree=mObject.getString("jzdegree");
                            String pic=mObject.getString("pic");
                            String is_login=mObject.getString("is_login");
                            mailListDataBean=new MailListInfo.DataBean();
                            mailListDataBean.setNickname(nickname);
                            mailListDataBean.setAccount(account);
                            mailListDataBean.setJzdegree(jzdegree);
                            mailListDataBean.setPic(pic);
                            mailListDataBean.setIs_login(is_login);

                            list.add(mailListDataBean);
                            }
                        // Sent only after the loop has finished, so the handler sees every entry
                        // that was parsed.
                        handler.sendEmptyMessage(1);
                        }else {
                        // When status is false, the server's reason text is shown and the list
                        // stays empty.
                        Toast.makeText(MailListActivity.this,jsonObject.getString("reason"),Toast.LENGTH_SHORT).show();
                        }

                }catch (JSONException e){

                }
            }

            @Override
            public void onError(NetException e) {
                // The bar is hidden here directly, while the toast is left to the handler through
                // message 0.
                progressBar.setVisibility(View.GONE);
                handler.sendEmptyMessage(0);
            }
        });

    }

}
