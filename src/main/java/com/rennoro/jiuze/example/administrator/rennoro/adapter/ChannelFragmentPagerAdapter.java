/*
 * Supplies a fixed set of ChannelFragment pages to a view pager and labels each tab with the
 * channel name at the same index. Both lists are kept as the references passed in.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennoro.jiuze.example.administrator.rennoro.fragment.ChannelFragment;

import java.util.List;

public class ChannelFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragment列表
     */
    private List<ChannelFragment> mFragmentsList;
    /**
     * 频道列表
     */
    private List<String> mChannelList;

    public ChannelFragmentPagerAdapter(FragmentManager fm,List<ChannelFragment> fragments,List<String> channelList) {
        super(fm);
        this.mFragmentsList = fragments;
        this.mChannelList = channelList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentsList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of failing, so the pager simply shows
        // nothing.
        return mFragmentsList != null ? mFragmentsList.size() : 0;
    }
    /**
     * 此方法用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The channel list must be at least as long as the fragment list, because the same
        // position indexes both; position 2 reads the third channel name.
        return mChannelList.get(position);
    }
}
