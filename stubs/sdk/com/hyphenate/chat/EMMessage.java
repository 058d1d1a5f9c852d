// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMMessage, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: sender, receiver (a user or a group), time, body and extension attributes
 * (strings or JSON objects). A message made here is sent by the chat manager's sendMessage.
 */
public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE }

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private Status status;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private EMCallBack callback;

    private EMMessage() {
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.msgTime = System.currentTimeMillis();
        message.type = type;
        message.direct = Direct.SEND;
        message.status = Status.CREATE;
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), username);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(new File(filePath)), username);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        return createSendMessage(Type.VOICE, new EMVoiceMessageBody(new EMAVoiceMessageBody(filePath, timeLength)), username);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    /** GroupChat makes "to" a group id. */
    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    /** Throws when the message has no such attribute. */
    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " not found");
        }
        return value.toString();
    }

    /** Told when sending ends (onSuccess or onError). */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }

    /** The message as the service passes it on; with local set, also what only this device keeps. */
    com.alibaba.fastjson.JSONObject toJson(boolean local) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(true);
        json.put("msgId", msgId);
        json.put("from", from);
        json.put("to", to);
        json.put("msgTime", msgTime);
        json.put("chatType", chatType.name());
        json.put("type", type.name());
        com.alibaba.fastjson.JSONObject bodyJson = new com.alibaba.fastjson.JSONObject(true);
        body.write(bodyJson, local);
        json.put("body", bodyJson);
        com.alibaba.fastjson.JSONObject ext = new com.alibaba.fastjson.JSONObject(true);
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            ext.put(e.getKey(), e.getValue() instanceof JSONObject ? JSON.parseObject(e.getValue().toString()) : e.getValue());
        }
        json.put("attributes", ext);
        if (local) {
            json.put("direct", direct.name());
            json.put("status", status.name());
        }
        return json;
    }

    /**
     * A message from its JSON: a stored one (local) keeps its direction and status, one that
     * just came from the service is a received, delivered message.
     */
    static EMMessage fromJson(com.alibaba.fastjson.JSONObject json, boolean local) {
        EMMessage message = new EMMessage();
        message.msgId = json.getString("msgId");
        message.from = json.getString("from");
        message.to = json.getString("to");
        message.msgTime = json.getLongValue("msgTime");
        message.chatType = ChatType.valueOf(json.getString("chatType"));
        message.type = Type.valueOf(json.getString("type"));
        message.body = EMMessageBody.read(message.type, json.getJSONObject("body"), local);
        com.alibaba.fastjson.JSONObject ext = json.getJSONObject("attributes");
        for (String key : ext.keySet()) {
            Object value = ext.get(key);
            try {
                message.attributes.put(key, value instanceof Map ? new JSONObject(JSON.toJSONString(value)) : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        message.direct = local ? Direct.valueOf(json.getString("direct")) : Direct.RECEIVE;
        message.status = local ? Status.valueOf(json.getString("status")) : Status.SUCCESS;
        if (message.status == Status.INPROGRESS) {
            // stored while a send of an earlier session was under way: that send is lost
            message.status = Status.FAIL;
        }
        return message;
    }
}
