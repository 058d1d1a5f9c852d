/*
 * Lists UserInfo entries as rows of new_user_list_item showing a name and an avatar loaded through
 * ImageLoader. createViewHoldeHolder inflates a row into SampleViewHolder. showViewHolder binds
 * the item at getRealPosition and routes clicks to the adapter's itemClickListener.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class UserListAdapter extends BaseRecyclerAdapter<UserInfo> {


    public UserListAdapter(Context ctx, List<UserInfo> list) {
        super(ctx, list);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new SampleViewHolder(mInflater.inflate(R.layout.new_user_list_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final SampleViewHolder viewHolder = (SampleViewHolder) holder;
        final int pos = getRealPosition(holder);
        final UserInfo userInfo = mData.get(pos);
        // Explicitly marks the holder as reusable, so RecyclerView may recycle it for other
        // positions.
        viewHolder.setIsRecyclable(true);
        viewHolder.name.setText(userInfo.getUsername());
        ImageLoader.displayImg(mContext, userInfo.getHead_image_url(), viewHolder.avatar);
        // The row and the avatar get separate listeners that pass the clicked view, so one
        // itemClickListener can tell a tap on the whole row from a tap on the avatar; both report
        // the position and user captured at this bind.
        if (itemClickListener != null) {
            viewHolder.LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.LL, pos, userInfo);
                }
            });
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.avatar, pos, userInfo);
                }
            });
        }
    }

    /**
     * Finds the three views once per inflated row, so binding does not search the view hierarchy
     * again.
     */
    public class SampleViewHolder extends BaseRecyclerHolder {
        LinearLayout LL;
        XCRoundRectImageView avatar;
        TextView name;


        public SampleViewHolder(View view) {
            super(view);
            LL = (LinearLayout) view.findViewById(R.id.user_list_LL);
            avatar = (XCRoundRectImageView) view.findViewById(R.id.avatar_user_list);
            name = (TextView) view.findViewById(R.id.name_user_list);

        }

    }
}
