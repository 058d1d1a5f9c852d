/*
 * Shows Act footprints as footer_mine_item tiles. Each tile shows either an activity or a merchant
 * image and name, depending on the footprint type, overlaid with one of four coloured shade images
 * that repeat by position. MyViewHolder gets its views through ButterKnife. Taps on the image
 * report the data index and the Act to the item click listener.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class FootPrintAdapter extends BaseRecyclerAdapter<Act> {

    public FootPrintAdapter(Context mContext, List<Act> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.footer_mine_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Act goods = mData.get(pos);
        // Only Act.ACT_TYPE takes the activity fields; every other footprint type falls back to
        // the merchant image and name.
        if (goods.getFootprint_type() == Act.ACT_TYPE) {
            ImageLoader.displayImg(mContext, goods.getActivity_image_url(), viewHolder.imageFootPrint);
            viewHolder.titleFootPrint.setText(goods.getActivity_name());
        } else {
            ImageLoader.displayImg(mContext, goods.getMerchant_image_url(), viewHolder.imageFootPrint);
            viewHolder.titleFootPrint.setText(goods.getMerchant_name());
        }
        // 设置背景颜色
        if (pos % 4 == 0) {
            ImageLoader.displayResImg(mContext, R.mipmap.footprint_shade_1_red, viewHolder.coverFootPrint);
        } else if (pos % 4 == 1) {
            ImageLoader.displayResImg(mContext, R.mipmap.footprint_shade_2_blue, viewHolder.coverFootPrint);
        } else if (pos % 4 == 2) {
            ImageLoader.displayResImg(mContext, R.mipmap.footprint_shade_3_purple, viewHolder.coverFootPrint);
        } else if (pos % 4 == 3) {
            ImageLoader.displayResImg(mContext, R.mipmap.footprint_shade_4_green, viewHolder.coverFootPrint);
        }

        // The click handler closes over pos and the Act from this bind, so binding the row again
        // with new data replaces it.
        if (itemClickListener != null) {
            viewHolder.imageFootPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, pos, goods);
                }
            });
        }
    }

    class MyViewHolder extends BaseRecyclerHolder {
        @InjectView(R.id.image_foot_print)
        ImageView imageFootPrint;
        @InjectView(R.id.title_foot_print)
        TextView titleFootPrint;
        @InjectView(R.id.cover_foot_print)
        ImageView coverFootPrint;
        View v;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Header and footer views skip injection and keep null fields, so only regular rows
            // may be bound.
            if (itemView == mHeaderView) return;
            if (itemView == mFooterView) return;
            v = itemView;
            ButterKnife.inject(this, itemView);
        }

        public View getV() {
            return v;
        }
    }

}
