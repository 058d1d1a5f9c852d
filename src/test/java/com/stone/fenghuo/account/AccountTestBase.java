package com.stone.fenghuo.account;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.WillLoginActivity;

import static org.junit.Assert.assertTrue;

/** What the account tests do as the user: open screens as the app opens them, type, tap. */
abstract class AccountTestBase extends AppTestBase {

    /**
     * Opens 我的, the main screen's drawer, with the 活动 tab's button; the frames the phone would
     * draw move the drawer in.
     */
    static MainActivity openMine(MainActivity main) {
        tap(main, R.id.open_draw_main);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_main);
        for (int frame = 0; frame < 40 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            idleFor(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return main;
    }

    /** 我的 › 登录 (or 注册) on a main screen. */
    static WillLoginActivity openLogin(MainActivity main, boolean register) {
        tap(openMine(main), register ? R.id.to_register_mine : R.id.to_login_mine);
        return follow(main, WillLoginActivity.class);
    }

    /** Types the phone and password on the login page and taps 登录. */
    static void logIn(WillLoginActivity screen, String mobile, String password) {
        type(screen, R.id.username_edit, mobile);
        type(screen, R.id.password_edit, password);
        tap(screen, R.id.login_btn);
    }

    /** The SMS code the server sent to the mobile. */
    String codeSentTo(String mobile) {
        waitFor(() -> server.api.smsCodes.containsKey(mobile));
        return server.api.smsCodes.get(mobile);
    }
}
