/*
 * Callback that receives the RecyclerView view holder whose drag should begin.
 */
package com.stone.fenghuo.view.recyclerhelper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
