/*
 * Shows the children described in the SF intent extra as a grid and signs the parent in as the
 * tapped child. onCreate binds the views, registers the activity under "choicechild" and reads the
 * SF and where extras. initView then parses SF into list and sends message 1, and the handler
 * responds by giving that list to the adapter. A tap saves the child's details, posts them with
 * the push client ID, stores the returned uid and opens MainActivity or PerfectBabyActivity
 * depending on the child's first-login flag. Back, from the icon or the key, finishes the screen,
 * or when where is "main" it opens MainActivity and passes every registered activity name to
 * destoryActivity.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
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

public class ChoiceChildActivity extends AppCompatActivity{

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
     * Filled by initView and shared with the adapter by reference through message 1, so a tapped
     * grid position indexes straight into it.
     */
    private List<ChoiceSFInfo> list;
    private ChoiceSFAdapter choiceSFAdapter;
    /**
     * Comes from the launching intent; only the value "main" changes back handling, and any other
     * value just finishes.
     */
    private String where;
    /**
     * JSON array text from the SF extra; each element needs id, name, classid and first_login
     * entries.
     */
    String SF;
    private ChoiceSFInfo choiceSFInfo;
    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread after the current callback returns: 1 means the list is ready, 0 means a request
     * failed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The adapter's field stays null until this runs, so getCount reports 0 before
                    // message 1 arrives.
                    choiceSFAdapter.add(list);
                    choiceSFAdapter.notifyDataSetChanged();
                    Log.e("lists.size",list.size()+"个");
                    break;
                case 0:
                    // Reached from either onError callback, which sends message 0 rather than
                    // showing the toast directly.
                    Toast.makeText(ChoiceChildActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(ChoiceChildActivity.this);
        setContentView(R.layout.activity_choice);
        // Must precede any use of gvSF or progressBar below, since those fields stay null until
        // the binding fills them.
        ButterKnife.bind(ChoiceChildActivity.this);
        // Registering under "choicechild" puts this activity among the names the back path later
        // passes to destoryActivity.
        ActivityManagerApplication.addDestoryActivity(ChoiceChildActivity.this,"choicechild");
        StatusUtil.setSystemStatus(ChoiceChildActivity.this,true,true);
        SF = getIntent().getStringExtra("SF");
        where = getIntent().getStringExtra("where");
        Log.e("sf",SF);
        list=new ArrayList<>();
        choiceSFAdapter=new ChoiceSFAdapter(this,list);
        gvSF.setAdapter(choiceSFAdapter);
        // Runs after setAdapter, but items only appear once the handler processes the message 1
        // that initView sends.
        initView();
        gvSF.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner stays visible until a callback hides it: onSuccess does so in its
                // finally block, onError directly.
                progressBar.setVisibility(View.VISIBLE);
                // Both branches save the same values and send the same request; they differ only
                // in the screen opened on success, MainActivity when first_login was "1" and
                // PerfectBabyActivity otherwise.
                if(list.get(i).getIs_first_login().equals("1")){
                    new LocalData().SaveData(getApplicationContext(),"children_id",list.get(i).getId());
                    new LocalData().SaveData(getApplicationContext(),"classid",list.get(i).getClassid());
                    new LocalData().SaveData(getApplicationContext(),"nickname",list.get(i).getName());
                    new LocalData().SaveData(getApplicationContext(),"role","家长");
                    //获取存储的手机号
                    String account = new LocalData().GetStringData(ChoiceChildActivity.this,"mobile");
                    Map<String,String> maps = new HashMap<>();
                    maps.put("children_id",list.get(i).getId());
                    maps.put("account",account);
                    // The push client ID goes with the request, and phonetype is fixed at "1".
                    String clientid = PushManager.getInstance().getClientid(ChoiceChildActivity.this);
                    maps.put("clientid",clientid);
                    maps.put("phonetype","1");
                    Log.e("maps",String.valueOf(maps));

                    HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/Api/children_first", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("小孩子身份登陆",s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean status = jsonObject.getBoolean("status");
                                // Only a true status is read further; data is taken as a string
                                // and parsed again, so it must hold JSON object text with a uid,
                                // which is saved under "id".
                                if(status){
                                    String data = jsonObject.getString("data");
                                    JSONObject user = new JSONObject(data);
                                    String uid = user.getString("uid");
                                    new LocalData().SaveData(getApplicationContext(),"id",uid);
                                    Intent intent = new Intent(ChoiceChildActivity.this,MainActivity.class);
                                    startActivity(intent);
                                    // finish removes this screen, so going back from the next
                                    // screen does not return to the child list.
                                    finish();
                                }else{
                                    // A false status must carry reason; if it is missing,
                                    // getString throws a JSONException that is only printed, and
                                    // the finally block still hides the spinner.
                                    String reason = jsonObject.getString("reason");
                                    Toast.makeText(ChoiceChildActivity.this,reason,Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                // Runs on every outcome of onSuccess, including a JSON error.
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            progressBar.setVisibility(View.GONE);
                            handler.sendEmptyMessage(0);
                        }
                    });
                }else {
                    new LocalData().SaveData(getApplicationContext(),"children_id",list.get(i).getId());
                    new LocalData().SaveData(getApplicationContext(),"classid",list.get(i).getClassid());
                    new LocalData().SaveData(getApplicationContext(),"nickname",list.get(i).getName());
                    new LocalData().SaveData(getApplicationContext(),"role","家长");
                    //获取存储的手机号
                    String account = new LocalData().GetStringData(ChoiceChildActivity.this,"mobile");
                    Map<String,String> maps = new HashMap<>();
                    maps.put("children_id",list.get(i).getId());
                    maps.put("account",account);
                    String clientid = PushManager.getInstance().getClientid(ChoiceChildActivity.this);
                    maps.put("clientid",clientid);
                    maps.put("phonetype","1");
                    Log.e("maps",String.valueOf(maps));

                    HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/Api/children_first", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("小孩子身份登陆",s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean status = jsonObject.getBoolean("status");
                                if(status){
                                    String data = jsonObject.getString("data");
                                    JSONObject user = new JSONObject(data);
                                    String uid = user.getString("uid");
                                    new LocalData().SaveData(getApplicationContext(),"id",uid);
                                    Intent intent = new Intent(ChoiceChildActivity.this,PerfectBabyActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    String reason = jsonObject.getString("reason");
                                    Toast.makeText(ChoiceChildActivity.this,reason,Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                progressBar.setVisibility(View.GONE);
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
    private void initView() {
        try {
            // Throws if SF is not JSON array text; then nothing is added, message 1 is never sent
            // and the grid stays empty.
            JSONArray jsonArray = new JSONArray(SF);
            for (int i=0;i<jsonArray.length();i++){
                Log.e("111111",String.valueOf(jsonArray.length()));
                choiceSFInfo = new ChoiceSFInfo();
                // Each element is turned into text and parsed again, so it must be a JSON object;
                // e.g. {"id":"7","name":"A","classid":"3","first_login":"1"} gives an item whose
                // tap leads to MainActivity.
                JSONObject  jsonObject = new JSONObject(String.valueOf(jsonArray.get(i)));
                String children_id = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                String classid = jsonObject.getString("classid");
                String is_first_login = jsonObject.getString("first_login");
                choiceSFInfo.setId(children_id);
                choiceSFInfo.setClassid(classid);
                // name fills both sfName, which the grid cell shows, and name, which a tap saves
                // as nickname.
                choiceSFInfo.setSfName(name);
                choiceSFInfo.setName(name);
                choiceSFInfo.setIs_first_login(is_first_login);
                // An exception on a later element leaves earlier items in list but skips message
                // 1, so none of them are shown.
                list.add(choiceSFInfo);
            }
            // Sent only after the whole array has parsed.
            handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public class ChoiceSFAdapter extends BaseAdapter {
        private List<ChoiceSFInfo> list;
        private Context context;
        /**
         * The field list is not set here; it stays null until add is called, and getCount's null
         * check covers that gap.
         */
        public ChoiceSFAdapter(Context context, List<ChoiceSFInfo> list) {
            this.context=context;
            list=new ArrayList<>();
        }
        public void add(List<ChoiceSFInfo> list) {
            this.list= list;
        }
        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item ID.
            return i;
        }
        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            //listView的条目重复利用
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView= View.inflate(context, R.layout.item_sf,null);
                viewHolder.id = convertView.findViewById(R.id.tvID);
                viewHolder.name = convertView.findViewById(R.id.tvSF);
                viewHolder.iv = convertView.findViewById(R.id.item_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.id.setText(list.get(i).getSfId());
            // The ID text is set but its view is hidden, so only the name and the fixed image
            // show.
            viewHolder.id.setVisibility(View.GONE);
            viewHolder.name.setText(list.get(i).getSfName());
            viewHolder.iv.setImageResource(R.drawable.xiaohai);
            return convertView;
        }
        class ViewHolder {
            private TextView id;
            private TextView name;
            private ImageView iv;
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        Log.e("dssdsdsdsddsas",String.valueOf(ActivityManagerApplication.getDestoryMap().keySet()));
        if(where.equals("main")){
            Intent intent = new Intent(ChoiceChildActivity.this,MainActivity.class);
            startActivity(intent);
            Map<String, Activity> destoryMap = ActivityManagerApplication.getDestoryMap();
            Log.e("dssdsdsdsdds",String.valueOf(destoryMap.keySet()));
            // The names are copied into a JSONArray first, so the loop walks a fixed list of names
            // even if destoryActivity changes the map.
            JSONArray jsonArray = new JSONArray(destoryMap.keySet());
            for(int i=0;i<jsonArray.length();i++){
                try {
                    String  name = String.valueOf(jsonArray.get(i));
                    ActivityManagerApplication.destoryActivity(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Same branching as onViewClicked, so the hardware back key and the back icon lead to
            // the same result.
            if(where.equals("main")){
                Intent intent = new Intent(ChoiceChildActivity.this,MainActivity.class);
                startActivity(intent);
                Map<String, Activity> destoryMap = ActivityManagerApplication.getDestoryMap();
                Log.e("dssdsdsdsdds",String.valueOf(destoryMap.keySet()));
                JSONArray jsonArray = new JSONArray(destoryMap.keySet());
                for(int i=0;i<jsonArray.length();i++){
                    try {
                        String  name = String.valueOf(jsonArray.get(i));
                        ActivityManagerApplication.destoryActivity(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                finish();
            }
            // For the back key, super.onKeyDown is never reached, so the framework's default back
            // handling is not started from this press.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
