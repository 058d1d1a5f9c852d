// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMGroup, written from the app's callers.
package com.hyphenate.chat;

/**
 * A chat group the signed-in account has joined.
 */
public class EMGroup {
    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
