package com.stone.fenghuo.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.stone.fenghuo.AppTestBase;

import static org.junit.Assert.assertNotNull;

/** What the merchant tests do as the user: tap list rows. */
abstract class MerchantTestBase extends AppTestBase {

    /**
     * Taps the list row that shows the text: the first view in it that listens for taps, which
     * need not be around the text (this hides AppTestBase's tapRow).
     */
    protected static void tapRow(View root, String text) {
        View view = findText(root, text);
        assertNotNull("not shown: " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        clickable(view).performClick();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
