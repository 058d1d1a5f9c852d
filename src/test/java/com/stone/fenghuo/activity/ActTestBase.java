package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;

import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;

import org.robolectric.Robolectric;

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

    /** Scrolls the list to its end until the condition holds (each scroll may load another page). */
    static void scrollUntil(RecyclerView list, java.util.concurrent.Callable<Boolean> condition) {
        waitFor(() -> {
            list.scrollBy(0, -10);
            list.scrollBy(0, 100000);
            return condition.call();
        });
    }
}
