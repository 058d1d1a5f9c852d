// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMChatManager, written from the app's callers.
package com.hyphenate.chat;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations of the signed-in account, stored on this device (a JSON file per account, loaded
 * at sign-in), sending, and the hand-over of received messages to the listeners.
 */
public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Whose conversations are loaded; null when nobody is signed in. */
    private String user;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    /** The conversation with a user or in a group, or null when it holds no message. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** A copy: conversation id to conversation. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Loads the signed-in account's stored conversations, if not loaded yet. */
    public void loadAllConversations() {
        load(client.getCurrentUser());
    }

    /** Deletes the conversation and its messages from this device. */
    public synchronized void deleteConversation(String id, boolean deleteMessages) {
        conversations.remove(id);
        save();
    }

    /**
     * Stores the message in its conversation and sends it in the background (uploading an image's
     * or voice clip's file first). The status becomes INPROGRESS, then SUCCESS or FAIL, and the
     * message's status callback is told.
     */
    public void sendMessage(final EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        synchronized (this) {
            if (user != null) {
                conversationOf(message, message.getTo()).add(message);
                save();
            }
        }
        client.run(() -> {
            int code = 0;
            String error = null;
            try {
                EMClient.Session s = client.session();
                EMMessageBody body = message.getBody();
                if (body instanceof EMFileMessageBody && ((EMFileMessageBody) body).getRemoteUrl() == null) {
                    ((EMFileMessageBody) body).setRemoteUrl(client.upload(s, ((EMFileMessageBody) body).getLocalUrl()));
                }
                client.call(s, "send", null, null, EMClient.json(message.toJson(false)));
                message.setStatus(EMMessage.Status.SUCCESS);
            } catch (HyphenateException e) {
                message.setStatus(EMMessage.Status.FAIL);
                code = e.getErrorCode();
                error = e.getMessage();
            }
            synchronized (this) {
                save();
            }
            EMCallBack callback = message.getMessageStatusCallback();
            if (callback != null) {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Messages the service delivered to the session: voice clips are fetched, each message goes
     * into its conversation (the sender's, or the group's) as unread, then the listeners hear of
     * the batch.
     */
    void receive(EMClient.Session s, JSONArray list) {
        List<EMMessage> received = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EMMessage m = EMMessage.fromJson(list.getJSONObject(i), false);
            if (m.getBody() instanceof EMVoiceMessageBody) {
                EMVoiceMessageBody voice = (EMVoiceMessageBody) m.getBody();
                File file = client.file(s.user, "voice/" + m.getMsgId() + ".amr");
                try {
                    client.download(voice.getRemoteUrl(), file);
                    voice.setLocalUrl(file.getPath());
                } catch (HyphenateException e) {
                    client.log("voice download failed: " + e.getMessage());
                }
            }
            received.add(m);
        }
        synchronized (this) {
            if (!s.user.equals(user)) {
                return;
            }
            for (EMMessage m : received) {
                conversationOf(m, m.getChatType() == EMMessage.ChatType.GroupChat ? m.getTo() : m.getFrom()).add(m);
            }
            save();
        }
        for (EMMessageListener l : listeners) {
            try {
                l.onMessageReceived(received);
            } catch (RuntimeException e) {
                Log.e("EMChatManager", "message listener failed", e);
            }
        }
    }

    private EMConversation conversationOf(EMMessage message, String id) {
        EMConversation c = conversations.get(id);
        if (c == null) {
            c = new EMConversation(this, id, message.getChatType() == EMMessage.ChatType.GroupChat);
            conversations.put(id, c);
        }
        return c;
    }

    synchronized void remove(String id) {
        conversations.remove(id);
    }

    /** Makes the given account's stored conversations the ones in memory (none for null). */
    synchronized void load(String user) {
        if (user == null ? this.user == null : user.equals(this.user)) {
            return;
        }
        this.user = user;
        conversations.clear();
        if (user == null) {
            return;
        }
        File file = client.file(user, "conversations.json");
        if (file.exists()) {
            JSONArray list = JSONArray.parseArray(EMClient.read(file));
            for (int i = 0; i < list.size(); i++) {
                EMConversation c = EMConversation.fromJson(this, list.getJSONObject(i));
                conversations.put(c.conversationId(), c);
            }
        }
    }

    synchronized void save() {
        if (user == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (EMConversation c : conversations.values()) {
            list.add(c.toJson());
        }
        EMClient.write(client.file(user, "conversations.json"), list.toJSONString());
    }
}
