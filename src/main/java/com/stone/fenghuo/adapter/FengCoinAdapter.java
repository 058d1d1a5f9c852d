/*
 * Lists ScoreDetail records as feng_coin_item rows showing the amount, creation time, reason
 * comment and a type label mapped from the detail type number. Views are found once in the holder
 * and refilled on every bind.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.ScoreDetail;

import java.util.List;

public class FengCoinAdapter extends BaseRecyclerAdapter<ScoreDetail> {

    public FengCoinAdapter(Context mContext, List<ScoreDetail> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyPkMineViewHolder(mInflater.inflate(R.layout.feng_coin_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        MyPkMineViewHolder viewHolder = (MyPkMineViewHolder) holder;
        // The index into mData comes from getRealPosition rather than the raw position.
        ScoreDetail scoreDetail = mData.get(getRealPosition(holder));
        // Appending an empty string turns the score into text. If getScore returns an int, passing
        // it bare would select TextView's resource-id overload of setText.
        viewHolder.consume.setText(scoreDetail.getScore() + "");
        viewHolder.day.setText(scoreDetail.getCreate_time());
        // An empty or null comment writes an empty string instead of leaving the field untouched,
        // so a recycled row does not keep the previous reason.
        if (!TextUtils.isEmpty(scoreDetail.getComment())) {
            viewHolder.whyConsume.setText(scoreDetail.getComment());
        } else {
            viewHolder.whyConsume.setText("");
        }

        // Only types 1 to 5 set a label; any other type clears it so a recycled view shows no
        // stale text.
        switch (scoreDetail.getDetail_type()) {
            case 1:
                viewHolder.type.setText("注册");
                break;
            case 2:
                viewHolder.type.setText("点赞");
                break;
            case 3:
                viewHolder.type.setText("被点赞");
                break;
            case 4:
                viewHolder.type.setText("闪光灯");
                break;
            case 5:
                viewHolder.type.setText("签到");
                break;
            default:
                viewHolder.type.setText("");
                break;
        }
    }

    /**
     * Holds the four text views of one row, while v keeps the item view itself.
     */
    public class MyPkMineViewHolder extends BaseRecyclerHolder {
        TextView day;       //时间
        TextView type;       //类型
        TextView consume;     //消费
        TextView whyConsume;  //获取原因
        View v;

        public MyPkMineViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            day = (TextView) v.findViewById(R.id.day_feng_coin_item);
            type = (TextView) v.findViewById(R.id.type_feng_coin_item);
            consume = (TextView) v.findViewById(R.id.consume_feng_coin_item);
            whyConsume = (TextView) v.findViewById(R.id.way_feng_coin_item);
        }
    }

}
