/*
 * Holds four string values and two UserInfo references, each with a plain setter and getter and no
 * validation.
 */
package com.stone.fenghuo.model;

public class Passgroup {
    private String progress;
    private String msgType;
    /**
     * memberList and memberCount are both plain strings; nothing here parses them or keeps the
     * count consistent with the list.
     */
    private String memberList;
    private String memberCount;

    /**
     * Both references are stored as passed and start as null; setting one never changes the other.
     */
    private UserInfo zaoLeader;
    private UserInfo flash_member;

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMemberList(String memberList) {
        this.memberList = memberList;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setZaoLeader(UserInfo zaoLeader) {
        this.zaoLeader = zaoLeader;
    }

    public void setFlash_member(UserInfo flash_member) {
        this.flash_member = flash_member;
    }

    public String getProgress() {
        return progress;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMemberList() {

        return memberList;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public UserInfo getZaoLeader() {
        return zaoLeader;
    }

    public UserInfo getFlash_member() {
        return flash_member;
    }
}
