/*
 * Checks the collections screen reached from the main screen's drawer: the count for each kind
 * matches what the server holds for the user, and each kind opens a shared list screen whose rows
 * open the item's own page with its id. openFromList runs one kind through that path: it taps the
 * kind, checks the list intent's mode and starts it, waits for the row, taps it and returns the
 * intent of the page it opens.
 */
package com.stone.fenghuo.merchant;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ActDetailActivity;
import com.stone.fenghuo.activity.BlankListActivity;
import com.stone.fenghuo.activity.CommodityDetailActivity;
import com.stone.fenghuo.activity.MyCollectActivity;
import com.stone.fenghuo.activity.PkVideoActivity;
import com.stone.fenghuo.activity.SellerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 我的 › 收藏: a count of each kind I collected; each kind's list, and an item's page. */
public class MyCollectTest extends MerchantTestBase {

    /** Taps a kind on 我的收藏, checks its list, taps the row showing the text and gives the page it opens. */
    private static Intent openFromList(MyCollectActivity collect, int kind, String mode, String title, String row, Class<? extends Activity> page) {
        collect.findViewById(kind).performClick();
        // The list screen is one class for every kind; its toactivity extra decides which list it
        // loads, so the extra is checked before the screen is started.
        Intent list = opened(collect, BlankListActivity.class);
        assertEquals(mode, list.getStringExtra("toactivity"));
        BlankListActivity screen = start(list);
        assertEquals(title, text(screen, R.id.title));
        waitFor(() -> findText(screen.findViewById(R.id.recycler_blank_list), row) != null);
        assertNull(findText(screen.findViewById(R.id.recycler_blank_list), "null-null"));
        tapRow(screen.findViewById(R.id.recycler_blank_list), row);
        return opened(screen, page);
    }

    @Test
    public void countsMatchWhatICollectedAndEachListOpensItsPages() {
        int me = loginAs("13800000002").getIntValue("user_id");
        JSONObject act = server.api.tables.get("activities").getJSONObject(0);
        JSONObject entry = server.api.tables.get("entries").getJSONObject(0);
        // Two merchants, one goods item, one activity and one challenge entry are collected, so
        // the counts read 2, 1, 1 and 1; the activity and entry ids come from the first row of
        // each table.
        server.api.collected(me, "merchant").add(7);
        server.api.collected(me, "merchant").add(1);
        server.api.collected(me, "goods").add(5);
        server.api.collected(me, "activity").add(act.getIntValue("activity_id"));
        server.api.collected(me, "challenge").add(entry.getIntValue("join_id"));

        MainActivity main = main();
        main.findViewById(R.id.open_draw_main).performClick();
        // Idling for 1000 ms lets the drawer open before its item is tapped.
        idleFor(1000);
        main.findViewById(R.id.to_all_favourite_mine_LL).performClick();
        MyCollectActivity collect = follow(main, MyCollectActivity.class);
        waitFor(() -> "2".equals(text(collect, R.id.tips_merchant)));
        assertEquals("1", text(collect, R.id.tips_commodity));
        assertEquals("1", text(collect, R.id.tips_act));
        assertEquals("1", text(collect, R.id.tips_pk));

        Intent seller = openFromList(collect, R.id.merchant_collect, "merchant_collect", "收藏的商家", "王府井羽毛球馆", SellerActivity.class);
        assertEquals(7, seller.getIntExtra("merchant_id", 0));
        Intent goods = openFromList(collect, R.id.commodity_collect, "commodity_collect", "收藏的商品", "羽毛球场一小时", CommodityDetailActivity.class);
        assertEquals(5, goods.getIntExtra("goods_id", 0));
        Intent activity = openFromList(collect, R.id.act_collect, "act_collect", "收藏的活动", act.getString("activity_name"), ActDetailActivity.class);
        assertEquals(act.getIntValue("activity_id"), activity.getIntExtra("actId", 0));
        // A challenge row is found by its total score followed by 锋币, the text that row shows.
        Intent pk = openFromList(collect, R.id.pk_collect, "pk_collect", "收藏的挑战", entry.getIntValue("total_score") + "锋币", PkVideoActivity.class);
        assertEquals(entry.getIntValue("join_id"), pk.getIntExtra("challengeJoinId", 0));
    }

    @Test
    public void nothingCollectedShowsNoneAndAnEmptyList() {
        loginAs("13800000001");
        // The first test user has collected nothing; the screen is started directly, with the main
        // screen as context, so the goods count reads 0 and its list shows the empty view.
        MyCollectActivity collect = start(new Intent(Robolectric.setupActivity(MainActivity.class), MyCollectActivity.class));
        waitFor(() -> "0".equals(text(collect, R.id.tips_commodity)));
        collect.findViewById(R.id.commodity_collect).performClick();
        BlankListActivity list = follow(collect, BlankListActivity.class);
        waitFor(() -> list.findViewById(R.id.emptyView_blank_list).isShown());
        assertNull(findText(list.findViewById(R.id.recycler_blank_list), "羽毛球场一小时"));
    }
}
