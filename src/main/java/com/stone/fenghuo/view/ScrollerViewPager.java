/*
 * A GestureDetector watches every touch that passes through dispatchTouchEvent. On a single tap-up
 * it reports the pager and its current item to the listener, and ViewPager still handles swiping
 * as usual.
 */
package com.stone.fenghuo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A swipeable ViewPager that also reports single taps, with the index of the page tapped.
 */
public class ScrollerViewPager extends ViewPager {

    private OnSingleTouchListener onSingleTouchListener;
    private final GestureDetector tapDetector;

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Nothing is reported without a listener or when the pager has no pages. The
                // position is the page currently shown, not one worked out from the tap point.
                if (onSingleTouchListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
                    onSingleTouchListener.onSingleTouch(ScrollerViewPager.this, getCurrentItem());
                }
                // False marks the tap as not consumed, though dispatchTouchEvent ignores the
                // detector's result anyway.
                return false;
            }
        });
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.onSingleTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watched, not consumed: the pager and its pages still get every event.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(View v, int position);
    }
}
