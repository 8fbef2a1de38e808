/*
 * Second login step. It shows the phone number passed in the intent and collects a code from
 * VerificationCodeView. The user can then request a code again or log in. A code request validates
 * the number with isMobileNO, starts the one-minute TimeCount that keeps tvGetCode locked, and
 * posts the number with a token built from Base64 pieces of it. Logging in waits for a push client
 * id from the SDK initialized in onResume. It then posts number, code and id and routes on the
 * reply to an identity chooser, a child chooser, a first-login child setup, or the parent or
 * teacher home, saving user fields through LocalData.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.rennoro.jiuze.example.administrator.rennoro.view.VerificationCodeView;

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

public class CodeActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    /**
     * Assigned only when the server accepts a code request.
     */
    private Date getCodeDate;
    private String phone, code;
    /**
     * Starts at 60. The tvGetCode branch of onViewClicked sends only while it equals 60, and only
     * mCountHandler changes it, counting down to 0 and then restoring 60.
     */
    private int countSeconds = 60;
    private TimeCount timeCount;
    /**
     * Filled by the code view's finish listener and sent by requestLogin; it stays empty until the
     * user completes the code.
     */
    private String getcode = "";
    String getphone = "";
    /**
     * Push client id, read in onResume and again before each login attempt; requestLogin treats
     * null as not yet assigned and retries.
     */
    String clientid = "";

    @Override
    protected void setListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // Registers this activity under the key "code", the same key every successful login route
        // passes to destoryActivity along with "Loging".
        ActivityManagerApplication.addDestoryActivity(this, "code");
        new LocalData().SaveData(getApplicationContext(), "use", "yes");

        // 60000 ms total with 1000 ms ticks, so onTick runs about once a second and tvGetCode
        // stays locked for one minute.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象


        // getphone feeds the login request and phone feeds code requests; both start from the same
        // "phone" extra.
        getphone = getIntent().getStringExtra("phone");
        phone = getphone;
        tvPhone.setText("验证码已发送至" + getphone);
        // The listener only stores the finished text; the login tap separately checks getReady
        // before sending it.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                getcode = content;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the push service is initialized and the client id re-read each
        // time the activity returns to the foreground.
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        clientid = PushManager.getInstance().getClientid(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler for the three clickable views; the view id picks the action.
     */
    @OnClick({R.id.ivBack, R.id.tvLogin, R.id.tvGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvGetCode:
                // countSeconds is 60 unless mCountHandler is mid-countdown, so this toast only
                // blocks a resend during that countdown. The TimeCount lock works separately by
                // making tvGetCode unclickable.
                if (countSeconds == 60) {
                    Log.e("tag", "mobile==" + phone);
                    getMobiile(phone);
                } else {
                    Toast.makeText(this, "不能重复发送验证码", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvLogin:
                // The progress bar shown here is hidden again by requestLogin's callbacks, whether
                // the reply succeeds, fails or cannot be parsed.
                if (verificationcodeview.getReady()) {
                    progressBar.setVisibility(View.VISIBLE);
                    requestLogin(getphone, getcode);
                } else {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断手机号
     *
     * @param mobile
     */
    private void getMobiile(String mobile) {
        // Empty and invalid numbers each get a cancelable dialog and send nothing; only a number
        // passing isMobileNO reaches requestVerifyCode.
        if ("".equals(phone)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("手机号码不能为空")
                    .setCancelable(true)
                    .show();
        } else if (!isMobileNO(phone)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请输入正确的手机号码")
                    .setCancelable(true)
                    .show();
        } else {
            Log.e("tag", "输入了正确的手机号");
            requestVerifyCode(mobile);
        }
    }

    /**
     * 获取验证码的接口
     */
    private void requestVerifyCode(String mobile) {

        // The button is locked before the request goes out, so the timer runs while the reply is
        // awaited; the failure paths below cancel it and unlock the button.
        timeCount.start();
        tvGetCode.setClickable(false);

        // Token: Base64 of characters 0–4 and of characters from index 6 on (index 5 is skipped),
        // then the first five characters of the second encoding followed by the first five of the
        // first. For 13812345678, first is "13812" and second is "45678"; each 5-byte input
        // encodes to 8 characters, so both substrings fit and the token has 10 characters.
        String first = phone.substring(0, 5);
        String second = phone.substring(6);
        String secondBase64 = getBase64(second);
        String firstBase64 = getBase64(first);
        String tokenStart = secondBase64.substring(0, 5);
        String tokenEnd = firstBase64.substring(0, 5);
        String token = tokenStart + tokenEnd;

        Map<String, String> maps = new HashMap<>();
        maps.put("username", phone);
        maps.put("teltoken", token);
        Log.e("maps", String.valueOf(maps));
        // The reply is JSON with a boolean status and a reason text that is toasted either way. A
        // false status or a network error stops the timer and makes tvGetCode clickable again so
        // the user can retry at once.
        HttpHelper.getInstance().post("https://app-server.example/albums/index.php/Api/Api/reg_message", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("获取验证码", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String reason = jsonObject.getString("reason");
                    if (jsonObject.getBoolean("status")) {
                        jsonObject.getString("data");
                        Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                        getCodeDate = new Date();
                    } else {
                        Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                        timeCount.cancel();
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setBackgroundResource(R.drawable.pay_result_button_style);
                        tvGetCode.setClickable(true);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, leaving the timer running and
                    // the button locked until onFinish.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(NetException e) {
                timeCount.cancel();
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
                Toast.makeText(CodeActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * 返回字符串按 UTF-8 编码后的 Base64 结果，编码失败时返回 null
     *
     * @param str
     * @return
     */
    public static String getBase64(String str) {
        byte[] b = null;
        String s = null;
        try {
            b = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (b != null) {
            // For the 5-character pieces from requestVerifyCode, 5 bytes encode to 8 characters,
            // the last one being padding.
            s = new BASE64Encoder().encode(b);
        }
        return s;
    }

    /**
     * 判断手机号是否合法
     *
     * @param tel
     * @return
     */
    public static boolean isMobileNO(String tel) {
        // Accepts exactly 11 characters: a three-character prefix from the listed ranges followed
        // by eight digits. For 13812345678 the prefix 138 matches 13[0-9] and 12345678 fills the
        // rest, while a 10-digit number fails the \d{8}$ part.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(tel);
        return m.matches();
    }

    /**
     * Each message decrements countSeconds, shows it and schedules the next one 1000 ms later.
     * Starting from 60, it shows 59 down to 0 over about a minute, and the message after 0
     * restores 60, which reopens the resend branch in onViewClicked.
     */
    private Handler mCountHandler = new Handler() {
        // 重写父类的方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countSeconds > 0) {
                --countSeconds;
                tvGetCode.setText("(" + countSeconds + ")后获取验证码");
                mCountHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countSeconds = 60;
                tvGetCode.setText("请重新获取验证码");
            }
        }
    };

    /**
     * Starts the handler countdown on the UI thread after showing the current count; the handler
     * then keeps rescheduling itself until countSeconds reaches 0.
     */
    private void startCountBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "");
                mCountHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * An inner class, so its callbacks can reach tvGetCode; cancel in the request callbacks stops
     * it before onFinish runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Unlocks tvGetCode without touching countSeconds, so the next tap goes straight to a
            // new code request.
            tvGetCode.setText("重获验证码");
            tvGetCode.setTextColor(Color.parseColor("#4097e6"));
            tvGetCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Made unclickable on every tick, so tvGetCode stays locked for the whole minute even
            // if other code re-enables it mid-countdown.
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(Color.parseColor("#999999"));
            // Integer division floors: with 59999 ms left, the label shows 59.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * 发送登录接口
     */
    private void requestLogin(final String phone, final String code) {
        // Re-read on each attempt, so an id that arrives after onResume is picked up. The
        // parameters phone and code shadow the fields of the same names.
        clientid = PushManager.getInstance().getClientid(this);
        if (clientid != null) {
            Map<String, String> maps = new HashMap<>();
            maps.put("username", phone);
            maps.put("code", code);
            maps.put("clientid", clientid);
            maps.put("phonetype", "1");


            HttpHelper.getInstance().post("https://app-server.example/albums/index.php/Api/Api/login", maps, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String loginInfo) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("登录", String.valueOf(loginInfo));
                    // Saved before the reply is parsed, so the number is stored even when login is
                    // rejected; a full success later overwrites it with the account field.
                    new LocalData().SaveData(getApplicationContext(), "mobile", phone);
                    try {
                        JSONObject jsonObject = new JSONObject(loginInfo);
                        // many_sf is reset to NO on every parsed reply and raised to YES only in
                        // the identity-choice route.
                        new LocalData().SaveData(getApplicationContext(), "many_sf", "NO");
                        // status is compared as the string "true". On success the reason text
                        // picks the route: identity choice, child choice or full success. Any
                        // other reason leaves the user on this screen with the progress bar hidden
                        // by the finally block.
                        if (jsonObject.getString("status").equals("true")) {
                            if (jsonObject.getString("reason").equals("请选择身份")) {
                                new LocalData().SaveData(getApplicationContext(), "many_sf", "YES");
                                Intent intent = new Intent(CodeActivity.this, ChoiceActivity.class);
                                intent.putExtra("SF", jsonObject.getString("data"));
                                intent.putExtra("where", "code");
                                // The raw data string is both passed as the SF extra and stored
                                // under sf, so the next screen and later reads see the same
                                // choices.
                                new LocalData().SaveData(getApplicationContext(), "sf", jsonObject.getString("data"));
                                startActivity(intent);
                                finish();
                                ActivityManagerApplication.destoryActivity("Loging");
                                ActivityManagerApplication.destoryActivity("code");
                            } else if (jsonObject.getString("reason").equals("请选择孩子")) {
                                new LocalData().SaveData(getApplicationContext(), "many_child", "YES");
                                String data = jsonObject.getString("data");
                                Intent intent = new Intent(CodeActivity.this, ChoiceChildActivity.class);
                                intent.putExtra("SF", data);
                                intent.putExtra("where", "code");
                                new LocalData().SaveData(getApplicationContext(), "sf", jsonObject.getString("data"));
                                startActivity(intent);
                                finish();
                                ActivityManagerApplication.destoryActivity("Loging");
                                ActivityManagerApplication.destoryActivity("code");
                            } else if (jsonObject.getString("reason").equals("请求成功")) {
                                // On full success, data is itself a JSON string that is parsed
                                // again. Any missing key throws JSONException before the saves
                                // below, so nothing of this user is stored.
                                String data = jsonObject.getString("data");
                                JSONObject user = new JSONObject(data);
                                //家长id
                                String uid = user.getString("id");
                                String account = user.getString("account");
                                String nickname = user.getString("nickname");
                                //家长头像
                                String pic = user.getString("pic");
                                String role = user.getString("role");
                                String remark = user.getString("remark");
                                String parent_name = user.getString("usernamefortalk");
                                //小孩子id
                                String children_id = user.getString("children_id");
                                //讲用户信息存储到本地
                                new LocalData().SaveData(getApplicationContext(), "many_sf", "NO");
                                new LocalData().SaveData(getApplicationContext(), "many_child", "NO");
                                new LocalData().SaveData(getApplicationContext(), "id", uid);
                                new LocalData().SaveData(getApplicationContext(), "nickname", nickname);
                                new LocalData().SaveData(getApplicationContext(), "mobile", account);
                                new LocalData().SaveData(getApplicationContext(), "pic", pic);
                                new LocalData().SaveData(getApplicationContext(), "role", role);
                                new LocalData().SaveData(getApplicationContext(), "remark", remark);
                                new LocalData().SaveData(getApplicationContext(), "usernamefortalk", parent_name);
                                //判断身份
                                if (role.endsWith("家长")) {


                                    // This route is taken when role ends with 家长 (parent); any
                                    // other role goes to the teacher route below.
                                    String classid = user.getString("classid");
                                    String chilinfo = user.getString("chilinfo");
                                    JSONObject childInfo = new JSONObject(chilinfo);
                                    // first_login sits in the nested chilinfo JSON string. "1"
                                    // goes straight to MainActivity; any other value first calls
                                    // children_first and opens PerfectBabyActivity only on a true
                                    // status.
                                    String first_login = childInfo.getString("first_login");


                                    new LocalData().SaveData(getApplicationContext(), "children_id", children_id);
                                    new LocalData().SaveData(getApplicationContext(), "classid", classid);
                                    if (first_login.equals("1")) {
                                        Intent intent = new Intent(CodeActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        ActivityManagerApplication.destoryActivity("Loging");
                                        ActivityManagerApplication.destoryActivity("code");
                                    } else {

                                        Map<String, String> maps = new HashMap<>();
                                        maps.put("children_id", children_id);
                                        maps.put("account", account);
                                        // A local clientid shadows the field and is read fresh for
                                        // this request.
                                        String clientid = PushManager.getInstance().getClientid(CodeActivity.this);
                                        maps.put("clientid", clientid);
                                        maps.put("phonetype", "1");
                                        Log.e("小孩子身份登陆maps", String.valueOf(maps));
                                        // The outer finally hides the progress bar as soon as this
                                        // request is sent, and this callback hides it again when
                                        // its reply arrives.
                                        HttpHelper.getInstance().post("https://app-server.example/albums/index.php/Api/Api/children_first", maps, new OnHttpCallBack<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                Log.e("小孩子身份登陆", s);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    if (jsonObject.getBoolean("status")) {
                                                        Intent intent = new Intent(CodeActivity.this, PerfectBabyActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                        ActivityManagerApplication.destoryActivity("Loging");
                                                        ActivityManagerApplication.destoryActivity("code");
                                                    } else {
                                                        Toast.makeText(CodeActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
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
                                                Toast.makeText(CodeActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }


                                } else {
                                    // Teacher replies must carry classsname, gradeid and classid;
                                    // the classsname value is saved under the key classname.
                                    String classsname = user.getString("classsname");
                                    String gradeid = user.getString("gradeid");
                                    String classid = user.getString("classid");


                                    //讲老师信息存储到本地
                                    new LocalData().SaveData(getApplicationContext(), "classname", classsname);
                                    new LocalData().SaveData(getApplicationContext(), "gradeid", gradeid);
                                    new LocalData().SaveData(getApplicationContext(), "classid", classid);
                                    Intent intent = new Intent(CodeActivity.this, MainTeacherActivity.class);
                                    startActivity(intent);
                                    finish();
                                    ActivityManagerApplication.destoryActivity("Loging");
                                    ActivityManagerApplication.destoryActivity("code");
                                }
                            }

                        } else {
                            Toast.makeText(CodeActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(CodeActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // the push service has no client id yet: ask again a moment later
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Retries with the fields getphone and getcode, which hold the same values
                    // onViewClicked passed in. The progress bar stays visible and the check
                    // repeats every second until an id appears.
                    requestLogin(getphone, getcode);
                }
            }, 1000);
        }
    }
}
