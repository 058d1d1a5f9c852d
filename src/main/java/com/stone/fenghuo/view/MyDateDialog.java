package com.stone.fenghuo.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The app's date picker dialog: picks a year, month (0-based) and day and hands them to the
 * listener.
 */
public class MyDateDialog extends DatePickerDialog {

    public MyDateDialog(Context context, int theme, OnDateSetListener listener,
                        int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
    }
}
