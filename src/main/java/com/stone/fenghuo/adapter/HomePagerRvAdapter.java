/*
 * Lists home-page footprints, each an Act that is either a merchant or an activity. showViewHolder
 * takes the name, address and image from the merchant fields or from the activity fields, chosen
 * by footprint type. Activity rows also get a styled time range from getSsb, and every row gets a
 * vertical stack of white category labels. The holder's views are bound by ButterKnife from the
 * @InjectView ids. When a listener is set, taps on the whole row report the position and the Act.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;

import java.util.List;

public class HomePagerRvAdapter extends BaseRecyclerAdapter<Act> {
    /**
     * The same context and list that are passed to the base class; showViewHolder reads rows from
     * datas.
     */
    private Context context;
    private List<Act> datas;

    public HomePagerRvAdapter(Context context, List<Act> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.main_pager_recycler_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        // Gap above the first category label. Later labels use otherTopMargin, so labels after the
        // first sit 13dp apart.
        int topMargin = DensityUtils.dip2px(10);
        int otherTopMargin = DensityUtils.dip2px(13);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        viewHolder.actEndTime.setVisibility(View.VISIBLE);
        // A merchant footprint carries the merchant's name, address and picture.
        boolean merchant = datas.get(position).getFootprint_type() == Act.MERCHANT_TYPE;
        viewHolder.addressMerchant.setText(merchant ? datas.get(position).getAddress() : datas.get(position).getActivity_address());
        viewHolder.actTitleMain.setText(merchant ? datas.get(position).getMerchant_name() : datas.get(position).getActivity_name());
        viewHolder.actEndTime.setText(datas.get(position).getEnd_time());
        // getSsb enlarges fixed character ranges, so the start and end time strings must have the
        // layout it expects. A merchant footprint has no times.
        viewHolder.timeSpan.setText(merchant ? "" : getSsb(datas.get(position).getStart_time() + "-" + datas.get(position).getEnd_time()));
        ImageLoader.displayRoundImg(mContext, merchant ? datas.get(position).getMerchant_image_url() : datas.get(position).getActivity_image_url(), viewHolder.actImageMain);
        List<String> categories = datas.get(position).getCategory_list();
        // Recycled holders keep the previous row's labels, so they are cleared before this row's
        // labels are added.
        viewHolder.categoryActLL.removeAllViews();
        // A null category list just leaves the label column empty.
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                String item = categories.get(i);
                final TextView textView = new TextView(mContext);
                textView.setTextAppearance(mContext, R.style.grey_label_v2);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, (i == 0 ? topMargin : otherTopMargin), 0, 0);
                textView.setLayoutParams(lp);
                textView.setBackground(mContext.getResources().getDrawable(R.mipmap.label));
                textView.setPadding(DensityUtils.dip2px(6), DensityUtils.dip2px(3), DensityUtils.dip2px(6), DensityUtils.dip2px(3));
                textView.setText(item);
                viewHolder.categoryActLL.addView(textView);
            }
        }
        if (itemClickListener != null) {
            viewHolder.actItemMainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Act is looked up at tap time by the bind-time position, so the list must
                    // still hold this row at that index.
                    itemClickListener.onItemClick(v, pos, datas.get(position));
                }
            });
        }

    }

    /**
     * 转化SpannableStringBuilder
     *
     * @param str 源数据
     * @return back
     */
    private SpannableStringBuilder getSsb(String str) {
        // Logs the raw combined string before any styling.
        SLogger.d("<<","str time is-->>"+str);
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // For "10:00-12:00", indexes 0–2 cover "10" and 6–8 cover "12". These are drawn at 15dp
        // because the true argument makes the size device-independent. A string shorter than 8
        // characters makes setSpan throw.
        ssb.setSpan(new AbsoluteSizeSpan(15,true),0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(15,true),6,8,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Holds the row views. ButterKnife.inject fills the fields in the constructor, so they must
     * stay non-private and their ids must exist in main_pager_recycler_item.
     */
    class MyViewHolder extends BaseRecyclerHolder {
        View v;

        @InjectView(R.id.act_image_main)
        ImageView actImageMain;
        @InjectView(R.id.act_title_main)
        TextView actTitleMain;
        @InjectView(R.id.address_merchant)
        TextView addressMerchant;
        @InjectView(R.id.act_end_time)
        TextView actEndTime;
        @InjectView(R.id.category_act_LL)
        LinearLayout categoryActLL;
        @InjectView(R.id.act_item_main_LL)
        LinearLayout actItemMainLL;
        @InjectView(R.id.time_span)
        TextView timeSpan;


        public MyViewHolder(View itemView) {
            super(itemView);
            v = this.itemView;
            // Runs after super() so that itemView is set, and assigns every @InjectView field.
            ButterKnife.inject(this, v);
        }
    }
}
