package com.stone.fenghuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

/** What the activity tests do as the user: open screens, read and tap rows, see what opens next. */
abstract class ActTestBase extends AppTestBase {

    /** The home screen on its first tab (活动), with the guide overlay tapped away. */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tutorial_chat_LL) != null);
        main.findViewById(R.id.tutorial_chat_LL).performClick();
        return main;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<? extends Activity> type) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the row that shows the text: the nearest view around it that listens for taps. */
    static void tapRow(View root, String text) {
        View view = findText(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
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
