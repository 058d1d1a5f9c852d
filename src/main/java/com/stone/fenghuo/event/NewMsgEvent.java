package com.stone.fenghuo.event;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Posted when chat messages arrive, with the messages.
 */
public class NewMsgEvent {

    private List<EMMessage> messages;

    public NewMsgEvent(List<EMMessage> messages) {
        this.messages = messages;
    }

    public List<EMMessage> getMessages() {
        return messages;
    }
}
