/*
 * Contract for reacting when an item moves between positions or is dismissed.
 */
package com.stone.fenghuo.view.recyclerhelper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
