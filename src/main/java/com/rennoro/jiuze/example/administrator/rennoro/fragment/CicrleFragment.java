/*
 * Shows a two-tab screen whose pager holds a left and a right child fragment, with two text labels
 * acting as tabs. onCreateView inflates the layout, binds the views, builds the two-page adapter
 * and listens for page changes to recolour the labels. Clicking a label jumps the pager without
 * animation, and the resulting selection callback does the recolouring. onDestroyView releases the
 * bindings made in onCreateView.
 */
package com.rennoro.jiuze.example.administrator.rennoro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.AppFragmentPageAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class CicrleFragment extends android.support.v4.app.Fragment {
    @BindView(R.id.tvPartner)
    TextView tvPartner;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvTeacher)
    TextView tvTeacher;
    @BindView(R.id.llJl)
    LinearLayout ll;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    Unbinder unbinder;
    AppFragmentPageAdapter appFragmentPageAdapter;
    private List<Fragment> fragmentList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UnitTool.setImmersionStateMode(getActivity());
        View view = inflater.inflate(R.layout.cicrle_fragment, container, false);

        StatusUtil.setSystemStatus(getActivity(),true,true);
        // Binding must come before every use of viewPage and the labels below, since they stay
        // null until ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, view);
        viewPage.setCurrentItem(0,false);
        fragmentList = new ArrayList<>();
        fragmentList.add(new CicrleLeftFragment());
        fragmentList.add(new CicrleRightFragment());
        Log.e("viewPage", ""+fragmentList.size());
        // The child fragment manager scopes both pages to this fragment, and list order fixes the
        // page index: 0 is the left page and 1 is the right.
        appFragmentPageAdapter = new AppFragmentPageAdapter(getChildFragmentManager(), fragmentList);
        viewPage.setAdapter(appFragmentPageAdapter);

        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 colours the partner label green and the teacher label with the text
                // colour, and page 1 swaps them. Any other position leaves both colours as they
                // are.
                switch (position){
                    case 0:
                        tvPartner.setTextColor(getResources().getColor(R.color.green));
                        tvTeacher.setTextColor(getResources().getColor(R.color.text));
                        viewPage.setCurrentItem(0, false);
                        break;
                    case 1:
                        tvPartner.setTextColor(getResources().getColor(R.color.text));
                        tvTeacher.setTextColor(getResources().getColor(R.color.green));
                        viewPage.setCurrentItem(1, false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice and nulls every bound field, so nothing after this may
        // touch them.
        unbinder.unbind();
    }

    /**
     * Reached through the listeners the binder installs on both labels. The view id picks page 0
     * or 1, and passing false makes the pager jump instead of scrolling.
     */
    @OnClick({R.id.tvPartner, R.id.tvTeacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPartner:
                viewPage.setCurrentItem(0, false);
                break;
            case R.id.tvTeacher:
                viewPage.setCurrentItem(1, false);
                break;
        }
    }
}
