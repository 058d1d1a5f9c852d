/*
 * Holds the display data for one chat message or conversation entry. fastjson fills it from a
 * message's attach_info string in HxNewMsgTool, which reads the sender name, avatar, group flag,
 * group id and danmu code from it. Instances sort newest first by timeStamp.
 */
package com.stone.fenghuo.easemob;

/**
 * 消息
 */

public class MessageFHShow implements Comparable<MessageFHShow> {


    /**
     * Codes held in danmu; of these, HxNewMsgTool compares only against INVITE, which routes a
     * notification tap to the sender's invite chat.
     */
    public static final int ENTRANCE=1;
    public static final int COIN=2;
    public static final int SPONSOR = 3;
    public static final int TOTAl_TIME = 4;
    public static final int INVITE = 5;
    public static final int REFUSE = 6;
    public static final int ACCEPT = 7;

    private String personalId;
    private String userImageUrl;
    private String userName;
    private String message;
    private boolean isMerchant;
    /**
     * Two accessor pairs reach this field, isGroup/setGroup and isIsGroup/setIsGroup, so
     * bean-based JSON binding sees it under both property names, group and isGroup.
     */
    private boolean isGroup;
    /**
     * Sort key used by compareTo.
     */
    private long timeStamp;
    private int unReadNum;
    private String actImageUrl;
    private String actName;
    private int actId;
    private String groupId;
    private boolean isHello;
    private String mobile;
    private String counterUserName;
    private String counterUserImageUrl;
    /**
     * One of the codes above; it stays 0 when the parsed JSON has no value for it, since int
     * fields default to 0.
     */
    private int danmu;
    private int userId;

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDanmu() {
        return danmu;
    }

    public void setDanmu(int danmu) {
        this.danmu = danmu;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Named isIsMerchant so bean-based binding treats the property as isMerchant rather than
     * merchant, matching the field name.
     */
    public boolean isIsMerchant() {
        return isMerchant;
    }

    public void setIsMerchant(boolean merchant) {
        isMerchant = merchant;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getPersonalId() {
        return personalId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCounterUserImageUrl() {
        return counterUserImageUrl;
    }

    public void setCounterUserImageUrl(String counterUserImageUrl) {
        this.counterUserImageUrl = counterUserImageUrl;
    }

    public String getCounterUserName() {
        return counterUserName;
    }

    public void setCounterUserName(String counterUserName) {
        this.counterUserName = counterUserName;
    }

    /**
     * Same isIs naming as isIsMerchant, giving the property name isHello.
     */
    public boolean isIsHello() {
        return isHello;
    }

    public void setIsHello(boolean hello) {
        isHello = hello;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public boolean isIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean group) {
        isGroup = group;
    }

    public String getActImageUrl() {
        return actImageUrl;
    }

    public void setActImageUrl(String actImageUrl) {
        this.actImageUrl = actImageUrl;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int compareTo(MessageFHShow another) {
        // Orders descending by timeStamp: with a at 100 and b at 200, a.compareTo(b) returns 1, so
        // a sorted list puts b first; equal stamps return 0.
        return this.timeStamp<another.getTimeStamp()?1:(this.timeStamp==another.getTimeStamp()?0:-1);
    }
}
