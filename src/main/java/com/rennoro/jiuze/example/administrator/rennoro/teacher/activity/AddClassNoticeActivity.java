/*
 * Lets a teacher write a class notice, choose a release way from a bottom picker and post the
 * notice to the server. onCreate binds the views and builds the picker through pop. Clicks go to
 * onViewClicked, which closes the screen, opens the picker, or checks the content and calls
 * releaseNotice. releaseNotice sends the stored user and class ids with the title and content, and
 * on a true status returns to the teacher main screen. While a request is in flight, the release
 * button stays disabled and the progress bar stays visible.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class AddClassNoticeActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvReleaseWay)
    TextView tvReleaseWay;
    @BindView(R.id.llReleaseWay)
    LinearLayout llReleaseWay;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    // 底部弹出条（发布方式）
    OptionsPickerView pvOptions;
    /**
     * Picker labels; pop adds its only entry, so index 0 is the only possible selection.
     */
    List<String> options1Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_add_class_notice);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // pop runs after binding because its select listener writes to tvReleaseWay.
        pop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push initialisation and intent-service registration run on every resume, not just on
        // creation.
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

    /**
     * Builds the picker with the single whole-class option. The listener uses only the first-level
     * index to pick the label, since the list has one level.
     */
    private void pop(){
        options1Items.add("全班发送");
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvReleaseWay.setText(options1Items.get(options1));
            }
        }).setTitleText("发布方式").build();
        pvOptions.setPicker(options1Items);
    }

    @OnClick({R.id.ivBack, R.id.llReleaseWay, R.id.tvRelease})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llReleaseWay:
                // Prevents showing an empty picker; once pop has run, the list holds one entry, so
                // this check passes.
                if (options1Items.size() != 0) {
                    pvOptions.show();
                }
                break;
            case R.id.tvRelease:
                // Only the content is required, and whitespace-only content counts as empty; an
                // empty title is still sent.
                if (etContent.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请填写通知内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling the button before the request blocks a second submit until
                    // onSuccess or onError enables it again.
                    tvRelease.setEnabled(false);
                    releaseNotice();
                }
                break;
        }
    }

    /**
     * 发布班级通知
     */
    private void releaseNotice(){
        progressBar.setVisibility(View.VISIBLE);
        // The ids come from values stored earlier under the keys id and classid. Title and content
        // are sent untrimmed.
        String uid = new LocalData().GetStringData(this, "id");
        String classid = new LocalData().GetStringData(this, "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", uid);
        maps.put("classid", classid);
        maps.put("title", etTitle.getText().toString());
        maps.put("content", etContent.getText().toString());
        Log.e("发布班级通知maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://school-notice.example/albums/index.php/Api/Api/re_class_notice", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("发布班级通知", s);
                // The button is enabled again before parsing, so even a malformed reply lets the
                // user retry.
                tvRelease.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The server's reason is shown on both success and failure. A missing reason
                    // or status key throws JSONException, which skips navigation.
                    Toast.makeText(AddClassNoticeActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getBoolean("status")) {
                        // On success, the activity registered as "bdda" is destroyed, the teacher
                        // main screen is started and this screen finishes.
                        ActivityManagerApplication.destoryActivity("bdda");
                        Intent intent = new Intent(AddClassNoticeActivity.this, MainTeacherActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally hides the progress bar whether parsing succeeds or throws.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetException e) {
                // A network failure enables the button again and hides the progress bar, but shows
                // no message.
                tvRelease.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
