/*
 * Shows Goods records as rows of commodity_item with name, image, price and an optional
 * struck-through original price. The base adapter builds a MyViewHolder in createViewHoldeHolder
 * and fills it in showViewHolder from the Goods at getRealPosition. MyViewHolder injects its
 * annotated fields with ButterKnife only for data rows, skipping the base adapter's header and
 * footer views.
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

public class Best_Adapter extends BaseRecyclerAdapter<Goods> {


    public Best_Adapter(Context mContext, List<Goods> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.commodity_item, parent, false);
        return new Best_Adapter.MyViewHolder(v);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Goods goods = mData.get(pos);
        viewHolder.nameCommodity.setText(goods.getGoods_name());
        ImageLoader.displayImg(mContext,goods.getGoods_image_url(),viewHolder.imageCommodity);
        viewHolder.priceCommodity.setText(goods.getPrice());
        // Writes the whole Goods as JSON to the debug log on every bind.
        SLogger.d("<<","goods-->>"+ JSON.toJSONString(goods));
        // TextUtils.isEmpty treats null and "" alike, so either one hides the second price.
        if (!TextUtils.isEmpty(goods.getFake_price())){
            /*为原先的价格添加中画线*/
            SpannableString ssb = new SpannableString(goods.getFake_price());
            // The span runs over the whole string, e.g. "99.00" from 0 to 5, so every character is
            // struck through.
            ssb.setSpan(new StrikethroughSpan(), 0, goods.getFake_price().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.priceDiscountCommodity.setText(ssb);
            viewHolder.priceDiscountCommodity.setVisibility(View.VISIBLE);
        }
        else {
            // Visibility is set in both branches because a recycled row may still show the
            // previous item's old price.
            viewHolder.priceDiscountCommodity.setVisibility(View.GONE);
        }

        // The whole row container takes the click and reports the view, the data index and the
        // Goods.
        if(itemClickListener!=null){
            viewHolder.userListLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,pos,goods);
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
            // Header and footer views keep null fields, so they must not reach showViewHolder as
            // goods rows.
            if(itemView == mHeaderView) {
                return;
            }
            if(itemView == mFooterView) {
                return;
            }
            v = itemView;
            ButterKnife.inject(this, itemView);
        }

        public View getV(){
            return v;
        }

    }
}
