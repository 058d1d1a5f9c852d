/*
 * Holds the values of one progress result, including ranking candidates, user counts, completion
 * state and upgrade information, each behind a direct getter and setter with no logic linking one
 * field to another.
 */
package com.stone.fenghuo.model;

import java.util.List;

/**
 * 点击背单词过程中返回的结果
 */
public class AddProgress {
    /**
     * current_version, force_upgrade and download_url are stored beside the progress fields, but
     * no method here relates them.
     */
    private String current_version;  //最新的版本.

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    /**
     * getCandidate_list returns the stored list itself, not a copy, and null if it was never set;
     * its ordering is whatever the setter was given.
     */
    private List<ScoreRank> candidate_list; //候选人的前三甲.
    private int target_user_count;  //需要的总人数
    private int clicked_user_count;  //占击按钮人数
    private String head_image_url;  //头像
    /**
     * is_complete is stored, not derived: with clicked_user_count 3 and target_user_count 5 it
     * still reads whatever value was set.
     */
    private boolean is_complete;    //是否打满了
    private int total_time;         //当前的时间
    private int user_id;            //当前用户的id
    private String username;        //当前用户打榜的名称
    private boolean force_upgrade;  //是否强制升级.
    private String download_url;    //下载链接.

    public int getTarget_user_count() {
        return target_user_count;
    }

    public void setTarget_user_count(int target_user_count) {
        this.target_user_count = target_user_count;
    }

    public int getClicked_user_count() {
        return clicked_user_count;
    }

    public void setClicked_user_count(int clicked_user_count) {
        this.clicked_user_count = clicked_user_count;
    }

    public List<ScoreRank> getCandidate_list() {
        return candidate_list;
    }

    public void setCandidate_list(List<ScoreRank> candidate_list) {
        this.candidate_list = candidate_list;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public boolean isIs_complete() {
        return is_complete;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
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

    public void setForce_upgrade(boolean force_upgrade) {
        this.force_upgrade = force_upgrade;
    }

    /**
     * Unlike the is-prefixed boolean accessors in this class, this one uses a get prefix; it
     * returns false if never set.
     */
    public boolean getForce_upgrade() {
        return force_upgrade;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getDownload_url() {
        return download_url;
    }
}
