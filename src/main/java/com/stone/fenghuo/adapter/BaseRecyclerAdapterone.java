/*
 * Adapts a list to a RecyclerView by splitting the framework callbacks. onCreateViewHolder hands
 * subclasses a LayoutInflater from the parent's context. The two-argument onBindViewHolder looks
 * up the item at the position and passes it to the three-argument overload. getItemCount treats a
 * null list as empty, so no row is bound while the list is null.
 */
package com.stone.fenghuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A plain list adapter: subclasses build holders with an inflater and bind each row with its item.
 */
public abstract class BaseRecyclerAdapterone<VH extends BaseRecyclerAdapterone.BaseRecyclerViewHolder, T>
        extends RecyclerView.Adapter<VH> {

    /**
     * The list passed to the constructor is kept as given, not copied, so changes the caller makes
     * to it show in the rows. Null is allowed and counts as zero items.
     */
    protected List<T> list;

    public BaseRecyclerAdapterone(List<T> list) {
        this.list = list;
    }

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position, T data);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position comes from the framework and stays below getItemCount, so get is in range
        // as long as the list matches the count last reported.
        T data = list.get(position);
        onBindViewHolder(holder, position, data);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Searches only inside this row's view and returns a plain View, so the caller casts it.
         */
        protected View findView(int id) {
            return itemView.findViewById(id);
        }
    }
}
