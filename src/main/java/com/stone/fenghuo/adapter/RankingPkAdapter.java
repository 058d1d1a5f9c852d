/*
 * Shows ranked challenge entries in mine_collection_pk_item rows: a rounded cover image, the
 * uploader's avatar and name, rank, total score and entry date. showViewHolder reads the Challenge
 * at getRealPosition(holder) and fills the MyViewHolder built by createViewHoldeHolder. Only the
 * cover image can be tapped. Its click goes to itemClickListener with the data index and entry,
 * and only when a listener was set before the row was bound.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankingPkAdapter extends BaseRecyclerAdapter<Challenge> {


    public RankingPkAdapter(Context mContext,
                            List<Challenge> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(
                R.layout.mine_collection_pk_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Challenge challenge = mData.get(pos);
        // The cover goes through ImageLoader's rounded variant with 5 as its rounding argument.
        // The avatar in the next call is loaded plainly into a CircleImageView, which does its own
        // circular clipping.
        ImageLoader.displayRoundImgWithScaleType(mContext,
                challenge.getCover_image_url(),
                viewHolder.imagePkRanking,
                5);
        ImageLoader.displayImg(mContext,
                challenge.getHead_image_url(),
                viewHolder.avatarPkRanking);
        viewHolder.nameItemRanking.setText(challenge.getUsername());
        // The rank comes from the entry, not from list position; the "" prefix keeps setText from
        // reading the int as a resource id.
        viewHolder.rankingNum.setText(""+challenge.getRank());
        // The total score gets a fixed currency label appended; 120 becomes 120 followed by that
        // label.
        viewHolder.likeNumRanking.setText(challenge.getTotal_score() + "锋币");
        // getCreate_time is shown exactly as returned, after a fixed date label; no date
        // formatting happens here.
        viewHolder.createDate.setText("参赛日期："+challenge.getCreate_time());

        if (itemClickListener != null) {
            viewHolder.imagePkRanking.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The view passed on is the cover ImageView itself; pos and challenge
                            // are the values captured when this row was bound.
                            itemClickListener.onItemClick(viewHolder.imagePkRanking, pos, challenge);
                        }
                    });
        }
    }

    class MyViewHolder extends BaseRecyclerHolder {
        TextView rankingNum;
        TextView likeNumRanking;
        ImageView imagePkRanking;
        TextView nameItemRanking;
        TextView createDate;
        CircleImageView avatarPkRanking;
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            // 如果是mHeaderView或者mFooterView,直接返回  
            if (view == mHeaderView || view == mFooterView) {
                return;
            }
            // Header and footer holders return before this point, so their fields stay null.
            rootView = view;
            rankingNum = (TextView) rootView.findViewById(R.id.ranking_num);
            likeNumRanking = (TextView) rootView.findViewById(R.id.like_num_ranking);
            imagePkRanking = (ImageView) rootView.findViewById(R.id.image_pk_ranking);
            nameItemRanking = (TextView) rootView.findViewById(R.id.name_item_ranking);
            avatarPkRanking = (CircleImageView) rootView.findViewById(R.id.avatar_pk_ranking);
            createDate = (TextView) rootView.findViewById(R.id.create_date_pk);
        }

        public View getV() {
            return rootView;
        }
    }
}
