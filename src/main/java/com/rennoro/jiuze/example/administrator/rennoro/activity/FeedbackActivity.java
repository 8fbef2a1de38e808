/*
 * Shows a feedback form: the back icon closes the screen, and the commit text posts the typed text
 * with the stored user id to the feedback endpoint. onCreate sets the immersive status bar, the
 * layout and the view binding in that order. onResume starts the push SDK each time the screen
 * returns to the front. The server's reason text is shown as a toast, and the screen closes only
 * when the reply's status is true.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

public class FeedbackActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.etFeedBack)
    EditText etFeedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView, because the binder looks the views up in the content
        // hierarchy that call creates.
        ButterKnife.bind(this);
        //设置状态栏
        StatusUtil.setSystemStatus(this, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册推送服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    @OnClick({R.id.ivBack, R.id.tvCommit})
    public void onViewClicked(View view) {
        // Both bound click targets share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCommit:
                // The check trims first, so input such as "   " counts as empty. request still
                // sends the untrimmed text.
                if (etFeedBack.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "意见不可为空", Toast.LENGTH_SHORT).show();
                } else {
                    request();
                }
                break;
        }
    }
    private void request() {
        // The user id is read from local storage under the key "id" and sent as "uid".
        String uid = new LocalData().GetStringData(FeedbackActivity.this,"id");
        Map<String,String> maps = new HashMap<>();
        maps.put("uid",uid);
        maps.put("etFeedBack",etFeedBack.getText().toString());


        Log.e("maps",String.valueOf(maps));
        //访问接口
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/feedback", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {

                Log.e("意见反馈",String.valueOf(s));
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The reason is shown on success and on failure alike. A missing "reason" or
                    // "status" key throws into the catch below, so no toast appears and the screen
                    // stays open.
                    Toast.makeText(FeedbackActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getBoolean("status")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Network failures do nothing here: no message is shown and the form stays open with
            // its text.
            @Override
            public void onError(NetException e) {

            }
        });
    }
}
