/*
 * Runs the phone-number login screen. onCreate binds views, may skip straight to the parent or
 * teacher main screen based on stored flags, and builds a 60-second TimeCount. Tapping the
 * get-code view validates the number with isMobileNO; requestVerifyCode then disables the view,
 * starts the timer, posts the phone with a token built through getBase64, and opens CodeActivity
 * or restores the view depending on the reply. requestLogin posts phone, code and the push client
 * id, stores the returned user fields through LocalData, and routes to identity choice, child
 * choice, a main screen, or a first-login child request. onResume sets up the push SDK whose
 * client id requestLogin reads.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import sun.misc.BASE64Encoder;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

//登录activity
public class LoginActivity extends BaseActivity {


    /**
     * These fields are assigned directly by LoginActivity$$ViewBinder during ButterKnife.bind and
     * nulled again on unbind, so they cannot be private.
     */
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private String phone;
    /**
     * Records when the server confirmed that a verification code was sent.
     */
    private Date getCodeDate;
    private String code;

    /**
     * Drives the 60-second window during which the get-code view stays disabled; built in onCreate
     * and started by requestVerifyCode.
     */
    private TimeCount timeCount;

    /**
     * Seconds left on the message-based countdown; 60 is the idle value that onViewClicked
     * requires before it allows a new request.
     */
    private int countSeconds = 60;

    /**
     * Each message decrements countSeconds, shows the new value and reschedules itself one second
     * later, so a single message starts a self-sustaining countdown. From 60 the first message
     * shows 59; after the sixtieth decrement the next message finds 0, resets to 60 and shows the
     * retry prompt without rescheduling.
     */
    private Handler mCountHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (countSeconds > 0) {
                countSeconds--;
                tvGetCode.setText("(" + countSeconds + ")后获取验证码");
                mCountHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countSeconds = 60;
                tvGetCode.setText("请重新获取验证码");
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(LoginActivity.this);
        setContentView(R.layout.activity_login);


        // Must follow setContentView, because the binder looks the views up in the inflated layout
        // and throws on a missing id.
        ButterKnife.bind(this);

        ActivityManagerApplication.addDestoryActivity(this, "Loging");
        //允许在主线程中访问网络
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // role is the value requestLogin stores; the keys "1" and "use" together decide whether
        // the login form is bypassed.
        String role = new LocalData().GetStringData(getApplicationContext(), "role");
        String first = new LocalData().GetStringData(LoginActivity.this, "1");
        String firstUSE = new LocalData().GetStringData(LoginActivity.this, "use");
        Log.e("dssdsdds", firstUSE + " " + first + " " + role);
        StatusUtil.setSystemStatus(LoginActivity.this, true, true);
        etPhone.setLongClickable(false);
        // The bypass requires that key "1" holds "no", a role is stored, and "use" is neither "1"
        // nor empty. Both keys are then set to "yes", so "1" no longer equals "no" and the next
        // onCreate shows the form. A role of exactly 家长 (parent) opens MainActivity; any other
        // non-empty role opens MainTeacherActivity.
        if (first.equals("no")) {
            if (!"".equals(role)) {
                if (role.equals("家长")) {
                    if (firstUSE != null && !firstUSE.equals("1") && !firstUSE.equals("")) {
                        new LocalData().SaveData(getApplicationContext(), "1", "yes");
                        new LocalData().SaveData(getApplicationContext(), "use", "yes");
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (firstUSE != null && !firstUSE.equals("1") && !firstUSE.equals("")) {
                        new LocalData().SaveData(getApplicationContext(), "1", "yes");
                        new LocalData().SaveData(getApplicationContext(), "use", "yes");
                        Intent intent = new Intent(LoginActivity.this, MainTeacherActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
        // Reached even after finish() above, since finish does not return early; 60000 ms in total
        // with one tick every 1000 ms.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the push SDK has been set up with these service classes before
        // requestLogin asks it for a client id.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    /**
     * Declared by BaseActivity and left empty here; all setup happens in onCreate.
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


    @OnClick(R.id.tvGetCode)
    public void onViewClicked(View view) {
        // Stored in the field before the switch, because getMobiile and requestVerifyCode read the
        // field rather than their parameter.
        phone = etPhone.getText().toString().trim();

        switch (view.getId()) {
            // A request goes through only while countSeconds is at its idle value 60; while the
            // message countdown runs, the toast refuses repeats. TimeCount separately disables the
            // view while it is running.
            case R.id.tvGetCode:
                //获取手机验证码
                if (countSeconds == 60) {
                    Log.e("tag", "mobile==" + phone);
                    getMobiile(phone);


                } else {
                    Toast.makeText(this, "不能重复发送验证码", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    /*
    * 校验手机号并获取验证码
    * */
    private void getMobiile(String str) {
        // An empty number shows a dialog; otherwise the format check decides between requesting a
        // code and a second dialog.
        if ("".equals(phone)) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("手机号码不能为空").setCancelable(true).show();
        } else {
            if (isMobileNO(phone)) {
                Log.e("tag", "输入了正确的手机号");
                // The untrimmed text is compared with 13800000000; on a match CodeActivity opens
                // directly, so no timer starts and no code request is posted.
                if (etPhone.getText().toString().equals("13800000000")) {
                    Intent intent = new Intent(LoginActivity.this, CodeActivity.class);
                    intent.putExtra("phone", etPhone.getText().toString().trim());
                    startActivity(intent);
                } else {
                    requestVerifyCode(str);
                }

            } else {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("请输入正确的手机号码").setCancelable(true).show();
            }
        }
    }


    /*
    * 获取验证码
    * */
    private void requestVerifyCode(String str) {
        // The timer starts and the view is disabled before the request is posted, so further taps
        // during the network call do nothing until a callback re-enables the view.
        timeCount.start();
        tvGetCode.setClickable(false);
        // The 11-digit number is split into characters 0–4 and 6–10, and character 5 goes into
        // neither part. For example, 13812345678 gives 13812 and 45678. Their Base64 forms are
        // MTM4MTI= and NDU2Nzg=, whose first five characters are MTM4M and NDU2N. The token is the
        // second prefix followed by the first: NDU2NMTM4M. isMobileNO guarantees the 11 digits
        // that these index ranges need.
        String first = phone.substring(0, 5);
        String second = phone.substring(6);
        String secondBase64 = getBase64(second);
        String firstBase64 = getBase64(first);
        String tokenStart = secondBase64.substring(0, 5);
        String tokenEnd = firstBase64.substring(0, 5);
        String token = tokenStart + tokenEnd;
        Map<String, String> maps = new HashMap<>();
        maps.put("username", phone);
        // The request body carries only the number as username and the derived token as teltoken.
        maps.put("teltoken", token);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://school.example/albums/index.php/Api/Api/reg_message", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("获取验证码", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String reason = jsonObject.getString("reason");
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        // The returned value is discarded, but the call still throws when data is
                        // absent, which skips the toast and the navigation.
                        jsonObject.getString("data");
                        Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                        // On success the timer is left running, so the view stays disabled until
                        // TimeCount.onFinish, even after the user returns from CodeActivity.
                        getCodeDate = new Date();
                        Intent intent = new Intent(LoginActivity.this, CodeActivity.class);
                        intent.putExtra("phone", etPhone.getText().toString().trim());
                        startActivity(intent);
                    } else if (!status) {

                        Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                        // A refusal cancels the timer and restores the label, background and
                        // clickability, so the user can retry at once.
                        timeCount.cancel();
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setBackgroundResource(R.drawable.pay_result_button_style);
                        tvGetCode.setClickable(true);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the timer keeps running and the view
                    // stays disabled until it finishes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                // After a network failure the timer is stopped and the view is re-enabled with its
                // original label.
                timeCount.cancel();
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
                Toast.makeText(LoginActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //Base64编码
    public static String getBase64(String str) {
        // The result is null only if UTF-8 is unsupported, and every Java platform must support
        // it. Callers therefore take substrings of the result directly.
        byte[] b = null;
        String s = null;
        try {
            b = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (b != null) {
            // BASE64Encoder pads with '=' to a multiple of four characters; a 5-byte input such as
            // 13812 becomes the 8-character MTM4MTI=.
            s = new BASE64Encoder().encode(b);
        }
        return s;
    }
    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern is an anchored three-digit prefix from the listed ranges followed by exactly
        // eight digits, so only 11-digit strings pass. For example, 13812345678 matches as 138
        // plus 12345678, while 12012345678 fails at the prefix.
        String telRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";

        Pattern p = Pattern.compile(telRegex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Hops to the UI thread, shows the current count, and sends the first message, which starts
     * the mCountHandler countdown.
     */
    private void startCountBack() {
        runOnUiThread(new Runnable() {
            public void run() {
                tvGetCode.setText(countSeconds + "");
                mCountHandler.sendEmptyMessage(0);

            }
        });
    }



    /*
    * 登录请求
    * */

    private void requestLogin(final String phone, final String code) {
        // The spinner is shown before the request, and each callback path below hides it again.
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> maps = new HashMap<>();
        maps.put("username", phone);
        maps.put("code", code);


        // The client id comes from the push SDK initialised in onResume and is sent together with
        // the fixed phonetype "1".
        String clientid = PushManager.getInstance().getClientid(this);
        maps.put("clientid", clientid);
        maps.put("phonetype", "1");


        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://school.example/albums/index.php/Api/Api/login", maps, new OnHttpCallBack<String>() {


            @Override
            public void onSuccess(String loginInfo) {
                progressBar.setVisibility(View.GONE);
                Log.e("登录", String.valueOf(loginInfo));
                // The typed number is saved before the reply is parsed; on full success it is
                // overwritten with the returned account.
                new LocalData().SaveData(getApplicationContext(), "mobile", phone);
                try {
                    JSONObject jsonObject = new JSONObject(loginInfo);
                    // many_sf is reset to NO before branching, so only the identity-choice branch
                    // leaves it set to YES.
                    new LocalData().SaveData(getApplicationContext(), "many_sf", "NO");
                    // Android's org.json coerces a JSON boolean to the string "true", so both a
                    // boolean and a string status pass this comparison.
                    if (jsonObject.getString("status").equals("true")) {
                        // The reason text selects the route: 请选择身份 (choose identity) opens
                        // ChoiceActivity, 请选择孩子 (choose child) opens ChoiceChildActivity, and 请求成功
                        // (request succeeded) parses the user. Any other reason with a true status
                        // only hides the spinner and stays on this screen.
                        if (jsonObject.getString("reason").equals("请选择身份")) {//先判断有没有多个身份
                            new LocalData().SaveData(getApplicationContext(), "many_sf", "YES");

                            Intent intent = new Intent(LoginActivity.this, ChoiceActivity.class);
                            intent.putExtra("SF", jsonObject.getString("data"));
                            // The receiving screens see this exact string, "loging", while the
                            // child branch sends "login".
                            intent.putExtra("where", "loging");
                            new LocalData().SaveData(getApplicationContext(), "sf", jsonObject.getString("data"));
                            startActivity(intent);
                        } else if (jsonObject.getString("reason").equals("请选择孩子")) {
                            //先判断有没有多个孩子
                            new LocalData().SaveData(getApplicationContext(), "many_child", "YES");

                            String data = jsonObject.getString("data");
                            Intent intent = new Intent(LoginActivity.this, ChoiceChildActivity.class);
                            intent.putExtra("SF", data);
                            intent.putExtra("where", "login");
                            new LocalData().SaveData(getApplicationContext(), "sf", jsonObject.getString("data"));
                            startActivity(intent);
                        } else if (jsonObject.getString("reason").equals("请求成功")) {
                            String data = jsonObject.getString("data");
                            // data is itself a JSON string. Every getString below throws on a
                            // missing key and jumps to the catch before any of these fields is
                            // saved or any screen opens.
                            JSONObject user = new JSONObject(data);
                            String uid = user.getString("id");
                            String account = user.getString("account");
                            String nickname = user.getString("nickname");
                            String pic = user.getString("pic");
                            String role = user.getString("role");
                            String remark = user.getString("remark");
                            String parent_name = user.getString("usernamefortalk");
                            String children_id = user.getString("children_id");

                            new LocalData().SaveData(getApplicationContext(), "many_sf", "NO");
                            new LocalData().SaveData(getApplicationContext(), "many_child", "NO");
                            new LocalData().SaveData(getApplicationContext(), "id", uid);
                            new LocalData().SaveData(getApplicationContext(), "nickname", nickname);

                            new LocalData().SaveData(getApplicationContext(), "mobile", account);
                            new LocalData().SaveData(getApplicationContext(), "pic", pic);
                            new LocalData().SaveData(getApplicationContext(), "role", role);
                            new LocalData().SaveData(getApplicationContext(), "remark", remark);
                            new LocalData().SaveData(getApplicationContext(), "usernamefortalk", parent_name);

                            // Roles ending in 家长 (parent) take the parent path and all other roles
                            // take the teacher path, whereas onCreate compares the role for
                            // equality.
                            if (role.endsWith("家长")) {
                                String classid = user.getString("classid");
                                String chilinfo = user.getString("chilinfo");
                                JSONObject childInfo = new JSONObject(chilinfo);
                                // chilinfo is a nested JSON string. A first_login value of "1"
                                // opens MainActivity directly; any other value triggers the
                                // children_first request first.
                                String first_login = childInfo.getString("first_login");


                                new LocalData().SaveData(getApplicationContext(), "children_id", children_id);
                                new LocalData().SaveData(getApplicationContext(), "classid", classid);

                                if (first_login.equals("1")) {
                                    //这个孩子不是第一要登陆
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    //这个孩子第一次登陆要跳转到perfectBabyActivity


                                    Map<String, String> maps = new HashMap<>();
                                    // The follow-up request identifies the child by children_id
                                    // and carries the account, the push client id and phonetype
                                    // "1".
                                    maps.put("children_id", children_id);
                                    maps.put("account", account);
                                    String clientid = PushManager.getInstance().getClientid(LoginActivity.this);
                                    maps.put("clientid", clientid);
                                    maps.put("phonetype", "1");

                                    Log.e("小孩子身份登陆maps", String.valueOf(maps));

                                    HttpHelper.getInstance().post("https://school.example/albums/index.php/Api/Api/children_first", maps, new OnHttpCallBack<String>() {

                                        @Override
                                        public void onSuccess(String s) {
                                            Log.e("小孩子身份登陆", s);

                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                // Only a true status opens PerfectBabyActivity and
                                                // closes login; otherwise the server's reason is
                                                // shown and the user stays here.
                                                if (jsonObject.getBoolean("status")) {
                                                    Intent intent = new Intent(LoginActivity.this, PerfectBabyActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    Toast.makeText(LoginActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } finally {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onError(NetException e) {
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(LoginActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }


                            } else {
                                //老师登陆
                                //进行保存
                                String classsname = user.getString("classsname");
                                // The value is read from the key classsname and stored under
                                // classname, so LocalData readers use the latter.
                                String gradeid = user.getString("gradeid");
                                String classid = user.getString("classid");

                                new LocalData().SaveData(getApplicationContext(), "classname", classsname);
                                new LocalData().SaveData(getApplicationContext(), "gradeid", gradeid);
                                new LocalData().SaveData(getApplicationContext(), "classid", classid);
                                //进行跳转
                                Intent intent = new Intent(LoginActivity.this, MainTeacherActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Hides the spinner on every success path, including replies that fail to
                    // parse.
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each tick disables the view, greys the text and shows the whole seconds left, computed by
     * integer division; for example, 42500 ms left shows 42秒后重新获取. onFinish re-enables the view
     * with blue text and a retry label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetCode.setText("重获验证码");
            tvGetCode.setTextColor(Color.parseColor("#4097e6"));
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Re-applied on every tick, so the view stays disabled for the whole countdown even if
            // it was re-enabled in the meantime.
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(Color.parseColor("#999999"));
            tvGetCode.setText((millisUntilFinished / 1000) + "秒后重新获取");

        }
    }
}
