/*
 * Lists the sub-categories of the stored class as tabs backed by PagerQZFramgent pages, reusing
 * the activity_choice_example layout. onCreate binds the views, loads the class id from LocalData
 * and starts getType. getType posts the id and, on a reply with status "OK", shows the returned
 * title. It then fills MyAdapter with one fragment per child entry before connecting it to the
 * ViewPager and TabLayout. Any other status produces a toast with the reply's reason.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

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
import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.PagerQZFramgent;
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

public class ChoiceQZExampleActivity extends AppCompatActivity {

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
    String classid;
    private String type;
    private String choice="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        // setContentView has to precede ButterKnife.bind, which searches this layout for the bound
        // ids. Both must finish before getType, because its callback uses the bound views.
        setContentView(R.layout.activity_choice_example);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(ChoiceQZExampleActivity.this, true, true);
        classid = new LocalData().GetStringData(ChoiceQZExampleActivity.this, "classid");
       
        getType();
       
    }



    /**
     * Any JSONException raised while reading the reply is printed and stops processing before
     * setAdapter, so the pager then shows no pages. tvClassName may already hold the title at that
     * point.
     */
    private void getType() {
        Map<String, String> maps = new HashMap<>();
        maps.put("class_id", classid);
        Log.e("获取分类maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://app-server.example/albums/index.php/Api/App/getClassify2", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("获取分类==", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.getString("status").equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String children = jsonObject1.getString("children");

                        String bj = jsonObject1.getString("title");
                        tvClassName.setText(bj);
                        ChoiceQZExampleActivity.MyAdapter adapter = new ChoiceQZExampleActivity.MyAdapter(getSupportFragmentManager());
                        JSONArray jsonArray = new JSONArray(children);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // String.valueOf gives the element's JSON text. For example,
                            // {"title":"B"} becomes newInstance("B", "{\"title\":\"B\"}"), so the
                            // fragment receives both the title and the full entry.
                            String child = String.valueOf(jsonArray.get(j));
                            String title = new JSONObject(child).getString("title");
                            adapter.add(PagerQZFramgent.newInstance(title, child));
                        }
                        // The adapter is attached only after every fragment has been added, so the
                        // ViewPager reads the final page count. setupWithViewPager then builds one
                        // tab per page from getPageTitle.
                        vp.setAdapter(adapter);
                        vp.setOffscreenPageLimit(2);
                        tab.setupWithViewPager(vp);
                        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        Toast.makeText(ChoiceQZExampleActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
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


    public class MyAdapter extends FragmentPagerAdapter {
        List<PagerQZFramgent> list = new ArrayList<>();

        public void add(PagerQZFramgent framgent) {
            list.add(framgent);
        }

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Overridden with no body, so fragments that scroll out of the offscreen range are never
         * detached and keep their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is whatever the fragment's arguments hold under key "a". A missing
            // value shows as the text "null" because of the "" prefix.
            return "" + list.get(position).getArguments().getString("a");
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
