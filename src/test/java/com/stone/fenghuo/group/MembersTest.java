/*
 * Drives the group chat's member list end to end: entering the room, opening the list from it,
 * checking its header and rows, tapping rows to open profiles, then quitting the group and
 * checking the server's membership.
 */
package com.stone.fenghuo.group;

import android.content.Intent;
import android.view.View;

import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.activity.JoinListActivity;
import com.stone.fenghuo.activity.OtherDetailActivity;
import com.stone.fenghuo.activity.UserInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The room's members, and leaving the group. */
public class MembersTest extends GroupTestBase {

    @Test
    public void membersAndLeaving() {
        ChatActivity room = enterRoom(XIAOMING);
        tap(room, R.id.chat_members);
        JoinListActivity members = follow(room, JoinListActivity.class);
        View grid = members.findViewById(R.id.recycler_blank_list);
        // waitShown waits because the grid fills only after the server answers; the findText for
        // the current user's row runs after that wait, so it reads the filled grid.
        View xiaoming = waitShown(grid, "小明");
        View me = findText(grid, "锋伙小助手");
        assertEquals("群聊成员", text(members, R.id.title));
        assertEquals("锋伙攀岩馆", text(members, R.id.act_name));
        assertEquals("锋伙小助手", text(members, R.id.nick_name));

        // A member opens their profile; I open my own.
        ((View) xiaoming.getParent()).performClick();
        // The tap goes to the text's parent row, not to the text itself; the profile intent
        // carries the member's uin, 2 here, and the -1 default makes a missing extra fail the
        // check.
        Intent other = opened(members, OtherDetailActivity.class);
        assertEquals(2, other.getIntExtra("uin", -1));
        ((View) me.getParent()).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted(members));

        // 退出群聊: I leave the group and the app goes back to the main screen.
        tap(members, R.id.quit_chat);
        // Both membership checks are needed, so the test proves that only the current user left
        // and that the group was not emptied.
        assertEquals(MainActivity.class.getName(), waitForStart(members));
        assertTrue(members.isFinishing());
        assertFalse(server.im.members(GROUP).contains(ME));
        assertTrue(server.im.members(GROUP).contains(XIAOMING));
    }
}
