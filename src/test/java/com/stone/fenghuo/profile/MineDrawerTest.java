/*
 * Exercises MainActivity's drawer fragment as login state changes. Logged out, it shows only the
 * login entry. A LoginEvent posted on the EventBus makes it load the profile and counts, and a
 * LoginOutEvent returns it to the logged-out state. Each function row is clicked through
 * assertRowOpens to check the screen it opens and its toactivity mode. The second test shows the
 * drawer loading by itself when the app starts logged in, and reporting an expired session.
 */
package com.stone.fenghuo.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.BlankListActivity;
import com.stone.fenghuo.activity.MyCollectActivity;
import com.stone.fenghuo.activity.MyFengCoinActivity;
import com.stone.fenghuo.activity.MyLabelActivity;
import com.stone.fenghuo.activity.SettingActivity;
import com.stone.fenghuo.activity.UserHomePageActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.event.LoginEvent;
import com.stone.fenghuo.event.LoginOutEvent;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

public class MineDrawerTest extends ProfileTestBase {

    @Test
    public void drawerShowsLoginUntilLoggedInThenMyProfileAndRows() {
        MainActivity main = main();
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.drawer_content_main).getView();
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.no_login_LL_mine).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.top_LL_mine).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.function_LL_mine).getVisibility());
        drawer.findViewById(R.id.to_register_mine).performClick();
        // The register entry opens the login screen with pageflag 1; the default of -1 makes a
        // missing extra fail the check.
        Intent register = opened(main, WillLoginActivity.class);
        assertEquals(1, register.getIntExtra("pageflag", -1));

        // Another user and I follow each other, and a third follows me.
        JSONObject me = loginAs("13800000001");
        int friend = server.api.userByMobile("13800000002").getIntValue("user_id");
        JSONObject fan = server.api.createUser(JSONObject.parseObject("{\"username\":\"粉丝\",\"mobile\":\"13800000009\"}"), "fan123");
        // Me to friend and friend to me form one mutual pair, and the fan follows me one way: 1
        // followed, 2 followers (friend and fan), 1 friend.
        server.api.following(me.getIntValue("user_id")).add(friend);
        server.api.following(friend).add(me.getIntValue("user_id"));
        server.api.following(fan.getIntValue("user_id")).add(me.getIntValue("user_id"));
        // The login above happened on the server only, so this event is what makes the drawer
        // reload.
        EventBus.getDefault().post(new LoginEvent());
        final TextView name = (TextView) drawer.findViewById(R.id.name_mine_fragment);
        waitFor(() -> "锋伙小助手".contentEquals(name.getText()));
        assertEquals("有事找我", text(drawer, R.id.location_mine_fragment));
        assertEquals("1", text(drawer, R.id.num_care_mine_fragment));
        assertEquals("2", text(drawer, R.id.num_fans_mine_fragment));
        assertEquals("1", text(drawer, R.id.num_friends_mine_fragment));
        assertEquals(View.GONE, drawer.findViewById(R.id.no_login_LL_mine).getVisibility());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.function_LL_mine).getVisibility());

        drawer.findViewById(R.id.avatar_mine_fragment).performClick();
        Intent home = opened(main, UserHomePageActivity.class);
        assertEquals("自己", home.getStringExtra("type"));
        assertRowOpens(main, drawer, R.id.pk_mine_fragment, BlankListActivity.class, "topk");
        assertRowOpens(main, drawer, R.id.foot_mine_LL, BlankListActivity.class, "footmine");
        assertRowOpens(main, drawer, R.id.to_all_favourite_mine_LL, MyCollectActivity.class, "favouritemine");
        assertRowOpens(main, drawer, R.id.to_all_fengcoin_mine_LL, MyFengCoinActivity.class, null);
        assertRowOpens(main, drawer, R.id.to_all_label_mine_LL, MyLabelActivity.class, null);
        assertRowOpens(main, drawer, R.id.to_all_setting_mine_LL, SettingActivity.class, null);

        // After logout the drawer hides the rows and resets the counters, so the follower count
        // reads 0 rather than 2.
        EventBus.getDefault().post(new LoginOutEvent());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.no_login_LL_mine).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.function_LL_mine).getVisibility());
        assertEquals("0", text(drawer, R.id.num_fans_mine_fragment));
    }

    @Test
    public void startedLoggedInTheDrawerLoadsByItselfAndAnExpiredSessionIsToldSo() {
        loginAs("13800000002");
        MainActivity main = main();
        final Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.drawer_content_main);
        // No LoginEvent is posted: a session that already exists when MainActivity starts is
        // enough for the drawer to load.
        waitFor(() -> "小明".equals(text(mine.getView(), R.id.name_mine_fragment)));
        assertEquals("爱运动", text(mine.getView(), R.id.location_mine_fragment));

        // Clearing the server's tokens invalidates the stored session, so the next reload is
        // refused and the user is asked to log in.
        server.api.tokens.clear();
        EventBus.getDefault().post(new LoginEvent());
        waitFor(() -> toastShown("请先登录"));
    }

    /**
     * Clicks a drawer row and compares the toactivity extra of the intent for the given screen; a
     * null mode passes only when the extra is absent, since getStringExtra returns null for a
     * missing key.
     */
    private static void assertRowOpens(MainActivity main, View drawer, int row, Class<? extends Activity> screen, String mode) {
        drawer.findViewById(row).performClick();
        Intent next = opened(main, screen);
        assertEquals(mode, next.getStringExtra("toactivity"));
    }
}
