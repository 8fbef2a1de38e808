/*
 * Shows the user's order screen: a pull-to-refresh order list with an empty-state layout, plus
 * back and contact controls in the title bar. onCreate binds the views, then refesh sets the
 * list's mode, pull labels and refresh listener, and then rlNo is made visible. Pulling down ends
 * the refresh at once, and pulling up advances pageIndex.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.ILoadingLayout;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshBase;
import com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library.PullToRefreshListView;

import crossoverone.statuslib.StatusUtil;

/**
 * 我的订单
 */
public class MyOrderActivity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.lvOrder)
    PullToRefreshListView lvOrder;
    @BindView(R.id.rlNo)
    RelativeLayout rlNo;
    /**
     * Page counter starting at 1; each pull-up adds one, and nothing in this class resets it.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);//设置沉浸
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // Must run after ButterKnife.bind, because it configures lvOrder, which is null until
        // binding.
        refesh();
        // rlNo is shown unconditionally, so the empty-state layout is visible whenever this screen
        // opens.
        rlNo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Initializes the push SDK and registers its intent service on every resume, using the
        // application context, which outlives this activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    @OnClick({R.id.ivBack, R.id.tvContact})
    public void onViewClicked(View view) {
        // Both bound ids share this method, so the clicked view's id picks the branch.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvContact:
                break;
        }
    }

    /**
     * 刷新
     */
    private void refesh() {
        //给刷新控件设置模式,这里只开启顶部刷新
        lvOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //下拉刷新以后的一些设置
        ILoadingLayout startLabels = lvOrder.getLoadingLayoutProxy(true, false);
        // getLoadingLayoutProxy(true, false) selects only the header layout, so these labels apply
        // to pulling down from the top.
        startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载数据...");// 刷新时
        startLabels.setReleaseLabel("放开刷新数据");// 下来达到一定距离时，显示的提示
        //底部下一页的设置
        ILoadingLayout endLabels = lvOrder.getLoadingLayoutProxy(false, true);
        // getLoadingLayoutProxy(false, true) selects only the footer layout, whose labels are
        // shown by pulls from the end of the list.
        endLabels.setPullLabel("滑动加载下一页数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载数据...");// 刷新时
        endLabels.setReleaseLabel("放开刷新数据");// 上拉达到一定距离时，显示的提示
        //监听刷新
        lvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ends the refresh right away, so the header collapses without the list being
                // reloaded.
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
            }
        });
    }
}
