/*
 * Renders each Record as a feed row with a photo grid, avatar, follow and collect controls, liker
 * names and a nested comment list, and hands every user action to a ZoomPhoto callback. Each row
 * reuses the photo adapter and comment adapter that imageHash and commentHash hold for its Record,
 * rather than building new ones per bind. Both maps must be supplied, through the four-argument
 * constructor or the two setters, before the first row binds. setZoomPhoto must be called before
 * any row is tapped. The inner CommentAdapter formats one comment per line, either plain or as a
 * reply to another user.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.model.Record;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.view.recycler.AdjustGLManager;
import com.stone.fenghuo.view.recycler.AdjustLLManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

/**
 * Rows are built from act_record_item. Each Record needs an entry in both adapter maps.
 */
public class ActRecordAdapter extends BaseRecyclerAdapter<Record> {
    public class RecordViewHolder extends BaseRecyclerHolder {
        View v;
        ImageView commentAnimAct;
        TextView commentAct;
        LinearLayout wishCommentAnimLL;
        ImageView wishAct;
        RecyclerView gridPhoto;
        CircleImageView avatar;
        TextView nickName;
        TextView location;
        TextView careRecord;
        TextView decription;
        TextView timeRecord;
        LinearLayout likeActLL;
        ImageView wishFlag;
        TextView likePlayers;
        TextView commentName;
        TextView commentContent;
        RecyclerView commentList;
        CommentAdapter commentAdapter;

        /**
         * Looks up every row view once, so binding only updates text, images, visibility and
         * listeners.
         */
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

