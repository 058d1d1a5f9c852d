// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMConversation, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages with one user, or in one group, oldest first, as stored on this device for the
 * signed-in account, with an unread count and a free "ext" string the app fills. A conversation
 * exists while it holds messages: removing the last one removes it. Every change is stored.
 */
public class EMConversation {
    private final EMChatManager manager;
    private final String id;
    private final boolean group;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;
    private String extField = "";

    EMConversation(EMChatManager manager, String id, boolean group) {
        this.manager = manager;
        this.id = id;
        this.group = group;
    }

    public String conversationId() {
        return id;
    }

    public boolean isGroup() {
        return group;
    }

    public int getAllMsgCount() {
        synchronized (manager) {
            return messages.size();
        }
    }

    public EMMessage getLastMessage() {
        synchronized (manager) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMsgCount() {
        synchronized (manager) {
            return unread;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (manager) {
            if (unread != 0) {
                unread = 0;
                manager.save();
            }
        }
    }

    /**
     * Up to pageSize messages just before the one with startMsgId (before the end when there is
     * no such message), oldest first.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        synchronized (manager) {
            int end = messages.size();
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgId().equals(startMsgId)) {
                    end = i;
                    break;
                }
            }
            return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
        }
    }

    public void removeMessage(String msgId) {
        synchronized (manager) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgId().equals(msgId)) {
                    messages.remove(i);
                    if (messages.isEmpty()) {
                        manager.remove(id);
                    }
                    manager.save();
                    return;
                }
            }
        }
    }

    public String getExtField() {
        synchronized (manager) {
            return extField;
        }
    }

    public void setExtField(String extField) {
        synchronized (manager) {
            this.extField = extField;
            manager.save();
        }
    }

    /** Adds a message (once); a received one counts as unread. Called with the manager locked. */
    void add(EMMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                unread++;
            }
        }
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject(true);
        json.put("id", id);
        json.put("group", group);
        json.put("unread", unread);
        json.put("ext", extField);
        JSONArray list = new JSONArray();
        for (EMMessage m : messages) {
            list.add(m.toJson(true));
        }
        json.put("messages", list);
        return json;
    }

    static EMConversation fromJson(EMChatManager manager, JSONObject json) {
        EMConversation c = new EMConversation(manager, json.getString("id"), json.getBooleanValue("group"));
        c.unread = json.getIntValue("unread");
        c.extField = json.getString("ext");
        JSONArray list = json.getJSONArray("messages");
        for (int i = 0; i < list.size(); i++) {
            c.messages.add(EMMessage.fromJson(list.getJSONObject(i), true));
        }
        return c;
    }
}
