/*
 * Adapts a RecyclerView to the ViewAdapter interface that SwipeToDismissTouchListener works with.
 * Most methods pass straight through to the RecyclerView. Child positions are adapter positions,
 * and scroll state changes reach an AbsListView.OnScrollListener through a wrapping
 * RecyclerView.OnScrollListener.
 */
package com.stone.fenghuo.view.recyclerviewslideitem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * ViewAdapter over a RecyclerView.
 */
public class RecyclerViewAdapter implements ViewAdapter {

    private final RecyclerView recyclerView;

    public RecyclerViewAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getChildCount() {
        return recyclerView.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return recyclerView.getChildAt(index);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        recyclerView.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public int getWidth() {
        return recyclerView.getWidth();
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
        recyclerView.onTouchEvent(ev);
    }

    @Override
    public int getChildPosition(View view) {
        // RecyclerView returns NO_POSITION (-1) for a view that is no longer bound to an item.
        return recyclerView.getChildAdapterPosition(view);
    }

    /**
     * A RecyclerView.OnScrollListener that hands the scroll state on; the RecyclerView states
     * (idle, dragging, settling) have the numbers of the AbsListView ones (idle, touch scroll,
     * fling).
     */
    @Override
    public Object makeScrollListener(final AbsListView.OnScrollListener listener) {
        // The result is an Object, so the caller must cast it and add it to the RecyclerView with
        // addOnScrollListener; it does nothing until then.
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The listener gets null instead of an AbsListView, so it may use only the state;
                // SwipeToDismissTouchListener's listener reads only the state.
                listener.onScrollStateChanged(null, newState);
            }
        };
    }

    @Override
    public Context getContext() {
        return recyclerView.getContext();
    }

    @Override
    public void getLocationOnScreen(int[] ints) {
        recyclerView.getLocationOnScreen(ints);
    }
}
