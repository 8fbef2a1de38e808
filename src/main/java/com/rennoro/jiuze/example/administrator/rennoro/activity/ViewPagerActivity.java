/*
 * Shows a three-page swipeable guide of images with a row of dot indicators, and reveals the login
 * entry on the last page. onCreate runs initView and then initData. initView finds the widgets and
 * creates the adapter over an empty view list. initData fills that list with one ImageView per
 * drawable, prepares the dots and attaches the adapter. Page changes and dot taps keep the
 * highlighted dot and the login entry in step with the current page. goLogin opens LoginActivity
 * and closes this screen.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter.ViewPagerAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 引导页
 **/

public class ViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    //定义数据
    private TextView et_into_login;

    /**
     * Each entry becomes one page. The dot array size and the position 2 checks below both match
     * these three entries.
     */
    private int[] guideImages={
            R.drawable.ab1,
            R.drawable.ab2,
            R.drawable.ab3
    };
    private LinearLayout layout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private List<View> views;
    /**
     * Has one slot per guide image and is filled from the dot row's children, so that row should
     * hold no more children than there are images.
     */
    private ImageView[] pots;
    /**
     * Set to 0 in initPot and not changed anywhere else.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(ViewPagerActivity.this);
        setContentView(R.layout.activity_view_pager);
        StatusUtil.setSystemStatus(this, true, true);
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //初始化推送服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    public void initView() {
        layout = findViewById(R.id.ll_pots);
        viewPager = findViewById(R.id.viewpager);
        et_into_login = findViewById(R.id.et_into_login);
        views = new ArrayList<>();
        adapter = new ViewPagerAdapter(views);

        //定义底部小点图片
        pots = new ImageView[guideImages.length];
        Log.e("ll_viewpager",layout+"");
    }

    public void initData() {
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // i is a drawable resource id, not a loop index.
        for (int i : guideImages) {
            ImageView imageView = new ImageView(ViewPagerActivity.this);
                imageView.setImageResource(i);
                imageView.setLayoutParams(layoutParams);
                views.add(imageView);
        }

        // The dots are prepared before the adapter is set, so the first dot is already highlighted
        // when page 0 first shows.
        initPot();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

    }
    public void initPot(){
        //遍历底部小点
        for (int i =0;i<layout.getChildCount();i++){
                // Each dot's tag holds its index, and onClick reads it back to jump to that page.
                pots[i] = (ImageView) layout.getChildAt(i);
                pots[i].setImageResource(R.drawable.pot5);
                pots[i].setOnClickListener(this);
            pots[i].setTag(i);
        }
        //将第一个设置为选中状态
        index = 0;
        // pot1 is the selected dot image and pot5 is the unselected one.
        pots[index].setImageResource(R.drawable.pot1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SetIndex(position);
        // Position 2 is the third and last page, and the login entry is visible only there.
        if (position==2){
            et_into_login.setVisibility(View.VISIBLE);
        }else {
            et_into_login.setVisibility(View.INVISIBLE);
        }
    }

    public void SetIndex(int position) { // 遍历几个代表图片的小点，选中的设置为选中图片，否则为未选中图片
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Re-reads the dots from the layout and resets all of them to the unselected image
            // before the chosen one is highlighted.
            pots[i]=(ImageView) layout.getChildAt(i);
            pots[i].setImageResource(R.drawable.pot5);
        }
        pots[position].setImageResource(R.drawable.pot1);
    }


    @Override
    public void onClick(View view) {
        // Switching to a different page through setCurrentItem fires onPageSelected, which updates
        // the dots. Tapping the current page's dot changes nothing.
        int position =(int)view.getTag();
        viewPager.setCurrentItem(position);
        // This branch only shows the entry. Hiding it again is left to onPageSelected.
        if (position==2){
            et_into_login.setVisibility(View.VISIBLE);
        }
    }

    public void goLogin(View view){
        Intent goLogin = new Intent(ViewPagerActivity.this,LoginActivity.class);
        startActivity(goLogin);
        // Finishing the guide means that going back from login does not return to it.
        finish();
    }
}
