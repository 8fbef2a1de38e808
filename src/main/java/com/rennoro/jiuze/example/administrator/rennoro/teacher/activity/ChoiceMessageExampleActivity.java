/*
 * Shows example messages grouped by category in swipeable tabs. onCreate reads the class id from
 * LocalData, and getType posts it to the server. On an "OK" reply, the data's title goes into
 * tvClassName and each element of children becomes one PagerFramgentThree page, built from that
 * element's title and raw JSON. The pages go into vp, and tab takes its labels from them. The back
 * button finishes the activity.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.PagerFramgentThree;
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

public class ChoiceMessageExampleActivity extends AppCompatActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Read from LocalData key "classid" in onCreate and sent as "class_id".
     */
    String classid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_choice_examplejy);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        classid = new LocalData().GetStringData(this, "classid");
        getType();
    }

    private void getType() {
        String url = "https://app-server.example/albums/index.php/Api/App/getClassify3";
        final Map<String, String> maps = new HashMap<>();
        maps.put("class_id",classid);
        Log.e("获取分类maps", maps + "");
        HttpHelper.getInstance().post(url, maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("获取分类==", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A status other than "OK" shows the server's "reason" as a toast. A parse
                    // failure prints its stack trace, and no pages are shown.
                    if (jsonObject.getString("status").equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String children = jsonObject1.getString("children");
                        String title = jsonObject1.getString("title");
                        tvClassName.setText(title);
                        // A new adapter is built for each successful reply and fully filled before
                        // setAdapter, so its count is fixed by the time the pager reads it.
                        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
                        JSONArray jsonArray = new JSONArray(children);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // Each array element is turned back into JSON text and passed whole to
                            // the page, together with its "title" value. A children array of 3
                            // elements yields 3 pages in array order.
                            final String json = String.valueOf(jsonArray.get(j));
                            JSONObject jsonObject2 = new JSONObject(json);
                            String title1 = jsonObject2.getString("title");
                            PagerFramgentThree pagerFramgentThree = PagerFramgentThree.newInstance(title1, json);
                            adapter.add(pagerFramgentThree);
                        }
                        vp.setAdapter(adapter);
                        // ViewPager keeps two pages on each side of the current one, so nearby
                        // tabs are not rebuilt when swiping between them.
                        vp.setOffscreenPageLimit(2);
                        // setupWithViewPager builds one tab per page from getPageTitle. Scrollable
                        // mode lets many categories fit in the bar.
                        tab.setupWithViewPager(vp);
                        tab.setTabMode(TabLayout.MODE_SCROLLABLE);

                    } else {
                        Toast.makeText(ChoiceMessageExampleActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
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

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * Holds the pages in the order add was called, so position i is the i-th element of children.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        List<PagerFramgentThree> list = new ArrayList<>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        public void add(PagerFramgentThree framgent) {
            list.add(framgent);
        }

        @Override
        public Fragment getItem(int position) {
            // list.get throws for an out-of-range index; the pager asks only for positions below
            // getCount.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * The empty override skips the base class's removal, so pages that leave the offscreen
         * window stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Appending "" turns a missing argument "a" into the text "null", so such a tab is
            // labelled "null" rather than failing.
            return list.get(position).getArguments().getString("a") + "";
        }
    }


}
