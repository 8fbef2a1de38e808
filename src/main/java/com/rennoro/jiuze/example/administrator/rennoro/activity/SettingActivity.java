/*
 * Shows the settings screen. onCreate binds the views and fills in the cache size, the stored
 * username and phone number from LocalData, and the relationship text passed in the starting
 * Intent under "sf". onResume starts the push service each time the screen comes forward. Every
 * tap on a bound control arrives in onViewClicked. Its switch on the view id goes back, edits the
 * shown name in a dialog, clears the cache and refreshes its size, or opens the feedback or about
 * screens. The quit control clears stored keys, opens LoginActivity and passes each registered
 * activity key to ActivityManagerApplication.destoryActivity.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.CacheUtil;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @describe:设置界面
 */
public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llName)
    LinearLayout llName;
    @BindView(R.id.tvRelationShip)
    TextView tvRelationShip;
    @BindView(R.id.llRelationShip)
    LinearLayout llRelationShip;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.tvHC)
    TextView tvHC;
    @BindView(R.id.llClear)
    LinearLayout llClear;
    @BindView(R.id.llFeedback)
    LinearLayout llFeedback;
    @BindView(R.id.llAbout)
    LinearLayout llAbout;
    @BindView(R.id.tvQuit)
    TextView tvQuit;
    @BindView(R.id.llVideo)
    LinearLayout llVideo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_setting);
        // ButterKnife.bind must follow setContentView, since it looks up the ids in the inflated
        // layout; initView and the setText calls below write to the fields it fills, so they must
        // come after it.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        initView();
        //当前保存的帐号
        String name = new LocalData().GetStringData(this, "usernamefortalk");
        //当前手机号码
        String mobile = new LocalData().GetStringData(this, "mobile");
        //显示用户名称
        tvName.setText(name);
        //显示用户手机号
        tvPhone.setText(mobile);
        //显示关系
        tvRelationShip.setText(getIntent().getStringExtra("sf"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 启动个推推送服务
         */
        PushManager.getInstance().initialize(this.getApplicationContext(), com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService.class);
        // Both push calls take the application context, so the push SDK is not handed this
        // activity itself.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    private void initView() {
        try {
            // getTotalCacheSize returns the text shown directly in tvHC; any exception is only
            // printed, and the label keeps its layout text.
            tvHC.setText(CacheUtil.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param view 被点击的控件
     */
    @OnClick({R.id.ivBack, R.id.llName, R.id.llRelationShip, R.id.llPhone, R.id.llClear, R.id.llFeedback, R.id.llAbout, R.id.llVideo, R.id.tvQuit})
    public void onViewClicked(View view) {
        // llRelationShip and llPhone are routed here by the binder but match no case, so tapping
        // them does nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llName:
                inputTitleDialog();
                break;
            case R.id.llClear:
                // The size is recomputed after clearing rather than set to a fixed value, so tvHC
                // shows whatever the cache still holds.
                CacheUtil.clearAllCache(this);
                Toast.makeText(this, "缓存已清理", Toast.LENGTH_SHORT).show();
                try {
                    tvHC.setText(CacheUtil.getTotalCacheSize(getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llFeedback:
                Intent intentFeedback = new Intent(this, FeedbackActivity.class);
                startActivity(intentFeedback);
                break;
            case R.id.llAbout:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.llVideo://视频介绍
                Toast.makeText(this, "暂无视频", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvQuit://退出当前账号,进入登录页
                // Each ClearData call removes one stored key; only these nine are removed, so
                // other keys, such as "usernamefortalk" read in onCreate, are left in place.
                new LocalData().ClearData(getApplicationContext(), "role");
                new LocalData().ClearData(getApplicationContext(), "hobby");
                new LocalData().ClearData(getApplicationContext(), "many_sf");
                new LocalData().ClearData(getApplicationContext(), "children_id");
                new LocalData().ClearData(getApplicationContext(), "classid");
                new LocalData().ClearData(getApplicationContext(), "mobile");
                new LocalData().ClearData(getApplicationContext(), "nickname");
                new LocalData().ClearData(getApplicationContext(), "pic");
                new LocalData().ClearData(getApplicationContext(), "gradeid");
                // LoginActivity is started before the registered activities and this one finish,
                // so the login screen is already being opened while the others close.
                Intent quit = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(quit);
                Map<String, Activity> destoryMap = ActivityManagerApplication.getDestoryMap();
                Log.e("dssdsdsdsdds", String.valueOf(destoryMap.keySet()));
                // new JSONArray copies the key set, so the loop walks a fixed list of names taken
                // before destoryActivity is called for any of them.
                JSONArray jsonArray = new JSONArray(destoryMap.keySet());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String name;
                    // A JSONException while reading one entry is printed, and the loop goes on to
                    // the next key.
                    try {
                        name = String.valueOf(jsonArray.get(i));
                        ActivityManagerApplication.destoryActivity(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This activity closes itself as well, whether or not its own key is in
                // destoryMap.
                finish();
                break;
        }
    }

    /**
     * 修改用户名的对话框
     */
    private void inputTitleDialog() {
        // final so the positive-button listener can read the typed text once the dialog is
        // confirmed.
        final EditText input = new EditText(this);
        input.setFocusable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入用户名").setView(input).setNegativeButton(getString(R.string.cancel), null);
        // Cancel passes a null listener, which only dismisses the dialog; the positive button
        // copies the typed text, possibly empty, into tvName and stores it nowhere else.
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String inputName = input.getText().toString();
                tvName.setText(inputName);
            }
        });
        builder.show();
    }
}
