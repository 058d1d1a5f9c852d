/*
 * Binds pk video comments into rows showing name, avatar, text and time, and prefixes the text
 * with a reply marker when the comment answers another user. Row clicks go to the listener from
 * BaseRecyclerAdapter with the comment's index and object.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;

import java.util.List;

/**
 * Pk 评论列表适配器
 */

public class CommentPkAdapter extends BaseRecyclerAdapter<Comment> {

    public CommentPkAdapter(Context mContext, List<Comment> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.comment_video_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
         MyViewHolder viewHolder=(MyViewHolder)holder;
        // mData is indexed by getRealPosition rather than by the raw position; pos and comment are
        // final so the click callback sees the values from this bind.
        final int pos = getRealPosition(viewHolder);
        final Comment comment= mData.get(pos);
        SLogger.d("<<", "position-->" + JSON.toJSONString(comment));
        viewHolder.nameComment.setText(comment.getUsername());
        ImageLoader.displayImg(mContext, comment.getHead_image_url(), viewHolder.avatarComment);
        // A comment_user_id of 0 marks a top-level comment shown as plain content. Any other value
        // shows as "回复 name:content", so a reply to user X with content hi reads "回复 X:hi".
        if (comment.getComment_user_id()==0){
            viewHolder.contentComment.setText(comment.getContent());
        }else {
            viewHolder.contentComment.setText("回复 "+comment.getComment_username()+":"+comment.getContent());
        }

        viewHolder.dateComment.setText(comment.getCreate_time());

        // 点击回调
        if (itemClickListener != null) {
            // The click is taken on the whole row layout, and only if a listener exists at bind
            // time.
            viewHolder.itemRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, pos, comment);
                }
            });
        }
    }


    class MyViewHolder extends BaseRecyclerHolder {

        View v;
        TextView nameComment;
        TextView replyComment;
        TextView contentComment;
        ImageView avatarComment;
        TextView dateComment;
        RelativeLayout itemRL;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Header and footer views return early and leave every field null, so those holders
            // must not reach showViewHolder.
            if (itemView == mHeaderView) return;
            if (itemView == mFooterView) return;
            v=itemView;
            nameComment=(TextView)v.findViewById(R.id.name_comment_video_item);
            contentComment=(TextView)v.findViewById(R.id.content_comment_video_item);
            avatarComment=(ImageView)v.findViewById(R.id.avatar_comment_video_item);
            dateComment=(TextView) v.findViewById(R.id.date_comment_video_item);
            replyComment = (TextView)v.findViewById(R.id.reply_comment_item);
            itemRL=(RelativeLayout)v.findViewById(R.id.item_RL_comment);

        }

        public View getV() {
            return v;
        }


    }

}
