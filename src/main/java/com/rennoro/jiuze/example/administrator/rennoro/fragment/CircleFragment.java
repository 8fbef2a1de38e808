/*
 * Shows two channel pages in a view pager linked to a tab layout, and on each resume asks the
 * media scanner to index .png files under the PictureSelector folder in external storage.
 * onCreateView inflates the layout and binds the views. It then builds the channel titles and
 * their fragments, and hands both lists to a pager adapter. folderScan walks directories
 * recursively and calls fileScan for each matching file. onDestroyView releases the view bindings.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.ChannelFragmentPagerAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.util.BaseFragment;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment{
    Unbinder unbinder;
    @BindView(R.id.main_activity_TabLayout)
    TabLayout mainActivityTabLayout;
    @BindView(R.id.main_activity_ViewPager)
    ViewPager mainActivityViewPager;
    private List<ChannelFragment> mFragmentsList;
    private List<String> mChannelsList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UnitTool.setImmersionStateMode(getActivity());
        View view = inflater.inflate(R.layout.activity_circle_fragment,container,false);
        unbinder = ButterKnife.bind(this, view);
        StatusUtil.setSystemStatus(getActivity(),true,true);
        // This must run before the adapter is built, because the adapter takes both lists.
        fillDatas();
        mainActivityTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The child fragment manager nests the channel pages under this fragment rather than the
        // activity.
        ChannelFragmentPagerAdapter fragmentPagerAdapter = new ChannelFragmentPagerAdapter(getChildFragmentManager(),mFragmentsList,mChannelsList);
        mainActivityViewPager.setAdapter(fragmentPagerAdapter);
        mainActivityTabLayout.setupWithViewPager(mainActivityViewPager);
        mainActivityTabLayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        //设置tab点击事件
        mainActivityTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("666", tab.getPosition() + "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }
    private void fillDatas() {
        mFragmentsList = new ArrayList<>();
        mChannelsList = new ArrayList<>();

        mChannelsList.add("全部");
        mChannelsList.add("老师");

        // This yields one fragment per title in the same order, so fragment i belongs to title i:
        // two pages, at indexes 0 and 1.
        for (int i = 0; i < mChannelsList.size(); i++) {
            ChannelFragment channelFragment = ChannelFragment.newInstance(mChannelsList.get(i));
            mFragmentsList.add(channelFragment);
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.activity_circle_fragment;
    }

    @Override
    protected void onLayoutCreate() {

    }
    @Override
    public void onResume() {
        super.onResume();

        // The folder is rescanned on every resume, so images saved since the last visit get
        // indexed.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/PictureSelector";
        folderScan(path);
    }

    // 多媒体刷新
    public void fileScan(String path) {
        Uri uri = Uri.parse("file://" + path);
        Log.d("TAG", "file:" + path);
        // This needs the fragment to be attached to an activity, which holds while it is resumed.
        getActivity().sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

    }

    // 文件夹下刷新文件夹
    public void folderScan(String path) {
        File dir = new File(path);
        // A missing path or a plain file does nothing, and a null listing for an unreadable
        // directory is skipped.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    if (f.isFile()) {
                        // The match is by substring, so "a.png.tmp" passes as well as "a.png".
                        if (f.getName().contains(".png")) {
                            fileScan(f.getAbsolutePath());
                        }
                    } else {
                        // Anything that is not a plain file is handed back to this method, which
                        // descends through subfolders to any depth.
                        folderScan(f.getAbsolutePath());
                    }
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the two bound view fields; it relies on onCreateView having set unbinder,
        // and calling it twice would throw.
        unbinder.unbind();
    }
}
