/*
 * Exercises the merchants tab of the main screen: the list fetched for the device's location,
 * sorted nearest first and paged as it scrolls, with a row tap entering that merchant's chat room
 * when logged in and opening the login screen when not. merchantsTab builds the main screen,
 * selects the tab, waits for rows and taps the tutorial view; httpClient reaches the app's OkHttp
 * client through the Retrofit proxy, so the test can wait until no network call is running.
 */
package com.stone.fenghuo.merchant;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.fragment.BestSelectFragment;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 商家 tab: nearby merchants, nearest first, paged; a tap enters the merchant's chat room. */
public class BestSelectTest extends MerchantTestBase {

    /**
     * Tab index 1 is the merchants tab. The wait checks both that the list view exists and that it
     * shows at least one title, because the fragment's views appear only after the tab is
     * selected, and rows only after the first answer.
     */
    private static MainActivity merchantsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.recycler_best) != null
                && !shown((RecyclerView) main.findViewById(R.id.recycler_best), R.id.title_best_item).isEmpty());
        main.findViewById(R.id.tutorial_chat_LL).performClick();
        return main;
    }

    /** The app's OkHttp client, behind the Retrofit proxy that RetrofitUtils builds. */
    private static OkHttpClient httpClient() {
        // Proxy.getInvocationHandler returns the handler behind the api interface; its this$0
        // field is the enclosing Retrofit instance, whose callFactory is the OkHttpClient.
        Retrofit retrofit = (Retrofit) field(Proxy.getInvocationHandler(RetrofitUtils.api()), "this$0");
        return (OkHttpClient) retrofit.callFactory();
    }

    @Test
    public void nearestFirstThenMoreAndTapEntersChatRoom() {
        loginAs("13800000002");
        locateDeviceAt(39.9087, 116.3975);
        MainActivity main = merchantsTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_best);

        // Pull to refresh: the list comes again, for where the device is.
        fragment(main, BestSelectFragment.class).onRefresh();
        // The wait looks for the climbing gym at index 1, which holds once the refreshed list for
        // the new location has arrived; the distances 0.4km and 1.1km then confirm nearest-first
        // order.
        waitFor(() -> shown(list, R.id.title_best_item).indexOf("锋伙攀岩馆") == 1);
        assertEquals(Arrays.asList("前门台球俱乐部", "锋伙攀岩馆"), shown(list, R.id.title_best_item).subList(0, 2));
        assertEquals(Arrays.asList(" 0.4km", " 1.1km"), shown(list, R.id.distance_best_item).subList(0, 2));
        assertEquals(" 北京市东城区前门大街18号", shown(list, R.id.location_best_item).get(0));

        tapRow(list, "前门台球俱乐部");
        Intent chat = opened(main, ChatActivity.class);
        assertEquals("3000000011", chat.getStringExtra("group_id"));
        assertEquals(11, chat.getIntExtra("merchant_id", 0));
        assertEquals("前门台球俱乐部", chat.getStringExtra("title"));
        assertEquals("http://fenghuo.oss.example/merchant/11.jpg", chat.getStringExtra("image"));
        assertEquals(39.905, chat.getFloatExtra("latitude", 0), 1e-4);
        assertEquals(116.3985, chat.getFloatExtra("longitude", 0), 1e-4);
        // Entering the room also adds the logged-in phone number to the merchant's group on the
        // chat server.
        assertTrue(server.im.members("3000000011").contains("13800000002"));

        // Scrolled to the end once every first page asked for has come back (each location fix
        // before the first answer asks again): the second page (12 merchants and the footer), the
        // farthest last; then no more.
        waitFor(() -> httpClient().dispatcher().runningCallsCount() == 0);
        waitFor(() -> {
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == 12 + 1;
        });
        list.scrollBy(0, 100000);
        List<String> names = shown(list, R.id.title_best_item);
        assertEquals("顺义滑翔伞基地", names.get(names.size() - 1));
        assertEquals(" 32.7km", shown(list, R.id.distance_best_item).get(names.size() - 1));
        // One more scroll past the last page makes the list ask again, get no rows and show the
        // 没有更多数据 toast.
        waitFor(() -> toastShown("没有更多数据"));
    }

    @Test
    public void tapWhenLoggedOutAsksToLogIn() {
        MainActivity main = merchantsTab();
        tapRow(main.findViewById(R.id.recycler_best), "锋伙攀岩馆");
        opened(main, WillLoginActivity.class);
        // With no login, the tap adds no one to the merchant's group.
        assertTrue(server.im.members("3000000001").isEmpty());
    }
}
