/*
 * Exposes the view operations the caller relies on, so the same touch and layout logic can drive
 * different list widgets.
 */
package com.stone.fenghuo.view.recyclerviewslideitem.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * 用于处理ListView、GridView、RecyclerView等相似方法不同操作的接口
 */
public interface ViewAdapter {
    int getChildCount();

    View getChildAt(int index);

    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

    int getWidth();

    void onTouchEvent(MotionEvent ev);

    int getChildPosition(View view);

    /**
     * Returns Object so that each implementation can wrap the listener in whatever scroll-listener
     * type its widget accepts.
     */
    Object makeScrollListener(AbsListView.OnScrollListener listener);

    Context getContext();

    void getLocationOnScreen(int[] ints);
}
