// Stand-in for the customised times-square fork's CalendarPickerView (com.squareup.timessquare) that
// ScheduleActivity uses: a list of the months from the first to the last date, each a grid of weeks;
// the dates of each marked set get their own fill, and a tapped date goes to the listener.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarPickerView extends ListView {
    private static final String WEEKDAYS = "日一二三四五六";

    public enum SelectionMode {
        SINGLE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** The first day of each month shown. */
    private final List<Calendar> months = new ArrayList<>();
    /** Mark of each marked day, by day key. */
    private final Map<Integer, Integer> marks = new HashMap<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private int minKey;
    private int maxKey;
    private Date selected;
    private LLDayViewAdapter dayViewAdapter = new LLDayViewAdapter();
    private OnDateSelectedListener listener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Shows the months from minDate's to maxDate's; dates from minDate up to (not including) maxDate
     * can be selected.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // There is no argument check here: a null date throws from calendar, and a minDate after
        // maxDate just leaves the month list empty, whereas times-square rejects both cases with
        // IllegalArgumentException.
        minKey = key(calendar(minDate));
        maxKey = key(calendar(maxDate));
        months.clear();
        marks.clear();
        selected = null;
        Calendar month = firstOfMonth(minDate);
        Calendar last = firstOfMonth(maxDate);
        while (!month.after(last)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(adapter);
        return new FluentInitializer();
    }

    public void scrollToDate(Date date) {
        Calendar target = firstOfMonth(date);
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).equals(target)) {
                setSelection(i);
                return;
            }
        }
    }

    public void setCustomDayView(LLDayViewAdapter dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public class FluentInitializer {
        /**
         * The mode argument is ignored, so selection is always single and each tap replaces the
         * last selected date; in times-square this call sets the selection mode.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            return this;
        }

        public FluentInitializer withHighlightedDates(Collection<Date> dates) {
            return mark(dates, LLDayViewAdapter.HIGHLIGHTED);
        }

        public FluentInitializer withBlockedDates(Collection<Date> dates) {
            return mark(dates, LLDayViewAdapter.BLOCKED);
        }

        public FluentInitializer withNoPayDates(Collection<Date> dates) {
            return mark(dates, LLDayViewAdapter.NO_PAY);
        }

        public FluentInitializer withDoubleDates(Collection<Date> dates) {
            return mark(dates, LLDayViewAdapter.DOUBLE);
        }

        public FluentInitializer withBgAdd1(Collection<Date> dates) {
            return mark(dates, LLDayViewAdapter.BG_ADD1);
        }

        public FluentInitializer withBgAdd2(Collection<Date> dates) {
            return mark(dates, LLDayViewAdapter.BG_ADD2);
        }

        public FluentInitializer withBgAdd3(Collection<Date> dates) {
            return mark(dates, LLDayViewAdapter.BG_ADD3);
        }

        private FluentInitializer mark(Collection<Date> dates, int mark) {
            for (Date date : dates) {
                if (date != null) {
                    marks.put(key(calendar(date)), mark);
                }
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    private void onDayTapped(Calendar day) {
        Date date = day.getTime();
        if (selected != null && !selected.equals(date)) {
            Date old = selected;
            selected = null;
            if (listener != null) {
                listener.onDateUnselected(old);
            }
        }
        selected = date;
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static Calendar firstOfMonth(Date date) {
        Calendar c = calendar(date);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** One month: its title, the weekday row and six rows of seven days. */
    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout view = (LinearLayout) convertView;
            if (view == null) {
                view = makeMonthView();
            }
            bindMonth(view, months.get(position));
            return view;
        }

        private LinearLayout makeMonthView() {
            Context context = getContext();
            int cellHeight = (int) (44 * getResources().getDisplayMetrics().density);
            LinearLayout month = new LinearLayout(context);
            month.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(17);
            title.setTextColor(0xff212121);
            title.setPadding(0, cellHeight / 4, 0, cellHeight / 4);
            month.addView(title);
            int firstDay = Calendar.getInstance().getFirstDayOfWeek();
            LinearLayout header = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                name.setTextColor(0xff757575);
                name.setText(String.valueOf(WEEKDAYS.charAt((firstDay - 1 + i) % 7)));
                header.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            month.addView(header);
            for (int w = 0; w < 6; w++) {
                LinearLayout week = new LinearLayout(context);
                for (int i = 0; i < 7; i++) {
                    week.addView(dayViewAdapter.makeCellView(context), new LinearLayout.LayoutParams(0, cellHeight, 1));
                }
                month.addView(week);
            }
            return month;
        }

        private void bindMonth(LinearLayout view, Calendar first) {
            ((TextView) view.getChildAt(0)).setText(first.get(Calendar.YEAR) + "年" + (first.get(Calendar.MONTH) + 1) + "月");
            int lead = (first.get(Calendar.DAY_OF_WEEK) - Calendar.getInstance().getFirstDayOfWeek() + 7) % 7;
            int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
            int todayKey = key(Calendar.getInstance());
            int selectedKey = selected == null ? -1 : key(calendar(selected));
            for (int w = 0; w < 6; w++) {
                LinearLayout week = (LinearLayout) view.getChildAt(2 + w);
                week.setVisibility(w * 7 - lead < days ? View.VISIBLE : View.GONE);
                for (int i = 0; i < 7; i++) {
                    TextView cell = (TextView) week.getChildAt(i);
                    int day = w * 7 + i - lead + 1;
                    if (day < 1 || day > days) {
                        dayViewAdapter.bindCell(cell, 0, LLDayViewAdapter.NONE, false, false, false);
                        cell.setOnClickListener(null);
                        cell.setClickable(false);
                        continue;
                    }
                    final Calendar date = (Calendar) first.clone();
                    date.set(Calendar.DAY_OF_MONTH, day);
                    int k = key(date);
                    boolean selectable = k >= minKey && k < maxKey;
                    Integer mark = marks.get(k);
                    dayViewAdapter.bindCell(cell, day, mark == null ? LLDayViewAdapter.NONE : mark,
                            selectable, k == selectedKey, k == todayKey);
                    if (selectable) {
                        cell.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDayTapped(date);
                            }
                        });
                    } else {
                        cell.setOnClickListener(null);
                        cell.setClickable(false);
                    }
                }
            }
        }
    }
}
