/*
 * Checks the goods detail page: the data filled from the server, the struck-through old price, the
 * web detail page, the image pager and its full-screen view, collecting and uncollecting from the
 * toolbar menu, sharing through a popup, and the logged-out and unknown-goods cases. open holds
 * the server's lock while it starts the page, so the first frame, which builds the toolbar menu,
 * comes before the answer; action and collectChecked then act on that menu.
 */
package com.stone.fenghuo.merchant;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.CommodityDetailActivity;
import com.stone.fenghuo.activity.WillLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods page: images (tap for full screen), prices, "N人收藏", the detail page; collect, cancel and share. */
public class CommodityDetailTest extends MerchantTestBase {

    /** Opens the page; as on a phone, its first frame (which makes the toolbar's menu) comes before the server's answer. */
    private CommodityDetailActivity open(int goodsId) {
        // Synchronizing on server.api holds off any answer that needs the same lock until the page
        // has started and idled for 100 ms; without it, an early answer could reach the menu
        // before the menu exists.
        synchronized (server.api) {
            CommodityDetailActivity page = start(intent(CommodityDetailActivity.class).putExtra("goods_id", goodsId));
            idleFor(100);
            return page;
        }
    }

    /** Taps a toolbar action, as a finger on it does. */
    private static void action(CommodityDetailActivity page, int id) {
        ((Toolbar) page.findViewById(R.id.toolbar_common)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Reads the collect item's checked state, which shows whether the page treats the goods as
     * collected.
     */
    private static boolean collectChecked(CommodityDetailActivity page) {
        return ((Toolbar) page.findViewById(R.id.toolbar_common)).getMenu().findItem(R.id.collect_commodity).isChecked();
    }

    @Test
    public void detailsCollectUncollectShareAndFullScreenImages() {
        // Seeding user 1 as a collector makes the count start at 1人收藏 before the logged-in user
        // acts; me is that user's id, taken from the login answer.
        server.api.collected(1, "goods").add(1);
        int me = loginAs("13800000002").getIntValue("user_id");
        CommodityDetailActivity page = open(1);
        waitFor(() -> "1人收藏".equals(text(page, R.id.nums_collected_cd)));
        assertEquals("攀岩体验券", text(page, R.id.title_cd_detail));
        assertEquals("99.00", text(page, R.id.price_cd));
        TextView old = (TextView) page.findViewById(R.id.price_discount_cd);
        assertEquals("129.00", old.getText().toString());
        // The span range 0 to 6 covers all six characters of 129.00, so finding exactly one
        // StrikethroughSpan shows that the old price is struck through.
        assertEquals(1, ((Spanned) old.getText()).getSpans(0, 6, StrikethroughSpan.class).length);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://api.service.example/goods/1.html", loaded);
        assertTrue(webPage(loaded).contains("<h1>攀岩体验券</h1><img src=\"http://fenghuo.oss.example/goods/1-1-big.jpg\">"
                + "<img src=\"http://fenghuo.oss.example/goods/1-2-big.jpg\"><p>价格：99.00</p><p>原价：129.00</p>"));
        // The indicator has one dot per image, and this goods item has two.
        assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.indicator)).getChildCount());
        assertFalse(collectChecked(page));

        // A tap on the image opens the images full screen, the originals, at the first.
        tap(page.findViewById(R.id.viewpager));
        // The 300 ms of idling lets the fragment transaction and its views settle before the
        // container is read; 1/2 marks the first of the two images.
        idleFor(300);
        Fragment big = page.getSupportFragmentManager().findFragmentById(R.id.big_image_container);
        assertTrue(big instanceof ImagePagerFragment);
        assertNotNull(findText(big.getView(), "1/2"));

        action(page, R.id.collect_commodity);
        waitFor(() -> toastShown("收藏成功"));
        assertTrue(collectChecked(page));
        assertTrue(server.api.collected(me, "goods").contains(1));
        // A fresh page shows 2人收藏 and a checked menu item, so the collected state comes from the
        // server, not from the first page.
        CommodityDetailActivity again = open(1);
        waitFor(() -> "2人收藏".equals(text(again, R.id.nums_collected_cd)));
        assertTrue(collectChecked(again));

        action(again, R.id.collect_commodity);
        waitFor(() -> !collectChecked(again));
        assertFalse(server.api.collected(me, "goods").contains(1));

        // Share to WeChat (installed): the goods and its share address go to the app.
        install("com.tencent.mm");
        // The share action runs on the first page, which is still alive; the popup is read as the
        // application's latest popup window.
        action(page, R.id.share_commodity);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_wx).performClick();
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("攀岩体验券"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://api.service.example/Share/goods?goodsId=1"));
        assertTrue(toastShown("WEIXIN 分享成功啦"));
    }

    @Test
    public void loggedOutCollectAsksToLogInAndUnknownGoodsSaysSo() {
        // No old price: none is shown.
        CommodityDetailActivity page = open(2);
        waitFor(() -> "0人收藏".equals(text(page, R.id.nums_collected_cd)));
        assertEquals("359.00", text(page, R.id.price_cd));
        assertFalse(page.findViewById(R.id.price_discount_cd).isShown());
        action(page, R.id.collect_commodity);
        opened(page, WillLoginActivity.class);

        // Goods 99 does not exist, so the page reports 未找到该内容 in a toast.
        open(99);
        waitFor(() -> toastShown("未找到该内容"));
    }
}
