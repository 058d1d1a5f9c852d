/*
 * Binds received comments into rows of one inflated layout. Each row shows either a record section
 * with a nested image grid or a pk section with a cover image and description, chosen by the
 * comment type. showViewHolder fills the common fields, switches between the two sections and
 * wires the row click to the listener held by BaseRecyclerAdapter. Image adapters for record
 * comments are kept in a map keyed by record id, so repeated binds of the same record reuse one
 * adapter.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.model.FileMy;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.view.recycler.AdjustGLManager;

import java.util.HashMap;
import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseRecyclerAdapter<Comment> {
    private static final int TYPECOUNT = 2;
    /**
     * Comment type that selects the record section; every other type value, PK included, falls to
     * the pk branch.
     */
    private static final int RECORD = 1;
    private static final int PK = 2;
    //按动态id缓存图片适配器
    private HashMap<Integer, Image50Adapter> imageAdapterHashMap = new HashMap<>();

    public CommentAdapter(Context mContext, List<Comment> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, so the viewType argument is ignored.
        View v = LayoutInflater.from(mContext).inflate(R.layout.comment_receive_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The index into mData comes from getRealPosition on the holder rather than from the
        // position argument; pos is captured final for the click callback.
        final int pos = getRealPosition(viewHolder);
        final Comment comment = mData.get(pos);
        List<FileMy> files = comment.getRecord_image_list();
        SLogger.d("<<", "position-->" + JSON.toJSONString(comment));
        // A NullPointerException anywhere in this block stops filling the row but is only printed,
        // so the click listener below is still attached.
        try {
            viewHolder.nameComment.setText(comment.getUsername());
            ImageLoader.displayImg(mContext, comment.getHead_image_url(), viewHolder.avatarComment);
            viewHolder.contentComment.setText(comment.getContent());
            viewHolder.dateComment.setText(comment.getCreate_time());
            if (comment.getComment_type() == RECORD) {
                viewHolder.pkLL.setVisibility(View.GONE);
                viewHolder.recordLL.setVisibility(View.VISIBLE);
                // A new animator and layout manager are set on every bind of a record row,
                // replacing whatever the recycled holder had.
                viewHolder.imageRecycler.setItemAnimator(new DefaultItemAnimator());
                viewHolder.imageRecycler.setLayoutManager(new AdjustGLManager(mContext, 6));
                Image50Adapter imageAdapter;
                int recordId = comment.getRecord_id();
                // An adapter is created only the first time a record id is seen, using that
                // comment's file list. Later comments with the same id reuse it, and their own
                // lists are not passed in: two comments with record id 7 share one Image50Adapter
                // built from the first one's files.
                if (!imageAdapterHashMap.containsKey(recordId)) {
                    imageAdapter = new Image50Adapter(mContext, files);
                    imageAdapterHashMap.put(recordId, imageAdapter);
                } else {
                    imageAdapter = imageAdapterHashMap.get(recordId);
                }
                viewHolder.imageRecycler.setAdapter(imageAdapter);
                viewHolder.actName.setText(comment.getActivity_name());
            } else {
                viewHolder.recordLL.setVisibility(View.GONE);
                viewHolder.pkLL.setVisibility(View.VISIBLE);
                ImageLoader.displayImg(mContext, comment.getCover_image_url(), viewHolder.coverImage);
                viewHolder.decs.setText(comment.getDescription());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The listener is attached only when one is registered at bind time; a listener set
        // afterwards reaches only rows bound later.
        if (itemClickListener != null) {
            viewHolder.itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, pos, comment);
                }
            });
        }
    }

    class MyViewHolder extends BaseRecyclerHolder {

        View v;//item
        TextView nameComment;//用户名
        TextView contentComment;//评论内容
        ImageView avatarComment;//头像
        TextView dateComment;//评论时间

        TextView actName;//活动名称
        TextView decs;//视频描述
        LinearLayout pkLL;//精彩视频文本的父布局
        LinearLayout recordLL;//动态内容的父布局
        LinearLayout itemLL;//整个item的父布局，处理用户点击事件
        RecyclerView imageRecycler;//评论  图片  列表
        ImageView coverImage;//pk封面视频图

        /**
         * Looks up every child view once per inflated row so that binding does not repeat
         * findViewById.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.v = itemView;
            nameComment = (TextView) v.findViewById(R.id.name_comment);
            contentComment = (TextView) v.findViewById(R.id.content_comment);
            avatarComment = (ImageView) v.findViewById(R.id.avatar_comment);
            dateComment = (TextView) v.findViewById(R.id.time_comment);
            actName = (TextView) v.findViewById(R.id.activity_name_comment);
            decs = (TextView) v.findViewById(R.id.description_comment);
            coverImage = (ImageView) v.findViewById(R.id.image_comment);
            recordLL = (LinearLayout) v.findViewById(R.id.record_LL_comment);
            pkLL = (LinearLayout) v.findViewById(R.id.pk_LL_comment);
            imageRecycler = (RecyclerView) v.findViewById(R.id.image_recycler_comment);
            itemLL = (LinearLayout) v.findViewById(R.id.LL_comment);
        }

        public View getV() {
            return v;
        }

    }
}
