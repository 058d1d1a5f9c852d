package com.stone.fenghuo.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. A missing string reads as null and a missing int as -1
 * (a uin of -1 means nobody is signed in), unless the caller gives its own default.
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "fenghuo";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }
}
