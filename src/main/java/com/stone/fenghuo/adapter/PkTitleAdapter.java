/*
 * Shows ranking rows for challenge entries, each with cover image, avatar, user name, entry date,
 * rank and like count. It uses a single layout through the base adapter's hooks. getRealPosition
 * turns the holder into an mData index, which is used both to read the entry and to report it to
 * itemClickListener when the cover image is tapped.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class PkTitleAdapter extends BaseRecyclerAdapter<Challenge>  {

    public PkTitleAdapter(Context mContext, List<Challenge> mData) {
        super(mContext, mData);

    }


    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {

        return new PkTitleAdapter.MyViewHolder(mInflater
                .inflate(R.layout.new_pk_title_item,
                        parent, false));

    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // pos comes from getRealPosition, not from the position parameter, and the click callback
        // receives this same index.
        final int pos = getRealPosition(holder);
        final Challenge challenge = mData.get(pos);


        // Splitting create time on spaces keeps only the date part; for example, "A B" shows as
        // "A", and a value with no space shows in full.
        String[] timeDate  = challenge.getCreate_time().split(" ");


        // The cover uses the rounded loader, while the avatar uses the plain loader into a
        // round-rect image view.
        ImageLoader.displayRoundImg(mContext,challenge.getCover_image_url(),viewHolder.imagePkRanking);
        ImageLoader.displayImg(mContext,challenge.getHead_image_url(),viewHolder.avatarPkRanking);
        viewHolder.nameItemRanking.setText(challenge.getUsername());
        viewHolder.timeRanking.setText("参赛日期："+timeDate[0]);
        // Prefixing "" turns the rank into text rather than passing an int that setText would read
        // as a resource id.
        viewHolder.rankingNum.setText(""+challenge.getRank());
        // The like count is shown with a suffix, so 8 shows as "8赞".
        viewHolder.likeNumRanking.setText(challenge.getCollect_count()+"赞");


        // The listener is attached only when one is set at bind time.
        if (itemClickListener != null) {
            viewHolder.imagePkRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onItemClick(viewHolder.imagePkRanking
                            , pos, challenge);
                }
            });
        }

    }

    class MyViewHolder extends BaseRecyclerHolder {
        View v;
        TextView rankingNum;
        TextView likeNumRanking;
        ImageView imagePkRanking;
        TextView nameItemRanking;
        TextView timeRanking;
        XCRoundRectImageView avatarPkRanking;


        public MyViewHolder(View itemView) {
            super(itemView);

            // Header and footer views skip the child lookups, which leaves these fields null.
            if (itemView == mHeaderView)
                return;
            if (itemView == mFooterView)
                return;

            v = itemView;
            rankingNum = (TextView) v.findViewById(R.id.pk_title_item_ranking);
            likeNumRanking = (TextView) v.findViewById(R.id.pk_title_item_like_num);
            imagePkRanking = (ImageView) v.findViewById(R.id.pk_item_image);
            nameItemRanking = (TextView) v.findViewById(R.id.pk_title_item_name);
            avatarPkRanking = (XCRoundRectImageView) v.findViewById(R.id.pk_title_avatar);
            timeRanking = (TextView) v.findViewById(R.id.pk_title_item_time);

        }

        public View getV() {
            return v;
        }


    }


}
