/*
 * Opens the class themes from the parent home and a theme's detail, either by tapping a row or
 * through the intent a push would use. Texts are checked against the server's seeded themes. Lists
 * and details load asynchronously, so each check first waits for the rows or views it reads.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The class themes (班级主题), reached from the parent's home, and a theme's detail. */
public class ThematicPlanActivityTest extends AppTest {

    /**
     * Takes any view, so it serves both list rows and a detail's decor view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomesEntryListsTheThemesAndOpensOne() {
        loginAs("2");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tvThematicPlan);
        Activity plan = next(main);
        final ListView list = (ListView) plan.findViewById(R.id.lv);
        // Waits for at least three laid-out rows so that child 2 exists; the adapter's count of 4
        // may exceed the rows on screen.
        waitFor(() -> list.getChildCount() > 2);
        assertEquals(4, list.getAdapter().getCount());
        View autumn = list.getChildAt(2);
        assertEquals("秋天的果实", text(autumn, R.id.tvTitle));
        assertEquals("已过期", text(autumn, R.id.tvStatus));
        assertEquals("2026-09-10 至 2026-10-31", text(autumn, R.id.tvDate));
        assertEquals("进行中", text(list.getChildAt(0), R.id.tvStatus));

        autumn.performClick();
        final Activity detail = next(plan);
        // The third theme opens with "recordid" 3.
        assertEquals("3", detail.getIntent().getStringExtra("recordid"));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tvName).equals("秋天的果实"));
        assertEquals("已过期", text(detail.getWindow().getDecorView(), R.id.tvStatus));
        assertEquals("观察秋天的水果和树叶，感受丰收的喜悦。", text(detail.getWindow().getDecorView(), R.id.tvContent));
        assertEquals("小明's family wrote nothing for it", View.GONE, detail.findViewById(R.id.tvGo).getVisibility());
    }

    @Test
    public void aPushedThemeIsShownForThePushedChild() {
        loginAs("2");
        // The same two extras a push of type 5 carries: the theme record and the child, as "id".
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class)
                .putExtra("recordid", "3").putExtra("id", "3");
        final Activity detail = start(ThemeDetailActivity.class, push);
        waitFor(() -> detail.findViewById(R.id.tvGo).getVisibility() == View.VISIBLE);
        assertEquals("秋天的果实", text(detail.getWindow().getDecorView(), R.id.tvName));
        // The detail's "bbslicst" request carries the child from the "id" extra as children_id.
        assertEquals("3", server.lastParams.get("bbslicst").get("children_id"));
    }
}
