/*
 * Shows a list of Goods in a RecyclerView, one commodity_item row each, through the create and
 * show hooks of BaseRecyclerAdapter. createViewHoldeHolder inflates a row, and MyViewHolder
 * injects its views with ButterKnife. showViewHolder then fills the name, image and price, plus an
 * optional struck-through fake price. It also forwards row clicks with the item and its data
 * index.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Goods;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;

import java.util.List;

public class CommoditySellerAdapter extends BaseRecyclerAdapter<Goods> {

    public CommoditySellerAdapter(Context mContext, List<Goods> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.commodity_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // getRealPosition maps the holder to its index in mData. That index, not the position
        // argument, selects the goods and is what the click listener receives.
        final int pos = getRealPosition(holder);
        final Goods goods = mData.get(pos);
        viewHolder.nameCommodity.setText(goods.getGoods_name());
        ImageLoader.displayImg(mContext, goods.getGoods_image_url(), viewHolder.imageCommodity);
        viewHolder.priceCommodity.setText(goods.getPrice());
        SLogger.d("<<", "goods-->>" + JSON.toJSONString(goods));
        // Setting visibility in both branches matters because rows are reused. Without the GONE
        // branch, a recycled view would still show the previous item's crossed-out price.
        if (!TextUtils.isEmpty(goods.getFake_price())) {
            SpannableString ssb = new SpannableString(goods.getFake_price());
            // The span covers the whole string, e.g. a fake price "128" gets a strikethrough from
            // 0 to 3.
            ssb.setSpan(new StrikethroughSpan(), 0, goods.getFake_price().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.priceDiscountCommodity.setText(ssb);
            viewHolder.priceDiscountCommodity.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceDiscountCommodity.setVisibility(View.GONE);
        }

        // A click handler is attached only if a listener exists at bind time. Rows bound before
        // one is set get none until they are bound again.
        if (itemClickListener != null) {
            viewHolder.userListLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, pos, goods);
                }
            });
        }
    }

    class MyViewHolder extends BaseRecyclerHolder {
        @InjectView(R.id.image_commodity)
        ImageView imageCommodity;
        @InjectView(R.id.name_commodity)
        TextView nameCommodity;
        @InjectView(R.id.price_commodity)
        TextView priceCommodity;
        @InjectView(R.id.price_discount_commodity)
        TextView priceDiscountCommodity;
        @InjectView(R.id.user_list_LL)
        LinearLayout userListLL;
        View v;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Header and footer views skip injection, so their view fields stay null and v is left
            // unset.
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
