/*
 * Binds record entries, each a Comment, into rows showing avatar, name, content and time. Comment
 * actions go to a ZoomPhoto callback supplied by the host. For each row, a nested CommentAdapter
 * is fetched from a map the caller passes in, keyed by the row's object. That adapter is handed to
 * the callback when the user comments on the record or replies to one of its comments. Within this
 * file, the nested CommentAdapter class shadows the package-level class of the same name, so every
 * CommentAdapter mentioned here is the nested one.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.model.Record;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

public class CommentRecordAdapter extends BaseRecyclerAdapter<Comment> {

    private static final int KEY = R.id.comment_recycler;
/**
 * Host callback for comment actions. It must be set through setZoomPhoto before any row is
 * clicked, because the listeners call it without a check.
 */
private ZoomPhoto zoomPhoto;
    private ImagePagerFragment imagePagerFragment;
    private int photoRecyclerW = DensityUtils.dip2px(250);
    private int photoRecyclerH = DensityUtils.dip2px(85);
    private boolean booo = false;
    private HashMap<Record,ImageAdapter> imageHash;
    private HashMap<Record,CommentAdapter> commentHash;
    /**
     * Overwritten by every RecordViewHolder constructor, so these refer to the views of the most
     * recently created holder.
     */
    private RecyclerView photoRecycler;
    private RecyclerView commentRecycler;

    public CommentRecordAdapter(Context mContext, List<Comment> mData) {
        super(mContext, mData);
    }

    /**
     * The two maps are kept by reference, so entries the caller adds later are seen on the next
     * bind. The two-argument constructor leaves both maps null, so the setters below must be
     * called before binding.
     */
    public CommentRecordAdapter(Context mContext, List<Comment> mData, HashMap<Record, ImageAdapter> imageHash,HashMap<Record,CommentAdapter> commentHash) {
        super(mContext, mData);
        this.imageHash = imageHash;
        this.commentHash = commentHash;
    }

    public void setImageHash(HashMap<Record, ImageAdapter> imageHash) {
        this.imageHash = imageHash;
    }

    public void setCommentHash(HashMap<Record, CommentAdapter> commentHash) {
        this.commentHash = commentHash;
    }


    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(mInflater.inflate(R.layout.comment_record_item1, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final RecordViewHolder viewHolder = (RecordViewHolder) holder;
        int pos = getRealPosition(viewHolder);
        final Comment record = mData.get(pos);
        final ImageAdapter adapter=imageHash.get(record);
        // The lookup uses the row's Comment as the map key; a missing entry yields null, and the
        // setOnItemClickListener call below then throws and is caught.
        final CommentAdapter commentAdapter=commentHash.get(record);

        if (record != null) {
            // A NullPointerException, for example from a missing nested adapter, is printed and
            // ends binding for this row, leaving any later listeners unset.
            try {
                ImageLoader.displayImg(mContext, record.getHead_image_url(), viewHolder.avatar);
                viewHolder.nickName.setText(record.getUsername());
                viewHolder.decription.setText(record.getContent());
                viewHolder.timeRecord.setText(record.getCreate_time());
                // Clicking the comment action passes the row's reply list, the clicked view, the
                // record's comment id and its nested adapter to recordComment, then plays the hide
                // animation and hides wishCommentAnimLL.
                viewHolder.commentAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zoomPhoto.recordComment(viewHolder.commentList, v, record.getComment_id(),commentAdapter);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.comment_anim_hide);
                        viewHolder.wishCommentAnimLL.startAnimation(animation);
                        viewHolder.wishCommentAnimLL.setVisibility(View.GONE);
                    }
                });
                //点击动态评论，评论其他用户
                commentAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Object model) {
                        // Replies are offered only on comments by other users; a comment whose
                        // user id equals the stored "uin" preference is ignored.
                        if (((Comment) model).getUser_id() != PreferencesUtils.getInt(mContext, "uin")){
                            zoomPhoto.recordUserComment(view, (Comment) model, record.getComment_id(),commentAdapter);
                        }
                    }
                    @Override
                    public void onItemLongClick(View view, int position, Object model) {
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public class RecordViewHolder extends BaseRecyclerHolder {
        View v;
        ImageView commentAnimAct;
        LinearLayout wishCommentAnimLL;
        TextView commentAct;
        TextView likePlayers;
        LinearLayout likeActLL;
        ImageView wishFlag;
        TextView nickName;
        TextView commentName;
        TextView decription;
        TextView commentContent;
        ImageView wishAct;
        RecyclerView gridPhoto;
        RecyclerView commentList;
        CommentAdapter commentAdapter;
        CircleImageView avatar;
        TextView location;
        TextView timeRecord;
        TextView careRecord;//关注或者取消关注玩家

        public RecordViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            commentAnimAct = (ImageView) v.findViewById(R.id.comment_anim_act);
            commentAct = (TextView) v.findViewById(R.id.comment_act_detail);
            wishCommentAnimLL = (LinearLayout) v.findViewById(R.id.wish_comment_anim_LL);
            wishAct = (ImageView) v.findViewById(R.id.wish_act_detail);
            gridPhoto = (RecyclerView) v.findViewById(R.id.photo_recycler_record);
            avatar = (CircleImageView) v.findViewById(R.id.player_avatar_act_detail);
            nickName = (TextView) v.findViewById(R.id.nickname_detail);
            location = (TextView) v.findViewById(R.id.location_detail);
            careRecord = (TextView) v.findViewById(R.id.care_record);
            decription = (TextView) v.findViewById(R.id.description);
            timeRecord = (TextView) v.findViewById(R.id.time_record_act_detail);
            likeActLL = (LinearLayout) v.findViewById(R.id.like_act_detail_LL);
            wishFlag = (ImageView) v.findViewById(R.id.wish_flag_act);
            likePlayers = (TextView) v.findViewById(R.id.like_player_act_detail);
            commentName = (TextView) v.findViewById(R.id.comment_name_act_detail);
            commentContent = (TextView) v.findViewById(R.id.comment_content_act_detail);
            commentList = (RecyclerView) v.findViewById(R.id.comment_recycler);
            commentAdapter = new CommentAdapter(mContext, new ArrayList<Comment>());

            photoRecycler = gridPhoto;
            commentRecycler = commentList;
        }

    }

    /**
     * Renders the reply lines under a record, each as the author's name with a colon followed by
     * the content.
     */
    public class CommentAdapter extends BaseRecyclerAdapter<Comment> {

        public CommentAdapter(Context mContext, List<Comment> mData) {
            super(mContext, mData);
        }

        @Override
        public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
            return new CommentViewHolder(mInflater.inflate(R.layout.comment_record_item, parent, false));
        }


        @Override
        public void showViewHolder(BaseRecyclerHolder holder, int position) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            final int pos = getRealPosition(viewHolder);
            final Comment comment = mData.get(pos);
            // comment_user_id 0 marks a direct comment; otherwise the text reads "回复
            // target:content".
            if (comment.getComment_user_id()==0){
                viewHolder.commentContent.setText(comment.getContent());
            }else {
                viewHolder.commentContent.setText("回复 "+comment.getComment_username()+":"+comment.getContent());
            }
            // The colon is appended to the name, so a comment by X shows as "X:" beside its
            // content.
            viewHolder.commentName.setText(comment.getUsername()+":");
            // 点击回调
            if (itemClickListener != null) {
                viewHolder.commentLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, pos, comment);
                    }
                });
            }
        }

        /**
         * Replaces the list reference without notifying, so the caller must request a refresh for
         * the change to appear.
         */
        public void setCommentList(List<Comment> commentList){
            mData = commentList;
        }

        public class CommentViewHolder extends BaseRecyclerHolder {
            View v;
            LinearLayout commentLL;
            TextView commentName;
            TextView commentContent;

            public CommentViewHolder(View itemView) {
                super(itemView);
                v = itemView;
                commentName = (TextView) v.findViewById(R.id.comment_name_act_detail);
                commentContent = (TextView) v.findViewById(R.id.comment_content_act_detail);
                commentLL = (LinearLayout) v.findViewById(R.id.comment_record_LL);
            }

        }

    }

    public void setZoomPhoto(ZoomPhoto zoomPhoto) {
        this.zoomPhoto = zoomPhoto;
    }

    /**
     * Callbacks the host implements for actions on records and their comments. Of these, only
     * recordComment and recordUserComment are called by this adapter's bind code.
     */
    public interface ZoomPhoto {
        void photoClick(View v, int position, List<String> imagesUrl);

        void followYou(Record record, int position ,int type);

        void cancelFollowYou(Record record, int position, int type);

        void collectRecord(View anim, Record record,int type);

        void cancelCollectRecord(View anim, Record record,int type);

        void recordComment(RecyclerView recyclerView, View anim, int recordId,CommentAdapter commentsAdapter);

        void recordUserComment(View view, Comment comment, int recordId,CommentAdapter commentsAdapter);
    }

}
