package com.stone.fenghuo.view.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that measures to its whole content (wrap_content works) and leaves vertical scrolling to
 * the list or scroll view it sits in.
 */
public class AdjustGLManager extends GridLayoutManager {

    public AdjustGLManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
