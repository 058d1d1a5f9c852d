package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the app's list adapters: a data list with an optional header view before it and an
 * optional footer view after it. View types: 0 = header, 1 = item, 2 = footer. Subclasses build
 * and bind the item rows; header and footer rows are shown as given and never bound.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    private static final int HEADERTYPE = 0;
    private static final int NORMALTYPE = 1;
    private static final int FOOTERTYPE = 2;

    protected Context mContext;
    /** The caller's own list, kept by reference: callers change it and then notify. */
    protected List<T> mData;
    protected LayoutInflater mInflater;
    protected OnItemClickListener itemClickListener;
    protected View mHeaderView;
    protected View mFooterView;
    /** Compared against by some holders, like the header and footer views; never set here. */
    protected View mView;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /** Builds the holder of an item row. */
    public abstract BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType);

    /** Binds an item row; position is the adapter position (see getRealPosition for the data index). */
    public abstract void showViewHolder(BaseRecyclerHolder holder, int position);

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == HEADERTYPE) {
            return new BaseRecyclerHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == FOOTERTYPE) {
            return new BaseRecyclerHolder(mFooterView);
        }
        return createViewHoldeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        if (holder.itemView == mHeaderView || holder.itemView == mFooterView) {
            return;
        }
        showViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return HEADERTYPE;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return FOOTERTYPE;
        }
        return NORMALTYPE;
    }

    @Override
    public int getItemCount() {
        int count = mData == null ? 0 : mData.size();
        if (mHeaderView != null) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        return count;
    }

    /** The index in mData of the row the holder shows: its position less the header row. */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setmHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setmFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void setmData(List<T> data) {
        this.mData = data;
    }

    /** Removes the item shown at the given adapter position. */
    public void remove(int position) {
        mData.remove(mHeaderView == null ? position : position - 1);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener<E> {
        void onItemClick(View view, int position, E model);

        void onItemLongClick(View view, int position, E model);
    }
}
