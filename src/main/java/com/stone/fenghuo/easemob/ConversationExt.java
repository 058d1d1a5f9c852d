/*
 * Plain data holder for the other party in a conversation: their chat id, avatar, name and an int
 * time. It has only getters and setters.
 */
package com.stone.fenghuo.easemob;

public class ConversationExt {
    private String other_hx;
    private String other_avatar;
    private String other_name;
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getOther_hx() {
        return other_hx;
    }

    public void setOther_hx(String other_hx) {
        this.other_hx = other_hx;
    }

    public String getOther_avatar() {
        return other_avatar;
    }

    public void setOther_avatar(String other_avatar) {
        this.other_avatar = other_avatar;
    }

    public String getOther_name() {
        return other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }
}
