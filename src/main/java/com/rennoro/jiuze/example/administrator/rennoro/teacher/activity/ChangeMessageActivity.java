/*
 * Shows one student's message (寄语) and lets the teacher edit it and save it back to the server.
 * onCreate binds the views, and initV fills the header from Intent extras. request then loads the
 * message text and any parent reply. tvChange switches between view and edit mode by checking its
 * own label, and on save it calls change, which posts the text with the stored user id, nickname
 * and example_id. tvChoice opens ChoiceMessageExampleActivity with request code 987, and the
 * content and id it returns replace the text and example_id.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import com.bumptech.glide.Glide;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

/**
 * The BaseActivity hooks initView, initData and setListener are overridden with empty bodies here;
 * all setup runs in onCreate and initV instead.
 */
public class ChangeMessageActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvToName)
    TextView tvToName;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * imm is set in onCreate. The tvChange handler uses it to show the keyboard when edit mode
     * starts and hide it when the teacher saves.
     */
    InputMethodManager imm;
    @BindView(R.id.tvChoice)
    TextView tvChoice;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tvP)
    TextView tvP;
    /**
     * example_id starts empty and is set only by onActivityResult. A save with no example picked
     * therefore sends an empty example_id.
     */
    private String example_id="";
    /**
     * messageID comes from the Intent extra "ID" and is sent as "id" by both request and change.
     * If the extra is absent, the value put in the map is null.
     */
    private String messageID;
    private String childName;
    private String childHead;
    private String messageName;
    private String messageDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_change_message);
        // This must follow setContentView so the layout's views exist. After it returns, every
        // @BindView field is non-null.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initV();
    }

    private void initV() {

        // The text starts read-only. With focus disabled, a tap does not open the keyboard until
        // the teacher enters edit mode.
        etContent.setFocusable(false);
        etContent.setFocusableInTouchMode(false);
        Intent intent = getIntent();
        messageID = intent.getStringExtra("ID");
        childName = intent.getStringExtra("NAME");
        childHead = intent.getStringExtra("HEAD");
        messageName = intent.getStringExtra("MESSAGE_NAME");
        messageDate = intent.getStringExtra("MESSAGE_DATE");

        // The header is filled only when the application context is present. Glide loads the
        // childHead URL into ivHead. For a childName of X, tvToName reads "对X同学的寄语".
        if (getApplicationContext() != null) {
            Glide.with(this).load(childHead).into(ivHead);
            tvToName.setText("对"+childName+"同学的寄语");
            tvName.setText(childName);
            tvTheme.setText("所属主题："+messageName);
            tvDate.setText(messageDate);
        }
        request();
    }

    private void request() {
        // The spinner stays visible until onSuccess or onError hides it. Both hide it first, so it
        // is hidden even when parsing later fails.
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://app-server.example/albums/index.php/Api/App/getJiyuInfo_child";
        final Map<String, String> maps = new HashMap<>();
        maps.put("id", messageID);
        Log.e("获取学生寄语详情maps===", maps + "");
        HttpHelper.getInstance().post(url, maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                Log.e("获取学生寄语详情===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // An answer whose status is not "OK" shows the server's "reason" as a toast.
                    // Any JSONException, such as a missing key, is caught silently.
                    if (jsonObject.getString("status").equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        // All seven keys are read before etContent is filled. If any one is
                        // missing, such as end_time, the exception aborts the method and the
                        // comment is never shown.
                        String id = jsonObject1.getString("id");
                        String comment = jsonObject1.getString("comment");
                        String name = jsonObject1.getString("name");
                        String photo = jsonObject1.getString("photo");
                        String start_time = jsonObject1.getString("start_time");
                        String end_time = jsonObject1.getString("end_time");
                        String parentjiyu = jsonObject1.getString("parentjiyu");
                        etContent.setText(comment);
                        // org.json's getString returns the text "null" for a JSON null, which is
                        // why that string is checked. In any of these three cases llParent keeps
                        // whatever visibility the layout gives it.
                        if (parentjiyu==null||parentjiyu.equals("null")||parentjiyu.equals("")){

                        }
                        else {
                            // parentjiyu holds a nested object as text. An empty comment hides
                            // llParent; otherwise the reply is shown with its author, so a user of
                            // A gives "家长的寄语(A)".
                            JSONObject jsonObject2 = new JSONObject(parentjiyu);
                            String comment1 = jsonObject2.getString("comment");
                            if (comment1==null||comment1.equals("null")||comment1.equals("")){
                                llParent.setVisibility(View.GONE);
                            }
                            else {
                                llParent.setVisibility(View.VISIBLE);
                                tvComment.setText(comment1);
                                tvP.setText("家长的寄语(" +jsonObject2.getString("user") + ")");
                            }
                        }
                    } else {
                        Toast.makeText(ChangeMessageActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
            }
        });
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


    @OnClick({R.id.ivBack, R.id.tvChange,R.id.tvChoice})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view. Only the three ids named in @OnClick ever
        // reach this method.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvChoice:
                Intent intent = new Intent(ChangeMessageActivity.this, ChoiceMessageExampleActivity.class);
                // 987 is the request code that onActivityResult matches to accept the chosen
                // example.
                startActivityForResult(intent, 987);
                break;
            case R.id.tvChange:
                // The current mode is kept only in tvChange's label: "修改寄语" means viewing and "保存"
                // means editing. Changing either label string breaks the toggle.
                if (tvChange.getText().toString().equals("修改寄语")) {
                    tvChange.setText("保存");
                    etContent.setFocusableInTouchMode(true);
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                    // requestFocus comes first so the soft keyboard attaches to etContent.
                    imm.showSoftInput(etContent, 0);
                    // The example picker is offered only while editing and is hidden again on
                    // save.
                    tvChoice.setVisibility(View.VISIBLE);
                } else if (tvChange.getText().toString().equals("保存")) {
                    tvChange.setText("修改寄语");
                    tvChoice.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                    etContent.setFocusable(false);
                    etContent.setFocusableInTouchMode(false);
                    // tvChange stays disabled until a callback in change re-enables it, which
                    // blocks a second save while a request is in flight.
                    tvChange.setEnabled(false);
                    change();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 987:
                    // The chosen example's "content" replaces whatever the teacher had typed. Its
                    // "id" is kept and sent as example_id on the next save.
                    etContent.setText(data.getExtras().getString("content"));
                    example_id = data.getExtras().getString("id");
                    Log.e("范例ID===",example_id);
                    break;
            }
        }
    }
    /**
     * Posts the edited text as "content" together with messageID. user_id and username are read
     * from LocalData keys "id" and "nickname", and example_id is the last value picked, or empty
     * if none was.
     */
    private void change() {
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://app-server.example/albums/index.php/Api/App/editJiyu_child";
        String username = new LocalData().GetStringData(this, "nickname");
        String uid = new LocalData().GetStringData(this, "id");
        final Map<String, String> maps = new HashMap<>();
        maps.put("id", messageID);
        maps.put("content", etContent.getText().toString());
        maps.put("user_id", uid);
        maps.put("username", username);
        maps.put("example_id",example_id);

        Log.e("修改学生寄语maps===", maps + "");
        HttpHelper.getInstance().post(url, maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Both callbacks hide the spinner and re-enable tvChange, so the save button never
                // stays disabled after a reply or a network failure.
                progressBar.setVisibility(View.GONE);
                tvChange.setEnabled(true);
                Log.e("修改学生寄语===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Both branches show the server's "msg". If that key is missing, the
                    // JSONException is swallowed and no toast appears.
                    if (jsonObject.getString("status").equals("OK")) {
                        Toast.makeText(ChangeMessageActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ChangeMessageActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                tvChange.setEnabled(true);
                // A network failure shows a fixed error toast; the edited text stays in etContent.
                Toast.makeText(ChangeMessageActivity.this,"网络错误,请退出重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
