/*
 * Binds UserInfo entries to item_sample rows that show avatar, name, motto and an optional time.
 * showViewHolder reads the user at getRealPosition(holder) and fills the SampleViewHolder made by
 * createViewHoldeHolder. A tap on the toFriend container goes to itemClickListener when a listener
 * was set before the row was bound.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class SampleAdapter extends BaseRecyclerAdapter<UserInfo> {

	public SampleAdapter(Context mContext,
                         List<UserInfo> mData) {
		super(mContext, mData);
	}

	@Override
	public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
		return new SampleViewHolder(mInflater.inflate(R.layout.item_sample, parent, false));
	}

	@Override
	public void showViewHolder(final BaseRecyclerHolder holder, int position) {
		SampleViewHolder viewHolder = (SampleViewHolder) holder;
        final UserInfo userInfo = mData.get(getRealPosition(holder));
			viewHolder.nameFriend.setText(userInfo.getUsername());
			ImageLoader.displayImg(mContext, userInfo.getHead_image_url(), viewHolder.avatar);
        viewHolder.motto.setText(userInfo.getMotto());
        // TextUtils.isEmpty is true for both null and "", so the date view is hidden in either
        // case. Setting VISIBLE in the other branch is needed because a recycled holder may still
        // be GONE from an earlier user.
        if (!TextUtils.isEmpty(userInfo.getCreate_time())){
            viewHolder.date.setVisibility(View.VISIBLE);
            viewHolder.date.setText(userInfo.getCreate_time());
        } else {
            viewHolder.date.setVisibility(View.GONE);
        }

            if (itemClickListener != null) {
                viewHolder.toFriend.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is recomputed with getRealPosition when the tap
                                // happens instead of being captured at bind, so it reflects the
                                // holder's current place; userInfo is still the one captured at
                                // bind.
                                itemClickListener.onItemClick(v,getRealPosition(holder),userInfo);
                            }
                        });
            }

    }

	public class SampleViewHolder extends BaseRecyclerHolder {

        LinearLayout toFriend;
        XCRoundRectImageView avatar;
        TextView nameFriend;
        TextView motto;
        TextView date;

		/**
		 * Every id is looked up on any view passed in, with no header or footer early return.
		 */
		public SampleViewHolder(View view) {
			super(view);
            toFriend = (LinearLayout) view.findViewById(R.id.to_friend);
            avatar = (XCRoundRectImageView) view.findViewById(R.id.avatarView);
            nameFriend = (TextView) view.findViewById(R.id.name_friends);
            motto = (TextView) view.findViewById(R.id.motto_friends);
            date = (TextView) view.findViewById(R.id.chat_time);
		}
	}

}
