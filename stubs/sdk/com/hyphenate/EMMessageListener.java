// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.EMMessageListener, written from the app's callers.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Told about incoming messages, on the client's receiving thread. The messages are already stored
 * in their conversations when onMessageReceived runs.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
