/*
 * Lists collected activities. Each row shows the Act's name, its end date followed by a fixed
 * suffix, its price, a rounded picture and a horizontal row of grey category tags. MyViewHolder
 * looks up these views once when a mine_collection_activity_item row is created, and
 * showViewHolder refills them on every bind. When a listener is set, taps anywhere on the row
 * container report the bind-time position and the Act.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class MainActAdapter extends BaseRecyclerAdapter<Act> {
    public MainActAdapter(Context mContext, List<Act> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.mine_collection_activity_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Act act = mData.get(pos);
        viewHolder.actTitle.setText(act.getActivity_name());
        viewHolder.endTime.setText(act.getEnd_date() + "结束");
        // Appending "" turns the price into its string form.
        viewHolder.price.setText(act.getPrice() + "");
        ImageLoader.displayRoundImg(mContext, act.getActivity_image_url(), viewHolder.actImage);
        List<String> categories = act.getCategory_list();
        // Cleared before rebuilding so a recycled holder does not keep the previous row's tags.
        viewHolder.categoryLL.removeAllViews();
        // A null category list leaves the row with no tags.
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                String item = categories.get(i);
                final TextView textView = new TextView(mContext);
                textView.setTextAppearance(mContext, R.style.grey_label);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first tag is indented 15dp from the row edge, and each later tag sits 3dp
                // after the one before. For example, three tags get left margins of 15, 3 and 3dp.
                lp.setMargins((i == 0 ? DensityUtils.dip2px(15) : DensityUtils.dip2px(3)), 0, 0, 0);
                textView.setLayoutParams(lp);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.corner_bg_grey_solid));
                textView.setPadding(DensityUtils.dip2px(6), DensityUtils.dip2px(3), DensityUtils.dip2px(6), DensityUtils.dip2px(3));
                textView.setText(item);
                viewHolder.categoryLL.addView(textView);
            }
        }
        if (itemClickListener != null) {
            viewHolder.LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, pos, act);
                }
            });
        }
    }

    /**
     * LL is the row container that receives clicks. categoryLL is the tag container rebuilt on
     * each bind.
     */
    class MyViewHolder extends BaseRecyclerHolder {
        TextView actTitle;
        TextView endTime;
        ImageView actImage;
        LinearLayout LL;
        LinearLayout categoryLL;
        TextView price;

        public MyViewHolder(View itemView) {
            super(itemView);
            actTitle = (TextView) itemView.findViewById(R.id.act_title_main);
            endTime = (TextView) itemView.findViewById(R.id.act_end_time);
            actImage = (ImageView) itemView.findViewById(R.id.act_image_main);
            LL = (LinearLayout) itemView.findViewById(R.id.act_item_main_LL);
            categoryLL = (LinearLayout) itemView.findViewById(R.id.category_act_LL);
            price = (TextView) itemView.findViewById(R.id.price_act);
        }
    }
}
