/*
 * Builds one ImageView dot per adapter page and recolors the dots on the pager's page-selected
 * events. setViewPager attaches the listener and rebuilds the dots, and selectDot sets every dot's
 * drawable, highlighting only the one at the given position.
 */
package com.stone.fenghuo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.stone.fenghuo.R;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot highlighted.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Follows the pager; called again after the pager gets a new adapter, it rebuilds the dots.
     */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager first stops an old pager from still recoloring these
        // dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageChangeListener);
        removeAllViews();
        // A pager without an adapter gets no dots. The count is read only here, so a later change
        // in the page count shows only after this method runs again.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // 3 dp in pixels: at density 1.5 this is 4.5, which the int cast truncates to 4.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(new ImageView(getContext()), params);
        }
        selectDot(pager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? R.drawable.yuan1 : R.drawable.yuan2);
        }
    }
}
