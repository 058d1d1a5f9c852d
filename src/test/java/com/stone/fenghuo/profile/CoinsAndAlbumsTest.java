/*
 * Drives the coin and album screens against the test server. earnAndSpend seeds one account's coin
 * history through the server's API, and the two coin tests read it back: once as a paged history
 * with a balance, once as a list of coins received from others. The album test goes through
 * EditAlbumActivity twice, with no extras to create an album and with album_flag and album_id to
 * rename it. Each outcome is checked on the server by listing albums with the owner's token,
 * including a rename tried while another account is logged in.
 */
package com.stone.fenghuo.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.EditAlbumActivity;
import com.stone.fenghuo.activity.MyFengCoinActivity;
import com.stone.fenghuo.activity.ReceiveScoreActivity;
import com.stone.fenghuo.model.Album;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoinsAndAlbumsTest extends ProfileTestBase {

    /** Nine daily sign-ins, then 小明 gives me 20 coins on my entry and I give 8 on another. */
    private JSONObject earnAndSpend() {
        // Logs in as the first account, so screens opened afterwards read this account's records;
        // the returned object carries its user_id.
        JSONObject me = loginAs("13800000001");
        int id = me.getIntValue("user_id");
        int xiaoming = server.api.userByMobile("13800000002").getIntValue("user_id");
        // Nine sign-ins of 5 coins add 45, so the balance is 45 + 20 - 8 = 57, the figure the
        // history test waits for; the history holds 9 + 1 + 1 = 11 entries.
        for (int day = 0; day < 9; day++) {
            server.api.addCoins(id, 5, "sign", "每日签到", 0);
        }
        // Records the second account as the giver; the received-coins list later shows that
        // account's name beside the amount and the entry's title.
        server.api.addCoins(id, 20, "receive", "最潮搭", xiaoming);
        server.api.addCoins(id, -8, "give", "最强音", id);
        return me;
    }

    @Test
    public void myCoinsShowTheBalanceAndHistoryPageByPage() throws Exception {
        earnAndSpend();
        // setup() runs create, start and resume, so the screen starts loading at once; the balance
        // arrives later, hence the wait.
        final MyFengCoinActivity coins = Robolectric.buildActivity(MyFengCoinActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) coins.findViewById(R.id.recycler_feng_coin);
        waitFor(() -> "57".equals(text(coins, R.id.num_feng_coin)));
        assertEquals("锋伙小助手", text(coins, R.id.name_feng_coin));
        // The first page holds ten of the eleven entries, and the list carries one row beyond the
        // entries, so its count is 10 + 1.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Entries are newest first: the -8 gift added last heads the list, then the 20 received,
        // then the sign-ins. Each type code is shown as its label: give as 点赞, receive as 被点赞,
        // sign as 签到.
        View newest = list.getChildAt(0);
        assertEquals("-8", text(newest, R.id.consume_feng_coin_item));
        assertEquals("点赞", text(newest, R.id.type_feng_coin_item));
        assertEquals("最强音", text(newest, R.id.way_feng_coin_item));
        assertEquals("被点赞", text(list.getChildAt(1), R.id.type_feng_coin_item));
        assertEquals("签到", text(list.getChildAt(2), R.id.type_feng_coin_item));

        // Scrolling far past the end asks for the next page, which brings the eleventh entry (11 +
        // 1); a second scroll finds nothing more and the screen reports it with a toast.
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 11 + 1);
        list.scrollBy(0, 10000);
        waitFor(() -> toastShown("没有更多数据"));
        // Pulling down reloads from the first page, dropping back to ten entries plus the extra
        // row.
        pullDown(coins.findViewById(R.id.swipe_refresh_feng_coin));
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 1);
    }

    @Test
    public void coinsReceivedListWhoGaveHowMany() {
        earnAndSpend();
        // From the 消息 tab's 收到的锋币 counter.
        final MainActivity main = main();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(6).select();
        // The counter only exists once the tab's content is built, so the click waits for it.
        waitFor(() -> main.findViewById(R.id.tips_receive_feng) != null);
        main.findViewById(R.id.tips_receive_feng).performClick();
        final ReceiveScoreActivity received = follow(main, ReceiveScoreActivity.class);
        final RecyclerView list = (RecyclerView) received.findViewById(R.id.recycler_blank_list);
        // Only coins received from others are listed, so the sign-ins and the gift are absent: one
        // entry plus the extra row.
        waitFor(() -> list.getChildCount() > 1);
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        assertEquals("小明", text(list.getChildAt(0), R.id.name_feng_coin));
        assertEquals("为你投了20锋币", text(list.getChildAt(0), R.id.count_feng_coin));
        assertEquals("最潮搭", text(list.getChildAt(0), R.id.description_feng_coin));

        // The second account has received nothing, so a fresh screen shows its empty view instead
        // of rows.
        loginAs("13800000002");
        final ReceiveScoreActivity none = Robolectric.buildActivity(ReceiveScoreActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.emptyView_blank_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void createAnAlbumThenRenameIt() throws Exception {
        JSONObject me = loginAs("13800000002");
        EditAlbumActivity create = Robolectric.buildActivity(EditAlbumActivity.class).setup().get();
        // With the name field still empty, the save button only warns and sends nothing.
        create.findViewById(R.id.edit_user).performClick();
        assertTrue(toastShown("相册名字不能为空"));
        type(create, R.id.album_edit, "夏天");
        create.findViewById(R.id.edit_user).performClick();
        waitFor(() -> toastShown("创建成功"));
        // On success the screen returns RESULT_OK with the new name as album_name, so the caller
        // can show it without reloading.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("夏天", shadowOf(create).getResultIntent().getStringExtra("album_name"));
        // Reads the albums back through the API with the owner's token, so the check does not
        // depend on what the screen shows.
        List<Album> albums = call(RetrofitUtils.api().myAlbum(server.api.login(me))).getData().getAlbum_list();
        assertEquals(1, albums.size());
        assertEquals("夏天", albums.get(0).getAlbum_name());

        // album_flag 1 together with album_id switches the same screen from creating to renaming
        // that album.
        Intent edit = new Intent().putExtra("album_flag", 1).putExtra("album_id", albums.get(0).getAlbum_id());
        EditAlbumActivity rename = Robolectric.buildActivity(EditAlbumActivity.class, edit).setup().get();
        type(rename, R.id.album_edit, "秋天");
        rename.findViewById(R.id.edit_user).performClick();
        waitFor(() -> toastShown("修改成功"));
        assertEquals("秋天", call(RetrofitUtils.api().myAlbum(server.api.login(me))).getData().getAlbum_list().get(0).getAlbum_name());

        // Someone else's album can't be renamed.
        loginAs("13800000001");
        // Reuses the rename intent while the first account is logged in; the server refuses, the
        // screen stays open and the album keeps its name.
        rename = Robolectric.buildActivity(EditAlbumActivity.class, edit).setup().get();
        type(rename, R.id.album_edit, "冬天");
        rename.findViewById(R.id.edit_user).performClick();
        waitFor(() -> toastShown("修改失败，稍后重试"));
        assertFalse(rename.isFinishing());
        assertEquals("秋天", call(RetrofitUtils.api().myAlbum(server.api.login(me))).getData().getAlbum_list().get(0).getAlbum_name());
    }
}
