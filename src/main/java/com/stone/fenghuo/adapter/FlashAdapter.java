/*
 * Binds a list of strings to flash_item rows. A tap on a row's avatar reports the avatar view,
 * adapter position and the row's string to the item click listener. The holder looks up the name,
 * avatar, coin and container views once per created row.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;

import java.util.List;

public class FlashAdapter extends BaseRecyclerAdapter<String> {
    public class MyNewsViewHolder extends BaseRecyclerHolder {
        TextView nameCon;//昵称
        View v;
        ImageView avatar;//头像
        TextView fengCoin;//戏精币
        LinearLayout LL;
        public MyNewsViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            nameCon = (TextView) v.findViewById(R.id.name_flash_item);
            avatar = (ImageView) v.findViewById(R.id.image_flash_item);
            fengCoin = (TextView) v.findViewById(R.id.fengcoin_flash_item);
            LL = (LinearLayout) v.findViewById(R.id.flash_item_LL);
        }
    }

    public FlashAdapter(Context mContext, List<String> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyNewsViewHolder(mInflater.inflate(R.layout.flash_item, parent, false));
    }

    @Override
    public void showViewHolder(final BaseRecyclerHolder holder, final int position) {
        final MyNewsViewHolder viewHolder = (MyNewsViewHolder) holder;
        // The string is fetched by the raw position, and the same position is passed on click. No
        // other view in the row is filled here.
        final String user = mData.get(position);
        // Without a listener at bind time, the avatar gets no click handler.
        if (itemClickListener != null) {
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.avatar, position, user);
                }
            });
        }
    }
}
