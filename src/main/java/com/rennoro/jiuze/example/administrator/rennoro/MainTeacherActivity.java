package com.rennoro.jiuze.example.administrator.rennoro;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.PagerFramgentTwo;

/**
 * 教师首页
 */
public class MainTeacherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_teacher);
        findViewById(R.id.tvMyExample).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyExamples();
            }
        });
    }

    /** 我的范例: the teacher's own examples, one page per kind. */
    private void showMyExamples() {
        ViewPager vpMyExample = (ViewPager) findViewById(R.id.vpMyExample);
        if (vpMyExample.getAdapter() == null) {
            final String[] titles = {"在园动态", "亲子任务"};
            vpMyExample.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return PagerFramgentTwo.newInstance(titles[position]);
                }

                @Override
                public int getCount() {
                    return titles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
            ((TabLayout) findViewById(R.id.tlMyExample)).setupWithViewPager(vpMyExample);
        }
        findViewById(R.id.llMyExample).setVisibility(View.VISIBLE);
    }
}
