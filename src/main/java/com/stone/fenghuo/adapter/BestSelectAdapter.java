/*
 * Shows Merchant records as rows of best_select_item with image, distance, address and name. The
 * base adapter calls createViewHoldeHolder and then showViewHolder, which reads the Merchant at
 * getRealPosition. MyViewHolder fills its fields through ButterKnife only for data rows; header
 * and footer views skip injection.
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
import com.stone.fenghuo.model.Merchant;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class BestSelectAdapter extends BaseRecyclerAdapter<Merchant> {

    public BestSelectAdapter(Context mContext, List<Merchant> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.best_select_item, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Merchant merchant = mData.get(pos);
        ImageLoader.displayImg(mContext,merchant.getMerchant_image_url(),viewHolder.imageFootPrint);
        // e.g. a distance of 2.5 shows as " 2.5km".
        viewHolder.distanceBestItem.setText(" "+merchant.getDistance()+"km");
        viewHolder.locationBestItem.setText(" "+merchant.getAddress());
        viewHolder.titleBestItem.setText(merchant.getMerchant_name());

        // Only the image reacts to clicks; it reports the view, the data index and the Merchant.
        if(itemClickListener!=null){
            viewHolder.imageFootPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,pos,merchant);  //点击
                }
            });
        }
    }

    class MyViewHolder extends BaseRecyclerHolder {

        @InjectView(R.id.image_foot_print)
        ImageView imageFootPrint;
        @InjectView(R.id.distance_best_item)
        TextView distanceBestItem;
        @InjectView(R.id.title_best_item)
        TextView titleBestItem;
        @InjectView(R.id.location_best_item)
        TextView locationBestItem;

        View v;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Header and footer rows return early, leaving the injected fields and v null, so they
            // must not be bound as merchant rows.
            if(itemView == mHeaderView) {
                return;
            }
            if(itemView == mFooterView) {
                return;
            }
            v = itemView;
            // Looks up the four annotated fields inside itemView.
            ButterKnife.inject(this, itemView);
        }

        public View getV(){
            return v;
        }

    }
}
