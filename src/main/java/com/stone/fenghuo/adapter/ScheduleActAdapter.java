/*
 * Builds a schedule list of Act entries in which some entries are section titles and the rest are
 * activity rows. getItemViewType tags each entry TITLE or NORMAL from isIsTitle,
 * createViewHoldeHolder picks the title or activity layout from that tag, and showViewHolder fills
 * in either the title text or the activity's name, end date, image, category chips and click
 * handler. onCreateViewHolder and onBindViewHolder are overridden to call straight into these
 * methods, so adapter positions index mData directly with no header or footer offset. While
 * binding, the adapter also records the position of a non-first title in secondTpos and sets
 * reachSecondTitle from it.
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
import com.stone.fenghuo.tools.SLogger;

import java.util.List;

public class ScheduleActAdapter extends BaseRecyclerAdapter<Act> {
    /**
     * These view type values are returned by getItemViewType and tested in createViewHoldeHolder;
     * any value other than NORMAL gets the title layout.
     */
    private static final int TITLE = 1;
    private static final int NORMAL = 2;
    private int flag;
    /**
     * Set during binding: true when the row just bound is at or after the recorded second title.
     */
    private boolean reachSecondTitle = false;
    /**
     * Position of the most recently bound title row that is not at position 0; 0 means no such row
     * has been bound yet, and the normal-row branch then skips its comparison.
     */
    private int secondTpos = 0;


    public ScheduleActAdapter(Context mContext, List<Act> mData) {
        super(mContext, mData);
    }


    /**
     * Calls createViewHoldeHolder directly with the view type, so the layout choice comes straight
     * from getItemViewType.
     */
    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHoldeHolder(parent, viewType);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(
                viewType == NORMAL ? R.layout.mine_collection_activity_item_blue : R.layout.schedule_act_title, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Uses position as a direct mData index, which matches the overrides here that pass
        // positions through unchanged.
        Act item = mData.get(position);
        return item.isIsTitle() ? TITLE : NORMAL;
    }

    /**
     * Passes position straight to showViewHolder; this adapter does no getRealPosition mapping.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        showViewHolder(holder, position);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder,final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The data index and the click position come from getLayoutPosition, while the type checks
        // below use the position argument.
        final int pos = holder.getLayoutPosition();
        final Act act = mData.get(pos);
        // A title at position 0 only sets its text; any later title also records its position.
        // With titles at 0 and 5, binding position 5 sets secondTpos to 5 and reachSecondTitle to
        // true.
        if (getItemViewType(position) == TITLE && position == 0) {
            SLogger.d("<<", "-->>>fuck your ass");
            myViewHolder.actsTitle.setText(act.getScheduleTitle());
        } else if (getItemViewType(position) == TITLE && position != 0) {
            secondTpos = position;
            reachSecondTitle = true;
            SLogger.d("<<", "-->>>fuck your ass11");
            myViewHolder.actsTitle.setText(act.getScheduleTitle());
        } else {
            // Once a second title has been recorded, each normal row sets reachSecondTitle by
            // comparing against it: with secondTpos 5, binding 3 sets false and binding 7 sets
            // true. Before that, secondTpos is 0 and the flag is left as it is.
            if (secondTpos != 0) {
                if (position < secondTpos) {
                    reachSecondTitle = false;
                } else {
                    reachSecondTitle = true;
                }
            }
            myViewHolder.actTitle.setText(act.getActivity_name());
            myViewHolder.endTime.setText(act.getEnd_date() + "结束");
            ImageLoader.displayRoundImg(mContext,act.getActivity_image_url(),myViewHolder.actImage);
            List<String> categories = act.getCategory_list();
            if (categories != null) {
                // A recycled holder still carries chips from its previous activity, so they are
                // cleared before the new ones are added.
                myViewHolder.categoryLL.removeAllViews();
                for (int i = 0; i < categories.size(); i++) {
                    String item = categories.get(i);
                    TextView textView = new TextView(mContext);
                    textView.setTextAppearance(mContext, R.style.grey_label1);
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.corner_bg_grey_ring));
                    int left;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only the first chip gets a left margin of dip2px(15); later chips sit flush
                    // against it. Three categories give left margins of dip2px(15), 0 and 0, each
                    // chip with a dip2px(3) bottom margin.
                    if (i == 0) left = DensityUtils.dip2px(15);
                    else
                        left = 0;
                    lp.setMargins(left, 0, 0, DensityUtils.dip2px(3));
                    textView.setLayoutParams(lp);
                    textView.setPadding(DensityUtils.dip2px(6), DensityUtils.dip2px(3), DensityUtils.dip2px(6), DensityUtils.dip2px(3));
                    textView.setText(item);
                    myViewHolder.categoryLL.addView(textView);
                }
            }
            // Only normal rows get a click handler, set on the LL container; it reports pos from
            // getLayoutPosition and the Act bound here.
            if (itemClickListener != null) {
                myViewHolder.LL.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onItemClick(v, pos, act);
                            }
                        });
            }
        }
    }

    class MyViewHolder extends BaseRecyclerHolder {
        TextView price;
        TextView actTitle;
        TextView endTime;
        TextView actsTitle;
        ImageView actImage;
        LinearLayout categoryLL;
        LinearLayout LL;

        /**
         * Both layouts go through this constructor. findViewById returns null for ids absent from
         * the inflated layout, so on title rows showViewHolder touches only actsTitle.
         */
        public MyViewHolder(View view) {
            super(view);
            actTitle = (TextView) view.findViewById(R.id.act_title_main);
            endTime = (TextView) view.findViewById(R.id.act_end_time);
            actImage = (ImageView) view.findViewById(R.id.act_image_main);
            LL = (LinearLayout) view.findViewById(R.id.act_item_main_LL);
            categoryLL = (LinearLayout) view.findViewById(R.id.category_act_LL);
            price = (TextView) view.findViewById(R.id.price_act);
            actsTitle = (TextView) view.findViewById(R.id.schedule_act_title);
        }
    }

}
