/*
 * Lists received-score records (ScoreDetail) in new_receive_score_item rows, each with the
 * sender's avatar and name, a time, a description, the amount and a cover image.
 * createViewHoldeHolder inflates the layout into a SampleViewHolder, and showViewHolder binds the
 * record at getRealPosition(holder). The rows have no click handling.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.ScoreDetail;
import com.stone.fenghuo.tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReceiveScoreAdapter extends BaseRecyclerAdapter<ScoreDetail> {

    public ReceiveScoreAdapter(Context mContext,
                    List<ScoreDetail> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new SampleViewHolder(mInflater.inflate(R.layout.new_receive_score_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final SampleViewHolder viewHolder = (SampleViewHolder) holder;
        int pos = getRealPosition(holder);
        final ScoreDetail scoreDetail = mData.get(pos);
        // Keeps the holder eligible for reuse by RecyclerView once it scrolls off screen.
        viewHolder.setIsRecyclable(true);
        viewHolder.name.setText(scoreDetail.getUsername());
        // The time string is shown as returned by getCreate_time, with no formatting.
        viewHolder.time.setText(scoreDetail.getCreate_time());
        viewHolder.description.setText(scoreDetail.getDescription());
        // The score is placed inside a fixed phrase with the currency label after it; a score of
        // 50 shows the phrase, then 50, then the label.
        viewHolder.count.setText("为你投了" + scoreDetail.getScore() + "锋币");
        ImageLoader.displayImg(mContext,scoreDetail.getCover_image_url(),viewHolder.image);
        ImageLoader.displayImg(mContext,scoreDetail.getHead_image_url(),viewHolder.avatar);
    }

    public class SampleViewHolder extends BaseRecyclerHolder {

        LinearLayout LL;
        CircleImageView avatar;
        TextView name;
        TextView time;
        TextView description;
        TextView count;
        ImageView image;

        /**
         * Unlike the ranking adapters, this constructor has no header/footer check and looks up
         * every id on any view it receives.
         */
        public SampleViewHolder(View view) {
            super(view);
            LL = (LinearLayout) view.findViewById(R.id.feng_coin_LL);
            avatar = (CircleImageView) view.findViewById(R.id.avatar_feng_coin);
            name = (TextView) view.findViewById(R.id.name_feng_coin);
            time = (TextView) view.findViewById(R.id.time_feng_coin);
            description = (TextView) view.findViewById(R.id.description_feng_coin);
            count = (TextView) view.findViewById(R.id.count_feng_coin);
            image = (ImageView) view.findViewById(R.id.image_feng_coin);
        }
    }
}
