package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.easemob.MessageFHShow;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Conversation list: group chats show the activity image and name, and one fixed mobile number
 * gets a built-in avatar and name. Other rows show the user and a relative time.
 */
public class MessageAdapter extends BaseRecyclerAdapter<MessageFHShow>  {

    private String avatar;
    private String username;
    private String hxId;

    public MessageAdapter(Context mContext, List<MessageFHShow> mData) {
        super(mContext, mData);
        // Profile values are read once at construction; later changes to preferences are not
        // picked up.
        avatar = PreferencesUtils.getString(mContext, "avatar");
        username = PreferencesUtils.getString(mContext, Constant.USER_NAME);
        hxId = PreferencesUtils.getString(mContext, "hx_id");
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new SampleViewHolder(mInflater.inflate(R.layout.item_sample, parent, false));
    }

    @Override
    public void showViewHolder(final BaseRecyclerHolder holder, final int position) {
        SampleViewHolder viewHolder = (SampleViewHolder) holder;
        final int pos = getRealPosition(holder);
        final MessageFHShow message = mData.get(pos);
        SLogger.d("<<","ADAPTER-->>>"+JSON.toJSONString(message));
        try {
            if (message.isIsGroup()) {
                ImageLoader.displayRoundImg(mContext,message.getActImageUrl(),viewHolder.avatar);
                viewHolder.nameUser.setText(message.getActName());

            }else if ("10000000046".equals(message.getMobile())){
                // On this branch the image URL field is parsed as a drawable resource id; a
                // non-numeric value throws NumberFormatException, which the NullPointerException
                // catch below does not handle.
                viewHolder.avatar.setImageResource(Integer.parseInt(message.getUserImageUrl()));
                viewHolder.nameUser.setText("Befire小编");
            } else {
                ImageLoader.displayImg(mContext, message.getUserImageUrl(), viewHolder.avatar);
                viewHolder.nameUser.setText(message.getUserName());
                Date date = new Date();
                // Relative time is computed from the current clock against the message timestamp.
                String timeText = AppUtils.getdate(date.getTime(), message.getTimeStamp());
                viewHolder.timeFriends.setText(timeText);
            }
            viewHolder.message.setText(message.getMessage());
            // The badge is hidden when there are no unread messages, so recycled rows do not show
            // a stale count.
            if (message.getUnReadNum() != 0) {
                viewHolder.tipsNum.setVisibility(View.VISIBLE);
                viewHolder.tipsNum.setText(String.valueOf(message.getUnReadNum()));
            } else {
                viewHolder.tipsNum.setVisibility(View.GONE);
            }
            if (itemClickListener != null) {
                //如果让整个subview可以点击
                viewHolder.toDetail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, pos, message);
                    }
                });
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }


    /**
     * Formats epoch milliseconds as a date such as 2020-01-31, in the device's default time zone.
     */
    private String transferLongToDate(Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    public class SampleViewHolder extends BaseRecyclerHolder{
        LinearLayout toDetail;
        ImageView avatar;
        TextView message;
        TextView nameUser;
        TextView tipsNum;
        TextView timeFriends;
        public SampleViewHolder(View view) {
            super(view);
            toDetail = (LinearLayout) view.findViewById(R.id.to_friend);
            avatar = (ImageView) view.findViewById(R.id.avatarView);
            message = (TextView) view.findViewById(R.id.motto_friends);
            nameUser = (TextView) view.findViewById(R.id.name_friends);
            tipsNum = (TextView) view.findViewById(R.id.tips_num_item);
            timeFriends = (TextView) view.findViewById(R.id.chat_time);
        }
    }


}
