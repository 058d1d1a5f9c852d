package com.stone.fenghuo.tools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that takes the full height of all its rows, for a RecyclerView inside a
 * ScrollView. The support library's auto-measure does the measuring: given an unbounded height,
 * it lays out every row and sizes the RecyclerView to them, so the outer view scrolls the whole
 * list.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
