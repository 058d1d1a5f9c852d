/*
 * Shows a ranking of ScoreRank entries, one new_donate_coin_item row each, with avatar, user name
 * and a rank label. It colours the score text by whether the entry is a leader. The holder looks
 * up its views once, and showViewHolder fills them on each bind.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.ScoreRank;
import com.stone.fenghuo.tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DonateCoinAdapter extends BaseRecyclerAdapter<ScoreRank> {

    public DonateCoinAdapter(Context mContext, List<ScoreRank> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new SampleViewHolder(mInflater.inflate(R.layout.new_donate_coin_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final SampleViewHolder viewHolder = (SampleViewHolder) holder;
        // The entry comes from getRealPosition, while the rank label below is built from the raw
        // position.
        final ScoreRank scoreRank = mData.get(getRealPosition(holder));
        viewHolder.setIsRecyclable(true);
        viewHolder.name.setText(scoreRank.getUsername());
        // Rank text is the position plus one followed by an enumeration comma, e.g. position 0
        // shows "1、".
        viewHolder.rank.setText(String.valueOf(position + 1) + "、");
        // Leaders (is_leader of 1) get light gray score text, and every other value gets the
        // text_red colour. Both branches set a colour, so reused rows lose the old one.
        if (scoreRank.getIs_leader() == 1) {
            viewHolder.score.setTextColor(Color.LTGRAY);
        } else {
            viewHolder.score.setTextColor(mContext.getResources().getColor(R.color.text_red));
        }

        ImageLoader.displayImg(mContext, scoreRank.getHead_image_url(), viewHolder.avatar);

    }

    public class SampleViewHolder extends BaseRecyclerHolder {
        CircleImageView avatar;//头像
        TextView name;//名字
        TextView score;//戏精币
        TextView rank;//排名
        LinearLayout LL;

        public SampleViewHolder(View view) {
            super(view);
            LL = (LinearLayout) view.findViewById(R.id.donate_coin_LL);
            avatar = (CircleImageView) view.findViewById(R.id.avatar_donate_coin_item);
            name = (TextView) view.findViewById(R.id.name_donate_coin_item);
            rank = (TextView) view.findViewById(R.id.ranking_donate_coin_item);
            score = (TextView) view.findViewById(R.id.score_donate_coin_item);
        }
    }

}
