/*
 * Common holder type that the RecyclerView adapters here return from createViewHoldeHolder and
 * receive back in showViewHolder.
 */
package com.stone.fenghuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置一个Base RecyclerViewHolder
 * 详解：
 *      RecyclerView必须使用继承了RecyclerView.ViewHolder
 *              的类（这里是BaseRecyclerHolder）来声明我们的Holder。
 *
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder{

    public BaseRecyclerHolder(View itemView) {
        super(itemView);

    }
}
