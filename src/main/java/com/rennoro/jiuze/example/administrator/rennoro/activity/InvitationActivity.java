/*
 * Shows a grid of seven family-role pictures. Tapping one opens InvitationPeopleActivity, with the
 * extra "xxxx" carrying either the tapped position as text or "zdy" for the last picture. onCreate
 * sets the status-bar mode, binds views, fills the grid through init and then attaches the item
 * listener. Each onResume initializes the push SDK again and registers its intent service.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.ImageGridAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;

//创建家庭-(邀请家人)
public class InvitationActivity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.gvFamily)
    GridView gvFamily;
    private ImageGridAdapter mImageAdapter;
    private ArrayList<Object> mImageItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_invitation);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates; init and the listener below both rely on gvFamily being bound.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        init();
        gvFamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Index 6 is the seventh and last item, the whatever bitmap that init adds last,
                // and it sends "zdy". Every other index is sent as its digit, so tapping dad at
                // index 1 sends "1".
                if (position == 6) {   //跳转到自定义邀请人
                    Intent intent = new Intent(InvitationActivity.this, InvitationPeopleActivity.class);
                    intent.putExtra("xxxx", "zdy");
                    startActivity(intent);
                } else {   //邀请人
                    Intent intent = new Intent(InvitationActivity.this, InvitationPeopleActivity.class);
                    intent.putExtra("xxxx", position + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复 sdk 服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    private void init() {
        // Each resource is decoded into a full Bitmap, and all seven stay referenced by
        // mImageItems while the activity lives.
        Bitmap mom = BitmapFactory.decodeResource(getResources(), R.drawable.mom);
        Bitmap dad = BitmapFactory.decodeResource(getResources(), R.drawable.dad);
        Bitmap grandmat = BitmapFactory.decodeResource(getResources(), R.drawable.grandmat);
        Bitmap grandpat = BitmapFactory.decodeResource(getResources(), R.drawable.grandpat);
        Bitmap grandmother = BitmapFactory.decodeResource(getResources(), R.drawable.grandmother);
        Bitmap grandpa = BitmapFactory.decodeResource(getResources(), R.drawable.grandpa);
        Bitmap whatever = BitmapFactory.decodeResource(getResources(), R.drawable.whatever);
        // The order of these adds fixes the position each picture gets in the grid, which the item
        // listener maps to the extra value.
        mImageItems = new ArrayList<>();
        mImageItems.add(mom);
        mImageItems.add(dad);
        mImageItems.add(grandmat);
        mImageItems.add(grandpat);
        mImageItems.add(grandmother);
        mImageItems.add(grandpa);
        mImageItems.add(whatever);
        mImageAdapter = new ImageGridAdapter(InvitationActivity.this, mImageItems);
        gvFamily.setFocusable(false);
        gvFamily.setAdapter(mImageAdapter);
    }

    /**
     * The binder calls this from the debounced listener on ivBack, so the button simply closes the
     * screen.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
