package com.stone.fenghuo.merchant;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ActDetailActivity;
import com.stone.fenghuo.activity.CommodityDetailActivity;
import com.stone.fenghuo.activity.SellerActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.fragment.SellerListFragment;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The merchant page: details, collect and cancel, its goods and its activities, each opening its page. */
public class SellerTest extends MerchantTestBase {

    private static SellerActivity open(int merchantId) {
        return start(intent(SellerActivity.class).putExtra("merchant_id", merchantId));
    }

    @Test
    public void detailsCollectGoodsAndActivities() {
        int me = loginAs("13800000002").getIntValue("user_id");
        // The app has located the device, as the main screen does when it starts.
        locateAt(39.9087, 116.3975);
        // An activity the operator runs at this merchant, that one user joined.
        server.api.tables.get("activities").add(0, JSONObject.parseObject("{\"activity_id\":900,\"merchant_id\":1,"
                + "\"activity_name\":\"岩壁夜攀\",\"start_date\":\"05-01\",\"end_date\":\"05-03\",\"category_list\":[\"攀岩\"]}"));
        server.api.tables.get("activity_joins").add(JSONObject.parseObject("{\"activity_id\":900,\"user_id\":1}"));
        SellerActivity page = open(1);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "锋伙攀岩馆".equals(text(page, R.id.name_seller)));
        assertEquals("北京市东城区东长安街1号   1.1km", text(page, R.id.address_seller));
        assertEquals("室内攀岩，新手有教练带", text(page, R.id.description_seller));

        page.findViewById(R.id.collect_seller).performClick();
        waitFor(() -> toastShown("收藏成功"));
        assertEquals("已收藏", text(page, R.id.collect_seller));
        assertEquals(Collections.singleton(1), server.api.collected(me, "merchant"));
        page.findViewById(R.id.collect_seller).performClick();
        waitFor(() -> "收藏".equals(text(page, R.id.collect_seller)));
        assertTrue(server.api.collected(me, "merchant").isEmpty());

        // 商品: the merchant's goods, the old price beside the price; a tap opens the goods page.
        waitFor(() -> findText(root, "镁粉袋") != null);
        assertNotNull(findText(root, "攀岩体验券"));
        assertNotNull(findText(root, "129.00"));
        assertEquals(null, findText(root, "跑步腰包"));
        tapRow(root, "镁粉袋");
        assertEquals(3, opened(page, CommodityDetailActivity.class).getIntExtra("goods_id", 0));

        // 活动: its activities; a tap opens the activity.
        ((TabLayout) page.findViewById(R.id.tabs_seller)).getTabAt(1).select();
        waitFor(() -> findText(root, "岩壁夜攀") != null);
        assertNotNull(findText(root, "1人参加"));
        assertNotNull(findText(root, "05-01—05-03"));
        tapRow(root, "岩壁夜攀");
        assertEquals(900, opened(page, ActDetailActivity.class).getIntExtra("actId", 0));
    }

    @Test
    public void loggedOutCollectAsksToLogInAndNoGoodsSaysSo() {
        SellerActivity page = open(12);
        waitFor(() -> "顺义滑翔伞基地".equals(text(page, R.id.name_seller)));
        assertEquals("收藏", text(page, R.id.collect_seller));
        page.findViewById(R.id.collect_seller).performClick();
        opened(page, WillLoginActivity.class);
        // This merchant sells nothing: the goods tab says so.
        View goods = null;
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            goods = tab instanceof SellerListFragment && tab.getArguments().getInt("page_flag") == 1 ? tab.getView() : goods;
        }
        View goodsTab = goods;
        waitFor(() -> goodsTab.findViewById(R.id.empty_view).isShown());
        assertEquals("暂无内容", text(goods, R.id.empty_view));
    }
}
