/*
 * Binds comments into detail rows with avatar, name, content and time, and overrides
 * onBindViewHolder to route by view type. Types 0 and 2 are skipped, type 3 goes to a title binder
 * with an empty body, and every other type is filled by showViewHolder from this class's own list
 * field.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentRvAdapter extends BaseRecyclerAdapter<Comment> {
    int p;
    static boolean hasHeader = false;
    /**
     * Shadows the base adapter's list of the same name. Both start as the list passed to the
     * constructor, but reassigning either one does not update the other.
     */
    private List<Comment> mData;
    private Context context;

    public CommentRvAdapter(Context context, List<Comment> datas) {
        super(context, datas);
        mData = datas;
        this.context=context;
    }

      @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same detail row layout.
        return new MyViewHolder(mInflater.inflate(R.layout.details_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        if (getItemViewType(position) == 0 || getItemViewType(position) == 2) return;
        if (getItemViewType(position) == 3) {
            showTitleViewHolder(holder, position);
        } else {
            showViewHolder(holder, position);
        }
    }

    public void showTitleViewHolder(BaseRecyclerHolder holder, int position) {
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The raw position indexes the list directly, with no getRealPosition call, so the row at
        // position n shows element n of mData.
        ImageLoader.displayImg(context, mData.get(position).getHead_image_url(), viewHolder.comment_user_head);
        viewHolder.comment_user_name.setText(mData.get(position).getUsername());
        viewHolder.comment_user_details.setText(mData.get(position).getContent());
        viewHolder.comment_user_time.setText(mData.get(position).getCreate_time());

    }


    class MyViewHolder extends BaseRecyclerHolder {

        View v;
        CircleImageView comment_user_head;//评论论用户头像
        TextView comment_user_name;
        TextView comment_user_details;
        TextView comment_user_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            comment_user_head = (CircleImageView) v.findViewById(R.id.comment_user_head);
            comment_user_name = (TextView) v.findViewById(R.id.comment_user_name);
            comment_user_details = (TextView) v.findViewById(R.id.comment_user_details);
            comment_user_time = (TextView) v.findViewById(R.id.comment_user_time);

        }

    }


    class MyTitleViewHolder extends BaseRecyclerHolder {

        View v;
        TextView title;

        public MyTitleViewHolder(View itemView) {
            super(itemView);
            // Returns early for the header, footer and mView rows, leaving v and title null.
            if (itemView == mHeaderView) return;
            if (itemView == mFooterView) return;
            if (itemView == mView) return;
            v = itemView;
            title = (TextView) v.findViewById(R.id.recycler_end_title);
        }
    }
}
