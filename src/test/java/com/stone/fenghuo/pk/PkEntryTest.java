/*
 * Exercises the single-entry page (PkVideoActivity): its photo and video layouts, its rank and
 * distance to first place, comments and replies with their refusals, coin gifts, and the menu's
 * collect, follow, share and report actions. Each test builds the page through entryPage and acts
 * on views, dialogs or popups. It then checks both the screen and the rows server.api stored, such
 * as challenge_comments, challenge_reports and the coin records. Private popups and view fields
 * are read by name through field(). The tall-screen configuration keeps comment rows laid out, so
 * row() can find them.
 */
package com.stone.fenghuo.pk;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.BlankListActivity;
import com.stone.fenghuo.activity.MyCollectActivity;
import com.stone.fenghuo.activity.PkVideoActivity;
import com.stone.fenghuo.activity.UserHomePageActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.tools.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** On a tall screen, where an entry's comments show under its header. */
@Config(qualifiers = "h2000dp")
public class PkEntryTest extends PkTestBase {

    /**
     * Builds the entry page for a join id (the challengeJoinId extra) and waits until the rank
     * text is filled, which marks a loaded entry. It then idles 100 ms so lists such as the
     * comments can lay out.
     */
    static PkVideoActivity entryPage(int joinId) {
        final PkVideoActivity page = Robolectric.buildActivity(PkVideoActivity.class,
                new Intent().putExtra("challengeJoinId", joinId)).setup().get();
        waitFor(() -> text(page, R.id.ranking_video_detail).length() > 0);
        idleFor(100);
        return page;
    }

    /**
     * Two overloads share this name: this one returns the comment list on screen, the int one
     * counts stored comments.
     */
    private static RecyclerView comments(PkVideoActivity page) {
        return (RecyclerView) page.findViewById(R.id.recycler_activity_pk_video);
    }

    /**
     * Counts rows in the server's challenge_comments table whose join_id matches; it proves a
     * refused comment never reached the server, e.g. 0 after the over-long text and still 1 after
     * the logged-out attempt.
     */
    private int comments(int joinId) {
        int n = 0;
        for (Object o : server.api.tables.get("challenge_comments")) {
            n += ((JSONObject) o).getIntValue("join_id") == joinId ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aPhotoEntryShowsItsPhotosRankAuthorAndComments() {
        PkVideoActivity page = entryPage(1);
        // 1/3 means the pager shows the first of the entry's three photos; a photo entry hides the
        // video controller.
        assertEquals("1/3", text(page, R.id.current_num));
        assertEquals(View.GONE, page.findViewById(R.id.video_controller).getVisibility());
        assertEquals("NO.1", text(page, R.id.ranking_video_detail));
        // Entry 1 ranks first, so it is 0 likes behind first place.
        assertEquals("距第一名还差0个赞", text(page, R.id.ranking_video_detail_desc));
        assertEquals("小美", text(page, R.id.name_videp_detail));
        assertEquals("120", text(page, R.id.all_score));
        assertNotNull(row(comments(page), "好看！"));
        assertNotNull(row(comments(page), "第二套最好"));

        // Tapping the photo pager must open the full-size image fragment in its container.
        tap(page.findViewById(R.id.pk_join_photo_pager));
        idleFor(100);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.photo_to_big_detail) instanceof ImagePagerFragment);

        // The avatar check runs on a fresh page opened after logging in, and the author's id
        // travels as a string uin extra.
        loginAs("13800000001");
        PkVideoActivity again = entryPage(1);
        again.findViewById(R.id.avatar_pk_video_detail).performClick();
        Intent author = opened(again, UserHomePageActivity.class);
        assertEquals(String.valueOf(entry(1).getIntValue("user_id")), author.getStringExtra("uin"));
    }

