package com.stone.fenghuo.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.tools.photos_select.PhotoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: toasts, the load-more footer, routing touches while the
 * comment keyboard is up, input checks, dates, the stack of open activities and a disk cache of
 * bitmaps.
 */
public final class AppUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** The SMS code has four digits. */
    private static final Pattern CODE = Pattern.compile("^\\d{4}$");

    /** Open activities, oldest first; the base activity adds itself on create and leaves on destroy. */
    private static final List<Activity> activities = new ArrayList<>();
    private static DiskLruHelper diskLruHelper;

    /** State of the gesture that hidenSoftInput is classifying. */
    private static boolean touchOnTarget;
    private static boolean dragging;
    private static float downX;
    private static float downY;

    private AppUtils() {
    }

    /**
     * Shows a short toast. Calls from a background thread (e.g. upload callbacks) are handed to
     * the main thread.
     */
    public static void showToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showFooter(View footer) {
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }
    }

    /** The footer may not be made yet when a first page arrives, so null is accepted. */
    public static void hideFooter(View footer) {
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * Classifies a touch while the comment keyboard is shown. A gesture that starts on something
     * that takes clicks or scrolls (a button, the input, a list) gives 0 throughout: dispatch it.
     * A gesture on a blank area gives 1 (consume) until it turns into a drag, then 2 (route to
     * onTouchEvent); a tap on a blank area hides the keyboard and gives 3 when the finger lifts.
     */
    public static int hidenSoftInput(MotionEvent ev, Activity activity) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                touchOnTarget = hitsTarget(activity.getWindow().getDecorView(), (int) downX, (int) downY);
                return touchOnTarget ? 0 : 1;
            case MotionEvent.ACTION_MOVE:
                if (touchOnTarget) {
                    return 0;
                }
                int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                if (Math.abs(ev.getRawX() - downX) > slop || Math.abs(ev.getRawY() - downY) > slop) {
                    dragging = true;
                }
                return dragging ? 2 : 1;
            case MotionEvent.ACTION_UP:
                if (touchOnTarget) {
                    return 0;
                }
                if (dragging) {
                    return 2;
                }
                hideKeyboard(activity);
                return 3;
            default:
                return touchOnTarget ? 0 : 1;
        }
    }

    /**
     * Hides the keyboard when a touch starts outside the focused input, and lets every touch be
     * dispatched (0).
     */
    public static int hidenSoftInputASimple(MotionEvent ev, Activity activity) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View focus = activity.getCurrentFocus();
            if (focus instanceof EditText && !isInside(focus, (int) ev.getRawX(), (int) ev.getRawY())) {
                hideKeyboard(activity);
            }
        }
        return 0;
    }

    private static boolean hitsTarget(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !isInside(view, x, y)) {
            return false;
        }
        if (view.isClickable() || view instanceof AdapterView || view instanceof RecyclerView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (hitsTarget(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isInside(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    private static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    /**
     * Time left from now to end, both "yyyy-MM-dd HH:mm:ss", as six digits: two each of days
     * (at most 99), hours and minutes, e.g. "021530". A past end gives "000000".
     */
    public static String date(String now, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long minutes = 0;
        try {
            minutes = (format.parse(end).getTime() - format.parse(now).getTime()) / 60000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (minutes < 0) {
            minutes = 0;
        }
        long days = Math.min(minutes / (24 * 60), 99);
        long hours = minutes / 60 % 24;
        return String.format(Locale.CHINA, "%02d%02d%02d", days, hours, minutes % 60);
    }

    /** How long ago timestamp was, seen from now (both in milliseconds). */
    public static String getdate(long now, long timestamp) {
        long seconds = (now - timestamp) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30L * 24 * 3600) {
            return seconds / (24 * 3600) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp));
    }

    /** A chat message's time. */
    public static String getDateStr(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A calendar day as the server's day string, "yyyy-MM-dd". */
    public static String getDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** The server's day string back to a Date at midnight of that day; null if it can't be read. */
    public static Date getDateFromFormat(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Called by the base activity when it is created. */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Called by the base activity when it is destroyed. */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of the stack. */
    public static void removeAllAct() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static Activity getCurActivity() {
        return ActivityManagerCurrent.getInstance().getCurrentActivity();
    }

    /** Bitmaps kept on disk under a key (an image URL or a file path), in the cache dir "bitmap". */
    public static synchronized DiskLruHelper getDiskLruHelper() {
        if (diskLruHelper == null) {
            diskLruHelper = new DiskLruHelper(PhotoUtils.getDiskCacheDir(HHApplication.getContext(), "bitmap"));
        }
        return diskLruHelper;
    }
}
