/*
 * Follows news from the home screen. The banner opens a piece's page, which loads the piece's HTML
 * into a WebView and links to the full news list, which pages to its end. The 资讯 tab shows four
 * kinds, each led by its own newest piece. The comment screen posts comments and replies, and
 * refuses over-long ones and replies to oneself. Each step taps, then either reads the intent the
 * tap started or starts it, so every check sees the extras one screen passes the next.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: the home banner, the page of one piece, all news, and the 资讯 tab's kinds. */
public class NewsTest extends ActTestBase {

    @Test
    public void readsABannerPieceThenAllNews() {
        MainActivity main = home();
        ViewPager banner = (ViewPager) main.findViewById(R.id.banner_main);
        waitFor(() -> banner.getAdapter() != null);
        // The server offers two banner pieces.
        assertEquals(2, banner.getAdapter().getCount());
        // Tapping the banner opens the piece on show, the first one.
        tap(banner);
        Intent piece = opened(main, NewsDetailActivity.class);
        assertEquals(1, piece.getIntExtra("announcement_id", 0));
        assertEquals(1, piece.getIntExtra("web_type", 0));

        NewsDetailActivity detail = start(piece);
        assertEquals("锋伙上线啦", text(detail, R.id.title));
        String loaded = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://api.service.example/news/1.html", loaded);
        // The page served at that URL must hold the heading, image, source line and body in that
        // order.
        assertTrue(webPage(loaded).contains("<h1>锋伙上线啦</h1><img src=\"http://fenghuo.oss.example/news/1.jpg\"><p>锋范 2017-05-12</p><p>锋伙正式上线，一起来玩</p>"));
        // On this screen the edit_user view is the 全部资讯 link.
        TextView all = (TextView) detail.findViewById(R.id.edit_user);
        assertEquals("全部资讯", all.getText().toString());
        all.performClick();

        NewsListActivity news = follow(detail, NewsListActivity.class);
        RecyclerView list = (RecyclerView) news.findViewById(R.id.recycler_blank_list);
        waitFor(() -> !shown(list, R.id.news_title).isEmpty());
        // Only the first two rows are compared, newest first.
        assertEquals(Arrays.asList("锋伙上线啦", "五一活动汇总"), shown(list, R.id.news_title).subList(0, 2));
        assertEquals("锋范", shown(list, R.id.label_news).get(0));
        scrollUntil(list, () -> shown(list, R.id.news_title).contains("社区篮球队长"));
        scrollUntil(list, () -> toastShown("没有更多数据"));
        tapRow(list, "社区篮球队长");
        Intent last = opened(news, NewsDetailActivity.class);
        // The tapped piece's extras carry its id, URL and title.
        assertEquals(12, last.getIntExtra("announcement_id", 0));
        assertEquals("http://api.service.example/news/12.html", last.getStringExtra("announcement_url"));
        assertEquals("社区篮球队长", last.getStringExtra("announcement_title"));
    }

    @Test
    public void newsTabShowsEachKindAndOpensAPiece() {
        MainActivity main = home();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(5).select();
        waitFor(() -> main.findViewById(R.id.pager_fragment_news) != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager_fragment_news);
        String[] newest = {"锋伙正式上线，一起来玩", "假期去哪玩，看这篇", "他在后海练了五年", "七位跑者的一天"};
        RecyclerView list = null;
        // For each of the four kinds, the tab is selected and its page waited on until that kind's
        // newest piece shows.
        for (int i = 0; i < 4; i++) {
            ((TabLayout) main.findViewById(R.id.tab_fragment_news)).getTabAt(i).select();
            Fragment tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            String first = newest[i];
            waitFor(() -> tab.getView() != null && findText(tab.getView(), first) != null);
            list = (RecyclerView) tab.getView().findViewById(R.id.common_recycler_pager_fragment);
            assertEquals(newest[i], shown(list, R.id.title_news_pager_item).get(0));
            // The next kind's newest piece must be absent, wrapping at the end: for i = 3, (3 + 1)
            // % 4 = 0 checks the first kind's piece.
            assertFalse(shown(list, R.id.title_news_pager_item).contains(newest[(i + 1) % 4]));
        }
        // list is left on the fourth kind's page; tapping its first image opens piece 4.
        list.getChildAt(0).findViewById(R.id.image_news_pager_item).performClick();
        Intent piece = opened(main, NewsDetailActivity.class);
        assertEquals(4, piece.getIntExtra("announcement_id", 0));
        assertEquals("http://api.service.example/news/4.html", piece.getStringExtra("announcement_url"));
    }

    @Test
    public void commentsOnAnnouncementAndReplies() {
        int me = loginAs("13800000001").getIntValue("user_id");
        CommentActivity page = start(intent(CommentActivity.class));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.comment_recycler_list);
        EditText input = (EditText) page.findViewById(R.id.msg_edit_news);
        waitFor(() -> shown(list, R.id.content_comment_video_item).equals(Arrays.asList("终于等到了")));
        // Fifty-one NUL chars each replaced with 好 give a 51-character comment, one over the limit
        // the toast names.
        comment(page, new String(new char[51]).replace('\0', '好'));
        // The over-long comment is refused with a toast.
        assertTrue(toastShown("您的评论不能超过50个字"));
        comment(page, "好消息");
        // A posted comment goes to the top of the list, above the older one.
        waitFor(() -> toastShown("评论成功") && shown(list, R.id.content_comment_video_item).equals(Arrays.asList("好消息", "终于等到了")));

        tapRow(list, "好消息");
        // Tapping one's own comment starts no reply and only shows a toast.
        assertTrue(toastShown("禁止对自己进行评论"));
        tapRow(list, "终于等到了");
        // Tapping another user's comment turns the input into a reply to that user, shown in its
        // hint.
        assertEquals("回复小明:", input.getHint().toString());
        comment(page, "同感");
        // The reply shows at the top as 回复, the name, a colon and the text.
        waitFor(() -> shown(list, R.id.content_comment_video_item).get(0).equals("回复 小明:同感"));
        JSONArray stored = server.api.tables.get("announcement_comments");
        JSONObject reply = stored.getJSONObject(stored.size() - 1);
        assertEquals(1, reply.getIntValue("announcement_id"));
        assertEquals(me, reply.getIntValue("user_id"));
        // The stored reply records announcement 1, its author, and under comment_user_id the user
        // replied to, 2.
        assertEquals(2, reply.getIntValue("comment_user_id"));
    }
}
