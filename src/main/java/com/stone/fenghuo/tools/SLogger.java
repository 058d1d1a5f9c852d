/*
 * Wraps Log.d, Log.i and Log.e so that every call is dropped when DEBUG is false.
 */
package com.stone.fenghuo.tools;

import android.util.Log;

/**
 * The app's log: android.util.Log behind one switch.
 */
public class SLogger {

    private static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null msg into the text "null" instead of passing null on to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
