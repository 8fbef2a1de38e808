/*
 * Exercises the family screen reached from the parent home: the child's name, the list of invited
 * members, and the invitation flow from a seven-relation grid to a phone form. family clicks
 * through to the screen and settles so that both of its requests have answered before anything is
 * read. invite walks from family to the relation grid to the form. Refused forms are checked
 * through server.lastParams to show nothing was sent, and a successful invitation is checked by
 * reopening the family screen from the same home.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.rennoro.jiuze.example.administrator.rennoro.AppTest;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.info.PeopleInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The family: the child, the invited family members, and inviting one more by phone. */
public class FamilyTest extends AppTest {

    /** Opens the family screen from the parent home and waits for both of its calls. */
    private static Activity family(Activity home) {
        click(home, R.id.tvFamily);
        Activity family = next(home);
        // Settling lets the name and member requests both answer before the caller reads the list.
        settle();
        return family;
    }

    private static ListView members(Activity family) {
        return (ListView) family.findViewById(R.id.ivFamily);
    }

    private static String member(Activity family, int position) {
        // Adapter items are PeopleInfo objects; the result is the relation and the phone joined by
        // one space.
        PeopleInfo p = (PeopleInfo) members(family).getAdapter().getItem(position);
        return p.getJzdegree() + " " + p.getNumber();
    }

    /** Family → invite → the relation at this grid position → the invitation form. */
    private static Activity invite(Activity family, int position) {
        click(family, R.id.rlInvitation);
        Activity relations = next(family);
        GridView grid = (GridView) relations.findViewById(R.id.gvFamily);
        // The grid must offer exactly seven relations. The tests use position 4 for a preset
        // relation and position 6 for the custom one.
        assertEquals(7, grid.getAdapter().getCount());
        // performItemClick needs the laid-out child at that position, so the position must be
        // below the grid's child count.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return next(relations);
    }

    @Test
    public void anInvitedRelativeIsThenListedInTheFamily() {
        loginAs("2");
        Activity home = start(MainActivity.class);
        Activity family = family(home);
        assertEquals("小明", text(family, R.id.tvName));
        // User 2's child starts with exactly one member.
        assertEquals(1, members(family).getAdapter().getCount());
        assertEquals("爸爸 13800000000", member(family, 0));

        Activity form = invite(family, 4);
        EditText relation = (EditText) form.findViewById(R.id.etSF);
        assertEquals("外婆", relation.getText().toString());
        // A preset relation fills the field and disables it, so the user cannot edit it.
        assertFalse(relation.isEnabled());
        ((EditText) form.findViewById(R.id.etPhone)).setText("13911112222");
        click(form, R.id.btnGo);
        waitForToast("邀请成功");
        // On success the form finishes, so the family screen is opened again from home to reload
        // the list.
        assertTrue(form.isFinishing());

        Activity again = family(home);
        assertEquals(2, members(again).getAdapter().getCount());
        // The new member is listed after the existing one, at position 1.
        assertEquals("外婆 13911112222", member(again, 1));
    }

    @Test
    public void theCustomRelationNeedsATextAndAValidPhone() {
        loginAs("2");
        Activity form = invite(family(start(MainActivity.class)), 6);
        EditText relation = (EditText) form.findViewById(R.id.etSF);
        // The custom relation leaves the field empty, with only its hint showing.
        assertEquals("家长身份", relation.getHint().toString());
        click(form, R.id.btnGo);
        assertEquals("请输入家长身份", toast());
        // A refused form never starts the progress bar.
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
        relation.setText("舅舅");
        ((EditText) form.findViewById(R.id.etPhone)).setText("12345678901");
        click(form, R.id.btnGo);
        assertEquals("请输入正确的手机号码", toast());
        settle();
        // Settling lets any stray request land; the absent "invitation" entry shows none was made.
        assertNull(server.lastParams.get("invitation"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aChildWithoutAPhotoStillShowsItsFamily() {
        // User 3's child has no photo, and the screen must still finish loading.
        loginAs("3");
        Activity family = family(start(MainActivity.class));
        assertEquals("小红", text(family, R.id.tvName));
        assertEquals(View.GONE, family.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withNoNetworkTheInvitationStopsLoadingAndSaysSo() {
        loginAs("2");
        Activity form = invite(family(start(MainActivity.class)), 4);
        ((EditText) form.findViewById(R.id.etPhone)).setText("13911112222");
        // Going offline only after the form is open means that only the invitation call fails.
        offline();
        click(form, R.id.btnGo);
        stoppedOffline(form, "网络连接失败,请重试");
        assertFalse(form.isFinishing());
    }
}
