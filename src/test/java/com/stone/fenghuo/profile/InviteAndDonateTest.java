/*
 * Checks two simple screens. The invite list groups names under letter headers, can be reached
 * through a letter side bar and ticked, while its send button has no action. The donate screen
 * opens with an empty board, a zero balance and a hinted amount field.
 */
package com.stone.fenghuo.profile;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.DonateCoinActivity;
import com.stone.fenghuo.activity.InviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InviteAndDonateTest extends ProfileTestBase {

    @Test
    public void inviteListsTheNamesByLetterJumpsAndTicksButSendsNothing() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        RecyclerView list = (RecyclerView) invite.findViewById(R.id.friend_list);
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals("邀请好友", text(invite, R.id.title));
        // Only the first row of a letter group shows its header: the first row shows A, and the
        // second row's header is hidden.
        assertEquals("Alice", text(list.getChildAt(0), R.id.friend_name));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.area_asi).getVisibility());
        assertEquals("A", text(list.getChildAt(0), R.id.area_asi));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.area_asi).getVisibility());

        View bar = invite.findViewById(R.id.friend_slide);
        // Touching the bar at 23.5/27 of its height puts the finger in the middle of the 24th of
        // 27 equal bands; the list must then scroll so that row 22 is on screen.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 27, 0));
        idleFor(100);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(rows.findFirstVisibleItemPosition() <= 22 && rows.findLastVisibleItemPosition() >= 22);
        View wang = findText(list, "Wang");
        CheckBox tick = (CheckBox) ((View) wang.getParent()).findViewById(R.id.is_check_friend);
        tick.performClick();
        assertTrue(tick.isChecked());

        // performClick returns false when the view has no click listener, so the send button does
        // nothing and the screen stays open.
        assertFalse(invite.findViewById(R.id.edit_user).performClick());
        assertFalse(invite.isFinishing());
        // Only the title's back button finishes the screen.
        invite.findViewById(R.id.back_title).performClick();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void donateShowsAnEmptyBoardAndTheAmountField() {
        DonateCoinActivity donate = Robolectric.buildActivity(DonateCoinActivity.class).setup().get();
        // With no donations and no coins, the board has no rows and the balance reads 0.
        assertEquals(0, ((RecyclerView) donate.findViewById(R.id.recycler_blank_list)).getAdapter().getItemCount());
        assertEquals("0", text(donate, R.id.coin_balance));
        assertEquals("请输入要投的锋币数", ((android.widget.EditText) donate.findViewById(R.id.coin_to_donate)).getHint().toString());
    }
}
