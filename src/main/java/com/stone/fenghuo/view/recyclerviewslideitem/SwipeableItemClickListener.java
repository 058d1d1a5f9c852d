package com.stone.fenghuo.view.recyclerviewslideitem;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports taps on the rows of a RecyclerView: the view given is the deepest visible view with an
 * id under the finger (e.g. a row's delete or undo text), else the row itself.
 */
public class SwipeableItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public SwipeableItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row != null && gestureDetector.onTouchEvent(e)) {
            View target = findTarget(row, (int) (e.getX() - row.getLeft() - row.getTranslationX()),
                    (int) (e.getY() - row.getTop() - row.getTranslationY()));
            listener.onItemClick(target == null ? row : target, rv.getChildAdapterPosition(row));
            return true;
        }
        return false;
    }

    /** The deepest visible view with an id at (x, y), given in the view's own coordinates. */
    private View findTarget(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect rect = new Rect();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getHitRect(rect);
                if (child.getVisibility() == View.VISIBLE && rect.contains(x, y)) {
                    View found = findTarget(child, (int) (x - child.getLeft() - child.getTranslationX()),
                            (int) (y - child.getTop() - child.getTranslationY()));
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.getId() != View.NO_ID ? view : null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Taps are handled in onInterceptTouchEvent; once it returns true the gesture is over.
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Nothing is tracked across events here, so there is nothing to reset.
    }
}
