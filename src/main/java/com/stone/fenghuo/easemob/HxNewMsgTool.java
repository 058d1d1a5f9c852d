/*
 * Turns incoming chat-SDK messages into stored conversation details, an app-wide NewMsgEvent and a
 * system notification. registNewMessageListener attaches a listener to the SDK chat manager. For
 * each received batch, the listener records the sender's name and avatar on one-to-one
 * conversations. Then, when the push_switch preference equals PUSH_ON, it hands the batch to
 * makeNotify. makeNotify posts the batch on EventBus and, unless a chat screen is in front, builds
 * a notification for the last message through createNotify, whose tap target comes from
 * newMsgIntent. The one shared instance holds the Context used for every service and intent, so
 * getInstance must run before getMe or the listener are used.
 */
package com.stone.fenghuo.easemob;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.activity.MessageListActivity;
import com.stone.fenghuo.activity.SingleChatActivity;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.event.NewMsgEvent;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HxNewMsgTool {
    /**
     * Shared instance, created lazily by getInstance and null until then.
     */
    private static HxNewMsgTool mHxNewMsgTool;
    /**
     * Context from the first getInstance call, or from setmContext; it is used for the
     * notification and activity services and for building intents.
     */
    private Context mContext;
    private String uin;
    /**
     * Tap-target selectors passed to createNotify: GROUP always opens the message list with a
     * group extra, while SINGLE opens the list or an invite chat.
     */
    private static final int GROUP = 1;
    private static final int SINGLE = 2;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns null if getInstance has not run yet.
     */
    public static HxNewMsgTool getMe() {
        return mHxNewMsgTool;
    }

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance and ignore their argument.
     */
    public static  HxNewMsgTool getInstance(Context context) {
        if (mHxNewMsgTool == null) {
            synchronized (Object.class) {
                if (mHxNewMsgTool == null)
                    mHxNewMsgTool = new HxNewMsgTool(context);
            }
        }
        return mHxNewMsgTool;
    }

    private HxNewMsgTool(Context context) {
        mContext = context;
    }

    public void createNotify(String msg, String username, int type, EMMessage from, MessageFHShow show) {

        // The sender is prefixed to the text: msg "hi" with username "A" becomes "A: hi", and a
        // null or empty username leaves "hi" as it is.
        if (!TextUtils.isEmpty(username)) {
            msg = username + ": " + msg;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle("锋伙")
                .setContentText(msg)
                .setContentIntent(newMsgIntent(type, from, show))
                .setTicker("锋伙：您有新消息哦！")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.iconnn);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        SLogger.d("<<", "--->>>测试的一个通知栏的通知");

        // Id 0 is reused on every call, so a newer message notification replaces the one still
        // showing instead of stacking.
        manager.notify(0, notification);
    }

    /**
     * Each call registers a new listener object, so repeated calls make each batch be handled once
     * per registration.
     */
    public void registNewMessageListener() {
        registerHxEvent();
    }

    private void registerHxEvent() {
        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息


                    // Indexes into the list without a size check; an empty batch throws
                    // IndexOutOfBoundsException.
                    SLogger.d("<<",messages.get(0).getFrom());

                    // A batch can hold messages from several senders; each message is processed
                    // here on its own, while the notification below looks at the batch as a whole.
                    for (EMMessage msg : messages) {
                        // A message without attach_info (a customer-service reply) sets up no
                        // conversation here; neither does one whose attach_info parses to
                        // null.
                        MessageFHShow mfh;
                        try {
                            // attach_info is a JSON string with the sender's display data, parsed
                            // into MessageFHShow; the SDK throws HyphenateException when the
                            // attribute is absent.
                            mfh = JSON.parseObject(msg.getStringAttribute("attach_info"), MessageFHShow.class);
                        } catch (HyphenateException e) {
                            continue;
                        }
                        if (mfh == null) {
                            continue;
                        }
                        if (mfh.isIsGroup()) {
                            EMClient.getInstance().chatManager().getConversation(mfh.getGroupId());
                        } else {
                            // One-to-one conversations are keyed by the sender's chat id.
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(msg.getFrom());
                            // The ext field is written only while it is empty, so the name and
                            // avatar from the first message stay even if later messages carry
                            // different ones.
                            if(TextUtils.isEmpty(conversation.getExtField())){

                                //初次得到拓展消息且为空时候
                                ConversationExt ext =new ConversationExt();
                                ext.setOther_avatar(mfh.getUserImageUrl());
                                ext.setOther_name(mfh.getUserName());
                                ext.setOther_hx(msg.getFrom());
                                // Stores the JSON of ConversationExt: the other party's avatar,
                                // name and chat id.
                                conversation.setExtField(JSON.toJSONString(ext));
                            }
                        }
                    }

                    // With push off, makeNotify is skipped entirely, so neither the EventBus post
                    // nor the notification happens; the conversation ext fields above are still
                    // written.
                    if (PreferencesUtils.getInt(mContext, "push_switch") == Constant.PUSH_ON) {
                        makeNotify(messages);
                    }
            }

            //收到透传消息
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                SLogger.e("收到", "收到透传");
            }

            //收到已读回执
            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            //收到已送达回执
            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            }

            //消息状态变化
            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    /**
     * 收到环信消息的具体操作实现部分
     *
     * @param messages
     */
    private void makeNotify(List<EMMessage> messages) {

        // Posted before the foreground check, so subscribers get every batch that reaches this
        // method even while a chat screen is open.
        EventBus.getDefault().post(new NewMsgEvent(messages));



        //如果当前界面是单聊和聊天界面，就不进行以下操作
        if (AppUtils.getCurActivity() == null ||
                (!(AppUtils.getCurActivity() instanceof SingleChatActivity)
                        && !(AppUtils.getCurActivity() instanceof ChatActivity))) {

            // The last message is announced in a notification that opens the message list, or the
            // sender's chat at its received-invite layer when the message is a 私闪 invite.
            try {
                // Only the batch's last message is announced; earlier messages in the same batch
                // get no notification of their own.
                EMMessage msg = messages.get(messages.size() - 1);
                MessageFHShow show;
                // Text messages show their body; any other type shows a placeholder, "[图片]" for
                // images and "[语音]" for every other non-text type.
                if (msg.getType() == EMMessage.Type.TXT) {
                    EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
                    show = JSON.parseObject(msg.getStringAttribute("attach_info"), MessageFHShow.class);
                    if (show == null) {
                        return;
                    }
                    // The group flag from attach_info picks the tap target, GROUP or SINGLE.
                    createNotify(body.getMessage(), show.getUserName(), show.isIsGroup() ? GROUP : SINGLE, msg, show);
                } else {
                    show = JSON.parseObject(msg.getStringAttribute("attach_info"), MessageFHShow.class);
                    if (show == null) {
                        return;
                    }
                    createNotify(msg.getType() == EMMessage.Type.IMAGE ? "[图片]" : "[语音]", show.getUserName(), show.isIsGroup() ? GROUP : SINGLE, msg, show);
                }
            } catch (HyphenateException e) {
                // A missing attach_info ends here: no notification is shown, but the EventBus post
                // has already gone out.
                e.printStackTrace();
            }
        }
    }
    /*
        判断App在前台还是后台
     */
    public boolean isRunningForeground(Context context){
        // Looks only at the top activity of the most recent task and reports whether its package
        // is this app's package.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;

        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName()) ){
            return true;
        }

        return false;
    }
    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means a later notification aimed at the same
     * activity reuses the existing PendingIntent and overwrites its extras.
     */
    private PendingIntent newMsgIntent(int type, EMMessage from, MessageFHShow show) {
        PendingIntent pendingIntent;
        // Both branches open MessageListActivity; only the group branch adds the "toactivity"
        // extra. A 私闪 invite (danmu 5) opens its sender's chat at the received-invite layer instead.
        if (type == GROUP) {
            Intent intentToGroup = new Intent(mContext.getApplicationContext(), MessageListActivity.class);
            intentToGroup.putExtra("toactivity", "group");
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
            // notification, outside any activity's task.
            intentToGroup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(mContext, 0, intentToGroup, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intentToSingle = new Intent(mContext.getApplicationContext(), MessageListActivity.class);
            // Only the non-group branch checks for an invite; a group message whose danmu is
            // INVITE still opens the message list.
            if (show.getDanmu() == MessageFHShow.INVITE) {
                // The invite chat receives the sender's chat id, name, avatar, the BlingRev flag,
                // the danmu code and the message id.
                intentToSingle = new Intent(mContext.getApplicationContext(), SingleChatActivity.class).putExtra("hx_id", from.getFrom())
                        .putExtra("张三", show.getUserName()).putExtra("avatar", show.getUserImageUrl())
                        .putExtra("BlingRev", true).putExtra("danmu", MessageFHShow.INVITE).putExtra("msgid", from.getMsgId());
            }
            intentToSingle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(mContext, 0, intentToSingle, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }
}
