/*
 * Holds one server push message as a mutable bean: response_type carries the message kind, and the
 * six int constants give the codes 1 to 6 for those kinds. The other fields describe one person
 * and their queue (a count and a list of UserInfo), the state of an activate button, progress, a
 * target count and a total time. Each getter returns its field as it was last set; no method
 * checks or derives anything.
 */
package com.stone.fenghuo.model;

import java.util.List;

public class SocketMsg {
    /**
     * The six codes are distinct ints from 1 to 6. setResponse_type accepts any int, so a value
     * outside this set is stored unchanged and nothing here rejects it.
     */
    public final static int  BALL_NUM = 1;  //服务器端通知变化
    public final static int  POP_UP = 2;  //服务器端通知 点了激活 弹框
    public final static int  FLASH = 3;  //服务器端通知，下一邀请人，闪光
    public final static int  DYNAMIC_LIST = 4;
    public final static int  DYNAMIC_LEADER = 5;
    public final static int  DYNAMIC_TOTAL = 6;

    //服务器端 通知，下一邀请人，闪光
    private  String head_image_url;  //下一邀请人头像
    private  int user_id;  //下一邀请人ID
    private  String username;  //下一邀请人姓名
    /**
     * member_count is stored apart from member_list. No setter keeps the two in agreement, so a
     * count of 3 can sit beside a null or shorter list.
     */
    private  int member_count;  //下一邀请人队列内人数
    /**
     * The setter stores the caller's list reference without copying it, and the getter hands back
     * that same reference. A change made through it is therefore seen by every holder of this
     * message.
     */
    private List<UserInfo> member_list;  //下一邀请人队列内所有人
    private boolean show_activate_button;  //是否显示激活按钮
    private  boolean click_available;  //激活按钮是否可点击
    private  int clicked_user_count;  //队列内已成功激活人数
    /**
     * Progress is kept as text. Nothing here parses it or relates it to clicked_user_count or
     * target_user_count.
     */
    private String current_progress; //当前进度
    private int response_type;  //消息类型

    private  int target_user_count;  //突破目标


    public int getTarget_user_count() {
        return target_user_count;
    }

    public void setTarget_user_count(int target_user_count) {
        this.target_user_count = target_user_count;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    /**
     * The field is declared below its accessors. Java field order has no effect, so total_time
     * behaves like the other fields and starts at 0.
     */
    private int total_time;  //全局倒计时间


    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public List<UserInfo> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<UserInfo> member_list) {
        this.member_list = member_list;
    }

    public boolean isShow_activate_button() {
        return show_activate_button;
    }

    public void setShow_activate_button(boolean show_activate_button) {
        this.show_activate_button = show_activate_button;
    }

    public boolean isClick_available() {
        return click_available;
    }

    public void setClick_available(boolean click_available) {
        this.click_available = click_available;
    }

    public int getClicked_user_count() {
        return clicked_user_count;
    }

    public void setClicked_user_count(int clicked_user_count) {
        this.clicked_user_count = clicked_user_count;
    }

    public String getCurrent_progress() {
        return current_progress;
    }

    public void setCurrent_progress(String current_progress) {
        this.current_progress = current_progress;
    }

    public int getResponse_type() {
        return response_type;
    }

    public void setResponse_type(int response_type) {
        this.response_type = response_type;
    }
}
