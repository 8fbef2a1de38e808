/*
 * Screen where a teacher creates a message for the current class. The teacher picks a theme from a
 * list fetched per class, can toggle whether parents may also contribute, then releases it. On
 * startup the theme list is preloaded quietly. A tap on the theme row refetches it with a progress
 * bar if it is still empty. Release posts the chosen theme id, the class and user data read from
 * LocalData, and the parent flag. A successful post opens EditMessageActivity with the new
 * record's id and closes this screen. All results arrive through HttpHelper callbacks.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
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
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.TheameModel;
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

public class CreateMessageActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llChoiceTheme)
    LinearLayout llChoiceTheme;
    @BindView(R.id.tvTeacher)
    TextView tvTeacher;
    @BindView(R.id.ivTeacher)
    ImageView ivTeacher;
    @BindView(R.id.tvParent)
    TextView tvParent;
    @BindView(R.id.ivParent)
    ImageView ivParent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * teacherChoice starts true and is never changed. Only parentChoice is toggled by the user and
     * sent to the server.
     */
    boolean teacherChoice = true;
    boolean parentChoice = false;
    OptionsPickerView pvOptions2;//主题选择器
    /**
     * options1Items2 and themeModels are filled in parallel in requestTheme, so picker index i
     * names the theme whose id is themeModels.get(i).
     */
    List<String> options1Items2 = new ArrayList<>();
    List<TheameModel> themeModels = new ArrayList<>();
    /**
     * Null until the user picks a theme. Release is blocked by the placeholder check on tvName
     * rather than by this field.
     */
    String theameId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_create_message);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // initV runs after ButterKnife.bind because it writes to the bound views.
        initV();
    }

    private void initV() {
        String s_question = "老师的话，老师说一下宝贝在本阶段\n有哪些成长，鼓励一下吧";
        SpannableStringBuilder style = new SpannableStringBuilder(s_question);

        // The string is 28 chars: the 5-char label plus comma, then 11 chars, a newline, and 11
        // more. So 0..5 colours the label black and 5..28 colours the rest.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.six)), 5, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTeacher.setText(style);

        String s_question2 = "家长的话，家长说一下宝贝在本阶段\n有哪些成长，鼓励一下吧";
        SpannableStringBuilder style2 = new SpannableStringBuilder(s_question2);
        style2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.six)), 5, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvParent.setText(style2);

        // Selection writes the picked name into tvName and stores the id at the same index from
        // the parallel themeModels list.
        pvOptions2= new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvName.setText(options1Items2.get(options1));
                theameId=themeModels.get(options1).getItemId();
            }
        }).setTitleText("选择主题").build();

        pvOptions2.setPicker(options1Items2);
        // Theme selection stays disabled until the preload below answers or fails.
        llChoiceTheme.setEnabled(false);
        // The teacher option is shown as chosen and cannot be toggled, consistent with creat
        // always sending message1 as "1".
        ivTeacher.setImageResource(R.drawable.choice);
        ivTeacher.setEnabled(false);
        // Type "1" is the silent preload: no progress bar, and the picker is not opened when the
        // list arrives.
        requestTheme("1");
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



    @OnClick({R.id.ivBack, R.id.tvRelease, R.id.llChoiceTheme, R.id.ivTeacher, R.id.ivParent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivParent:
                // Each tap flips parentChoice and swaps the icon to match, so the icon always
                // reflects the value creat will send.
                if (parentChoice){//true
                    parentChoice=false;
                    ivParent.setImageResource(R.drawable.nochoice);
                }else {//false
                    parentChoice=true;
                    ivParent.setImageResource(R.drawable.choice);
                }
                break;
            case R.id.llChoiceTheme:
                // An empty list means the preload failed or returned nothing. Type "0" refetches
                // with a visible progress bar and opens the picker itself once the themes arrive.
                if (options1Items2.size()==0){
                    llChoiceTheme.setEnabled(false);
                    requestTheme("0");
                }else {
                    pvOptions2.show();
                    llChoiceTheme.setEnabled(true);
                }
                break;
            case R.id.tvRelease:

                // Release is refused while tvName still shows this placeholder; only the picker
                // callback replaces it.
                if (tvName.getText().toString().equals("请选择主题")){
                    Toast.makeText(this,"请先选择主题",Toast.LENGTH_SHORT).show();
                }else {
                    creat();
                }
                break;
        }
    }

    private void creat() {
        // The release button stays disabled until a callback answers, preventing a second post
        // while one is pending.
        progressBar.setVisibility(View.VISIBLE);
        tvRelease.setEnabled(false);
        String uid = new LocalData().GetStringData(CreateMessageActivity.this, "id");
        String classid = new LocalData().GetStringData(CreateMessageActivity.this, "classid");
        String classname = new LocalData().GetStringData(CreateMessageActivity.this, "classname");
        String username = new LocalData().GetStringData(CreateMessageActivity.this, "nickname");
        Map<String, String> maps = new HashMap<>();
        maps.put("menuId",theameId);
        maps.put("classid",classid);
        maps.put("classname", classname);
        maps.put("message1", "1");
        // The parent toggle is sent as "1" or "0".
        if (parentChoice){
            maps.put("message2", "1");
        }else {
            maps.put("message2", "0");
        }
        maps.put("user_id",uid);
        maps.put("username", username);

        Log.e("创建寄语maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/post_jiyu", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("创建寄语===", s);
                progressBar.setVisibility(View.GONE);
                tvRelease.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // This endpoint signals success with the string "OK", whereas the theme list
                    // endpoint uses a boolean status.
                    if (jsonObject.getString("status").equals("OK")) {
                        Toast.makeText(CreateMessageActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CreateMessageActivity.this, EditMessageActivity.class);
                        // The server's "data" value is passed on as the "ID" extra for the edit
                        // screen.
                        intent.putExtra("ID", jsonObject.getString("data"));
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(CreateMessageActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetException e) {
                // On a network error the button is re-enabled so the user can retry the release.
                tvRelease.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CreateMessageActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void requestTheme(String themeType){

        // Both lists are cleared before the request so a refetch replaces the themes instead of
        // appending duplicates. Their indexes stay aligned because both are emptied together.
        options1Items2.clear();
        themeModels.clear();
        String classid = new LocalData().GetStringData(CreateMessageActivity.this, "classid");

        Map<String, String> maps = new HashMap<>();
        maps.put("classid", classid);
        Log.e("主题列表===", String.valueOf(maps));
        // Only a user-triggered fetch shows the progress bar, but both the success and error paths
        // hide it regardless of type.
        if (themeType.equals("0")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/bbslicst", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("主题列表", s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Each element of the data array must carry "id" and "name". A missing key
                    // throws JSONException partway through, leaving the lists holding only the
                    // items added so far.
                    if (jsonObject.getBoolean("status")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");
                            TheameModel theameModel = new TheameModel();
                            theameModel.setItemText(name);
                            theameModel.setItemId(id);
                            options1Items2.add(theameModel.getItemText());
                            themeModels.add(theameModel);
                        }
                        // The picker opens automatically only for a fetch started by tapping the
                        // theme row.
                        if (themeType.equals("0")){
                            pvOptions2.show();
                        }
                        llChoiceTheme.setEnabled(true);

                    } else {
                        // A false status still re-enables the theme row so the user can tap to
                        // fetch again, and the server's "reason" is shown.
                        llChoiceTheme.setEnabled(true);
                        Toast.makeText(CreateMessageActivity.this,jsonObject.getString("reason"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    llChoiceTheme.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CreateMessageActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                // After a network error the theme row is enabled again, so a tap refetches.
                llChoiceTheme.setEnabled(true);
            }
        });

    }

}
