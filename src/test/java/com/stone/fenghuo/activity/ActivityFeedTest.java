/*
 * Exercises the home screen's first tab against the server. It covers the daily sign-in that adds
 * 5 coins once per day and the recommended list's order and paging. It also covers the category
 * and date filter round trip, entering an activity's chat room, and the main screen across
 * recreation and an early destroy. Paging is driven by scrolling to the end until a title or the
 * no-more-data toast shows. A new day is made by back-dating the last coin record and refreshing.
 * The filter helper runs the filter screen itself and hands its result intent back to the main
 * screen.
 */
package com.stone.fenghuo.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.fragment.MainFragment;
import com.stone.fenghuo.view.TagGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 活动 tab: recommended activities, paged, and the daily sign-in coins. */
public class ActivityFeedTest extends ActTestBase {

    @Test
    public void browsesRecommendedActivitiesAndSignsInOnceADay() {
        int me = loginAs("13800000001").getIntValue("user_id");
        // The balance is read before the home screen opens, since opening it triggers the sign-in
        // that adds 5.
        int balance = server.api.balance(me);
        MainActivity main = home();
        waitFor(() -> dialogShowing("签到成功，获得5锋币"));
        assertEquals(balance + 5, server.api.balance(me));
        // Closes the dialog with its 确定 button; otherwise the later check that no sign-in dialog
        // shows would still see this one.
        dialogText("确定").performClick();

        RecyclerView list = (RecyclerView) main.findViewById(R.id.recommend_recycler_main);
        waitFor(() -> !shown(list, R.id.act_title_main).isEmpty());
        // Soonest first, the one that has been running since yesterday at the top; ended ones left out.
        assertEquals("天坛晨练", shown(list, R.id.act_title_main).get(0));
        assertEquals("06:30-08:00", shown(list, R.id.time_span).get(0));
        // The first scroll loads pages until a later activity appears, the second until the toast
        // says there are no more pages.
        scrollUntil(list, () -> shown(list, R.id.act_title_main).contains("亦庄网球友谊赛"));
        scrollUntil(list, () -> toastShown("没有更多数据"));

        // Pull to refresh later the same day: the list again, no second sign-in.
        fragment(main, MainFragment.class).onRefresh();
        waitFor(() -> !shown(list, R.id.act_title_main).isEmpty());
        // Idles 500 ms after the list refills, so a second sign-in has had time to show before
        // asserting that none did.
        idleFor(500);
        assertFalse(dialogShowing("签到成功，获得5锋币"));
        assertEquals(balance + 5, server.api.balance(me));

        // The next day's first visit signs in again.
        JSONObject sign = (JSONObject) server.api.coins.get(me).get(server.api.coins.get(me).size() - 1);
        // Back-dating it to a past day makes the next refresh count as the day's first visit, so
        // another 5 coins are added.
        sign.put("create_time", "2000-01-01 08:00:00");
        fragment(main, MainFragment.class).onRefresh();
        waitFor(() -> dialogShowing("签到成功，获得5锋币"));
        assertEquals(balance + 10, server.api.balance(me));
    }

    @Test
    public void filtersByCategoryAndDate() {
        loginAs("13800000001");
        MainActivity main = home();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recommend_recycler_main);
        waitFor(() -> !shown(list, R.id.act_title_main).isEmpty());
        main.findViewById(R.id.filter_act).performClick();
        // On first open no category is chosen, so the request's category_ids is empty.
        Intent request = opened(main, FilterActivity.class);
        assertEquals("", request.getStringExtra("category_ids"));

        // 摄影, two days from now: only the photo walk of those days, not the ended photo contest.
        Intent result = filter(request, "摄影", LocalDate.now().plusDays(2));
        // The result carries 摄影's id 5 under categoryIds, while requests use category_ids.
        assertEquals("5", result.getStringExtra("categoryIds"));
        // Delivers the filter's answer to the main screen as an activity result, since the filter
        // screen was started by hand.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        waitFor(() -> shown(list, R.id.act_title_main).equals(Collections.singletonList("胡同扫街摄影")));

        // Again: 桌游 five days from now is nothing, and the list says so.
        main.findViewById(R.id.filter_act).performClick();
        request = opened(main, FilterActivity.class);
        // The next request carries the previous choice, 5, back to the filter screen.
        assertEquals("5", request.getStringExtra("category_ids"));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, filter(request, "桌游", LocalDate.now().plusDays(5)));
        waitFor(() -> main.findViewById(R.id.no_data_main_fragment).getVisibility() == View.VISIBLE);
        assertTrue(shown(list, R.id.act_title_main).isEmpty());
    }

    /** Ticks one category of all and a date on the filter screen, and gives what 完成 answers. */
    private static Intent filter(Intent request, String category, LocalDate day) {
        // The filter screen is started from the request intent itself, so its result can be read
        // off its shadow below.
        FilterActivity filter = start(request);
        TagGroup all = (TagGroup) filter.findViewById(R.id.tag_all_filter);
        // The tags come from a server answer, so the category must show before it can be tapped.
        waitFor(() -> findText(all, category) != null);
        findText(all, category).performClick();
        filter.findViewById(R.id.date_filter).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, hence getMonthValue() - 1: March, month 3, is
        // passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picked date reach the screen before 完成 is tapped.
        idleFor(100);
        filter.findViewById(R.id.finish_filter_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // The date comes back as year-month-day without leading zeros, so the 5th of March ends in
        // -3-5.
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), result.getStringExtra("date"));
        return result;
    }

    @Test
    public void entersAnActivitysChatRoomOnceLoggedIn() {
        // Not logged in yet, so tapping a row opens the login screen instead of the room.
        MainActivity main = home();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recommend_recycler_main);
        waitFor(() -> !shown(list, R.id.act_title_main).isEmpty());
        tapRow(list, "天坛晨练");
        opened(main, WillLoginActivity.class);

        loginAs("13800000002");
        tapRow(list, "天坛晨练");
        Intent chat = opened(main, ChatActivity.class);
        // The room's extras carry activity 11's group id, id, title, image and latitude, and the
        // user has been added to its group.
        assertEquals("2000000011", chat.getStringExtra("group_id"));
        assertEquals(11, chat.getIntExtra("actId", 0));
        assertEquals("天坛晨练", chat.getStringExtra("title"));
        assertEquals("http://fenghuo.oss.example/activity/11.jpg", chat.getStringExtra("image"));
        // The latitude is a float, so it is compared within 1e-4.
        assertEquals(39.883, chat.getFloatExtra("latitude", 0), 1e-4);
        assertTrue(server.im.members("2000000011").contains("13800000002"));
    }

    @Test
    public void theMainScreenSurvivesATurnAndAnEarlyExit() {
        // Turned, the main screen keeps one page of each tab, not the old ones under new ones.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys and rebuilds the activity with its saved state, as a configuration
        // change does.
        turned.recreate();
        int feeds = 0;
        for (Fragment f : turned.get().getSupportFragmentManager().getFragments()) {
            // Counts MainFragment instances; a count above 1 would mean old pages were restored
            // under new ones.
            feeds += f instanceof MainFragment ? 1 : 0;
        }
        assertEquals(1, feeds);

        // Left before the feed arrives, the screen drops the late answer.
        CountDownLatch left = holdAnswers("Activity/index", new JSONObject());
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        left.countDown();
        // Gives the late answer a second to be handled; the test only needs nothing to throw
        // meanwhile.
        waitMillis(1000);
    }
}
