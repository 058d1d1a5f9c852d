/*
 * Drives the today's-pick detail screen (PKDetailsActivity), its comment box and the 我的PK list,
 * checking shown text, toasts and the rows server.api records. Each test logs in where it needs a
 * user, builds its screen with a join id in the intent, and waits for the data to arrive. It then
 * clicks views and reads either the intent of the next screen or the server's tables.
 */
package com.stone.fenghuo.pk;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.AllUserActivity;
import com.stone.fenghuo.activity.BlankListActivity;
import com.stone.fenghuo.activity.PKActivityShowImage;
import com.stone.fenghuo.activity.PKDetailsActivity;
import com.stone.fenghuo.activity.PkTitleActivity;
import com.stone.fenghuo.activity.PkVideoActivity;
import com.stone.fenghuo.activity.UserHomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PkDetailsTest extends PkTestBase {

    /**
     * Builds the detail screen for one join id, passed as the pk_join_id extra, and blocks until
     * the username view has text, the sign that the entry has loaded; callers can then read any
     * field without racing the request.
     */
    private static PKDetailsActivity todaysPick(int joinId) {
        final PKDetailsActivity page = Robolectric.buildActivity(PKDetailsActivity.class,
                new Intent().putExtra("pk_join_id", joinId)).setup().get();
        waitFor(() -> text(page, R.id.details_username).length() > 0);
        return page;
    }

    @Test
    public void todaysPickLikesAndLeadsToParticipantsTheChallengeAndTheCover() {
        // Keeps the logged-in user's id so the like can be looked up among that user's collected
        // challenges on the server.
        int me = loginAs("13800000001").getIntValue("user_id");
        PKDetailsActivity page = todaysPick(1);
        assertEquals("今日百搭", text(page, R.id.title));
        assertEquals("小美", text(page, R.id.details_username));
        assertEquals("No.1", text(page, R.id.deatils_no));
        assertEquals("4人参加", text(page, R.id.details_join_person));
        // With 4 participants, the fourth avatar slot is visible and the fifth stays hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.details_clv_head_four).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.details_clv_head_five).getVisibility());

        final CheckBox like = (CheckBox) page.findViewById(R.id.deatails_checkbox_zan);
        // Each click flips the like, and every step checks both the box and the server's record
        // for challenge 1, so a change shown only on screen would fail.
        like.performClick();
        waitFor(() -> toastShown("您赞了他"));
        assertTrue(like.isChecked());
        assertTrue(server.api.collected(me, "challenge").contains(1));
        like.performClick();
        waitFor(() -> toastShown("您取消了赞他"));
        assertFalse(like.isChecked());
        assertFalse(server.api.collected(me, "challenge").contains(1));
        // The session has ended (a login on another phone): the like is refused and the heart stays empty.
        server.api.tokens.clear();
        like.performClick();
        waitFor(() -> toastShown("点赞失败"));
        assertFalse(like.isChecked());
        assertFalse(server.api.collected(me, "challenge").contains(1));

        page.findViewById(R.id.deatils_ic_head_more).performClick();
        AllUserActivity members = follow(page, AllUserActivity.class);
        final GridView grid = (GridView) members.findViewById(R.id.all_user_gv);
        // The grid fills asynchronously; waiting for exactly 4 cells ties it to the 4人参加 count
        // checked above.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Clicking position 1, the second participant, must open that user's home page, with the
        // user id passed as a string uin extra.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Intent home = opened(members, UserHomePageActivity.class);
        assertEquals("个人", home.getStringExtra("type"));
        assertEquals(String.valueOf(server.api.userByMobile("13800000011").getIntValue("user_id")), home.getStringExtra("uin"));

        page.findViewById(R.id.details_look_more).performClick();
        Intent challenge = opened(page, PkTitleActivity.class);
        // Challenge 23 is the challenge this pick belongs to; the cover click passes the entry's
        // own cover URL on to the image screen.
        assertEquals(23, challenge.getIntExtra("challenge_id", 0));
        page.findViewById(R.id.details_cover_iamge).performClick();
        Intent cover = opened(page, PKActivityShowImage.class);
        assertEquals(entry(1).getString("cover_image_url"), cover.getStringExtra("pk_image"));
    }

    @Test
    public void commentOnTodaysPick() {
        loginAs("13800000001");
        final PKDetailsActivity page = todaysPick(5);
        // The comment button opens the input bar before any text can be sent.
        page.findViewById(R.id.details_image_pinglun).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_comment_LL).getVisibility());
        comment(page, "唱得真好");
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.details_recyclerview);
        // Both conditions are needed: the toast alone does not prove that the list reloaded with
        // the new comment.
        waitFor(() -> toastShown("评论成功") && row(list, "唱得真好") != null);
        // After a successful post the input bar closes again.
        assertEquals(View.GONE, page.findViewById(R.id.input_comment_LL).getVisibility());
    }

    @Test
    public void myPkListsMyEntriesAndOpensThem() {
        loginAs("13800000002");
        MainActivity main = main();
        // Gives the main screen 100 ms to settle before the 我的PK button is clicked.
        idleFor(100);
        main.findViewById(R.id.pk_mine_fragment).performClick();
        BlankListActivity mine = follow(main, BlankListActivity.class);
        assertEquals("我的PK", text(mine, R.id.title));
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_blank_list);
        waitFor(() -> row(list, "最潮搭") != null && row(list, "夏日街拍") != null);
        // 最潮搭 is the entry with join id 3, so its image must open the entry page for join 3.
        row(list, "最潮搭").findViewById(R.id.image_pk_mine_item).performClick();
        Intent open = opened(mine, PkVideoActivity.class);
        assertEquals(3, open.getIntExtra("challengeJoinId", 0));
    }
}
