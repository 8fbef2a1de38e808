/*
 * Supplies fragments to a ViewPager, with page titles from a parallel list. Index i in both lists
 * belongs to the same page.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TeacherFragmentPagerAdapter extends FragmentPagerAdapter {
    //碎片集合
    private List<? extends Fragment> mFragmentsList;
    //频道集合
    private List<String> mChannelList;

    public TeacherFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> channelList) {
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
        // The page count comes from the fragments alone, so the title list needs at least as many
        // entries, or getPageTitle throws.
        return mFragmentsList != null ? mFragmentsList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannelList.get(position);
    }
}
