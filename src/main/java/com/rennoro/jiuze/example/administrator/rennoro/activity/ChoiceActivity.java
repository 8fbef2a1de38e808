/*
 * Shows the roles an account holds as a grid and switches the account into the role the user taps.
 * onCreate reads a comma-separated id string and a return marker from the launching intent.
 * initView turns each id into a grid item, and a posted handler message refreshes the adapter. A
 * tap posts the chosen id to the server. The parent id can lead to a child picker, the parent home
 * or a child-profile screen. Every other id saves teacher details and opens the teacher home. Back
 * navigation depends on the marker and can tear down every registered activity.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.MainTeacherActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.ChoiceSFAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.info.ChoiceSFInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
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

public class ChoiceActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.gvSF)
    GridView gvSF;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Comma-separated role ids taken from the intent extra "SF". For example, "33,32" gives two
     * grid items.
     */
    String SF;
    private ChoiceSFInfo choiceSFInfo;
    private List<ChoiceSFInfo> list;
    private ChoiceSFAdapter choiceSFAdapter;
    /**
     * Return marker from the intent. "main" and "bdda" send back navigation to a home screen, and
     * any other value just finishes this screen.
     */
    private String where ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_choice);
        ButterKnife.bind(this);
        // Registered under "choice", so the back handlers below pass this screen's own name to
        // destoryActivity along with every other registered name.
        ActivityManagerApplication.addDestoryActivity(this, "choice");
        SF = getIntent().getStringExtra("SF");
        where = getIntent().getStringExtra("where");
        Log.e("sf", SF);
        StatusUtil.setSystemStatus(this, true, true);
        // The same list instance is given to the adapter and then filled by initView, so the grid
        // is attached before it holds any item.
        list = new ArrayList<>();
        choiceSFAdapter = new ChoiceSFAdapter(this, list);
        gvSF.setAdapter(choiceSFAdapter);
        // Needs SF and list to be set first, since it splits SF and appends to list.
        initView();

        // Each tap sends one request to choice_identity. The branch on the tapped id decides how
        // the reply is saved and where the user goes next.
        gvSF.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, final long id) {
                // identity "32" is the parent role
                if (list.get(position).getSfId().equals("32")) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Both branches send the same four fields: the mobile number stored at sign-in
                    // as the account, the tapped id, the push client id and a fixed phonetype of
                    // "1".
                    String phone = new LocalData().GetStringData(ChoiceActivity.this,"mobile");
                    Map<String,String> maps=new HashMap<>();
                    maps.put("account",phone);
                    maps.put("identity",list.get(position).getSfId());
                    String clientid = PushManager.getInstance().getClientid(ChoiceActivity.this);
                    maps.put("clientid",clientid);
                    maps.put("phonetype","1");
                    Log.e("maps",String.valueOf(maps));
                    HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/choice_identity", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("选择家长身份",response);
                            progressBar.setVisibility(View.GONE);
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                // status is read as a string, so either a JSON true or the text
                                // "true" passes. Any other status leaves the screen as it is with
                                // the bar hidden.
                                if (jsonObject.getString("status").equals("true")){
                                    // the teacher home this switch was opened from does not stay under the parent's
                                    ActivityManagerApplication.destoryActivity("bdda");
                                    // When reason equals this fixed text, the raw data string is
                                    // handed on as the next screen's "SF" extra with "choice" as
                                    // its marker. This screen is not finished in that case.
                                    if ((jsonObject.getString("reason").equals("请选择孩子"))){
                                        String data=jsonObject.getString("data");
                                        Intent intent=new Intent(ChoiceActivity.this,ChoiceChildActivity.class);
                                        intent.putExtra("SF",data);
                                        intent.putExtra("where","choice");
                                        startActivity(intent);
                                    }else {
                                        LocalData localData=new LocalData();
                                        String data=jsonObject.getString("data");
                                        // data is itself a JSON object encoded as a string, so it
                                        // is parsed a second time. children_id is nested the same
                                        // way, and only its "id" is kept.
                                        JSONObject user=new JSONObject(data);
                                        String uid=user.getString("id");
                                        String account=user.getString("account");
                                        String nickname=user.getString("nickname");
                                        String pic=user.getString("pic");
                                        // The stored role is this fixed text, not a value from the
                                        // reply.
                                        String role="家长";
                                        String remark=user.getString("remark");
                                        String children_id=user.getString("children_id");
                                        JSONObject child=new JSONObject(children_id);
                                        final String childId=child.getString("id");
                                        // These writes overwrite the profile stored for the
                                        // previous role, including "mobile", which later requests
                                        // read back as the account.
                                        localData.SaveData(getApplicationContext(),"id",uid);
                                        localData.SaveData(getApplicationContext(), "nickname", nickname);
                                        localData.SaveData(getApplicationContext(), "mobile", account);
                                        localData.SaveData(getApplicationContext(), "pic", pic);
                                        localData.SaveData(getApplicationContext(), "role", role);
                                        localData.SaveData(getApplicationContext(), "remark", remark);
                                        String classid=user.getString("classid");
                                        localData.SaveData(getApplicationContext(), "children_id", childId);
                                        localData.SaveData(getApplicationContext(), "classid", classid);

                                        String first_login=user.getString("first_login");
                                        // Only "1" goes straight to MainActivity. Any other value,
                                        // for example "0", triggers the children_first request
                                        // first.
                                        if (first_login.equals("1")){
                                            Intent intent = new Intent(ChoiceActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                        else {
                                            final Map<String,String> mMaps=new HashMap<>();
                                            mMaps.put("children_id",childId);
                                            mMaps.put("account",account);
                                            String clientid = PushManager.getInstance().getClientid(ChoiceActivity.this);
                                            mMaps.put("clientid",clientid);
                                            mMaps.put("phonetype","1");
                                            Log.e("mMaps",String.valueOf(mMaps));
                                            // Sends the child id and account. A true status opens
                                            // PerfectBabyActivity and finishes this screen, while
                                            // a false one shows the server's reason and keeps the
                                            // user here.
                                            HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/children_first", mMaps, new OnHttpCallBack<String>() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    Log.e("小孩子身份登陆",response);
                                                    try {
                                                        JSONObject jsonObject=new JSONObject(response);
                                                        boolean status=jsonObject.getBoolean("status");
                                                        if (status){
                                                            Intent intent=new Intent(ChoiceActivity.this,PerfectBabyActivity.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }else {
                                                            Toast.makeText(ChoiceActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }finally {
                                                        // Runs on success and on a parse failure alike, so
                                                        // the bar never stays visible after this reply.
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                }

                                                @Override
                                                public void onError(NetException e) {
                                                    progressBar.setVisibility(View.GONE);
                                                    // Network failures on every request in this screen
                                                    // go through handler message 0, which shows a fixed
                                                    // toast.
                                                    handler.sendEmptyMessage(0);
                                                }
                                            });
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            progressBar.setVisibility(View.GONE);
                            handler.sendEmptyMessage(0);
                        }
                    });
                } else {
                    // Every id other than "32" takes this path, including ids that initView could
                    // not name.
                    progressBar.setVisibility(View.VISIBLE);
                    String phone = new LocalData().GetStringData(ChoiceActivity.this,"mobile");
                    Map<String,String> maps=new HashMap<>();
                    maps.put("account",phone);
                    maps.put("identity",list.get(position).getSfId());
                    String clientid = PushManager.getInstance().getClientid(ChoiceActivity.this);
                    maps.put("clientid",clientid);
                    maps.put("phonetype","1");
                    Log.e("maps",String.valueOf(maps));
                    HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/choice_identity", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("选择老师身份",response);
                            progressBar.setVisibility(View.GONE);
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                if (jsonObject.getString("status").equals("true")){
                                    LocalData localData=new LocalData();
                                    String data=jsonObject.getString("data");
                                    JSONObject user=new JSONObject(data);
                                    String uid=user.getString("id");
                                    String account=user.getString("account");
                                    String nickname=user.getString("nickname");
                                    String pic=user.getString("pic");
                                    // The reply key is spelled "classsname", but the value is
                                    // stored under "classname" below. Changing either spelling
                                    // alone breaks the link between them.
                                    String classsname=user.getString("classsname");
                                    String gradeid=user.getString("gradeid");
                                    String classid=user.getString("classid");

                                    localData.SaveData(getApplicationContext(),"id",uid);
                                    localData.SaveData(getApplicationContext(), "nickname", nickname);
                                    localData.SaveData(getApplicationContext(), "mobile", account);
                                    localData.SaveData(getApplicationContext(), "pic", pic);
                                    // The teacher role text is fixed here, whichever non-parent id
                                    // was tapped.
                                    localData.SaveData(getApplicationContext(), "role", "老师");
                                    localData.SaveData(getApplicationContext(), "classname", classsname);
                                    localData.SaveData(getApplicationContext(), "gradeid", gradeid);
                                    localData.SaveData(getApplicationContext(), "classid", classid);

                                    // the parent home this switch was opened from does not stay under the teacher's
                                    ActivityManagerApplication.destoryActivity("main");
                                    // The teacher home opens and this screen finishes only after
                                    // all profile fields are saved. A JSONException on any missing
                                    // key skips both steps.
                                    Intent intent = new Intent(ChoiceActivity.this, MainTeacherActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            progressBar.setVisibility(View.GONE);
                            handler.sendEmptyMessage(0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * activity, which is the main thread. Message 0 shows the network-error toast, and message 1
     * refreshes the grid.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(ChoiceActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // list is the instance already given to the adapter in onCreate. It is passed
                    // again before the adapter is told its data changed.
                    choiceSFAdapter.add(list);
                    choiceSFAdapter.notifyDataSetChanged();
                    Log.e("lists.size", list.size() + "个");
                    break;
            }
        }
    };

    private void initView() {
        // For example, "33,32" splits into ["33", "32"]. An empty SF splits into one empty id,
        // which matches no name below.
        String[] arr = SF.split(",");
        for (int i = 0; i < arr.length; i++) {
            choiceSFInfo = new ChoiceSFInfo();
            choiceSFInfo.setSfId(arr[i]);
            // An id not matched by any branch still gets an item, with only its id set.
            if (arr[i].equals("1")) {
                choiceSFInfo.setSfName("班主任");
            } else if (arr[i].equals("21")) {
                choiceSFInfo.setSfName("园长");
            } else if (arr[i].equals("30")) {
                choiceSFInfo.setSfName("年级主任");
            } else if (arr[i].equals("33")) {
                choiceSFInfo.setSfName("老师");
            } else if (arr[i].equals("26")) {
                choiceSFInfo.setSfName("管理员");
            } else if (arr[i].equals("32")) {
                choiceSFInfo.setSfName("家长");
            }
            // A fresh ChoiceSFInfo is created on every pass, so each entry is a separate object. A
            // repeated id produces a repeated grid item.
            list.add(choiceSFInfo);
        }
        // The refresh is posted rather than run inline, so it happens on a later pass of the main
        // looper, after onCreate has returned.
        handler.sendEmptyMessage(1);
    }

    /**
     * Has the same three branches as the hardware back key in onKeyDown.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // Logs the registered names before any of them are destroyed.
        Log.e("dssdsdsdsddsas",String.valueOf(ActivityManagerApplication.getDestoryMap().keySet()));
        // For "main", the parent home is started first. Then every name registered with
        // ActivityManagerApplication, this screen's "choice" included, is passed to
        // destoryActivity.
        if (where.equals("main")){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            Map<String, Activity> destoryMap = ActivityManagerApplication.getDestoryMap();
            Log.e("dssdsdsdsdds",String.valueOf(destoryMap.keySet()));
            // The key set is copied into a JSONArray and read by index, so the loop walks a fixed
            // snapshot of the names rather than the map's live key set.
            JSONArray jsonArray =  new JSONArray(destoryMap.keySet());
            for (int i = 0; i <jsonArray.length() ; i++) {
                try {
                    String name=String.valueOf(jsonArray.get(i));
                    ActivityManagerApplication.destoryActivity(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }else if (where.equals("bdda")){
            // For "bdda", the teacher home is started instead, followed by the same sweep over all
            // registered names.
            Intent intent = new Intent(this, MainTeacherActivity.class);
            startActivity(intent);
            Map<String, Activity> destoryMap = ActivityManagerApplication.getDestoryMap();
            Log.e("dssdsdsdsdds",String.valueOf(destoryMap.keySet()));
            JSONArray jsonArray =  new JSONArray(destoryMap.keySet());
            for (int i = 0; i <jsonArray.length() ; i++) {
                try {
                    String name=String.valueOf(jsonArray.get(i));
                    ActivityManagerApplication.destoryActivity(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // For any other marker, such as "choice", only this screen closes and the screen below
            // it shows again.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. Every other key falls through to the default handling
        // at the end.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (where.equals("main")){
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                Map<String, Activity> destoryMap = ActivityManagerApplication.getDestoryMap();
                Log.e("dssdsdsdsdds",String.valueOf(destoryMap.keySet()));
                JSONArray jsonArray =  new JSONArray(destoryMap.keySet());
                for (int i = 0; i <jsonArray.length() ; i++) {
                    try {
                        String name=String.valueOf(jsonArray.get(i));
                        ActivityManagerApplication.destoryActivity(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }else if (where.equals("bdda")){
                Intent intent = new Intent(this, MainTeacherActivity.class);
                startActivity(intent);
                Map<String, Activity> destoryMap = ActivityManagerApplication.getDestoryMap();
                Log.e("dssdsdsdsdds",String.valueOf(destoryMap.keySet()));
                JSONArray jsonArray =  new JSONArray(destoryMap.keySet());
                for (int i = 0; i <jsonArray.length() ; i++) {
                    try {
                        String name=String.valueOf(jsonArray.get(i));
                        ActivityManagerApplication.destoryActivity(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                finish();
            }
            // The back key is consumed without calling super, so whether this screen closes
            // depends only on the branches above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
