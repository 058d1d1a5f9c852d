// Stand-in for the day-cell maker of the customised times-square fork (com.squareup.timessquare) that
// ScheduleActivity uses: each day is a round cell whose fill tells which set of marked dates it is in.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class LLDayViewAdapter {
    static final int NONE = 0;
    static final int HIGHLIGHTED = 1;
    static final int BLOCKED = 2;
    static final int NO_PAY = 3;
    static final int DOUBLE = 4;
    static final int BG_ADD1 = 5;
    static final int BG_ADD2 = 6;
    static final int BG_ADD3 = 7;

    /** Fill of each mark, indexed by the constants above. */
    private static final int[] FILL = {
            Color.TRANSPARENT,
            0xffffa726, // highlighted
            0xff66bb6a, // blocked
            0xff9e9e9e, // no pay
            0xff29b6f6, // double
            0xffef5350, // bg add 1
            0xff7e57c2, // bg add 2
            0xffec407a, // bg add 3
    };

    TextView makeCellView(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(15);
        return cell;
    }

    void bindCell(TextView cell, int day, int mark, boolean selectable, boolean selected, boolean today) {
        if (day == 0) {
            cell.setText("");
            cell.setBackground(null);
            return;
        }
        float d = cell.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(FILL[mark]);
        if (selected) {
            bg.setStroke((int) (2 * d), 0xff424242);
        }
        cell.setBackground(bg);
        cell.setText(String.valueOf(day));
        cell.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        if (!selectable) {
            cell.setTextColor(0xffbdbdbd);
        } else if (mark != NONE) {
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setTextColor(today ? 0xffe53935 : 0xff212121);
        }
    }
}
