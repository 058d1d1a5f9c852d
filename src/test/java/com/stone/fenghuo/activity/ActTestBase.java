package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;

import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** What the activity tests do as the user: open screens, read and tap rows, see what opens next. */
abstract class ActTestBase extends AppTestBase {

    /** The home screen on its first tab (活动), with the guide overlay tapped away. */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tutorial_chat_LL) != null);
        main.findViewById(R.id.tutorial_chat_LL).performClick();
        return main;
    }

    /** Whether a dialog showing this text is up. */
    static boolean dialogShowing(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialogText(text) != null;
    }

    /**
     * With the list's request failing (an HTTP error, no body): a pull ends and says so, and a
     * failed load-more's page is asked for again. Loads are 700 ms apart, as some screens ignore
     * quicker ones.
     */
    void failedLoadsEndAndAreAskedAgain(RefreshLayout pull, String path) throws InterruptedException {
        List<Integer> asked = new CopyOnWriteArrayList<>();
        server.api.on(path, r -> {
            asked.add(r.num("pageNum"));
            throw new IllegalStateException("down");
        });
        pullDown(pull);
        waitFor(() -> toastShown("网络错误，请稍后重试"));
        assertFalse(pull.isRefreshing());
        RefreshLayout.OnLoadListener more = (RefreshLayout.OnLoadListener) field(pull, "onLoadListener");
        for (int i = 0; i < 2; i++) {
            Thread.sleep(700);
            ShadowToast.reset();
            more.onLoad();
            waitFor(() -> toastShown("网络错误，请稍后重试"));
        }
        assertEquals(Arrays.asList(1, 2, 2), asked);
    }

    /** Scrolls the list to its end until the condition holds (each scroll may load another page). */
    static void scrollUntil(RecyclerView list, java.util.concurrent.Callable<Boolean> condition) {
        waitFor(() -> {
            list.scrollBy(0, -10);
            list.scrollBy(0, 100000);
            return condition.call();
        });
    }
}
