/*
 * Checks a start with a stored login but no user id or name: the splash screen fetches the user,
 * stores id 2 and the name 小明, then hands over to the main screen, whose name view then shows 小明.
 */
package com.stone.fenghuo.account;

import android.content.Context;

import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.SplashActivity;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.tools.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The app started while logged in. */
public class StartTest extends AccountTestBase {

    @Test
    public void startWhileLoggedInLoadsTheUser() {
        loginAs("13800000002");
        Context app = RuntimeEnvironment.getApplication();
        // What the login screens store: no user id or name yet.
        PreferencesUtils.putInt(app, "uin", -1);
        PreferencesUtils.putString(app, Constant.USER_NAME, "");
        // Everything is stored before the splash screen is built, so its startup reads these
        // values.
        PreferencesUtils.putInt(app, "splash", 1);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The -1 written above means uin can only reach 2 through the splash screen's own fetch,
        // not through the login.
        waitFor(() -> PreferencesUtils.getInt(app, "uin") == 2);
        assertEquals("小明", PreferencesUtils.getString(app, Constant.USER_NAME));
        assertEquals(MainActivity.class.getName(), waitForStart(splash));
        MainActivity main = openMine(main());
        waitFor(() -> text(main, R.id.name_mine_fragment).equals("小明"));
    }
}
