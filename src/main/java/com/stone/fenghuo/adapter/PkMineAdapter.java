/*
 * Binds the challenges in a "mine" list to rows that show the rank, the challenge name and a
 * rounded challenge image. It uses the base adapter's createViewHoldeHolder and showViewHolder
 * hooks with a single layout. Tapping the image passes the position and challenge to
 * itemClickListener if a listener was set before binding.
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

public class PkMineAdapter extends BaseRecyclerAdapter<Challenge> {

    public PkMineAdapter(Context mContext, List<Challenge> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyPkMineViewHolder(mInflater.inflate(R.layout.mine_pk_item,parent,false));

    }


    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {

        final MyPkMineViewHolder viewHolder =(MyPkMineViewHolder) holder;
        // position is used directly as the mData index here.
        final Challenge challenge = mData.get(position);

        // Prefixing "" turns the rank into text, because setText would treat a bare int as a
        // resource id.
        viewHolder.ranking.setText("" + challenge.getRank());
        viewHolder.titleAct.setText(challenge.getChallenge_name());
        // displayRoundImg is used here, so the challenge image is drawn with rounded shape
        // handling rather than the plain loader.
        ImageLoader.displayRoundImg(mContext,challenge.getChallenge_image_url(),viewHolder.imagePk);
        // The listener is attached only if one exists at bind time, and it reports the index
        // captured at that moment.
        if(itemClickListener!=null) {
            viewHolder.imagePk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    itemClickListener.onItemClick(viewHolder.imagePk, position, challenge);
                }
            });
        }
    }

    public  class MyPkMineViewHolder extends BaseRecyclerHolder{

        View v;
        TextView ranking;
        TextView titleAct;
        ImageView imagePk;

        /**
         * The three child views are looked up once, so each bind only updates text and image.
         */
        public MyPkMineViewHolder(View itemView) {
            super(itemView);

            v = itemView;
            titleAct = (TextView) v.findViewById(R.id.title_pk_mine_item);
            imagePk = (ImageView) v.findViewById(R.id.image_pk_mine_item);
            ranking = (TextView) v.findViewById(R.id.ranking_pk_mine_item);

        }
    }
}
