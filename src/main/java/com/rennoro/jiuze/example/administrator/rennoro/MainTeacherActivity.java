/*
 * Teacher home screen with three TeacherFragment pages in a ViewPager tied to a TabLayout. Its
 * entry views either start other activities or swap a fragment into flContent with a back-stack
 * entry. Everything is wired once in onCreate, and the class keeps no fields. Its state lives in
 * the views, the FragmentManager and LocalData, and the activity registers itself under the name
 * "bdda".
 */
package com.rennoro.jiuze.example.administrator.rennoro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennoro.jiuze.example.administrator.rennoro.activity.ChoiceActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.SettingActivity;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.TeacherFragmentPagerAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.TeacherFragment;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.CreatAssessmentActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.MailListActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.MyDTActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.FbpgFragment;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddClassNoticeActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddDynamicActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.CreateMessageActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.FbjyFragment;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.fragment.WdflFragment;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.AddParentAndhildTaskActivity;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActivityManagerApplication;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 教师首页: the tabs 在园动态, 亲子任务 and 班级通知, and a row of entries to the teacher's other screens.
 */
public class MainTeacherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_teacher);
        // the screens that reopen the home close this one by its name first
        ActivityManagerApplication.addDestoryActivity(this, "bdda");

        // One list feeds both the fragment arguments and the adapter. This keeps page i paired
        // with channel i.
        List<String> channels = Arrays.asList("在园动态", "亲子任务", "班级通知");
        List<TeacherFragment> fragments = new ArrayList<>();
        for (String channel : channels) {
            fragments.add(TeacherFragment.newInstance(channel));
        }
        ViewPager vpTeacher = findViewById(R.id.vpTeacher);
        // setupWithViewPager then fills the tab row from the pager's adapter, and selecting a tab
        // pages the pager.
        vpTeacher.setAdapter(new TeacherFragmentPagerAdapter(getSupportFragmentManager(), fragments, channels));
        ((TabLayout) findViewById(R.id.tabTeacher)).setupWithViewPager(vpTeacher);

        findViewById(R.id.tvMyDT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, MyDTActivity.class));
            }
        });
        findViewById(R.id.tvMailList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, MailListActivity.class));
            }
        });
        View tvChoiceSF = findViewById(R.id.tvChoiceSF);
        // "YES".equals also gives GONE when no value is stored, so the switch entry appears only
        // for an exact "YES".
        tvChoiceSF.setVisibility("YES".equals(new LocalData().GetStringData(this, "many_sf")) ? View.VISIBLE : View.GONE);
        tvChoiceSF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainTeacherActivity.this, ChoiceActivity.class);
                // The stored "sf" is read at click time, so a value changed after onCreate is
                // still picked up.
                intent.putExtra("SF", new LocalData().GetStringData(MainTeacherActivity.this, "sf"));
                // "bdda" matches the name this activity registered under in onCreate.
                intent.putExtra("where", "bdda");
                startActivity(intent);
            }
        });
        findViewById(R.id.tvSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setting = new Intent(MainTeacherActivity.this, SettingActivity.class);
                // As on the parent home screen, the extra key "sf" carries the stored "remark",
                // not the stored "sf".
                setting.putExtra("sf", new LocalData().GetStringData(MainTeacherActivity.this, "remark"));
                startActivity(setting);
            }
        });
        // 我的评估: the class's assessments, shown in flContent
        findViewById(R.id.tvFbpg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace swaps out whatever fragment flContent holds. addToBackStack(null) makes
                // Back restore the previous content instead of leaving the activity. Each tap
                // pushes a new entry, so two taps need two Backs.
                getSupportFragmentManager().beginTransaction().replace(R.id.flContent, FbpgFragment.newInstance()).addToBackStack(null).commit();
            }
        });
        findViewById(R.id.tvCreatAssessment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, CreatAssessmentActivity.class));
            }
        });
        findViewById(R.id.tvAddNotice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, AddClassNoticeActivity.class));
            }
        });
        findViewById(R.id.tvAddDynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainTeacherActivity.this, AddDynamicActivity.class);
                // This is the one launch here that sets "where" to "0" rather than to this
                // screen's "bdda" name.
                intent.putExtra("where", "0");
                startActivity(intent);
            }
        });
        // 寄语: the class's growth messages, shown in flContent
        findViewById(R.id.tvJiyu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shares flContent and the back stack with the 我的评估 and 我的范例 entries, so
                // whichever of the three was tapped last is the one shown.
                getSupportFragmentManager().beginTransaction().replace(R.id.flContent, FbjyFragment.newInstance()).addToBackStack(null).commit();
            }
        });
        findViewById(R.id.tvCreateJiyu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, CreateMessageActivity.class));
            }
        });
        // 我的范例: the teacher's own examples, shown in flContent
        findViewById(R.id.tvMyExample).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WdflFragment is built with its constructor, while the other two flContent
                // fragments come from newInstance.
                getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new WdflFragment()).addToBackStack(null).commit();
            }
        });
        findViewById(R.id.tvAddTask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTeacherActivity.this, AddParentAndhildTaskActivity.class));
            }
        });
    }
}
