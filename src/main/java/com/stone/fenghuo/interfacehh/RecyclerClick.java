/*
 * Callback that receives the clicked View and an int position from whoever reports the click.
 */
package com.stone.fenghuo.interfacehh;

import android.view.View;

public interface RecyclerClick {
    void onRecyclerItemClick(View view, int position);
}