            // Every new holder overwrites the adapter-wide photoRecycler and commentRecycler
            // fields, so they point at the views of the most recently created row.
            photoRecycler = gridPhoto;
            commentRecycler = commentList;
        }
    }

    /**
     * Shows one Comment per row from comment_record_item. ActRecordAdapter gets one instance per
     * Record from commentHash.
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
            int pos = getRealPosition(holder);
            final Comment comment = mData.get(pos);
            // A comment_user_id of 0 shows the content alone. Any other value adds a reply prefix:
            // user B answering A with "hi" shows "回复 A:hi".
            if (comment.getComment_user_id() == 0)
                viewHolder.commentContent.setText(comment.getContent());
            else
                viewHolder.commentContent.setText("回复 " + comment.getComment_username() + ":" + comment.getContent());
            // The author name is shown in its own view with a trailing colon, so the row reads
            // "B:" followed by the content.
            viewHolder.commentName.setText(comment.getUsername() + ":");
            // The listener is attached only if one was registered before this bind. It receives
            // the data index and the Comment itself.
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
         * Swaps the backing list reference without notifying the RecyclerView, so visible rows
         * change only after the caller triggers a refresh.
         */
        public void setCommentList(List<Comment> commentList) {
            this.mData = commentList;
        }

        public class CommentViewHolder extends BaseRecyclerHolder {
            View v;
            TextView commentName;
            TextView commentContent;
            LinearLayout commentLL;

            public CommentViewHolder(View itemView) {
                super(itemView);
                v = itemView;
                commentName = (TextView) v.findViewById(R.id.comment_name_act_detail);
                commentContent = (TextView) v.findViewById(R.id.comment_content_act_detail);
                commentLL = (LinearLayout) v.findViewById(R.id.comment_record_LL);
            }
        }
    }

    /**
     * Receives every action from a record row. The adapter only passes along the record, its index
     * and the views or adapters involved.
     */
    public interface ZoomPhoto {
        void photoClick(View v, int curImage, List<String> photoUrls);

        void collectRecord(View v, Record record, int pos);

        void cancelCollectRecord(View v, Record record, int pos);

        /**
         * Gets the comment RecyclerView and the CommentAdapter this row is showing, together with
         * the record id.
         */
        void recordComment(RecyclerView commentList, View v, int record_id, CommentAdapter commentAdapter);

        /**
         * pos and count arrive already computed by the follow button listener in showViewHolder.
         */
        void followYou(Record record, int pos, int count);

        void cancelFollowYou(Record record, int pos, int count);
        void recordUserComment(View v, Comment comment, int record_id, CommentAdapter commentAdapter);

    }

    private ZoomPhoto zoomPhoto;
    /**
     * Keyed by Record, giving each record its own photo adapter. showViewHolder expects an entry
     * for every record in mData.
     */
    private HashMap<Record, ImageAdapter> imageHash;
    /**
     * Same keying for comment adapters. The debug loop in showViewHolder reads entries outside the
     * try block.
     */
    private HashMap<Record, CommentAdapter> commentHash;

    private ImagePagerFragment imagePagerFragment;
    private RecyclerView photoRecycler;
    private RecyclerView commentRecycler;
    private static final int KEY = R.id.comment_recycler;


    /**
     * With this constructor, both maps must still be set through setImageHash and setCommentHash
     * before any row binds.
     */
    public ActRecordAdapter(Context mContext, List<Record> mData) {
        super(mContext, mData);
    }


    public ActRecordAdapter(Context mContext, List<Record> mData, HashMap<Record, ImageAdapter> imageHash, HashMap<Record, CommentAdapter> commentHash) {
        super(mContext, mData);
        this.imageHash = imageHash;
        this.commentHash = commentHash;
    }

    public void setImageHash(HashMap<Record, ImageAdapter> hash) {
        this.imageHash = hash;
    }

    public void setCommentHash(HashMap<Record, CommentAdapter> commentHash) {
        this.commentHash = commentHash;
    }

    private int photoRecyclerW = DensityUtils.dip2px(250);
    private int photoRecyclerH = DensityUtils.dip2px(85);
    private boolean booo = false;

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(mInflater.inflate(R.layout.act_record_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final RecordViewHolder viewHolder = (RecordViewHolder) holder;
        // The data index is used both for mData and as the pos handed to ZoomPhoto callbacks.
        final int pos = getRealPosition(holder);
        final Record record = mData.get(pos);
        final ImageAdapter imageAdapter = imageHash.get(record);
        final CommentAdapter commentAdapter = commentHash.get(record);
        // Debug logging: for the first commentHash.size() records in mData, prints the record id
        // and how many comments its adapter holds.
        for (int i = 0; i < commentHash.size(); i++) {
            Record r = mData.get(i);
            SLogger.d("<<", "-->recordId:->" + r.getRecord_id() + "-->" + commentHash.get(r).getItemCount());
        }
        if (record != null) {
            // A NullPointerException anywhere below stops binding at that point, for example when
            // a map has no entry for this record. Views not yet reached keep what the recycled
            // holder showed before.
            try {
                // The animator, adapter and a new 3-column AdjustGLManager are set on every bind,
                // because the holder may have shown another record.
                viewHolder.gridPhoto.setItemAnimator(new DefaultItemAnimator());
                viewHolder.gridPhoto.setAdapter(imageAdapter);
                viewHolder.gridPhoto.setLayoutManager(new AdjustGLManager(mContext, 3));
                final List<Photo> photos = record.getPhoto_list();
                // A null or empty photo list hides the grid entirely.
                if (photos == null || photos.size() == 0)
                    viewHolder.gridPhoto.setVisibility(View.GONE);
                else {
                    viewHolder.gridPhoto.setVisibility(View.VISIBLE);
                    // URLs are collected in list order, so tapping grid cell i passes i as
                    // curImage, and photoUrls.get(i) is that cell's original image.
                    final List<String> photoUrls = new ArrayList<String>();
                    for (Photo item : photos) {
                        photoUrls.add(item.getOriginal());
                    }
                    // Replaced on every bind so that the closure holds this record's URLs, not
                    // those of the holder's previous record.
                    imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Object object) {
                            zoomPhoto.photoClick(view, position, photoUrls);
                        }

                        @Override
                        public void onItemLongClick(View view, int position, Object object) {

                        }
                    });
                }
                ImageLoader.displayImg(mContext, record.getHead_image_url(), viewHolder.avatar);
                // The collect icon reflects is_collect as it is now. The tap handler below does
                // not change the flag or the icon itself.
                if (record.isIs_collect())
                    viewHolder.wishAct.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.wish_block));
                else
                    viewHolder.wishAct.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.wish));
                viewHolder.nickName.setText(record.getUsername());
                viewHolder.location.setText(record.getCity());
                viewHolder.decription.setText(record.getDescription());
                // Both branches set the same yellow colour, so only the text tells followed and
                // not-followed apart.
                if (record.isIs_follow()) {
                    viewHolder.careRecord.setText("已关注");
                    viewHolder.careRecord.setTextColor(mContext.getResources().getColor(R.color.yellow));
                } else {
                    viewHolder.careRecord.setTextColor(mContext.getResources().getColor(R.color.yellow));
                    viewHolder.careRecord.setText("+关注");
                }
                viewHolder.timeRecord.setText(record.getCreate_time());
                List<UserInfo> users = record.getCollect_list();
                StringBuilder sb = new StringBuilder();
                // Liker names are joined with commas and no trailing separator, e.g. A, B, C gives
                // "A,B,C". No likers hides the whole line.
                if (users == null || users.size() == 0)
                    viewHolder.likeActLL.setVisibility(View.GONE);
                else {
                    viewHolder.likeActLL.setVisibility(View.VISIBLE);
                    for (int i = 0; i < users.size(); i++) {
                        sb.append(users.get(i).getUsername() + (i != users.size() - 1 ? "," : ""));
                    }
                    viewHolder.likePlayers.setText(sb.toString());
                }
                // The record's comment list only decides whether the comment RecyclerView is
                // visible. The rows themselves come from the commentHash adapter.
                List<Comment> commentList = record.getComment_list();
                final List<Comment> commentArrayList = new ArrayList<>();
                viewHolder.commentList.setItemAnimator(new DefaultItemAnimator());
                viewHolder.commentList.setLayoutManager(new AdjustLLManager(mContext));
                viewHolder.commentList.setAdapter(commentAdapter);
                if (commentList == null || commentList.size() == 0)
                    viewHolder.commentList.setVisibility(View.GONE);
                else
                    viewHolder.commentList.setVisibility(View.VISIBLE);


                // Toggles the wish/comment popup. When it is hidden it becomes visible and plays
                // the show animation. Otherwise the hide animation starts and the popup is set to
                // GONE at once.
                viewHolder.commentAnimAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.wishCommentAnimLL.getVisibility() == View.GONE) {
                            viewHolder.wishCommentAnimLL.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.comment_anim_show_comment);
                            viewHolder.wishCommentAnimLL.startAnimation(animation);

                        } else {
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.comment_anim_hide);
                            viewHolder.wishCommentAnimLL.startAnimation(animation);
                            viewHolder.wishCommentAnimLL.setVisibility(View.GONE);
                        }
                    }
                });
                // Chooses collect or cancel from the current is_collect value and passes pos, so
                // the handler can update this row.
                viewHolder.wishAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!record.isIs_collect()) {
                            zoomPhoto.collectRecord(v, record, pos);

                        } else {
                            zoomPhoto.cancelCollectRecord(v, record, pos);

                        }
                        // The popup closes after either choice, using the same hide sequence as
                        // the toggle.
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.comment_anim_hide);
                        viewHolder.wishCommentAnimLL.startAnimation(animation);
                        viewHolder.wishCommentAnimLL.setVisibility(View.GONE);
                    }
                });


                // Hands the row's comment list, its CommentAdapter and the record id to the host,
                // then closes the popup.
                viewHolder.commentAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zoomPhoto.recordComment(viewHolder.commentList, v, record.getRecord_id(), commentAdapter);

                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.comment_anim_hide);
                        viewHolder.wishCommentAnimLL.startAnimation(animation);
                        viewHolder.wishCommentAnimLL.setVisibility(View.GONE);
                    }
                });
                // Replaces any listener on this record's CommentAdapter at each bind. The tapped
                // Comment arrives as object.
                commentAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Object object) {
                        // replying to one's own comment is not offered
                        if (((Comment) object).getUser_id() != PreferencesUtils.getInt(mContext, "uin"))
                            zoomPhoto.recordUserComment(view, (Comment) object, record.getRecord_id(), commentAdapter);
                    }

                    @Override
                    public void onItemLongClick(View view, int position, Object object) {

                    }
                });

                // Picks cancelFollowYou or followYou from the current is_follow value. The label
                // only changes when the row is bound again.
                viewHolder.careRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index passed on is shifted down by 4 and clamped at 0, e.g. pos 6
                        // gives 2 and pos 2 gives 0; 7 is passed as the count argument unchanged.
                        if (record.isIs_follow())
                            zoomPhoto.cancelFollowYou(record, pos > 3 ? pos - 4 : 0, 7);
                        else
                            zoomPhoto.followYou(record, pos > 3 ? pos - 4 : 0, 7);
                    }
                });
            } catch (NullPointerException e) {
                // The exception is only printed, and the row stays partly bound.
                e.printStackTrace();
            }
        }

    }

    /**
     * Every listener in showViewHolder calls zoomPhoto without a null check, so this must be set
     * before rows can be tapped.
     */
    public void setZoomPhoto(ZoomPhoto zoomPhoto) {
        this.zoomPhoto = zoomPhoto;
    }
}
