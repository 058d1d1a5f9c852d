/*
 * Binds a list of Hyphenate EMMessage objects to chat rows, picking one of six row layouts by
 * message direction and body type. getItemViewType maps each message to a type constant. getView
 * uses that type twice: to inflate views and cache them in a ViewHolder, and to cast the message
 * body to a text, voice or image body. The display data for a row (mobile, avatar, user id) is a
 * MessageFHShow parsed from the message's attach_info attribute, or built from the message itself
 * when the literal id 10000000046 is the sender or receiver. Outgoing messages still in CREATE
 * status are sent from getView through sendInBackground. Tapping a voice row plays its local file
 * through the mediaPlayer field.
 */
package com.stone.fenghuo.easemob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.OtherDetailActivity;
import com.stone.fenghuo.easemob.easeview.EaseSmileUtils;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * Row type constants. They must stay within 0 to TYPENUM-1, because getViewTypeCount returns
     * TYPENUM and the list recycles views separately for each type.
     */
    private static final int SENDMSG = 0;
    private static final int RECEIVEMSG = 1;
    private static final int SENDVOICE = 2;
    private static final int RECEIVEVOICE = 3;
    private static final int SENDPIC = 4;
    private static final int RECEIVEPIC = 5;
    /**
     * Number of row types. It must equal the count of the constants above, which is six.
     */
    private static final int TYPENUM = 6;
    private LayoutInflater inflater;
    /**
     * Both constructors point this at the caller's list rather than copying it, so the caller's
     * later changes to that list are what getCount and getView see.
     */
    private List<EMMessage> messages = new ArrayList<>();
    private EMConversation conversation;
    /**
     * Conversation id. sendInBackground uses it to fetch the conversation when none was passed to
     * the constructor.
     */
    private String hx_id;
    private Context context;
    private Activity activity;
    private UserInfo me, other;
    /**
     * Player for the latest voice tap. Each tap creates a new one, and on completion the player in
     * this field is released and the field is set to null.
     */
    private MediaPlayer mediaPlayer;
    private ViewHolder mHolder;
    private int animX, animY;
    private OnItemClick onItemClick;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public ChatAdapter(Context mContext, UserInfo other, String uin, List<EMMessage> chatMessageList, EMConversation conversation) {
        super();
        this.hx_id = uin;
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        SLogger.d("<<", "-->>." + uin);
        this.conversation = conversation;
        activity = (Activity) mContext;
        messages = chatMessageList;
        this.other = other;
    }

    /**
     * Same as the other constructor, but other is left null.
     */
    public ChatAdapter(Context mContext, String uin, List<EMMessage> chatMessageList, EMConversation conversation) {
        super();
        this.hx_id = uin;
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        SLogger.d("<<", "-->>." + uin);
        this.conversation = conversation;
        activity = (Activity) mContext;
        messages = chatMessageList;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Voice and text bodies each get their own type, and every other body type falls to the
     * picture type. For example, a received image gives RECEIVEPIC (5) and a sent text gives
     * SENDMSG (0). If the direction is neither SEND nor RECEIVE, type stays 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        EMMessage message = messages.get(position);
        switch (message.direct()) {
            case SEND:
                if (message.getType() == EMMessage.Type.VOICE){
                    type = SENDVOICE;
                } else if (message.getType() == EMMessage.Type.TXT) {
                    type = SENDMSG;
                } else {
                    type = SENDPIC;
                }
                break;

            case RECEIVE:
                if (message.getType() == EMMessage.Type.VOICE){
                    type = RECEIVEVOICE;
                } else if (message.getType() == EMMessage.Type.TXT) {
                    type = RECEIVEMSG;
                } else {
                    type = RECEIVEPIC;
                }
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPENUM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final int type = getItemViewType(position);
            final EMMessage msg = messages.get(position);
            String phoneFrom = msg.getFrom();
            String phoneTo = msg.getTo();
            final MessageFHShow mfh;
            // For messages to or from the literal id 10000000046, the display data is built as a
            // JSON string from the sender, the receiver and the body text. The txt: prefix and any
            // double quotes are stripped from the body text so that the hand-built JSON stays
            // parseable.
            if ("10000000046".equals(phoneFrom) || "10000000046".equals(phoneTo)) {
                String json = "{\"mobile\":\"" + msg.getFrom() + "\",\"counterUserName\":\""
                        + msg.getTo() + "\",\"message\":\"" +
                        msg.getBody().toString().replace("txt:", "").replace("\"", "") + "\"}";
                mfh = JSON.parseObject(json, MessageFHShow.class);
                // The avatar is stored as a drawable resource id in string form. The avatar code
                // below reads it back with Integer.parseInt whenever the mobile equals the literal
                // id.
                mfh.setUserImageUrl(String.valueOf(R.mipmap.xms));
            } else {
                // getStringAttribute declares HyphenateException. The catch at the end of getView
                // logs it and returns convertView exactly as it was passed in.
                String attach_JSON = msg.getStringAttribute("attach_info");
                mfh = JSON.parseObject(attach_JSON, MessageFHShow.class);
            }
            // Default body objects that the text, voice and picture code below can read from. The
            // switch that follows replaces only the one that matches the row type.
            EMTextMessageBody textMsg = new EMTextMessageBody("");
            EMVoiceMessageBody voiceMsg = new EMVoiceMessageBody(new EMAVoiceMessageBody("", 0));
            EMImageMessageBody imgMsg = new EMImageMessageBody(new File(""));
            if (conversation != null)
                conversation.markAllMessagesAsRead();
            // These casts depend on getItemViewType, which gives the picture types to every body
            // that is neither voice nor text. Such a body must therefore be an EMImageMessageBody,
            // or the cast throws ClassCastException.
            switch (type) {
                case SENDMSG:
                case RECEIVEMSG:
                    textMsg = (EMTextMessageBody) msg.getBody();
                    break;
                case SENDVOICE:
                case RECEIVEVOICE:
                    voiceMsg = (EMVoiceMessageBody) msg.getBody();
                    break;
                case SENDPIC:
                case RECEIVEPIC:
                    imgMsg = (EMImageMessageBody) msg.getBody();
                    break;
            }
            ViewHolder holder;
            // The list only hands back a convertView of the same type, because getViewTypeCount
            // and getItemViewType separate the recycling pools. A recycled view's tag therefore
            // holds a ViewHolder with the matching fields.
            if (convertView == null) {
                holder = new ViewHolder();
                // Only send layouts bind sendFailed, and only voice layouts bind voice and
                // voiceLength. Fields left null tell the binding code below which parts a row has.
                switch (type) {
                    case SENDMSG:
                        convertView = inflater.inflate(R.layout.chat_out_msg, parent, false);
                        holder.msgLL = (LinearLayout) convertView.findViewById(R.id.msg_out_LL);
                        holder.chatLL = (LinearLayout) convertView.findViewById(R.id.chat_out_LL);
                        holder.msg = (TextView) convertView.findViewById(R.id.tv_out_msg);
                        holder.sendFailed = (TextView) convertView.findViewById(R.id.send_failed_chat);
                        break;
                    case RECEIVEMSG:
                        convertView = inflater.inflate(R.layout.chat_in_msg, parent, false);
                        holder.msgLL = (LinearLayout) convertView.findViewById(R.id.msg_in_LL);
                        holder.chatLL = (LinearLayout) convertView.findViewById(R.id.chat_in_LL);
                        holder.msg = (TextView) convertView.findViewById(R.id.tv_in_msg);
                        break;
                    case SENDVOICE:
                        convertView = inflater.inflate(R.layout.row_sent_voice, parent, false);
                        holder.chatLL = (LinearLayout) convertView.findViewById(R.id.chat_out_LL);
                        holder.voice = (ImageView) convertView.findViewById(R.id.iv_voice);
                        holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_length);
                        holder.sendFailed = (TextView) convertView.findViewById(R.id.send_failed_chat);
                        break;
                    case RECEIVEVOICE:
                        convertView = inflater.inflate(R.layout.row_received_voice, parent, false);
                        holder.chatLL = (LinearLayout) convertView.findViewById(R.id.chat_in_LL);
                        holder.voice = (ImageView) convertView.findViewById(R.id.iv_voice);
                        holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_length);
                        break;
                    case SENDPIC:
                        convertView = inflater.inflate(R.layout.chat_out_pic, parent, false);
                        holder.chatLL = (LinearLayout) convertView.findViewById(R.id.chat_out_LL);
                        holder.picImage = (ImageView) convertView.findViewById(R.id.pic_out_msg);
                        holder.sendFailed = (TextView) convertView.findViewById(R.id.send_failed_chat);
                        break;
                    case RECEIVEPIC:
                        convertView = inflater.inflate(R.layout.chat_in_pic, parent, false);
                        holder.chatLL = (LinearLayout) convertView.findViewById(R.id.chat_in_LL);
                        holder.picImage = (ImageView) convertView.findViewById(R.id.pic_in_msg);
                        break;
                    default:
                        convertView = inflater.inflate(R.layout.chat_out_msg, parent, false);
                        holder.msgLL = (LinearLayout) convertView.findViewById(R.id.msg_out_LL);
                        holder.chatLL = (LinearLayout) convertView.findViewById(R.id.chat_out_LL);
                        holder.msg = (TextView) convertView.findViewById(R.id.tv_out_msg);
                        holder.sendFailed = (TextView) convertView.findViewById(R.id.send_failed_chat);
                        break;
                }
                // The head and time views are looked up by the same ids, whichever layout was
                // inflated.
                holder.head = (ImageView) convertView.findViewById(
                        R.id.iv_chat_head_me);
                holder.time = (TextView) convertView.findViewById(
                        R.id.tv_chat_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.chatLL.setVisibility(View.VISIBLE);
            // Sent rows show the user's own avatar URL from preferences, unless the mobile is the
            // literal id, in which case the stored drawable id is shown. Received rows do the
            // opposite: the drawable id for the literal id, otherwise the avatar URL from the
            // display data.
            switch (type) {
                case SENDMSG:
                case SENDVOICE:
                case SENDPIC:
                    if (!"10000000046".equals(mfh.getMobile())) {
                        String headUrl = PreferencesUtils.getString(context, "avatar");
                        ImageLoader.displayCircleImg(context, headUrl, holder.head);
                    } else {
                        holder.head.setImageResource(Integer.parseInt(mfh.getUserImageUrl()));
                    }
                    break;
                case RECEIVEMSG:
                case RECEIVEVOICE:
                case RECEIVEPIC:
                    if ("10000000046".equals(mfh.getMobile())) {
                        holder.head.setImageResource(Integer.parseInt(mfh.getUserImageUrl()));
                    } else {
                        if (!TextUtils.isEmpty(mfh.getUserImageUrl())) {
                            ImageLoader.displayCircleImg(context, mfh.getUserImageUrl(), holder.head);
                        } else {
                            ImageLoader.displayCircleImg(context, "", holder.head);
                        }

                    }
                    break;
            }

            // Only text rows have msg. EaseSmileUtils turns emoji codes in the text into spans.
            if(holder.msg != null){
                Spannable span = EaseSmileUtils.getSmiledText(context, textMsg.getMessage());
                holder.msg.setText(span, TextView.BufferType.SPANNABLE);
            }
			// The bubble width grows with duration: seconds divided by 60, capped at 1, times 200,
			// plus 70 dp. For example, a 15 s clip shows 15" and gets 0.25 * 200 = 50, so 120 dp.
			// Any clip of 60 s or more gets 270 dp.
			if (holder.voiceLength != null) {
                holder.voiceLength.setText(voiceMsg.getLength() + "\"");
			    float length = (float) (voiceMsg.getLength()/60.0);
                LinearLayout.LayoutParams params;
                int width;
                if (length >= 1) {
                    width = 200;
                } else {
                    width = (int) (length *200);
                }
                params = new LinearLayout.LayoutParams(DensityUtils.
                        dip2px(70 + width), ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.voice.setLayoutParams(params);
            }
			// Sent images load from the local file path, and received images from the thumbnail
			// URL.
			if (holder.picImage != null) {
			    SLogger.d("<<", "image path-->>" + imgMsg.getLocalUrl());
                if (type == SENDPIC) {
                    ImageLoader.displayImg(context, imgMsg.getLocalUrl(), holder.picImage);
                } else {
                    ImageLoader.displayImg(context, imgMsg.getThumbnailUrl(), holder.picImage);
                }
                // The listener is attached only if one was registered before this row is bound.
                // Rows bound earlier, and not bound again since, have no image click handler.
                if (onItemClick != null) {
                    holder.picImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            onItemClick.onImageClick(position, view, msg);
                        }
                    });
                }
            }
			// For outgoing messages, the status drives the failure label. SUCCESS and INPROGRESS
			// hide it, and FAIL leaves its visibility unchanged. CREATE, or any other status, is
			// set to INPROGRESS before sending, so binding the same row again does not send it a
			// second time.
			if (msg.direct() == EMMessage.Direct.SEND) {
                switch (msg.status()) {
                    case SUCCESS:
                        holder.sendFailed.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        break;
                    case INPROGRESS:
                        holder.sendFailed.setVisibility(View.GONE);
                        break;
                    case CREATE:
                    default:
                        msg.setStatus(EMMessage.Status.INPROGRESS);
                        sendInBackground(msg, mfh);
                        break;
                }
            }
            // Tapping the failure label resends the same message with the same display data.
            if (holder.sendFailed != null)
                holder.sendFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        sendInBackground(msg, mfh);
                    }
                });
            // Each tap makes a new MediaPlayer and plays the voice file synchronously after
            // prepare. An IOException from a bad path is only printed, and no sound plays.
            if(holder.voice != null){
                holder.voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }
                        });
                        String voicePath = ((EMVoiceMessageBody)msg.getBody()).getLocalUrl();
                        try {
                            mediaPlayer.setDataSource(voicePath);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Keeps the last bound holder in a field.
            mHolder = holder;
            // Only received text and voice rows open the sender's detail screen. The user id from
            // the display data is passed as uin.
            if (type == RECEIVEMSG || type == RECEIVEVOICE) {
                holder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OtherDetailActivity.class);
                        intent.putExtra("uin", mfh.getUserId());
                        context.startActivity(intent);
                    }
                });
            }
            // AppUtils.getDateStr formats the message timestamp for the time label.
            holder.time.setText(AppUtils.getDateStr(msg.getMsgTime()));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Hands the message to the Hyphenate chat manager for sending. If the adapter was built
     * without a conversation, it then fetches one by hx_id, so that later getView calls can mark
     * it read.
     */
    private void sendInBackground(EMMessage msg, MessageFHShow mfh){
            EMClient.getInstance().chatManager().sendMessage(msg);
            if (conversation == null)
			    conversation = EMClient.getInstance().chatManager().getConversation(hx_id);
    }
    /**
     * Cached child views of one row. Fields that the inflated layout does not provide stay null,
     * and getView checks for this before using them.
     */
    class ViewHolder{
        TextView msg, serverTitle, serverDetail, time, sendFailed,voiceLength;
        LinearLayout chatLL, msgLL;
        ImageView head, saveAnim, picImage, voice;
    }
    /**
     * Callback for taps on image rows. It receives the row position, the tapped view and the
     * EMMessage.
     */
    public interface OnItemClick{
        public void onImageClick(int position, View view, Object msg);
    }
    /**
     * Must be set before rows are bound, because getView attaches the image listener only when
     * this is non-null.
     */
    public void setOnItemClick(OnItemClick itemClick){
        this.onItemClick = itemClick;
    }


}
