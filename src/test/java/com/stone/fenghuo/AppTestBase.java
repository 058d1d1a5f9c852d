package com.stone.fenghuo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.easemob.HxNewMsgTool;
import com.stone.fenghuo.server.StubServer;
import com.stone.fenghuo.tools.BDLocationUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.net.OSSUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against the stand-in server in its seed state; the JVM's proxy setting points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static StubServer running;
    protected StubServer server;

    @Before
    public void resetServer() throws Exception {
        if (running == null) {
            running = StubServer.start();
        }
        server = running;
        server.reset();
    }

    /**
     * Each test is a new run of the app, but some statics outlive it: the app's one location
     * client (it would ask this test's device), its upload client, the new-message notifier and the
     * event bus (they would hold this test's app and screens) and FileProvider's roots (this test's
     * folders).
     */
    @After
    public void forgetStatics() throws Exception {
        for (int i = 0; i < 10; i++) {
            // answers still on their way belong to this test's app
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        forget(BDLocationUtils.class, "instance");
        forget(OSSUtils.class, "instance");
        forget(HxNewMsgTool.class, "mHxNewMsgTool");
        forget(EventBus.class, "defaultInstance");
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void forget(Class<?> type, String field) throws Exception {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Logs the seed user with this mobile in as the app's login screens leave it: a server session
     * stored under "token", "uin", "hx_id" and the name, the chat client logged in, loginFlag set.
     */
    protected JSONObject loginAs(String mobile) {
        JSONObject user = server.api.userByMobile(mobile);
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(context, "token", server.api.login(user));
        PreferencesUtils.putInt(context, "uin", user.getIntValue("user_id"));
        PreferencesUtils.putString(context, "hx_id", mobile);
        PreferencesUtils.putString(context, Constant.USER_NAME, user.getString("username"));
        PreferencesUtils.putInt(context, "push_switch", 1);
        final boolean[] done = new boolean[1];
        EMClient.getInstance().login(mobile, server.api.chatPassword(user), new EMCallBack() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        waitFor(() -> done[0]);
        HHApplication.checkLogin();
        return user;
    }

    /** Runs the main looper until the condition holds, while the app's network calls complete. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper for this long in real time, so that late network answers arrive. */
    protected static void waitMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Holds every answer to the path until the returned latch is counted down; then it answers this. */
    protected CountDownLatch holdAnswers(String path, Object answer) {
        CountDownLatch release = new CountDownLatch(1);
        server.api.on(path, r -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return answer;
        });
        return release;
    }

    protected static boolean toastShown(final String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The view under root showing exactly this text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    /** A private field of a screen, for what the user sees only as a spinner going away. */
    protected static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Starts an activity from the Intent the app built for it, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the text in the screen's comment input and taps 发送. */
    protected static void comment(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.msg_edit_news)).setText(text);
        screen.findViewById(R.id.send_news).performClick();
    }

    /** Taps a view the user can see and tap. */
    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("not shown", view.isShown());
        assertTrue("not enabled", view.isEnabled());
        view.performClick();
    }

    /** A finger's tap on the view, near its top left corner. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Taps the row that shows the text: the nearest view around it that listens for taps. */
    protected static void tapRow(View root, String text) {
        View view = findText(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list item showing the text, or null. */
    protected static View row(ViewGroup list, String text) {
        View v = findText(list, text);
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A pull on the list: the refresh layout tells its listener (the gesture's end, which Robolectric can't animate). */
    protected static void pullDown(View refreshLayout) {
        ((SwipeRefreshLayout.OnRefreshListener) field(refreshLayout, "mListener")).onRefresh();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the screen opens another, checks which, and gives its Intent. */
    protected static Intent opened(Activity from, Class<? extends Activity> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the screen to open the expected one, and starts it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return start(opened(from, expected));
    }

    /** The texts of one view of each row the list shows, top to bottom, once laid out. */
    protected static List<String> shown(RecyclerView list, int id) {
        idleFor(100);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** The device's last known GPS fix, with the app allowed to read it. */
    protected static void locateDeviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The device's last GPS fix, taken by the app's location client as the main screen has it do. */
    protected static void locateAt(double latitude, double longitude) {
        locateDeviceAt(latitude, longitude);
        Application app = RuntimeEnvironment.getApplication();
        BDLocationUtils.getInstance(app).setListener(null);
        waitFor(() -> BDLocationUtils.getInstance(app).getBdLocation() != null);
    }

    /** An app of this package on the phone. */
    protected static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** The class name of the next activity the given one started, or null. */
    protected static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The web page a browser gets at the address (through the JVM's proxy, as the app's requests go). */
    protected static String webPage(String address) {
        try {
            java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
            if (page.getResponseCode() != 200 || !page.getContentType().startsWith("text/html")) {
                fail(address + ": " + page.getResponseCode() + " " + page.getContentType());
            }
            try (java.util.Scanner in = new java.util.Scanner(page.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's clock run until the activity starts another; returns that one's class name. */
    protected static String waitForStart(final Activity activity) {
        waitFor(() -> {
            idleFor(100);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return nextStarted(activity);
    }
}
