/*
 * Callback that is given the clicked view and its position in the list.
 */
package com.stone.fenghuo.view.recyclerviewslideitem;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int postion);
}
