/*
 * Hooks a view holder implements to react when selected and then cleared.
 */
package com.stone.fenghuo.view.recyclerhelper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
