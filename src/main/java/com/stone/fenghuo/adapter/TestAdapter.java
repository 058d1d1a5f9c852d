/*
 * Shows a list of strings in which the first item uses the item1 layout and every other item uses
 * item2, built on BaseRecyclerAdapterone. getItemViewType returns 0 for position 0 and 1
 * otherwise. createViewHolder picks the holder class from that type, and onBindViewHolder casts
 * back using the same test before setting the string as the title.
 */
package com.stone.fenghuo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stone.fenghuo.R;

import java.util.List;

public class TestAdapter extends BaseRecyclerAdapterone<BaseRecyclerAdapterone.BaseRecyclerViewHolder, String> {
    public TestAdapter(List<String> list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item1, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item2, parent, false);
            holder = new ViewHolder2(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, String data) {
        // The cast depends on getItemViewType matching the choice made in createViewHolder. For a
        // three-string list, index 0 binds through ViewHolder and indexes 1 and 2 bind through
        // ViewHolder2.
        if (getItemViewType(position) == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTitle.setText(data);
        } else {
            ViewHolder2 viewHolder = (ViewHolder2) holder;
            viewHolder.mTitle.setText(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0; every other position, including any added later, gets type
        // 1.
        return (position == 0) ? 0 : 1;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        public TextView mTitle;

        protected ViewHolder(View mView) {
            super(mView);
            mTitle = (TextView) findView(R.id.item1);

        }
    }

    /**
     * Differs from ViewHolder only in the id it looks up, item2 instead of item1.
     */
    public class ViewHolder2 extends BaseRecyclerViewHolder {
        public TextView mTitle;


        protected ViewHolder2(View mView) {
            super(mView);

            mTitle = (TextView) findView(R.id.item2);
        }
    }
}
