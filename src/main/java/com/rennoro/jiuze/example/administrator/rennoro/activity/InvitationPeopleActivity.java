/*
 * Screen for inviting a family member: it fills in or unlocks the identity field from a code
 * passed in the launching intent, checks the entered identity and phone number, and posts them
 * with ids read from local storage to an invitation endpoint. onCreate must bind the widgets
 * before touching any of them, since the fields stay null until then. A tap on submit goes through
 * validation and shows the progress bar. The HTTP callback then hides the bar and either closes
 * the screen on a true status or stays open showing the server's reason.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

//邀请成员
public class InvitationPeopleActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.btnGo)
    Button btnGo;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.etSF)
    EditText etSF;
    @BindView(R.id.etPhone)
    EditText etPhone;

    /**
     * Identity code from the intent. "zdy" leaves the field editable with a hint, "0" to "5" fill
     * in a fixed label and lock the field, and any other value leaves it empty and editable.
     */
    String mSF;//身份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(InvitationPeopleActivity.this);
        setContentView(R.layout.activity_invitation_people);
        // Must follow setContentView, because binding looks the widgets up in the inflated layout.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(InvitationPeopleActivity.this, true, true);
        mSF=getIntent().getStringExtra("xxxx");
        // Example: "2" sets the field to a fixed label and disables it, so the user cannot change
        // the identity that is later sent.
        if(mSF.equals("zdy")){
            etSF.setHint("家长身份");
        }else {
            if(mSF.equals("0")){
                etSF.setText("妈妈");
                etSF.setEnabled(false);
            }else if(mSF.equals("1")){
                etSF.setText("爸爸");
                etSF.setEnabled(false);
            }else if(mSF.equals("2")){
                etSF.setText("奶奶");
                etSF.setEnabled(false);
            }else if(mSF.equals("3")){
                etSF.setText("爷爷");
                etSF.setEnabled(false);
            }else if(mSF.equals("4")){
                etSF.setText("外婆");
                etSF.setEnabled(false);
            }else if(mSF.equals("5")){
                etSF.setText("外公");
                etSF.setEnabled(false);
            }
        }
    }


    @OnClick({R.id.btnGo, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //提交
            case R.id.btnGo:
                // The checks run in order and stop at the first failure, so each tap shows at most
                // one toast.
                if (etSF.getText().toString().isEmpty()) {
                    Toast.makeText(InvitationPeopleActivity.this, "请输入家长身份", Toast.LENGTH_SHORT).show();
                }else if (etPhone.getText().toString().isEmpty()) {
                    Toast.makeText(InvitationPeopleActivity.this, "请输入家人号码", Toast.LENGTH_SHORT).show();
                }else if (!isMobileNO(etPhone.getText().toString())) {
                    Toast.makeText(InvitationPeopleActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }else{
                    // Shown before the request and hidden again in both callbacks.
                    progressBar.setVisibility(View.VISIBLE);
                    // These values come from local storage under these keys, and the request is
                    // sent with whatever is returned.
                    String uid = new LocalData().GetStringData(this, "id");//自己id
                    String childid = new LocalData().GetStringData(this, "children_id");
                    String classid = new LocalData().GetStringData(this, "classid");

                    Map<String, String> maps = new HashMap<>();
                    maps.put("uid", uid);
                    maps.put("account", etPhone.getText().toString());
                    maps.put("childid",childid);
                    maps.put("classid", classid);
                    // Sends the field text, so a locked preset sends its label rather than the
                    // numeric code.
                    maps.put("identity", etSF.getText().toString());
                    Log.e("提交邀请maps",String.valueOf(maps));
                    HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/invitation", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("提交邀请",response);
                            progressBar.setVisibility(View.GONE);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String reason=jsonObject.getString("reason");
                                // Both branches show the server's reason, but only a true status
                                // closes the screen.
                                if(jsonObject.getBoolean("status")){
                                    Toast.makeText(InvitationPeopleActivity.this, reason, Toast.LENGTH_SHORT).show();
                                    InvitationPeopleActivity.this.finish();
                                }else{
                                    Toast.makeText(InvitationPeopleActivity.this, reason, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            // On a network failure the screen stays open with the entered values,
                            // so the user can retry.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(InvitationPeopleActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.ivBack:
                // Back closes the screen without sending anything.
                finish();
                break;
            default:
                break;
        }
    }

    /***
     * 匹配手机号码
     */
    public static boolean isMobileNO(String cellphone) {
        // Accepts exactly 11 digits: one of the listed three-digit prefixes followed by eight
        // digits. Example: "13812345678" matches 13[0-9] and then 12345678. "12812345678" fails
        // because no prefix starts with 12.
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(cellphone);
        return m.matches();
    }
}
