/*
 * Shows Category records as rows with a name and an add or remove button, and lets rows be
 * reordered by dragging. The base adapter creates a CategoryViewHolder and fills it in
 * showViewHolder for the Category at getRealPosition. As an ItemTouchHelperAdapter it receives
 * move callbacks and reorders mData to match the screen.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Category;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.view.recyclerhelper.ItemTouchHelperAdapter;
import com.stone.fenghuo.view.recyclerhelper.OnStartDragListener;

import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter<Category> implements ItemTouchHelperAdapter {

    private final OnStartDragListener mDragStartListener;

    public CategoryAdapter(Context mContext, List<Category> mData, OnStartDragListener dragStartListener) {
        super(mContext, mData);

        mDragStartListener = dragStartListener;
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(mInflater.inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final int pos = getRealPosition(holder);
        final Category category = mData.get(pos);
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        viewHolder.categoryName.setText(category.getCategory_name());

        // System categories hide the button; INVISIBLE keeps the button's space in the layout.
        if (!category.isIs_sys()){
            // A selected user category offers 删除 and an unselected one offers 添加.
            if (category.isIs_select()){
                SLogger.d("<<","--->>>category"+pos);
                viewHolder.edit.setText("删除");
            }
            else viewHolder.edit.setText("添加");
            viewHolder.edit.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.edit.setVisibility(View.INVISIBLE);
        }

        // The click goes to the button only and carries the Category of this bind.
        if(itemClickListener!=null){
            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,pos,category);
                }
            });
        }
    }



    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in mData, using the positions directly as indexes, then tells the
        // RecyclerView the row moved; returning true accepts every move.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public class CategoryViewHolder extends BaseRecyclerHolder {

        TextView edit;
        TextView categoryName;
        View v;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            edit = (TextView) v.findViewById(R.id.edit_category_item);
            categoryName = (TextView) v.findViewById(R.id.name_category_item);

        }
    }
}