    @Test
    public void aVideoEntryShowsItsPlayerAndHowFarItIsFromTheTop() {
        PkVideoActivity page = entryPage(4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_controller).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pager_FL).getVisibility());
        // field reads the controller's private url, so the test can confirm that the controller
        // got the entry's video URL.
        assertEquals(entry(4).getString("challenge_video_url"), field(page.findViewById(R.id.video_controller), "url"));
        assertEquals("NO.2", text(page, R.id.ranking_video_detail));
        // Entry 4 is second and 30 likes short of the top entry.
        assertEquals("距第一名还差30个赞", text(page, R.id.ranking_video_detail_desc));
        assertEquals("大卫", text(page, R.id.name_videp_detail));
    }

    @Test
    public void commentOnAnEntryAndReplyToAComment() {
        loginAs("13800000001");
        final PkVideoActivity page = entryPage(1);
        page.findViewById(R.id.comment_pk).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_comment_LL).getVisibility());
        comment(page, "加油");
        waitFor(() -> toastShown("评论成功") && row(comments(page), "加油") != null);

        // Tapping an existing comment switches the input into reply mode, and the hint names that
        // comment's author.
        row(comments(page), "好看！").findViewById(R.id.item_RL_comment).performClick();
        assertEquals("回复阿杰:", ((EditText) page.findViewById(R.id.msg_edit_news)).getHint().toString());
        comment(page, "谢谢");
        // The list shows the reply with a space after the reply word, unlike the hint shown before
        // it.
        waitFor(() -> row(comments(page), "回复 阿杰:谢谢") != null);
        JSONArray all = server.api.tables.get("challenge_comments");
        // The reply is the last stored comment; it must carry root 2 and, as comment_user_id, the
        // id of user 13800000011, the author of the tapped comment.
        JSONObject reply = all.getJSONObject(all.size() - 1);
        assertEquals(2, reply.getIntValue("root"));
        assertEquals(server.api.userByMobile("13800000011").getIntValue("user_id"), reply.getIntValue("comment_user_id"));
    }

    @Test
    public void commentsAreRefusedWhenTooLongToMyselfOrLoggedOut() {
        loginAs("13800000001");
        final PkVideoActivity page = entryPage(2);
        page.findViewById(R.id.comment_pk).performClick();
        // new char[51] holds 51 NUL chars, and each is replaced by one character, giving a
        // 51-character text, one over the 50 limit; it is refused before sending, so entry 2 still
        // has 0 stored comments.
        comment(page, new String(new char[51]).replace('\0', '好'));
        assertTrue(toastShown("您的评论不能超过50个字"));
        assertEquals(0, comments(2));
        comment(page, "我先来");
        waitFor(() -> row(comments(page), "我先来") != null);
        // The comment just posted is the user's own, so replying to it is refused.
        row(comments(page), "我先来").findViewById(R.id.item_RL_comment).performClick();
        assertTrue(toastShown("禁止对自己进行评论"));

        // The session ends (say, a login on another phone) while the input is open.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", "");
        // Blanking the stored token and re-checking the login ends the session while the input is
        // still open.
        HHApplication.checkLogin();
        comment(page, "还在吗");
        assertTrue(toastShown("请登录后再操作"));
        // The refused post sends the user to the login screen instead.
        assertEquals(WillLoginActivity.class.getName(), nextStarted(page));
        // Waiting 500 ms leaves time for any late request; the count must stay at the single
        // earlier comment.
        idleFor(500);
        assertEquals(1, comments(2));
    }

    @Test
    public void giveCoinsToAnEntry() {
        int me = loginAs("13800000001").getIntValue("user_id");
        int author = entry(2).getIntValue("user_id");
        // Credits 100 coins so the balance covers the 10 given later; the exact balance is read
        // back from the server rather than assumed.
        server.api.addCoins(me, 100, "签到", "签到", 0);
        final int balance = server.api.balance(me);
        final PkVideoActivity page = entryPage(2);
        page.findViewById(R.id.like_pk_video_LL).performClick();
        // The dialog is looked up by its coindialog tag after a 400 ms pause for the fragment to
        // be added.
        idleFor(400);
        final DialogFragment coins = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("coindialog");
        waitFor(() -> ("您还有" + balance + "锋币").equals(((TextView) coins.getView().findViewById(R.id.fengcoin_num_TV)).getText().toString()));
        EditText amount = (EditText) coins.getView().findViewById(R.id.fengcoin_num_ET);
        // One coin more than the balance, e.g. 101 if the balance is 100, must be refused with the
        // 锋币不足 toast.
        amount.setText(String.valueOf(balance + 1));
        coins.getView().findViewById(R.id.sure_coin_dialog).performClick();
        assertTrue(toastShown("锋币不足"));
        amount.setText("10");
        coins.getView().findViewById(R.id.sure_coin_dialog).performClick();
        // After 10 coins the entry's shown score must read 95, and the dialog must be gone.
        waitFor(() -> "95".equals(text(page, R.id.all_score)));
        assertFalse(coins.isAdded());
        assertEquals(balance - 10, server.api.balance(me));
        // The author's newest coin record is the gift: a score of 10, type receive, from the
        // giver's id.
        JSONObject received = server.api.coins.get(author).getJSONObject(server.api.coins.get(author).size() - 1);
        assertEquals(10, received.getIntValue("score"));
        assertEquals("receive", received.getString("type"));
        assertEquals(me, received.getIntValue("from_user_id"));
    }

    @Test
    public void collectFollowShareAndReportFromTheMenu() {
        int me = loginAs("13800000001").getIntValue("user_id");
        final PkVideoActivity page = entryPage(2);
        // The menu panel opens first; its collect, follow, share and report rows are then clicked
        // in turn.
        page.findViewById(R.id.pk_menu).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pk_menu_LL).getVisibility());
        page.findViewById(R.id.collect_LL).performClick();
        waitFor(() -> toastShown("收藏成功"));
        assertTrue(((CompoundButton) page.findViewById(R.id.collect_radio)).isChecked());
        assertTrue(server.api.collected(me, "challenge").contains(2));
        page.findViewById(R.id.care_LL).performClick();
        waitFor(() -> ((CompoundButton) page.findViewById(R.id.care_radio)).isChecked());
        assertTrue(server.api.following(me).contains(entry(2).getIntValue("user_id")));
        page.findViewById(R.id.share_LL).performClick();
        // Share shows the popup held in the page's popupWindow field.
        assertTrue(((PopupWindow) field(page, "popupWindow")).isShowing());

        page.findViewById(R.id.inform_LL).performClick();
        PopupWindow report = (PopupWindow) field(page, "reportPopup");
        assertTrue(report.isShowing());
        report.getContentView().findViewById(R.id.btn_inform).performClick();
        // Submitting the report with no reason picked is refused.
        assertTrue(toastShown("请选择举报信息类别"));
        report.getContentView().findViewById(R.id.infrom1).performClick();
        report.getContentView().findViewById(R.id.btn_inform).performClick();
        waitFor(() -> toastShown("感谢您的举报，我们会尽快处理！"));
        // The first challenge_reports row must hold the reason for the infrom1 choice and join id
        // 2.
        JSONObject row = server.api.tables.get("challenge_reports").getJSONObject(0);
        assertEquals("垃圾营销", row.getString("report_reason"));
        assertEquals(2, row.getIntValue("join_id"));

        // 我的 › 收藏 › 挑战
        MyCollectActivity collections = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // The collections page gets 500 ms to load before its challenge button is clicked.
        idleFor(500);
        collections.findViewById(R.id.pk_collect).performClick();
        BlankListActivity list = follow(collections, BlankListActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_blank_list);
        // The collected entry is found in the list by its entry-date line.
        waitFor(() -> row(rows, "参赛日期：" + entry(2).getString("create_time")) != null);
    }

    @Test
    public void iCannotFollowMyself() {
        loginAs("13800000002");
        // Entry 3 belongs to user 13800000002, the same entry that user's 我的PK list opens in
        // PkDetailsTest, so following its author is refused.
        PkVideoActivity page = entryPage(3);
        page.findViewById(R.id.pk_menu).performClick();
        page.findViewById(R.id.care_LL).performClick();
        assertTrue(toastShown("不能关注自己"));
    }
}
