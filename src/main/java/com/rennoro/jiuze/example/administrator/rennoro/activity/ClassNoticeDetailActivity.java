/*
 * Shows one class notice and lets the user confirm that it was read. onCreate binds the views.
 * request then posts the stored user id and the notice id from the launching intent to the
 * notice-info endpoint, fills in the title and content, and uses the is_see flag to show the read
 * button as either already received or clickable. Tapping the button posts the same ids to the
 * view-record endpoint, shows the server's reason as a toast, and closes the screen when the
 * status is true. The back icon just closes the screen.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class ClassNoticeDetailActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnRead)
    Button btnRead;
    /*
        * 判断是否查看了通知
        * */
    String had;
    /**
     * Copied from the intent in onCreate and sent as notice_id when the read button is tapped.
     */
    private String notice_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_class_notice_detail);
        // Must come after setContentView, because the views are looked up in the layout it just
        // inflated, and every bound field stays null before this call.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this,true,true);
        notice_id = getIntent().getStringExtra("notice_id");
        // Runs once per creation and only after binding, since its callback writes into the bound
        // text views and the button.
        request();
    }

    private void request() {
        String uid = new LocalData().GetStringData(this, "id");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        // Reads the same intent extra that onCreate stored in notice_id, so both requests carry
        // the same id.
        maps.put("id", getIntent().getStringExtra("notice_id"));
        Log.e("班级通知详情maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://notice-server.example/albums/index.php/Api/Api/class_notice_info", maps, new OnHttpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                Log.e("班级通知详情===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a true status leads to parsing the data, and a false status leaves the
                    // screen with the layout's initial text.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        // The data field is read as a string and then parsed again as its own
                        // object.
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String title = jsonObject1.getString("title");
                        String content = jsonObject1.getString("content");
                        // If title, content or is_see is missing, a JSONException is thrown and
                        // every later step, including the text updates, is skipped.
                        had = jsonObject1.getString("is_see");
                        tvTitle.setText(title);
                        tvContent.setText(content);
                        // A value of "1" shows the button disabled and labelled as received, and
                        // "0" shows it clickable. Any other value leaves its visibility as the
                        // layout set it.
                        if(had.equals("1")) {
                            btnRead.setEnabled(false);
                            btnRead.setText("已收到");
                            btnRead.setVisibility(View.VISIBLE);
                        }else if(had.equals("0")){
                            btnRead.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(NetException e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and registers the push and intent service classes with the
        // application context rather than with the activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }
    @OnClick({R.id.ivBack, R.id.btnRead})
    public void onViewClicked(View view) {
        // The binder sends clicks from both ids here, so the switch tells the back icon apart from
        // the read button.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnRead:
                String uid = new LocalData().GetStringData(ClassNoticeDetailActivity.this,"id");
                Map<String,String> maps = new HashMap<String,String>();
                maps.put("notice_id",notice_id);
                maps.put("user_id",uid);
                // The background turns green as soon as the tap happens, before the server
                // answers.
                btnRead.setBackgroundResource(R.color.green);
                Log.e("查看班级通知maps",String.valueOf(maps));
                HttpHelper.getInstance().post("https://notice-server.example/albums/index.php/Api/Api/view_record",maps, new OnHttpCallBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        Log.e("查看班级通知",s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The reason is shown as a toast whether the status is true or false.
                            // If reason is absent, the exception skips both the toast and the
                            // status check.
                            String info = jsonObject.getString("reason");
                            Toast.makeText(ClassNoticeDetailActivity.this, info, Toast.LENGTH_SHORT).show();
                            boolean status = jsonObject.getBoolean("status");
                            // On a true status the button is disabled and relabelled, and then the
                            // screen closes.
                            if(status){
                                btnRead.setEnabled(false);
                                btnRead.setText("已收到");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(NetException e) {

                    }
                });
                break;
            default:
                break;
        }
    }
}
