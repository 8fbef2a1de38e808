/*
 * Lets the user pick hobbies from a paged list fetched from the server, then saves them for the
 * child profile. onCreate binds the views and starts two requests: the profile (for the avatar and
 * childrenid) and page 1 of the hobby list. Each tap on tvChange loads the next page. mPageVals
 * holds the current page's labels, and mVals gathers the choices across pages. The read-only
 * flHadChoice flow mirrors mVals. tvSave posts mVals as one comma-separated string with
 * childrenid. On success it stores that string locally under "hobby" and closes the screen.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.igexin.sdk.PushManager;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class HobbyActivity extends AppCompatActivity {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.flHadChoice)
    TagFlowLayout flHadChoice;
    @BindView(R.id.llHad)
    LinearLayout llHad;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.flList)
    TagFlowLayout flList;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * All chosen hobbies across pages, in the order they were added. This list feeds flHadChoice
     * and the save request.
     */
    private List<String> mVals = new ArrayList<>();
    /**
     * Labels of the page now shown in flList. Selected positions in flList index into this list.
     */
    private List<String> mPageVals = new ArrayList<>();
    /**
     * Holds whichever adapter was set last, for either flList or flHadChoice.
     */
    private TagAdapter mAdapter;
    /**
     * The next page to request. After the first load of "1" succeeds it is 2, so the next tvChange
     * asks for page "2".
     */
    private int mPage = 1;
    /**
     * Stays null until the profile reply has been parsed. Until then a save sends a null
     * childrenid.
     */
    String childrenid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_hobby);
        ButterKnife.bind(this);
        // flHadChoice only displays mVals, so it is disabled and the user does not interact with
        // it directly.
        flHadChoice.setEnabled(false);
        // The limit of five applies to the current page's selection; the total across pages is
        // handled in the listener below.
        flList.setMaxSelectCount(5);
        //设置状态栏
        StatusUtil.setSystemStatus(this, true, true);
        // The profile and list requests run at the same time. Their replies may come back in
        // either order, and each one hides the progress bar.
        getInformation();
        requestList("1");
        final LayoutInflater mInflater = LayoutInflater.from(this);



        flList.setOnSelectListener(new TagFlowLayout.OnSelectListener()
        {
            @Override
            public void onSelected(Set<Integer> selectPosSet)
            {
                // The warning appears only when mVals already holds five and this page's selection
                // is also five. In that case mVals is left unchanged.
                if (mVals.size() == 5 && selectPosSet.size() == 5) {
                    Toast.makeText(HobbyActivity.this, "最多选择5个", Toast.LENGTH_SHORT).show();
                } else {
                    // the hobbies chosen on other pages stay; this page's choice is taken anew
                    mVals.removeAll(mPageVals);
                    // Example: mVals is ["x","a"] and this page is ["a","b","c"] with positions 0
                    // and 2 selected. removeAll leaves ["x"], and the loop then adds "a" and "c",
                    // giving ["x","a","c"].
                    Set<Integer> newSet = flList.getSelectedList();
                    for (Integer integer : newSet) {
                        Log.e("newSet", "integer: " + integer);
                        mVals.add(mPageVals.get(integer));
                    }
                    // A new adapter over mVals is set on every change, so the chosen tags are
                    // rebuilt from scratch each time.
                    flHadChoice.setAdapter(mAdapter = new TagAdapter<String>(mVals) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.tv_choice,
                                    flHadChoice, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册推送服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    /**
     * Posts the stored uid to the profile endpoint. The reply supplies the avatar URL and the
     * childrenid needed for saving.
     */
    private void getInformation() {
        String uid = new LocalData().GetStringData(this,"id");
        Map<String,String> maps = new HashMap<>();
        maps.put("uid",uid);
        Log.e("maps",String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/personal", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {

                Log.e("个人信息",s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The status is compared as text. org.json's getString turns a boolean true
                    // into "true" as well, so both forms pass this check.
                    if (jsonObject.getString("status").equals("true")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        // These two reads keep no value but still require their keys. If either
                        // key is missing, the read throws and childrenid is never set.
                        jsonObject1.getString("children_name");
                        String pic = jsonObject1.getString("pic");
                        jsonObject1.getString("sex");
                        childrenid = jsonObject1.getString("childrenid");

                        Transformation transformation = new RoundedTransformationBuilder()
                                .borderColor(Color.WHITE)
                                .borderWidth(10)
                                .oval(true).build();
                        // The avatar is loaded only for a non-empty URL, cropped to an oval with a
                        // white border. Otherwise ivHead keeps its layout image.
                        if (!pic.isEmpty() && pic != "") {
                            Picasso.with(HobbyActivity.this)
                                    .load(pic)
                                    .transform(transformation)
                                    .into(ivHead);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A profile error is silent. The progress bar is hidden only if the list reply
            // arrives.
            @Override
            public void onError(NetException e) {
            }
        });
    }

    /**
     * Shows the progress bar and empties mPageVals before posting, so the reply's labels replace
     * the old page's labels.
     */
    private void requestList(String page) {
        progressBar.setVisibility(View.VISIBLE);
        mPageVals.clear();
        Map<String,String> maps = new HashMap<>();
        maps.put("page",page);

        Log.e("maps",String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/hobby", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                Log.e("请求爱好列表",s);
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element of "data" must be an object with a "hobby" string. If
                            // one is not, a ClassCastException or JSONException is thrown.
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            mPageVals.add(mObject.getString("hobby"));
                        }
                        final LayoutInflater mInflater = LayoutInflater.from(HobbyActivity.this);
                        flList.setAdapter(mAdapter = new TagAdapter<String>(mPageVals) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv_choice,
                                        flList, false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                        // The page counter advances only after a successful load, so a failed load
                        // leaves mPage where it was.
                        mPage++;
                    } else {
                        Toast.makeText(HobbyActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                        // Example: mPage is 4 and the request for "4" fails. mPage becomes 1 and
                        // page "1" is requested; when that succeeds, mPage is 2. The page check
                        // stops a failing page 1 from reloading itself forever.
                        mPage = 1;
                        if (!page.equals("1")) requestList("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(NetException e) {
                // On a network error mPage is unchanged, so the next tvChange tap asks for the
                // same page again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(HobbyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.tvChange, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvChange:
                // The current mPage is sent, which is the page after the one last loaded.
                requestList(String.valueOf(mPage));
                break;
            case R.id.tvSave:
                progressBar.setVisibility(View.VISIBLE);
                Map<String, String> maps = new HashMap<>();
                maps.put("childrenid", childrenid);
                // The list's text form "[x, a, c]" loses its brackets and becomes "x, a, c", so
                // hobbies are sent separated by a comma and a space.
                maps.put("hobby_name", mVals.toString().replace("[", "").replace("]", ""));

                Log.e("maps", String.valueOf(maps));
                HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/set_hobby", maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("请求爱好列表", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Toast.makeText(HobbyActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getBoolean("status")) {
                                // The saved text is stored locally only after the server reports
                                // success, and the screen then closes.
                                new LocalData().SaveData(getApplicationContext(), "hobby", mVals.toString().replace("[", "").replace("]", ""));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(NetException e) {
                        // A save that fails on the network hides the progress bar and keeps the
                        // screen open, so the user can try again.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(HobbyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
