package com.stone.fenghuo.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that measures to its whole content (wrap_content works) and leaves vertical
 * scrolling to the scroll view it sits in.
 */
public class AdjustLLManager extends LinearLayoutManager {

    public AdjustLLManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
