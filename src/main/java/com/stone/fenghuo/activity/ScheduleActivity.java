/*
 * Shows a calendar spanning one year back to one year ahead, with the user's activity dates marked
 * by status. onCreate sets up the toolbar, initCalender builds the picker and shows the loading
 * dialog, and getMySchedule fetches the activity list asynchronously. showActDays then sorts each
 * date string into one of seven disjoint groups: waiting, joined, ended, and the four overlap
 * combinations. It converts each group to Dates and passes it to its own decoration call on the
 * initializer kept from initCalender. Selecting a date found in any group opens
 * ScheduleActActivity for that date.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.LLDayViewAdapter;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleActivity extends HHBaseActivity{

    private List<Act> activities = new ArrayList<>();
    private Toolbar mToolbar;
    /**
     * Date strings collected per status by showActDays before conversion; each base list holds no
     * duplicates because of the contains checks.
     */
    private CalendarPickerView calendarPickerView;//日历控件

    private List<String> waitDateStr = new ArrayList();
    private List<String> doingDateStr = new ArrayList();
    private List<String> endDateStr = new ArrayList();

    /**
     * Overlap groups computed from the base lists: doubleDateStr holds dates both joined and
     * waiting, weDateStr waiting and ended, deDateStr joined and ended, and wdeDateStr all three.
     */
    private List<String> doubleDateStr = new ArrayList();
    private List<String> weDateStr = new ArrayList();
    private List<String> deDateStr = new ArrayList();
    private List<String> wdeDateStr = new ArrayList();

    /**
     * Kept as a field so showActDays can add decorations after the asynchronous response arrives.
     */
    private CalendarPickerView.FluentInitializer calendarInit;
    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_pk_join);

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initCalender();
        getMySchedule();
    }



    private void initCalender() {
        // Every branch of getMySchedule's callback dismisses this dialog, either directly or
        // through showActDays.
        dialog.show();
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);

        calendarPickerView = (CalendarPickerView) findViewById(R.id.owner_calend);

        calendarPickerView.setCustomDayView(new LLDayViewAdapter());

        calendarInit = calendarPickerView
                .init(lastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE);

        // Today always lies inside the one-year-either-side range, so the scroll target exists.
        calendarPickerView.scrollToDate(new Date());

        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Date date) {
                // Date.getMonth is zero-based, so a date in March logs 2.
                SLogger.d("<<","--->>>>>>click date-》"+date.getMonth()+"-->"+date.getDate());
                goActivityList(date);
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    private void getMySchedule() {
        RetrofitUtils.api().myActivitySchedule(token)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call,
                                           Response<Back> response) {
                        // A null body dismisses the dialog and shows a network error.
                        if (response.body() != null) {
                            if (response.body().getErrorCode() == 200) {
                                SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                                List<Act> acts = response.body().getData()
                                        .getActivity_list();
                                // A null or empty list shows "暂无数据" and marks nothing, so every
                                // date tap is then ignored.
                                if (acts != null && acts.size() != 0) {
                                    activities.addAll(acts);
                                    showActDays();
                                }else {
                                    dialog.dismiss();
                                    AppUtils.showToast(getApplicationContext(),"暂无数据");
                                }
                            } else {
                                dialog.dismiss();
                                AppUtils.showToast(ScheduleActivity.this, response
                                        .body().getErrorMsg());
                            }
                        } else {
                            dialog.dismiss();
                            AppUtils.showToast(ScheduleActivity.this, "网络错误，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(ScheduleActivity.this, "网络错误，请稍后重试");
                    }
                });
    }

    /**
     * Converted Date groups that goActivityList reads. They stay empty until showActDays runs, so
     * taps before the response open nothing.
     */
    List<Date> waitDates = new ArrayList<>();
    List<Date> doingDates = new ArrayList<>();
    List<Date> endDates = new ArrayList<>();
    List<Date> doubleDates = new ArrayList<>();
    List<Date> weDates = new ArrayList<>();
    List<Date> deDates = new ArrayList<>();
    List<Date> wdeDates = new ArrayList<>();

    // Sorts activity dates into waiting / joined / ended groups and their overlaps, then marks them on the calendar
    private void showActDays() {
        if (activities!=null&& activities.size()!=0) {
            for (Act item:activities) {
                String date = item.getDate();
                // Status 5 takes precedence over the join flag, so a joined activity with status 5
                // counts only as ended. One date can still land in several base lists through
                // different activities: a date with one joined activity and one status-5 activity
                // lands in both doingDateStr and endDateStr.
                if (item.getStatus() == 5){
                    if (!endDateStr.contains(date)){
                        endDateStr.add(date);
                    }
                }else if (item.isIs_join()){
                    if (!doingDateStr.contains(date)){
                        doingDateStr.add(date);
                    }
                }else if (!waitDateStr.contains(date)){
                    waitDateStr.add(date);
                }
            }
            SLogger.d("<<","-->>>>>>4");
            // All overlaps are computed from the full base lists, before any removal below.
            if (doingDateStr.size()>0){
                for (String dateStr:doingDateStr){
                    if (waitDateStr.size()>0){
                        if (waitDateStr.contains(dateStr)){
                            doubleDateStr.add(dateStr);
                        }
                    }
                }
            }
            if (doingDateStr.size()>0){
                for (String dateStr:doingDateStr){
                    if (endDateStr.size()>0){
                        if (endDateStr.contains(dateStr)){
                            deDateStr.add(dateStr);
                        }
                    }
                }
            }
            if (waitDateStr.size()>0){
                for (String dateStr:waitDateStr){
                    if (endDateStr.size()>0){
                        if (endDateStr.contains(dateStr)){
                            weDateStr.add(dateStr);
                        }
                    }
                }
            }
            // A date that is joined, waiting and ended sits in doubleDateStr and in endDateStr, so
            // this intersection yields the triple-status dates.
            if (doubleDateStr.size()>0){
                for (String dateStr:doubleDateStr){
                    if (endDateStr.size()>0){
                        if (endDateStr.contains(dateStr)){
                            wdeDateStr.add(dateStr);
                        }
                    }
                }
            }
            // Triple-status dates are pulled out of every other list first, so the pair groups
            // handled next hold only dates with exactly two statuses. For a date D in all three
            // base lists, D starts in double, we, de and wde, and after this loop it remains only
            // in wde.
            if (wdeDateStr.size()>0){

                for (String item : wdeDateStr){
                    wdeDates.add(AppUtils.getDateFromFormat(item));
                    if (doubleDateStr.contains(item)){
                        doubleDateStr.remove(item);
                    }
                    if (weDateStr.contains(item)){
                        weDateStr.remove(item);
                    }
                    if (deDateStr.contains(item)){
                        deDateStr.remove(item);
                    }
                    if (waitDateStr.contains(item)){
                        waitDateStr.remove(item);
                    }
                    if (doingDateStr.contains(item)){
                        doingDateStr.remove(item);
                    }if (endDateStr.contains(item)){
                        endDateStr.remove(item);
                    }
                }
            }
            // The remaining double dates are no longer in endDateStr, so only the waiting and
            // joined lists need pruning.
            if (doubleDateStr.size()>0){
                for (String item:doubleDateStr){
                    doubleDates.add(AppUtils.getDateFromFormat(item));
                    if (waitDateStr.contains(item)){
                        waitDateStr.remove(item);
                    }
                    if (doingDateStr.contains(item)){
                        doingDateStr.remove(item);
                    }
                }
            }
            if (weDateStr.size()>0){
                for (String item:weDateStr){
                    weDates.add(AppUtils.getDateFromFormat(item));
                    if (waitDateStr.contains(item)){
                        waitDateStr.remove(item);
                    }
                    if (endDateStr.contains(item)){
                        endDateStr.remove(item);
                    }
                }
            }
            if (deDateStr.size()>0){
                for (String item:deDateStr){
                    deDates.add(AppUtils.getDateFromFormat(item));
                    if (doingDateStr.contains(item)){
                        doingDateStr.remove(item);
                    }
                    if (endDateStr.contains(item)){
                        endDateStr.remove(item);
                    }
                }
            }
            // After the pair loops, each base list holds only dates with that single status, so
            // every date string now belongs to exactly one group.
            if (waitDateStr.size()>0){
                for (String item : waitDateStr) {
                    waitDates.add(AppUtils.getDateFromFormat(item));
                }
            }
            if (doingDateStr.size() > 0) {
                for (String item : doingDateStr) {
                    doingDates.add(AppUtils.getDateFromFormat(item));
                }
            }
            if (endDateStr.size() > 0) {
                for (String item : endDateStr) {
                    endDates.add(AppUtils.getDateFromFormat(item));
                }
            }
            SLogger.d("<<","-->waitDates"+waitDates.size());
            SLogger.d("<<","-->doingDates"+doingDates.size());
            SLogger.d("<<","-->endDates"+endDates.size());
            SLogger.d("<<","-->doubleDates"+doubleDates.size());
            SLogger.d("<<","-->deDates"+deDates.size());
            SLogger.d("<<","-->weDates"+weDates.size());
            SLogger.d("<<","-->wdeDates"+wdeDates.size());
            // Each of the seven groups goes to its own decoration call on the stored initializer.
            calendarInit.withHighlightedDates(waitDates);
            calendarInit.withBlockedDates(doingDates);
            calendarInit.withNoPayDates(endDates);
            calendarInit.withDoubleDates(doubleDates);
            calendarInit.withBgAdd2(deDates);
            calendarInit.withBgAdd3(weDates);
            calendarInit.withBgAdd1(wdeDates);
            dialog.dismiss();
        }
    }

    private void goActivityList(Date mDate) {
        // List.contains relies on Date.equals, which compares exact millisecond instants, so the
        // selected Date must equal the parsed one exactly.
        if (waitDates.contains(mDate) || doingDates.contains(mDate) || endDates.contains(mDate)|| doubleDates.contains(mDate)|| weDates.contains(mDate)|| deDates.contains(mDate)|| wdeDates.contains(mDate)) {
            Intent intent = new Intent(ScheduleActivity.this, ScheduleActActivity.class);

            // AppUtils.getDateTime turns the selected Date into the string that
            // ScheduleActActivity sends as its date parameter.
            intent.putExtra(ScheduleActActivity.DATE, AppUtils.getDateTime(mDate));

            startActivity(intent);

        }
    }
}
