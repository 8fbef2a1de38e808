/*
 * Shows the signed-in user's name and avatar above the list of family members already invited,
 * with a link to the invite screen. onCreate starts the profile request and sets up an empty list
 * with its adapter. Each onResume re-registers the push SDK and runs request, which clears the
 * shared list, posts the stored uid, turns the returned array into PeopleInfo items and sends
 * message 1. The handler then passes the list to the adapter and redraws it. A network failure
 * sends message 0, which shows a toast.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.HadInvitationAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.info.PeopleInfo;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.rennoro.jiuze.example.administrator.rennoro.view.ListViewForScrollView;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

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

//创建家庭-(已邀请家人)
public class InvitationFamilyActivity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.rlInvitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.ivFamily)
    ListViewForScrollView ivFamily;
    private HadInvitationAdapter adapter;
    private PeopleInfo peopleInfo;
    private List<PeopleInfo> list;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * The no-argument Handler attaches to the looper of the thread creating the activity. Message
     * 0 shows the network-error toast, 1 refreshes the list, and any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(InvitationFamilyActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Passes the same list object the adapter was built with, now filled by
                    // request, and then asks the list view to redraw.
                    adapter.add(list);
                    adapter.notifyDataSetChanged();
                    Log.e("lists.size", list.size() + "个");
                    break;
            }
        }
    };
    String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_invitation_family);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // Called before list and adapter exist. That works because its callback only touches
        // tvName, ivHead and picUrl, never the list.
        getInformation();
        // Must exist before onResume runs request, which clears and fills this list and relies on
        // the adapter already holding it.
        list = new ArrayList<>();
        adapter = new HadInvitationAdapter(InvitationFamilyActivity.this, list);
        ivFamily.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复 sdk 服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        // 邀请人列表
        request();
    }

    private void request() {
        progressBar.setVisibility(View.VISIBLE);
        // The clear happens before the post is sent, so the list stays empty while the request is
        // in flight.
        list.clear();  //保证每次数据刷新都不一样，防止出现重复数据
        String uid = new LocalData().GetStringData(InvitationFamilyActivity.this, "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        Log.e("已邀请列表maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://albums.example/albums/index.php/Api/Api/be_relation",
                maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("已邀请列表", s);
                        progressBar.setVisibility(View.GONE);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // getBoolean also accepts the strings "true" and "false". When status
                            // is false, nothing is added, no message is sent and only the spinner
                            // is hidden.
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                // The data value is read as text and parsed again as an array, so
                                // it must be JSON array text, for example
                                // [{"jzdegree":"...","number":"..."}].
                                String data = jsonObject.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every element must be an object holding jzdegree and number.
                                    // A missing key throws, stops the loop and skips the message,
                                    // while items added before it stay in the list.
                                    JSONObject mObject = (JSONObject) jsonArray.get(i);
                                    String jzdegree = mObject.getString("jzdegree");
                                    String phone = mObject.getString("number");
                                    peopleInfo = new PeopleInfo();
                                    peopleInfo.setJzdegree(jzdegree);
                                    peopleInfo.setNumber(phone);
                                    list.add(peopleInfo);
                                }
                                // Sent only after the whole array has been parsed, so the adapter
                                // is refreshed once per response.
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Hides the spinner again even when parsing threw, since the earlier
                            // hide in this method may not be reached if the JSONObject constructor
                            // fails first.
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        // The spinner is hidden and the error toast is left to the handler's case
                        // 0.
                        progressBar.setVisibility(View.GONE);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    private void getInformation() {
        String uid = new LocalData().GetStringData(InvitationFamilyActivity.this, "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://albums.example/albums/index.php/Api/Api/personal",
                maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("个人信息", s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // This response's status is compared as text; getString turns a
                            // boolean true into "true", so either form passes.
                            String status = jsonObject.getString("status");
                            if (status.equals("true")) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String name = jsonObject1.getString("children_name");
                                String pic = jsonObject1.getString("pic");
                                picUrl = pic;
                                tvName.setText(name);
                                // Draws the avatar as an oval with a 10-pixel white border.
                                Transformation transformation = new RoundedTransformationBuilder()
                                        .borderColor(Color.WHITE)
                                        .borderWidth(10)
                                        .oval(true)
                                        .build();
                                // An empty pic string skips loading, so ivHead keeps whatever
                                // image the layout gave it.
                                if (!pic.isEmpty()) Picasso.with(InvitationFamilyActivity.this).load(pic).transform(transformation).into(ivHead);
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
     * Both clickable views come through this one method, and the switch below picks the action by
     * view id.
     */
    @OnClick({R.id.ivBack, R.id.rlInvitation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlInvitation: //跳转到创建家庭-(邀请家人)
                Intent intent = new Intent(InvitationFamilyActivity.this, InvitationActivity.class);
                startActivity(intent);
                break;
        }
    }
}
