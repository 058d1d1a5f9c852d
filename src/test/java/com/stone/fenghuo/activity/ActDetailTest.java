/*
 * Drives one activity's detail page through its buttons and checks what it shows and what reaches
 * the server. Collecting adds the activity to the server's collected list, and collecting again
 * removes it. Signing up opens the activity's chat room and joins its group. The sign-up list,
 * merchant and record views open the matching screens with the expected extras. The detail helper
 * opens a page for one activity id and waits until its title is filled, so each check after it
 * reads a loaded page. Where a check runs before logging in, the login screen opens instead.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.stone.fenghuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity's page: its state and facts, collecting, sharing, signing up, who signed up, its merchant. */
public class ActDetailTest extends ActTestBase {

    static ActDetailActivity detail(int actId) {
        ActDetailActivity page = start(intent(ActDetailActivity.class).putExtra("actId", actId));
        // A non-empty title means the detail answer has arrived and been bound, so callers may
        // read any of its fields at once.
        waitFor(() -> text(page, R.id.title_act_detail).length() > 0);
        return page;
    }

    @Test
    public void showsStateFactsAndCollectsAndShares() {
        // The user id from the login answer keys the server's collected list checked below.
        int me = loginAs("13800000001").getIntValue("user_id");
        ActDetailActivity page = detail(2);
        assertEquals("工体街球赛", text(page, R.id.title_act_detail));
        // For an upcoming activity the day view holds a number (3 here); running and ended
        // activities show words instead, checked on fresh pages of activities 1 and 14.
        assertEquals("3", text(page, R.id.num_day_act_detail));
        assertEquals("20.0", text(page, R.id.price_act));
        assertEquals("工人体育场北路", text(page, R.id.address_act_detail));
        assertEquals("工体篮球公园", text(page, R.id.name_merchant_act));
        // Nobody has signed up for activity 2 yet, so the count reads 0.
        assertEquals("0", text(page, R.id.nums_join_act_detail));
        assertEquals("正在进行", text(detail(1), R.id.num_day_act_detail));
        assertEquals("已结束", text(detail(14), R.id.num_day_act_detail));

        Menu menu = ((Toolbar) page.findViewById(R.id.toolbar_common)).getMenu();
        MenuItem collect = menu.findItem(R.id.collect_pk_join);
        menu.performIdentifierAction(R.id.collect_pk_join, 0);
        // The item's checked state is waited for rather than read at once, and only then is the
        // server's list checked.
        waitFor(collect::isChecked);
        assertTrue(server.api.collected(me, "activity").contains(2));
        // Opened in its act_collect mode, the collected list screen must show the activity just
        // collected.
        BlankListActivity collected = start(intent(BlankListActivity.class)
                .putExtra("toactivity", "act_collect").putExtra("title", "活动"));
        waitFor(() -> findText(collected.getWindow().getDecorView(), "工体街球赛") != null);
        // A second tap on the same item undoes the collection, both on the item and on the server.
        menu.performIdentifierAction(R.id.collect_pk_join, 0);
        waitFor(() -> !collect.isChecked());
        assertFalse(server.api.collected(me, "activity").contains(2));

        menu.performIdentifierAction(R.id.share_pk_join, 0);
        // The share choices show in a popup window; the latest one the application shadow recorded
        // is the one just opened.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertNotNull(share.getContentView().findViewById(R.id.share_wx));
    }

    @Test
    public void signsUpOnceThenGoesStraightToTheRoom() {
        loginAs("13800000002");
        ActDetailActivity page = detail(3);
        // The first tap signs up and goes straight to the chat room, whose extras carry activity
        // 3's group id, id and title.
        page.findViewById(R.id.join_act_detail).performClick();
        Intent chat = opened(page, ChatActivity.class);
        assertEquals("2000000003", chat.getStringExtra("group_id"));
        assertEquals(3, chat.getIntExtra("actId", 0));
        assertEquals("香山骑行", chat.getStringExtra("title"));
        waitFor(() -> server.im.members("2000000003").contains("13800000002"));
        // A fresh page reads the sign-up count from the server, now 1.
        assertEquals("1", text(detail(3), R.id.nums_join_act_detail));

        // Tapping again on the same page opens the same room without signing up again: the join
        // table still holds one row for activity 3.
        page.findViewById(R.id.join_act_detail).performClick();
        assertEquals("2000000003", opened(page, ChatActivity.class).getStringExtra("group_id"));
        assertEquals(1, server.api.tables.get("activity_joins").stream().filter(j -> ((com.alibaba.fastjson.JSONObject) j).getIntValue("activity_id") == 3).count());
    }

    @Test
    public void listsWhoSignedUpAndOpensTheirPage() {
        // No login in this test: collecting sends the user to the login screen, yet the sign-up
        // list below still opens.
        ActDetailActivity page = detail(1);
        ((Toolbar) page.findViewById(R.id.toolbar_common)).getMenu().performIdentifierAction(R.id.collect_pk_join, 0);
        opened(page, WillLoginActivity.class);
        page.findViewById(R.id.num_record_act_detail).performClick();
        Intent who = opened(page, BlankListActivity.class);
        assertEquals("报名列表", who.getStringExtra("title"));
        BlankListActivity list = start(who);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_blank_list);
        // The list fills from the server, so the test waits for 小明's row; tapping it opens that
        // user's page with uin 2.
        waitFor(() -> shown(rows, R.id.name_friends).contains("小明"));
        tapRow(rows, "小明");
        assertEquals(2, opened(list, OtherDetailActivity.class).getIntExtra("uin", 0));
    }

    @Test
    public void opensTheMerchantAndTheRecords() {
        ActDetailActivity page = detail(1);
        page.findViewById(R.id.to_merchant_act).performClick();
        // The merchant link passes activity 1's merchant id, 2.
        assertEquals(2, opened(page, SellerActivity.class).getIntExtra("merchant_id", 0));

        ViewGroup records = (ViewGroup) page.findViewById(R.id.record_image_LL);
        // Activity 1 shows two record tiles; the record extra equals the activity id, 1 here and 2
        // for activity 2 below.
        assertEquals(2, records.getChildCount());
        records.getChildAt(0).performClick();
        assertEquals(1, opened(page, ActivityRecordListActivity.class).getIntExtra("record", 0));

        // No record yet: the one tile asks to post the first (after logging in).
        ActDetailActivity empty = detail(2);
        ((ViewGroup) empty.findViewById(R.id.record_image_LL)).getChildAt(0).performClick();
        opened(empty, WillLoginActivity.class);
        // After logging in, the same tile on the same page, not reopened, opens the photo upload
        // screen for record 2 with album_flag 0.
        loginAs("13800000001");
        ((ViewGroup) empty.findViewById(R.id.record_image_LL)).getChildAt(0).performClick();
        Intent post = opened(empty, UploadPic2AlbumActivity.class);
        assertEquals(2, post.getIntExtra("record", 0));
        assertEquals(0, post.getIntExtra("album_flag", -1));
    }
}
