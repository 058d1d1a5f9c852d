/*
 * Lists Act entries, each showing an image, a title, a date range, category labels built at bind
 * time and a join count. MyViewHolder gets its views through ButterKnife. A tap on the row sends
 * the data index and the Act to the registered item click listener.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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

public class ActSellerAdapter extends BaseRecyclerAdapter<Act> {
    public ActSellerAdapter(Context mContext, List<Act> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.act_seller_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Act act = mData.get(pos);
        viewHolder.titleActSeller.setText(act.getActivity_name());
        ImageLoader.displayImg(mContext, act.getActivity_image_url(), viewHolder.imageActSeller);
        // Start and end dates are joined by an em dash with no spaces.
        viewHolder.timeActSeller.setText(act.getStart_date() + "—" +act.getEnd_date());
        List<String> categories = act.getCategory_list();
        // Recycled holders still hold the previous Act's labels, so they are cleared before new
        // ones are added; otherwise labels would pile up.
        viewHolder.categoryActLL.removeAllViews();
        // A null category list leaves the label row empty.
        if(categories!=null){
            for (int i = 0; i < categories.size(); i++) {
                String item = categories.get(i);
                SLogger.d("<<","-->>item categoru-->"+item);
                TextView textView = new TextView(mContext);
                textView.setTextAppearance(mContext, R.style.grey_label);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first label has no left margin and each later one has 3dp, so labels sit 3dp
                // apart.
                lp.setMargins(i == 0 ? 0 : DensityUtils.dip2px(3), 0, 0, 0);
                textView.setLayoutParams(lp);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.corner_bg_grey_solid));
                // Each label gets 6dp horizontal and 3dp vertical padding inside its grey rounded
                // background.
                textView.setPadding(DensityUtils.dip2px(6),DensityUtils.dip2px(3),DensityUtils.dip2px(6),DensityUtils.dip2px(3));
                textView.setText(item);
                viewHolder.categoryActLL.addView(textView);
            }
        }
        // The count is followed by "人参加", so 12 shows "12人参加".
        viewHolder.labelActSeller.setText(act.getJoin_count()+"人参加");
        // The listener is attached only if one was registered before this bind.
        if(itemClickListener!=null){
            viewHolder.actSellerLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,pos,act);
                }
            });
        }
    }

    /**
     * Holds the row views that ActSellerAdapter$MyViewHolder$$ViewInjector fills in.
     */
    class MyViewHolder extends BaseRecyclerHolder {
        @InjectView(R.id.image_act_seller)
        ImageView imageActSeller;
        @InjectView(R.id.title_act_seller)
        TextView titleActSeller;
        @InjectView(R.id.time_act_seller)
        TextView timeActSeller;
        @InjectView(R.id.category_act_LL)
        LinearLayout categoryActLL;
        @InjectView(R.id.label_act_seller)
        TextView labelActSeller;
        @InjectView(R.id.act_seller_LL)
        LinearLayout actSellerLL;
        View v;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Header and footer views skip injection, so their fields stay null. Only ordinary
            // rows get bound views.
            if (itemView == mHeaderView)
                return;
            else if (itemView == mFooterView)
                return;
            v = itemView;
            ButterKnife.inject(this, itemView);
        }


        public View getV() {
            return v;
        }
    }
}
