/*
 * Shows Challenge items as rows of title_pk_item, switching each row between a join button and a
 * joined panel that holds the date and rank. createViewHoldeHolder inflates the row and caches its
 * eight views in MyNewsViewHolder. showViewHolder fills them from the item found through
 * getRealPosition and wires the join button to the adapter's itemClickListener.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class TitlePkAdapter extends BaseRecyclerAdapter<Challenge> {

    public TitlePkAdapter(Context ctx, List<Challenge> list) {
        super(ctx, list);
    }


    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyNewsViewHolder(mInflater.inflate(R.layout.title_pk_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final MyNewsViewHolder viewHolder = (MyNewsViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Challenge challenge = mData.get(pos);
        viewHolder.titleTitle.setText(challenge.getChallenge_name());
        // Appending an empty string turns the number into text, because TextView.setText(int)
        // would instead look the number up as a string resource id.
        viewHolder.numsTitle.setText(challenge.getJoin_count() + "");

        ImageLoader.displayImg(mContext, challenge.getChallenge_image_url(), viewHolder.imageTitle);
        // Both branches set the visibility of both views because holders are recycled, so a row
        // that showed a joined challenge must hide the panel again when it is rebound to an
        // unjoined one.
        if (challenge.getIs_join()) {
            viewHolder.goPkTitle.setVisibility(View.GONE);
            viewHolder.pkJoinFL.setVisibility(View.VISIBLE);
            viewHolder.dateAct.setText(challenge.getJoin_time());
            viewHolder.ranking.setText(challenge.getRank() + "");
            // Read together with the rank field, rank 3 of 120 participants shows as 3 and /120.
            viewHolder.numAllJoin.setText("/" + challenge.getJoin_count());
        } else {
            viewHolder.pkJoinFL.setVisibility(View.GONE);
            viewHolder.goPkTitle.setVisibility(View.VISIBLE);
        }
        // The listener is attached only if one was set before this bind, and the click reports the
        // position and challenge captured at bind time.
        if (itemClickListener != null) {
            viewHolder.goPkTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.goPkTitle, pos, challenge);
                }
            });
        }
    }

    public class MyNewsViewHolder extends BaseRecyclerHolder {
        TextView titleTitle;
        TextView numsTitle;
        ImageView imageTitle;
        TextView goPkTitle;
        FrameLayout pkJoinFL;
        TextView dateAct;
        TextView ranking;
        TextView numAllJoin;

        public MyNewsViewHolder(View itemView) {
            super(itemView);
            titleTitle = (TextView) itemView.findViewById(R.id.title_title_pk_item);
            numsTitle = (TextView) itemView.findViewById(R.id.num_title_pk_item);
            imageTitle = (ImageView) itemView.findViewById(R.id.image_title_pk_item);
            goPkTitle = (TextView) itemView.findViewById(R.id.btn_title_pk_item);
            pkJoinFL = (FrameLayout) itemView.findViewById(R.id.pk_title_FL);
            dateAct = (TextView) itemView.findViewById(R.id.date_pk_mine_item);
            ranking = (TextView) itemView.findViewById(R.id.ranking_pk_mine_item);
            numAllJoin = (TextView) itemView.findViewById(R.id.num_all_join);
        }
    }

}
