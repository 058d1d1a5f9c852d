/*
 * Binds each Challenge to a friends_pk_item row: title, picture, category label, friend and
 * participant counts, and one round avatar per entry in the challenge's friend list.
 * createViewHoldeHolder inflates the row, and MyNewsViewHolder looks up its views once.
 * showViewHolder refills them on every bind. When the inherited itemClickListener is set, it fires
 * from the row's PK button with the challenge bound to that holder.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendsPkAdapter extends BaseRecyclerAdapter<Challenge> {

    /**
     * Avatar size in pixels, converted once per adapter from 30dp. Both sides use the same value,
     * so each avatar is square.
     */
    private int headerH= DensityUtils.dip2px(30);
    private int headerW=DensityUtils.dip2px(30);

    /**
     * Gap after each avatar, so avatars in the row sit 10dp apart.
     */
    private int marginR=DensityUtils.dip2px(10);

    public FriendsPkAdapter(Context mContext, List<Challenge> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyNewsViewHolder(mInflater.inflate(R.layout.friends_pk_item,parent,false));
    }

    @Override
    public void showViewHolder(final BaseRecyclerHolder holder, int position) {
        MyNewsViewHolder viewHolder=(MyNewsViewHolder)holder;
        final Challenge challenge=mData.get(getRealPosition(holder));
        getRealPosition(holder);
        viewHolder.titleFriends.setText(challenge.getChallenge_name());
        // Must not be null, because the loop below reads its size directly. An empty list leaves
        // the avatar row empty.
        List<UserInfo> userJoin=challenge.getFriend_list();
        // recycled holders still carry the previous row's avatars
        viewHolder.friendsLL.removeAllViews();
        // Each friend gets a fresh CircleImageView, so three friends add three 30dp avatars in
        // list order.
        for(int i=0;i<userJoin.size();i++){
            CircleImageView userImage=new CircleImageView(mContext);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(headerH,headerW);
            lp.setMargins(0,0,marginR,0);
            userImage.setLayoutParams(lp);
            ImageLoader.displayImg(mContext, userJoin.get(i).getHead_image_url(), userImage);
            viewHolder.friendsLL.addView(userImage);
        }
        ImageLoader.displayImg(mContext,challenge.getChallenge_image_url(),viewHolder.imageFriends);
        viewHolder.toAllFriends.setText(challenge.getFriend_count()+"");
        viewHolder.labelFriends.setText(challenge.getCategory_name());
        viewHolder.numsAllFriends.setText("好友："+challenge.getFriend_count());
        viewHolder.numsFriends.setText("挑战人数："+challenge.getJoin_count());
        if (itemClickListener != null) {
            viewHolder.goPkFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time, so it reflects where the holder
                    // sits when tapped rather than where it was when bound.
                    itemClickListener.onItemClick(v, getRealPosition(holder), challenge);
                }
            });
        }

    }

    /**
     * Caches the row's views so a bind does no lookups. friendsLL is the container the avatars are
     * cleared from and added to.
     */
    public class MyNewsViewHolder extends BaseRecyclerHolder{
        View v;
        TextView titleFriends,
                numsFriends,
                numsAllFriends,
                goPkFriends,
                labelFriends,
                toAllFriends;
        ImageView imageFriends;
        /**
         * friends1 is never read anywhere in this adapter.
         */
        ImageView friends1;
        LinearLayout friendsLL;
        public MyNewsViewHolder(View itemView) {
            super(itemView);
            v=itemView;
            titleFriends=(TextView)v.findViewById(R.id.title_friends_pk_item);
            numsFriends=(TextView)v.findViewById(R.id.num_friends_pk_item);
            numsAllFriends=(TextView)v.findViewById(R.id.num_all_friends_pk_item);
            imageFriends=(ImageView)v.findViewById(R.id.image_friends_pk_item);
            goPkFriends=(TextView)v.findViewById(R.id.btn_friends_pk_item);
            labelFriends=(TextView)v.findViewById(R.id.label_friends_pk_item);
            friendsLL=(LinearLayout)v.findViewById(R.id.player_header_act_detail_LL);
            toAllFriends=(TextView)v.findViewById(R.id.to_all_people);

        }
    }
}
