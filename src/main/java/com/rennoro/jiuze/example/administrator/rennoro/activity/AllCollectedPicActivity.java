/*
 * Lists in a grid the photos returned for the user whose id is stored locally under "id". onCreate
 * shows the progress bar, starts a POST to the all-photo endpoint and attaches a
 * CircleDetailAdapter over the shared list field. The success callback parses the reply, appends
 * one pbInfo per photo to that list, hands the list to the adapter and refreshes the grid. Both
 * callbacks hide the progress bar, onError also shows a retry toast, and onResume initializes the
 * push SDK each time the screen returns.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.CircleDetailAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.info.pbInfo;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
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

public class AllCollectedPicActivity extends AppCompatActivity {
    @BindView(R.id.gvPic)
    GridView gvPic;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private CircleDetailAdapter adapter;
    /**
     * This list is shared between the adapter and the request callback, which appends parsed
     * photos to it.
     */
    List<pbInfo> list = new ArrayList<pbInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_all_collected_pic);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true,true);
        // The bar stays visible until either callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        request();
        adapter = new CircleDetailAdapter(this, list);
        gvPic.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //SDK 初始化与 SDK 服务初始化接口
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    private void request() {
        // The user id is read from local storage under the key "id" and sent as the userid
        // parameter.
        String uid = new LocalData().GetStringData(this, "id");

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userid", uid);
        Log.e("全部照片maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/Api/all_photo", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("全部照片", s);
                progressBar.setVisibility(View.GONE);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // data holds the photo array and is parsed here from its string form, so a
                    // reply whose data is not an array throws JSONException.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        pbInfo info = new pbInfo();
                        JSONObject mObject = (JSONObject) jsonArray.get(i);
                        String image = mObject.getString("image");
                        String photo = mObject.getString("photo");
                        info.setIv(image);
                        info.setPicName(photo);
                        // Every photo from this endpoint is marked as collected and shown, so an
                        // array of three objects yields three entries with collection "已采集" and
                        // is_show "1".
                        info.setCollection("已采集");
                        info.setIs_show("1");
                        list.add(info);
                    }
                    adapter.add(list);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                   // A parse error stops the loop: entries added before it stay in list, but
                   // adapter.add and notifyDataSetChanged are skipped.
                   e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AllCollectedPicActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
