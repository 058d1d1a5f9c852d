/*
 * Binds a list of Challenge entries into ranked rows built from title_pk_video_item, each showing
 * avatar, city, place number, like count and user name. createViewHoldeHolder inflates a row into
 * a MyViewHolder, and showViewHolder fills it from the entry at the index getRealPosition gives
 * for the holder. A tap on the row container goes to itemClickListener with that index and entry,
 * but only if a listener was set before the row was bound.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PkTitleVideoAdapter extends BaseRecyclerAdapter<Challenge> {

    public PkTitleVideoAdapter(Context mContext,
                               List<Challenge> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent,
                                                    int viewType) {
        return new MyViewHolder(mInflater.inflate(
                R.layout.title_pk_video_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // The data index comes from getRealPosition(holder), not from the position argument; both
        // the place number and the click callback use this index.
        final int pos = getRealPosition(holder);
        final Challenge challenge = mData.get(pos);
        ImageLoader.displayImg(mContext,
                challenge.getHead_image_url(), viewHolder.avatarPkRanking);
        viewHolder.locationRanking.setText(challenge.getCity());
        // The place is 1-based and taken from list order, not from a field of the entry: the entry
        // at index 0 shows "1" and index 4 shows "5", so the order of mData is the ranking shown.
        viewHolder.rankingNum.setText("" + (pos + 1));
        viewHolder.numLike.setText("" + challenge.getCollect_count());
        viewHolder.name.setText(challenge.getUsername());

        // The listener is checked at bind time, so one set later only reaches rows bound after
        // that. pos and challenge are captured as finals, so the callback reports the values from
        // this bind.
        if (itemClickListener != null) {
            viewHolder.RL.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemClickListener.onItemClick(viewHolder.RL,
                                    pos,
                                    challenge);
                        }
                    });
        }


    }

    class MyViewHolder extends BaseRecyclerHolder {
        TextView rankingNum;
        CircleImageView avatarPkRanking;
        TextView name;
        TextView locationRanking;
        TextView numLike;
        RelativeLayout RL;
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            // 如果是mHeaderView或者mFooterView,直接返回  
            if (view == mHeaderView || view == mFooterView) {
                return;
            }
            // Only data rows get here, so header and footer holders keep every view field null,
            // and getV returns null for them.
            rootView = view;
            rankingNum = (TextView) rootView.findViewById(R.id.num_title_pk_video_item);
            name = (TextView) rootView.findViewById(R.id.name_title_pk_video_item);
            numLike = (TextView) rootView.findViewById(R.id.likes_title_pk_video_item);
            locationRanking = (TextView) rootView.findViewById(R.id.location_title_pk_video_item);
            avatarPkRanking = (CircleImageView) rootView.findViewById(R.id.avatar_title_pk_video_item);
            // RL is the row container whose clicks showViewHolder forwards to itemClickListener.
            RL = (RelativeLayout) rootView.findViewById(R.id.title_pk_videl_LL);
        }

        public View getV() {
            return rootView;
        }
    }
}
