/*
 * Covers the signed-in user's own screens: the schedule calendar, whose day cells are coloured by
 * what the user has on that day, and one day's activities grouped by state. It also covers the
 * category tabs with their editor and city choice, and the tabbed lists of my activities and
 * collections. Calendar cells are found by walking the calendar's month adapter and building the
 * matching month's view. A cell's colour is read from its GradientDrawable. Tab pages are reached
 * by selecting the tab, taking the fragment from the pager's adapter and waiting until its view
 * exists. The h1200dp qualifier runs every test on a 1200dp-tall screen.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;
import com.stone.fenghuo.view.recyclerhelper.SimpleItemTouchHelperCallback;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1200dp")
/** My activity calendar, the category tabs and their editor, my activities and my collections in tabs. */
public class MyActivitiesTest extends ActTestBase {

    /** The calendar's cell of a day (built as the calendar builds its month). */
    private static TextView day(CalendarPickerView calendar, LocalDate day) {
        // Each adapter item is read as a Calendar and matched on year and month; Calendar months
        // count from 0, so a LocalDate in month 3 matches MONTH 2.
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            Calendar first = (Calendar) calendar.getAdapter().getItem(i);
            if (first.get(Calendar.YEAR) == day.getYear() && first.get(Calendar.MONTH) == day.getMonthValue() - 1) {
                // The month's view is built through getView with no recycled view, so days of
                // months not on screen are found too.
                View month = calendar.getAdapter().getView(i, null, calendar);
                View cell = findText(month, String.valueOf(day.getDayOfMonth()));
                return (TextView) cell;
            }
        }
        // Reached only when no month in the calendar's adapter holds the day.
        throw new AssertionError("not in the calendar: " + day);
    }

    private static int fill(TextView cell) {
        // The fill is the default colour of the background's colour state list; an unmarked day
        // gives 0.
        return ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void calendarMarksMyDaysAndListsADaysActivitiesByState() {
        int me = loginAs("13800000001").getIntValue("user_id");
        // Collecting activity 8 on the server before the screen opens gives the calendar a
        // collected activity to mark.
        server.api.collected(me, "activity").add(8);
        ScheduleActivity schedule = start(intent(ScheduleActivity.class));
        CalendarPickerView calendar = (CalendarPickerView) schedule.findViewById(R.id.owner_calend);
        LocalDate today = LocalDate.now();
        // Joined and interested the same day, interested only, ended, nothing.
        waitFor(() -> fill(day(calendar, today.plusDays(2))) == 0xff29b6f6);
        assertEquals(0xffffa726, fill(day(calendar, today.plusDays(1))));
        assertEquals(0xff9e9e9e, fill(day(calendar, today.minusDays(4))));
        assertEquals(0, fill(day(calendar, today.plusDays(20))));

        day(calendar, today.plusDays(2)).performClick();
        Intent list = opened(schedule, ScheduleActActivity.class);
        // The day's list gets the date as yyyy-MM-dd, the form LocalDate.toString produces.
        assertEquals(today.plusDays(2).toString(), list.getStringExtra("date"));
        ScheduleActActivity acts = start(list);
        RecyclerView rows = (RecyclerView) acts.findViewById(R.id.schedule_act_recycler);
        waitFor(() -> findText(rows, "后海民谣夜") != null);
        // Rows come in groups: a state title followed by that state's activities, 已报名 before 未报名.
        assertEquals(Arrays.asList("已报名", "后海民谣夜", "未报名", "胡同扫街摄影"), texts(rows));
        tapRow(rows, "后海民谣夜");
        assertEquals(5, opened(acts, ActDetailActivity.class).getIntExtra("actId", 0));

        // A day's list can also be opened directly with a date extra; a past day shows only its
        // 已结束 group.
        ScheduleActActivity ended = start(intent(ScheduleActActivity.class).putExtra("date", today.minusDays(4).toString()));
        RecyclerView endedRows = (RecyclerView) ended.findViewById(R.id.schedule_act_recycler);
        waitFor(() -> texts(endedRows).equals(Arrays.asList("已结束", "春季摄影大赛")));
    }

    /** The titles of the rows shown: group titles and activity names. */
    private static List<String> texts(RecyclerView rows) {
        // Idles briefly so the list has bound its rows before they are read.
        idleFor(100);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row is either a group title or an activity; only the visible, non-empty one of its
            // two texts is taken.
            for (int id : new int[]{R.id.schedule_act_title, R.id.act_title_main}) {
                View text = rows.getChildAt(i).findViewById(id);
                if (text instanceof TextView && text.getVisibility() == View.VISIBLE && ((TextView) text).length() > 0) {
                    texts.add(((TextView) text).getText().toString());
                }
            }
        }
        return texts;
    }

    private static List<String> tabs(TabActivity activity) {
        TabLayout layout = (TabLayout) activity.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            names.add(layout.getTabAt(i).getText().toString());
        }
        return names;
    }

    /** The tab's list, once its page is built. */
    private static RecyclerView list(TabActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        // The page fragment's view exists only once the pager has built it, so it is waited for
        // before the list is looked up.
        waitFor(() -> page.getView() != null);
        return (RecyclerView) page.getView().findViewById(R.id.common_recycler_pager_fragment);
    }

    /** The first activity names the tab's page shows, once it has loaded. */
    private static List<String> page(TabActivity activity, int tab, int id) {
        RecyclerView list = list(activity, tab);
        // The wait ends at the first non-empty result, so the list returned holds only what is
        // shown once rows first arrive.
        waitFor(() -> !shown(list, id).isEmpty());
        return shown(list, id);
    }

    private static void tapEdit(RecyclerView list, String category) {
        // The edit button sits in the same row as the name text, so it is found through the text's
        // parent.
        View row = (View) findText(list, category).getParent();
        row.findViewById(R.id.edit_category_item).performClick();
    }

    @Test
    public void categoryTabsFollowTheEditedCategories() {
        loginAs("13800000001");
        TabActivity tabs = start(intent(TabActivity.class).putExtra("toactivity", "mainfragment"));
        waitFor(() -> tabs(tabs).equals(Arrays.asList("运动", "音乐")));
        // Upcoming 运动 activities in 北京.
        assertEquals("攀岩体验日", page(tabs, 0, R.id.act_title_main).get(0));
        assertEquals(Arrays.asList("后海民谣夜"), page(tabs, 1, R.id.act_title_main));

        tabs.findViewById(R.id.edit_tab_activity).performClick();
        Intent edit = opened(tabs, CategoryEditActivity.class);
        CategoryEditActivity editor = start(edit);
        RecyclerView chosen = (RecyclerView) editor.findViewById(R.id.category_deleted);
        RecyclerView others = (RecyclerView) editor.findViewById(R.id.category_added);
        // The categories not yet chosen, in the order the editor lists them.
        waitFor(() -> shown(others, R.id.name_category_item).equals(Arrays.asList("美食", "旅行", "摄影", "桌游")));
        tapEdit(others, "摄影");
        tapEdit(others, "美食");
        // Each move is left to settle before the next tap.
        idleFor(100);
        // Adding 摄影 and 美食 moves both to the chosen list; removing 美食 again leaves only 摄影
        // appended after 运动 and 音乐.
        tapEdit(chosen, "美食");
        idleFor(100);
        assertEquals(Arrays.asList("运动", "音乐", "摄影"), shown(chosen, R.id.name_category_item));
        // Dragged to the top, one place at a time.
        SimpleItemTouchHelperCallback drag = new SimpleItemTouchHelperCallback((com.stone.fenghuo.adapter.CategoryAdapter) chosen.getAdapter());
        drag.onMove(chosen, chosen.findViewHolderForAdapterPosition(2), chosen.findViewHolderForAdapterPosition(1));
        idleFor(100);
        drag.onMove(chosen, chosen.findViewHolderForAdapterPosition(1), chosen.findViewHolderForAdapterPosition(0));
        idleFor(100);
        assertEquals(Arrays.asList("摄影", "运动", "音乐"), shown(chosen, R.id.name_category_item));
        // Saving finishes the editor with RESULT_OK; the tab screen then gets that result and
        // rebuilds its tabs in the new order.
        editor.findViewById(R.id.edit_user).performClick();
        waitFor(editor::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(tabs).receiveResult(edit, android.app.Activity.RESULT_OK, new Intent());
        waitFor(() -> tabs(tabs).equals(Arrays.asList("摄影", "运动", "音乐")));

        // The city button picks the city every page shows, one beyond the pager's neighbours too,
        // from its first page even where the list had been scrolled to its end.
        scrollUntil(list(tabs, 1), () -> toastShown("没有更多数据"));
        // Moves activity 3 to 上海 and adds one more category id to it, so it shows on both tabs
        // checked after the switch.
        server.api.find("activities", "activity_id", 3).fluentPut("city", "上海").getJSONArray("category_ids").add(2);
        tabs.findViewById(R.id.category_city).performClick();
        // The city screen answers with the chosen city under TOMAIN, and the city button shows it
        // at once.
        shadowOf(tabs).receiveResult(opened(tabs, CityActivity.class), android.app.Activity.RESULT_OK, new Intent().putExtra("TOMAIN", "上海"));
        assertEquals("上海", text(tabs, R.id.category_city));
        assertEquals(Arrays.asList("香山骑行"), page(tabs, 2, R.id.act_title_main));
        assertEquals(Arrays.asList("香山骑行"), page(tabs, 1, R.id.act_title_main));
    }

    @Test
    public void myActivitiesAndCollectionsInTabs() throws Exception {
        int me = loginAs("13800000001").getIntValue("user_id");
        // Collecting activity 8 on the server gives the 感兴趣 tab its one row.
        server.api.collected(me, "activity").add(8);
        TabActivity mine = start(intent(TabActivity.class).putExtra("toactivity", "footmine"));
        assertEquals(Arrays.asList("感兴趣", "进行中", "已结束"), tabs(mine));
        assertEquals(Arrays.asList("胡同扫街摄影"), page(mine, 0, R.id.act_title_main));
        assertEquals(Arrays.asList("后海民谣夜"), page(mine, 1, R.id.act_title_main));
        assertEquals(Arrays.asList("春季摄影大赛"), page(mine, 2, R.id.act_title_main));

        // Collecting challenge 1 fills the second favourites tab, whose row is read from its coin
        // view instead of a title.
        server.api.collected(me, "challenge").add(1);
        TabActivity favourites = start(intent(TabActivity.class).putExtra("toactivity", "favouritemine"));
        assertEquals(Arrays.asList("胡同扫街摄影"), page(favourites, 0, R.id.act_title_main));
        assertEquals(Arrays.asList("120锋币"), page(favourites, 1, R.id.like_num_ranking));

        // Runs the shared failure check on the 进行中 tab, whose refresh layout is the list's parent,
        // against the myActivity request.
        failedLoadsEndAndAreAskedAgain((RefreshLayout) list(mine, 1).getParent(), "UserCenter/myActivity");
    }
}
