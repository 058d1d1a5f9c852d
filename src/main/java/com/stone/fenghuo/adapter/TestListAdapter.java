/*
 * Adapts a list of MessageFHShow items to RecyclerView rows built from the item_sample layout. The
 * base class calls createViewHoldeHolder to inflate a row and wrap it in SampleViewHolder, then
 * calls showViewHolder to bind it. The item is looked up in mData through getRealPosition on the
 * holder rather than through the position argument.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.easemob.MessageFHShow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TestListAdapter extends BaseRecyclerAdapter<MessageFHShow> {

    public TestListAdapter(Context ctx, List<MessageFHShow> list) {
        super(ctx, list);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take the parent's layout params,
        // while RecyclerView itself attaches the row.
        return new SampleViewHolder(mInflater.inflate(R.layout.item_sample, parent, false));
    }

    @Override
    public void showViewHolder(final BaseRecyclerHolder holder, int position) {
        SampleViewHolder viewHolder = (SampleViewHolder) holder;
        MessageFHShow info = mData.get(getRealPosition(holder));
    }

    public class SampleViewHolder extends BaseRecyclerHolder {

        LinearLayout toDetail;
        CircleImageView avatar;
        TextView message;
        TextView nameUser;
        TextView tipsNum;

        public SampleViewHolder(View view) {
            super(view);
            toDetail = (LinearLayout) view.findViewById(R.id.to_friend);
            avatar = (CircleImageView) view.findViewById(R.id.avatarView);
            message = (TextView) view.findViewById(R.id.motto_friends);
            nameUser = (TextView) view.findViewById(R.id.name_friends);
            tipsNum = (TextView) view.findViewById(R.id.tips_num_item);
        }

    }

}
