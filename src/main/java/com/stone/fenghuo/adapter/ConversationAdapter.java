/*
 * Lists strings as conversation rows, where each row's red tip badge shows the item string. A tap
 * on the avatar reports the avatar view, position and string to the item click listener. The
 * holder looks up the row's views once with findViewById when it is created.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;

import java.util.List;

public class ConversationAdapter extends BaseRecyclerAdapter<String> {

    public ConversationAdapter(Context mContext, List<String> mData) {
        super(mContext, mData);
    }

    public class MyNewsViewHolder extends BaseRecyclerHolder {
        TextView nameCon;//昵称
        TextView lastMsg;//最后一条会话
        TextView dateMsg;//最后一条消息时间
        View v;
        ImageView avatar;//头像
        TextView redTips;//红点提示
        LinearLayout LL;

        public MyNewsViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            nameCon = (TextView) v.findViewById(R.id.name_conversation_item);
            lastMsg = (TextView) v.findViewById(R.id.msg_conversation_item);
            avatar = (ImageView) v.findViewById(R.id.avatar_conversation_item);
            dateMsg = (TextView) v.findViewById(R.id.time_conversation_item);
            redTips = (TextView) v.findViewById(R.id.num_conversation_item);
            LL = (LinearLayout) v.findViewById(R.id.conversation_item_LL);
        }
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyNewsViewHolder(mInflater.inflate(R.layout.conversation_item, parent, false));
    }

    @Override
    public void showViewHolder(final BaseRecyclerHolder holder, final int position) {
        final MyNewsViewHolder viewHolder = (MyNewsViewHolder) holder;
        // The item is taken at the raw position passed in, not through getRealPosition, and the
        // same position is passed to the listener.
        final String item = mData.get(position);
        viewHolder.redTips.setText(item);
        // A click handler is attached only when a listener is already set at bind time.
        if (itemClickListener != null) {
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.avatar, position, item);
                }
            });
        }
    }
}
