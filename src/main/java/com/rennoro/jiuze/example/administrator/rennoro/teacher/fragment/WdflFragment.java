/*
 * Builds a two-page tab screen: one child fragment per entry of TITLES goes into a pager, the
 * adapter gets the same titles, and the pager is then tied to the TabLayout.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.TeacherFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//我的范例页面: the teacher's own examples, one page per kind
public class WdflFragment extends Fragment {
    /**
     * Page i is made from TITLES[i], and the adapter gets this same array as its titles, so adding
     * or reordering entries changes the pages and the tab labels together.
     */
    private static final String[] TITLES = {"在园动态", "亲子任务"};

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_my_example, container, false);
        ViewPager vpMyExample = view.findViewById(R.id.vpMyExample);
        List<Fragment> pages = new ArrayList<>();
        for (String title : TITLES) {
            pages.add(PagerFramgentTwo.newInstance(title));
        }
        // getChildFragmentManager keeps the pages nested in this fragment, so they are torn down
        // along with it.
        vpMyExample.setAdapter(new TeacherFragmentPagerAdapter(getChildFragmentManager(), pages, Arrays.asList(TITLES)));
        ((TabLayout) view.findViewById(R.id.tlMyExample)).setupWithViewPager(vpMyExample);
        return view;
    }
}
