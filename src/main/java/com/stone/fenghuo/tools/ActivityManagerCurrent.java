package com.stone.fenghuo.tools;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity now in the foreground, weakly, so a finished screen is not kept alive.
 */
public class ActivityManagerCurrent {

    private static final ActivityManagerCurrent instance = new ActivityManagerCurrent();

    private WeakReference<Activity> current;

    public static ActivityManagerCurrent getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }
}
