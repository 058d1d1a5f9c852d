/*
 * Fills the rows of the main list from Act objects. createViewHoldeHolder inflates the row and
 * MyViewHolder binds its views through ButterKnife. showViewHolder then maps the holder to a data
 * index with getRealPosition, writes the text fields, loads a rounded image, rebuilds the category
 * labels and wires the row click to itemClickListener. getSsb styles the time range text.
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

public class MainRecyclerAdapter extends BaseRecyclerAdapter<Act> {

    public MainRecyclerAdapter(Context mContext, List<Act> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.main_pager_recycler_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        // Top margins for the category labels: 10 for the first label and 13 for each later one,
        // both passed through DensityUtils.dip2px.
        int topMargin  = DensityUtils.dip2px(10f);
        int otherMargin  = DensityUtils.dip2px(13f);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Act act = mData.get(pos);
        viewHolder.actEndTime.setVisibility(View.VISIBLE);
        // Joins address and distance; for example address "A" and distance 1.5 give " A   1.5km".
        viewHolder.addressMerchant.setText(" " + act.getAddress()+"   "+act.getDistance()+"km");
        viewHolder.actTitleMain.setText(act.getActivity_name());
        viewHolder.actEndTime.setText(act.getStart_date());
        // Merchant items show an empty time range; other items get start and end time joined by a
        // dash and passed to getSsb.
        viewHolder.timeSpan.setText(act.getItem_type() == Act.MERCHANT ? "" : getSsb(act.getStart_time() + "-" + act.getEnd_time()));
        ImageLoader.displayRoundImg(mContext, act.getActivity_image_url(), viewHolder.actImageMain);
        List<String> categories = act.getCategory_list();
        // Holders are reused, so labels left from a previous row are removed before the new ones
        // are added; without this they would pile up.
        viewHolder.categoryActLL.removeAllViews();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                String item = categories.get(i);
                TextView textView = new TextView(mContext);
                textView.setTextAppearance(mContext,R.style.grey_label_v2);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, i == 0 ? topMargin : otherMargin, 0, 0);
                textView.setLayoutParams(lp);
                textView.setBackground(mContext.getResources().getDrawable(R.mipmap.label));
                textView.setPadding(DensityUtils.dip2px(6f),DensityUtils.dip2px(3f),DensityUtils.dip2px(6f),DensityUtils.dip2px(3f));
                textView.setText(item);
                viewHolder.categoryActLL.addView(textView);
            }
        }
        //通过接口回掉来实现RecyclerView的ItemClick事件
        if (itemClickListener != null) {
            //为ItemView设置监听器
            viewHolder.actItemMainLL.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // pos and act are captured at bind time, so the
                                                                // click reports the data index and the Act this
                                                                // holder last showed.
                                                                itemClickListener.onItemClick(v, pos,act);
                                                            }
                                                        }
            );
        }
    }

    /**
     * The fields are package-private so the injector class in this package can assign them;
     * ButterKnife.inject in the constructor fills all seven.
     */
    class MyViewHolder extends BaseRecyclerHolder{
        @InjectView(R.id.act_image_main)
        ImageView actImageMain;
        @InjectView(R.id.act_title_main)
        TextView actTitleMain;
        @InjectView(R.id.address_merchant)
        TextView addressMerchant;
        @InjectView(R.id.act_end_time)
        TextView actEndTime;
        @InjectView(R.id.time_span)
        TextView timeSpan;
        @InjectView(R.id.category_act_LL)
        LinearLayout categoryActLL;
        @InjectView(R.id.act_item_main_LL)
        LinearLayout actItemMainLL;

        public MyViewHolder(View itemView) {
            super(itemView);
           ButterKnife.inject(this,itemView);
        }
    }

    /**
     * Sets characters 0 to 1 and 6 to 7 to 15 dip. For "09:30-11:00" this enlarges the hours 09
     * and 11. The text needs at least eight characters, or setSpan throws.
     */
    private SpannableStringBuilder getSsb(String str) {
        SLogger.d("<<","str time is-->>"+str);
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ssb.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(15, true), 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
