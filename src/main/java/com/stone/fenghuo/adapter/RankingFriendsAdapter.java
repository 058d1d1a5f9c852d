/*
 * Fills friend-ranking rows (ranking_friends_item) from Challenge entries: rank number, challenge
 * name, category, challenge image and a count of friends taking part. createViewHoldeHolder
 * inflates the layout into a MyViewHolder, and showViewHolder binds the entry found at
 * getRealPosition(holder). No click handling is attached to these rows.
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

import java.util.List;

public class RankingFriendsAdapter extends
        BaseRecyclerAdapter<Challenge> {

    public RankingFriendsAdapter(Context mContext,
                                 List<Challenge> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(
                R.layout.ranking_friends_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        // The index into mData comes from getRealPosition, not from position.
        int pos = getRealPosition(holder);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        Challenge challenge = mData.get(pos);
        // The number shown is the entry's own getRank value, not its list index, so list order and
        // displayed rank can differ. The "" prefix turns the int into text, so setText does not
        // read it as a resource id.
        viewHolder.numFriendsRanking.setText("" + challenge.getRank());
        // The friend count is followed by a fixed label; a count of 3 shows 3 and then the label.
        viewHolder.descriptionFriendsRanking.setText(challenge.getFriend_count() + "位好友在挑战");
        viewHolder.categoryFriendRanking.setText(challenge.getCategory_name());
        ImageLoader.displayImg(mContext,
                challenge.getChallenge_image_url(),
                viewHolder.imageFriendsRanking);
        viewHolder.titleFriendsRanking.setText(challenge.getChallenge_name());
    }

    /**
     * Caches the row's view references so binding does no findViewById calls.
     */
    class MyViewHolder extends BaseRecyclerHolder {
        TextView numFriendsRanking;
        ImageView imageFriendsRanking;
        TextView titleFriendsRanking;
        TextView categoryFriendRanking;
        TextView descriptionFriendsRanking;
        TextView btnPkFriendsRanking;
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            // 如果是mHeaderView或者mFooterView,直接返回  
            if (view == mHeaderView || view == mFooterView) {
                return;
            }
            // Header and footer views return before these lookups, which leaves all fields, and
            // the rootView that getV returns, null.
            rootView = view;
            numFriendsRanking = (TextView) rootView.findViewById(R.id.num_friends_ranking);
            imageFriendsRanking = (ImageView) rootView.findViewById(R.id.image_friends_ranking);
            titleFriendsRanking = (TextView) rootView.findViewById(R.id.title_friends_ranking);
            categoryFriendRanking = (TextView) rootView.findViewById(R.id.category_friend_ranking);
            descriptionFriendsRanking = (TextView) rootView.findViewById(R.id.description_friends_ranking);
            btnPkFriendsRanking = (TextView) rootView.findViewById(R.id.btn_pk_friends_ranking);
        }

        public View getV() {
            return rootView;
        }
    }
}
