/*
 * Shows an about screen whose text comes from a server and whose version label comes from the
 * installed package. onCreate sets the immersive mode, inflates the layout and binds the view
 * fields, then starts the POST request and reads the local version. onResume initializes the push
 * SDK with the app's push and intent services each time the screen comes back. The request
 * callback fills tvTEXT or shows the server's reason, and the back button finishes the activity.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class AboutUsActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTEXT)
    TextView tvTEXT;
    @BindView(R.id.tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout that request and getLocalVersion then write to.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true,true);
        request();
        getLocalVersion();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //SDK 初始化与 SDK 服务初始化接口
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }


    private void request() {
        // The about endpoint is posted with an empty parameter map, and the log line only records
        // that map.
        Map<String, String> maps = new HashMap<String, String>();
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/Api/about", maps,new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("关于我们",s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // The reply is read as a JSON object with a boolean status: true carries the
                    // text in data, and false carries a message in reason. A missing key or a
                    // malformed body raises JSONException, which only prints the trace and leaves
                    // the screen unchanged.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        String data = jsonObject.getString("data");
                        tvTEXT.setText(data);
                    } else {
                        Toast.makeText(AboutUsActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
            }
        });
    }

    /**
     * 获取本地软件版本号
     */
    public String getLocalVersion() {
        // Reads versionName of this app's own package, puts it in tvVersionName after the prefix
        // and returns it; for version 1.2 the label reads "Version  1.2" with two spaces.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = pi.versionName;
            tvVersionName.setText("Version  " +versionName);
        } catch (Exception e) {
            // Any failure of the lookup yields an empty string and leaves the label as the layout
            // set it.
            versionName = "";
        }
        return versionName;
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
