/*
 * Covers the main screen's PK, 主题 and 排行 tabs and the PkAllActivity they lead to: list contents,
 * loading more, pull-to-refresh, likes from the list, and the rankings the server computes. Each
 * test opens MainActivity on a tab chosen by its label and waits for lists to reach an expected
 * count. It then clicks rows and reads the started intents, or changes server.api tables and pulls
 * to refresh to see the change. View-pager pages are reached through their
 * FragmentStatePagerAdapter, and a ranking page counts as loaded once its private dialog field is
 * no longer showing.
 */
package com.stone.fenghuo.pk;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.OtherDetailActivity;
import com.stone.fenghuo.activity.PKDetailsActivity;
import com.stone.fenghuo.activity.PkAllActivity;
import com.stone.fenghuo.activity.PkTitleActivity;
import com.stone.fenghuo.activity.PkVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PkTabsTest extends PkTestBase {

    /**
     * Selects any tab whose text equals the label; with no match the default tab stays selected.
     * The 100 ms idle lets the chosen tab's fragment start loading.
     */
    static MainActivity mainOnTab(String label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (label.equals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idleFor(100);
        return main;
    }

    /**
     * Returns the PK list only once it holds exactly 10 items, the first page in these tests;
     * later checks for 12 after loading more and 10 after a refresh build on that start.
     */
    private static RecyclerView pkList(MainActivity main) {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.pk_recycler_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void pkTabShowsBannersTilesAndTheLatestEntriesRefreshesAndLoadsMore() throws Exception {
        MainActivity main = mainOnTab("PK");
        final RecyclerView list = pkList(main);
        // The banner pager holds two pages, and the tiles show their challenge names.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pk_banner_viewPager)).getAdapter().getCount());
        assertEquals("最潮搭", text(main, R.id.pk_banner_one_text));
        assertEquals("冬季长跑", text(main, R.id.pk_banner_six_text));
        // 瑜伽 is on the first page with its rank and join count, while 雨后 is not loaded until the
        // next page.
        View newest = row(list, "瑜伽");
        assertNotNull(findText(newest, "No.2"));
        assertNotNull(findText(newest, "2人加入"));
        assertNull(row(list, "雨后"));
        main.findViewById(R.id.pk_banner_one).performClick();
        Intent tile = opened(main, PkTitleActivity.class);
        assertEquals(23, tile.getIntExtra("challenge_id", 0));

        // The first drag happens with the outer scroll view at the top and must not load more.
        // scrollTo with the child's height minus the view's height reaches the bottom, and only
        // the second drag then brings the load-more toast.
        ScrollView scroll = (ScrollView) main.findViewById(R.id.scroll_view);
        drag(list);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        drag(list);
        assertTrue(toastShown("加载更多....."));
        // The next page adds two entries, taking the count from 10 to 12 and bringing in 雨后.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertNotNull(row(list, "雨后"));

        // A new entry with a far-future time is added on the server. The pull-down must reload
        // only the first page, back to 10 items, with the new entry among them.
        server.api.tables.get("entries").add(JSONObject.parseObject("{\"join_id\":13,\"challenge_id\":25,\"user_id\":2,"
                + "\"description\":\"新的一跑\",\"total_score\":0,\"create_time\":\"2030-01-01 08:00:00\"}"));
        pullDown(main.findViewById(R.id.pk_fragment_srl));
        waitFor(() -> list.getAdapter().getItemCount() == 10 && row(list, "新的一跑") != null);
    }

    /**
     * Sends a single ACTION_MOVE at (10, 10), with equal down and event times and no down event
     * before it.
     */
    private static void drag(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
    }

    @Test
    public void themeTabListsRunningThenPastChallengesAndOpensThem() {
        MainActivity main = mainOnTab("主题");
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.topic_recycler_list);
        // header, 4 running or coming, the title, 2 ended, footer
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
        // The header shows 12 as the total number of joins.
        assertEquals("12", text(main, R.id.total_join_count));
        // Position 8 is the last of the 9 items (1 header + 4 running + 1 title + 2 ended + 1
        // footer), so scrolling there lays out the past-challenges title.
        grid.scrollToPosition(8);
        assertNotNull(row(grid, "往期主题"));
        row(grid, "夏日街拍").findViewById(R.id.challenge_image).performClick();
        Intent open = opened(main, PkTitleActivity.class);
        assertEquals(21, open.getIntExtra("challenge_id", 0));
        // Once the list has reached its end, the server has no more themes, so the no-more-data
        // toast shows and the count stays 9.
        waitFor(() -> toastShown("没有更多数据"));
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void theListHeartLikesAndUnlikesTheTappedEntryAndRowsOpenDetailAndAuthor() {
        JSONObject me = loginAs("13800000001");
        MainActivity main = mainOnTab("PK");
        RecyclerView list = pkList(main);
        View row = row(list, "晨跑十公里");
        CheckBox heart = (CheckBox) row.findViewById(R.id.pk_checkbox_zan);
        // A second heart is kept to prove that the like touches only the tapped row.
        CheckBox other = (CheckBox) row(list, "瑜伽").findViewById(R.id.pk_checkbox_zan);
        heart.performClick();
        waitFor(() -> toastShown("您赞了他"));
        assertTrue(heart.isChecked());
        assertFalse(other.isChecked());
        // 晨跑十公里 is join 6, so the server's collected set must hold 6 after the like and lose it
        // after the unlike.
        assertTrue(server.api.collected(me.getIntValue("user_id"), "challenge").contains(6));
        heart.performClick();
        waitFor(() -> toastShown("您取消了赞他"));
        assertFalse(heart.isChecked());
        assertFalse(server.api.collected(me.getIntValue("user_id"), "challenge").contains(6));

        row.performClick();
        Intent detail = opened(main, PKDetailsActivity.class);
        assertEquals(6, detail.getIntExtra("pk_join_id", 0));
        // The author avatar opens OtherDetailActivity, which takes uin as an int extra, unlike the
        // string uin passed to the user home page.
        row.findViewById(R.id.head_challenge_image).performClick();
        Intent author = opened(main, OtherDetailActivity.class);
        assertEquals(entry(6).getIntValue("user_id"), author.getIntExtra("uin", 0));
    }

    @Test
    public void rankingsShowTheEntriesChallengesAndFriendsTheServerRanks() {
        JSONObject me = loginAs("13800000001");
        // Following each other both ways makes 阿杰 a friend of the logged-in user for the friend
        // rankings.
        int ajie = server.api.userByMobile("13800000011").getIntValue("user_id");
        server.api.following(me.getIntValue("user_id")).add(ajie);
        server.api.following(ajie).add(me.getIntValue("user_id"));
        MainActivity main = mainOnTab("排行");
        ViewPager pages = (ViewPager) main.findViewById(R.id.pk_viewpager);
        // 最运动: 阿杰's 50 coins top it; its entries, its challenges, the one my friend joined
        View sport = ranking(pages, 0, 3);
        // The top card of the 最运动 page shows 广州; 2 challenges and 1 friend row follow, and the
        // friend no-data view stays hidden.
        assertEquals("广州", text(sport, R.id.location_top_ranking));
        assertEquals(2, ((RecyclerView) sport.findViewById(R.id.recycler_title_ranking)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) sport.findViewById(R.id.recycler_friends_ranking)).getAdapter().getItemCount());
        assertFalse(sport.findViewById(R.id.no_data_friendPK).isShown());
        // 最强音: 小美 tops it, and no friend joined its challenge
        View voice = ranking(pages, 1, 2);
        assertEquals("小美", text(voice, R.id.name_top_ranking));
        // No friend joined 最强音, so its friend no-data view shows.
        assertTrue(voice.findViewById(R.id.no_data_friendPK).isShown());
        // 查看全部 opens the page's own theme and category
        voice.findViewById(R.id.to_detail_title_ranking).performClick();
        // Challenge 24 and category 2 belong to the second page, not the first.
        assertEquals(24, opened(main, PkTitleActivity.class).getIntExtra("challenge_id", 0));
        voice.findViewById(R.id.to_detail_PK_ranking).performClick();
        assertEquals(2, opened(main, PkAllActivity.class).getIntExtra("categoryId", 0));
        // Two more themes, 27 and 28, are cloned from challenge 25 so the category holds more
        // themes than the three visible tags; 骑行28 must then sit behind the arrow.
        for (int id = 27; id <= 28; id++) {
            JSONObject theme = server.api.find("challenges", "challenge_id", 25).clone();
            theme.put("challenge_id", id);
            theme.put("challenge_name", "骑行" + id);
            server.api.tables.get("challenges").add(theme);
        }
        sport.findViewById(R.id.to_detail_friends_ranking).performClick();
        PkAllActivity all = follow(main, PkAllActivity.class);
        // The friends button on the first page opens category 1.
        assertEquals(1, all.getCategoryId());
        // the tags: the category's themes, the first three shown, the rest behind the arrow
        ViewGroup tags = (ViewGroup) all.findViewById(R.id.tag_pk_pager);
        // Waits for exactly three visible tags before checking their texts.
        waitFor(() -> tags.getChildCount() == 3);
        assertNotNull(findText(tags, "冬季长跑"));
        assertNotNull(findText(all.findViewById(R.id.tag_hidden_pk_pager), "骑行28"));
        ViewPager pager = (ViewPager) all.findViewById(R.id.pk_all_pager);
        // PK榜: the entries of the 最运动 challenges, the most coins first
        final RecyclerView pk = list(pager, 0);
        waitFor(() -> pk.getAdapter().getItemCount() >= 3);
        // Rows come sorted by coins, so the 50-coin entry comes before the 20-coin one; a row
        // image then opens the entry page.
        assertNotNull(findText(pk.getChildAt(0), "50锋币"));
        assertNotNull(findText(pk.getChildAt(1), "20锋币"));
        pk.getChildAt(0).findViewById(R.id.image_pk_ranking).performClick();
        assertEquals(PkVideoActivity.class.getName(), nextStarted(all));
        // 主题: the 最运动 challenges, the most joined first
        pager.setCurrentItem(1);
        final RecyclerView themes = list(pager, 1);
        waitFor(() -> themes.getAdapter().getItemCount() >= 2);
        // Themes are sorted by joins, with 最运动 ahead of 冬季长跑, which opens challenge 22.
        assertNotNull(findText(themes.getChildAt(0), "最运动"));
        assertNotNull(findText(themes.getChildAt(1), "冬季长跑"));
        themes.getChildAt(1).findViewById(R.id.btn_title_pk_item).performClick();
        assertEquals(22, opened(all, PkTitleActivity.class).getIntExtra("challenge_id", 0));
        // 好友: the challenges my friend 阿杰 joined
        pager.setCurrentItem(2);
        final RecyclerView friends = list(pager, 2);
        waitFor(() -> friends.getAdapter().getItemCount() >= 1);
        // The challenge the friend joined, 最运动, opens challenge 25.
        row(friends, "最运动").findViewById(R.id.btn_friends_pk_item).performClick();
        assertEquals(25, opened(all, PkTitleActivity.class).getIntExtra("challenge_id", 0));
        // a pull on the 排行 tab's page loads it again
        server.api.tables.get("entries").add(JSONObject.parseObject("{\"join_id\":13,\"challenge_id\":25,\"user_id\":"
                + server.api.userByMobile("13800000013").getIntValue("user_id") + ",\"total_score\":99,\"create_time\":\"2024-06-09 10:00:00\"}"));
        // The new entry, join 13 with 99 coins by user 13800000013, must top 最运动 after the pull:
        // the top name turns to 大卫, and the PK list grows from 3 to 4.
        SwipeRefreshLayout srl = (SwipeRefreshLayout) sport.findViewById(R.id.refresh_srl);
        pullDown(srl);
        TextView top = (TextView) sport.findViewById(R.id.name_top_ranking);
        // Also waiting on isRefreshing proves that the reload finished, so the name read is not
        // one left over from before.
        waitFor(() -> !srl.isRefreshing() && "大卫".equals(top.getText().toString()));
        assertEquals(4, ((RecyclerView) sport.findViewById(R.id.recycler_pk_ranking)).getAdapter().getItemCount());
    }

    /** A page of the 排行 tab once its PK list holds the entries and its loading dialog is closed. */
    private static View ranking(ViewPager pager, int page, int entries) {
        // getItem(page) gives the page's fragment. The wait needs its view, its private dialog
        // closed and its PK list holding exactly the given number of entries.
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        waitFor(() -> fragment.getView() != null && !((Dialog) field(fragment, "dialog")).isShowing()
                && ((RecyclerView) fragment.getView().findViewById(R.id.recycler_pk_ranking)).getAdapter().getItemCount() == entries);
        return fragment.getView();
    }

    /**
     * Idles 100 ms so a page just switched to can lay out, then returns the first RecyclerView
     * found depth-first under that page fragment's view.
     */
    private static RecyclerView list(ViewPager pager, int page) {
        idleFor(100);
        View v = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
        return views(v, RecyclerView.class).get(0);
    }
}
