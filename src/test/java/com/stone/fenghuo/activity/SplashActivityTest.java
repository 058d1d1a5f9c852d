/*
 * Checks SplashActivity's start-up paths under Robolectric: the first-run guide pager, the direct
 * move to MainActivity once the splash preference is set, the forced-upgrade dialog driven by the
 * server's min_version_code, and the warning when the version check fails. Each test builds the
 * activity, then waits on views, toasts, dialogs or the next started activity.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.tools.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideWhoseLastPageLeadsToMain() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ViewPager pager = (ViewPager) splash.findViewById(R.id.install_first_viewpager);
        waitFor(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
        // The guide has four pages, and the start button appears only on the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        View button = splash.findViewById(R.id.btn_splash);
        pager.setCurrentItem(2);
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // idleFor(1600) moves the clock past any delay before MainActivity is started.
        idleFor(1600);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void laterRunGoesToMainByItself() {
        // A stored splash value of 1 means the guide was already seen, so the activity moves on
        // without it.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "splash", 1);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), waitForStart(splash));
    }

    @Test
    public void forcedUpgradeAsksToDownload() {
        // A min_version_code of 10 makes the installed app too old, which opens the upgrade
        // dialog.
        server.api.version.put("min_version_code", 10);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> dialogText("您的App版本过久，请更新至最新版获得更好用户体验") != null);
        dialogText("确定").performClick();
        Intent download = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.api.version.getString("download_url"), download.getDataString());
    }

    @Test
    public void failedVersionCheckWarnsAndGoesOn() throws Exception {
        // Setting the proxy port to 1 makes the version request fail; the app must show a
        // network-error toast and still go on to MainActivity.
        System.setProperty("http.proxyPort", "1");
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "splash", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> toastShown("网络错误，请稍后重试"));
        assertEquals(MainActivity.class.getName(), waitForStart(splash));
    }
}
