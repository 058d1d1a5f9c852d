/*
 * Covers two ways a session ends: the user logs out through settings, or the server's chat side
 * reports a login on another device. Each test starts from loginAs. Afterwards it checks that the
 * chat client has no current user and loginFlag is false. The logout test also checks that the
 * server dropped the token and that the drawer went back to its logged-out layout.
 */
package com.stone.fenghuo.account;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ErrorHeadActivity;
import com.stone.fenghuo.activity.SettingActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.tools.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 › 设置 › 退出, and being signed out by a login on another device. */
public class LogoutTest extends AccountTestBase {

    @Test
    public void logoutEndsBothSessions() {
        loginAs("13800000001");
        // The token is read before logging out, so the server's removal of it can be checked
        // afterwards.
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token");
        MainActivity main = openMine(main());
        waitFor(() -> text(main, R.id.name_mine_fragment).equals("锋伙小助手"));
        tap(main, R.id.to_all_setting_mine_LL);
        SettingActivity settings = follow(main, SettingActivity.class);
        tap(settings, R.id.login_out);
        assertNotNull(dialogText("确定退出？"));
        dialogText("确定").performClick();
        // Settings finishes once the logout has run, and the checks below depend on that.
        waitFor(settings::isFinishing);

        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(server.api.tokens.containsKey(token));
        assertFalse(HHApplication.loginFlag);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_login_LL_mine).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.function_LL_mine).getVisibility());
        // Logged out, filter_act leads to the login page.
        tap(main, R.id.filter_act);
        opened(main, WillLoginActivity.class);
    }

    @Test
    public void loginOnAnotherDeviceSignsOut() {
        loginAs("13800000001");
        MainActivity main = main();
        // The app answers this by starting ErrorHeadActivity from the application context. That is
        // why the test watches the application's started activities rather than the main screen's.
        server.im.loginElsewhere("13800000001");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent conflict = app.getNextStartedActivity();
        assertEquals(ErrorHeadActivity.class.getName(), conflict.getComponent().getClassName());
        // Robolectric only records a started Intent, so the test launches the conflict screen
        // itself.
        ErrorHeadActivity screen = start(conflict);
        assertNotNull(dialogText("您已经在其他手机端登录，如果不是本人操作请重置密码！"));
        dialogText("确定").performClick();

        opened(screen, WillLoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(HHApplication.loginFlag);
        // The saved token is cleared to an empty string.
        assertEquals("", PreferencesUtils.getString(screen, "token"));
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
