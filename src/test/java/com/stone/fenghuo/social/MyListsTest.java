/*
 * Tests of the logged-in user's own lists: the follow, fan and friend counts and lists on
 * MailListActivity2, the footprint rooms, and the comments received. Each test seeds the stub
 * server's in-memory data (following sets, group members, table rows), then opens a screen and
 * waits for the rows to load. The open helper clicks a view and returns the BlankListActivity that
 * the click started, so one screen can open several lists in turn.
 */
package com.stone.fenghuo.social;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.BlankListActivity;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.activity.MailListActivity2;
import com.stone.fenghuo.activity.OtherDetailActivity;
import com.stone.fenghuo.activity.ReceiveCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** 小明's (13800000002) people, footprints and received comments. */
public class MyListsTest extends AppTestBase {

    /**
     * Looks up a seeded user's numeric user_id by mobile, so the following sets can be keyed by
     * id.
     */
    private int id(String mobile) {
        return server.api.userByMobile(mobile).getIntValue("user_id");
    }

    /** The list screen a tap on the view opened, started as the app starts it. */
    private static BlankListActivity open(android.app.Activity from, int view) {
        from.findViewById(view).performClick();
        return follow(from, BlankListActivity.class);
    }

    @Test
    public void followingsFansAndFriendsMatchTheirCountsAndOpenProfiles() {
        int me = loginAs("13800000002").getIntValue("user_id");
        int helper = id("13800000001");
        server.api.following(me).add(helper);
        server.api.following(helper).add(me);
        server.api.following(me).add(id("13800000012"));
        server.api.following(id("13800000011")).add(me);

        final MailListActivity2 book = Robolectric.buildActivity(MailListActivity2.class).setup().get();
        // Waits on the follow count first; the fan and friend counts are asserted only after it
        // has loaded.
        waitFor(() -> "2".equals(text(book, R.id.care_Count)));
        assertEquals("2", text(book, R.id.fans_Count));
        assertEquals("1", text(book, R.id.friends_Count));

        // Each list is opened from the same MailListActivity2 by tapping its section, and each
        // waits for its own rows.
        final BlankListActivity follows = open(book, R.id.care_LL);
        final View list = follows.findViewById(R.id.recycler_blank_list);
        waitFor(() -> findText(list, "锋伙小助手") != null && findText(list, "小美") != null);
        final BlankListActivity fans = open(book, R.id.fans_LL);
        final View fanList = fans.findViewById(R.id.recycler_blank_list);
        waitFor(() -> findText(fanList, "锋伙小助手") != null && findText(fanList, "阿杰") != null);
        final BlankListActivity friends = open(book, R.id.friends_LL);
        final View friendList = friends.findViewById(R.id.recycler_blank_list);
        waitFor(() -> findText(friendList, "锋伙小助手") != null);
        // The one-way fan is left out of the friend list.
        assertNull(findText(friendList, "阿杰"));
        assertEquals("我的好友", text(friends, R.id.title));

        tapRow(friendList, "锋伙小助手");
        Intent profile = opened(friends, OtherDetailActivity.class);
        // The profile receives the friend's numeric user id as the int extra uin.
        assertEquals(helper, profile.getIntExtra("uin", 0));
    }

    @Test
    public void footprintsAreTheRoomsIWentIntoAndOpenThemAgain() {
        loginAs("13800000002");
        // Membership in these two groups is what the footprint list is expected to show, as two
        // rooms listed by name.
        server.im.addGroupMember("3000000001", "13800000002");
        server.im.addGroupMember("2000000001", "13800000002");
        MainActivity main = main();
        final BlankListActivity prints = open(main, R.id.foot_mine_LL);
        final View list = prints.findViewById(R.id.recycler_blank_list);
        waitFor(() -> findText(list, "奥森夜跑") != null && findText(list, "锋伙攀岩馆") != null);

        ((View) findText(list, "锋伙攀岩馆").getParent()).findViewById(R.id.image_foot_print).performClick();
        // The click target is the row's image_foot_print view, found through the parent of the
        // name text. The room opens with its group id and merchant_id 1.
        Intent room = opened(prints, ChatActivity.class);
        assertEquals("3000000001", room.getStringExtra("group_id"));
        assertEquals(1, room.getIntExtra("merchant_id", 0));
    }

    @Test
    public void receivedCommentsAreOthersOnMyRecordsAndEntries() {
        loginAs("13800000002");
        JSONObject onEntry = new JSONObject();
        // A comment row is added straight into the challenge_comments table, on entry 3 by another
        // user. The list must show it with that user's name, show a seeded comment on a record,
        // and leave out the comment asserted absent.
        onEntry.put("comment_id", 99);
        onEntry.put("join_id", 3);
        onEntry.put("user_id", id("13800000011"));
        onEntry.put("content", "很有型");
        onEntry.put("root", 1);
        onEntry.put("create_time", "2024-06-04 09:00:00");
        server.api.tables.get("challenge_comments").add(onEntry);
        final MainActivity main = main();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(6).select();
        // The view is looked up only after tab 6 is selected, so the test waits for it to exist
        // before clicking.
        waitFor(() -> main.findViewById(R.id.comment_LL_message) != null);
        main.findViewById(R.id.comment_LL_message).performClick();

        final ReceiveCommentActivity comments = follow(main, ReceiveCommentActivity.class);
        final View list = comments.findViewById(R.id.recycler_comment_list);
        waitFor(() -> findText(list, "很有型") != null && findText(list, "跑得真快") != null);
        assertNotNull(findText(list, "阿杰"));
        assertNotNull(findText(list, "奥森夜跑"));
        assertNull(findText(list, "下次一起"));
    }
}
