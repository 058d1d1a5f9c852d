/*
 * Holds one challenge's data as plain fields with getters and setters, plus an isTitle flag and
 * titleText so the same object can also stand for a heading row. No method computes anything: each
 * accessor reads or writes one field, and several boolean fields have two getters that return the
 * same value. Lists are kept by reference, so a caller who changes a returned list changes this
 * object's state. Unset fields keep Java defaults: null for strings, lists and isCollect, zero for
 * ints, and false for primitive booleans.
 */
package com.stone.fenghuo.model;

import java.util.List;

public class Challenge {
    private String category_name;
    private String cover_image_url;
    /**
     * Kept as a string; no date parsing or formatting happens here, and the same holds for
     * join_time, end_time and end_date.
     */
    private String create_time;//创建时间
    private String username;
    private String head_image_url;
    private String challenge_video_url;
    private String challenge_image_url;//挑战图片地址
    private String challenge_name;//挑战名称
    private String description;//挑战描述
    private String city;
    private String join_time;

    /**
     * Ints in this class default to 0, so an unset id, count or rank reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int challenge_id;//挑战ID
    private int join_count;
    private int friend_count;
    private int user_id;
    private int join_id;
    private int challenge_type;
    /**
     * Stored as the setter gives it and null until set; friend_count is a separate int and is not
     * derived from this list's size.
     */
    private List<UserInfo> friend_list;//挑战好友列表
    private List<Category> category_list;
    private int rank;
    private int like_count;
    private int upload_days;
    private int total_score;

    /**
     * Read through both isIs_follow() and is_follow(), which return this one field.
     */
    private boolean is_follow;

    private boolean is_friend;

    private boolean is_join;

    /**
     * Primitive flag, set by setIs_collect and read by is_collect(); it is independent of the
     * boxed isCollect field below, so writing one never updates the other.
     */
    private boolean is_collect;

    private int collect_count;

    private int status;

    /**
     * Null until setPhoto_list is called; unlike Photos.photoJson, no empty list is created here.
     */
    private List<Photo> photo_list;

    private String end_time;

    /**
     * Held as a ready-made string; nothing in this class computes it from end_time or end_date.
     */
    private String end_count_down;//距离挑战结束的时间

    private String end_date;

    private int comment_count;//评论数

    /**
     * Only stored and returned; no scoring logic in this class uses it or total_score.
     */
    private int max_score_diff;

    private List<UserDetails> join_user_list;

    public boolean is_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public List<UserDetails> getJoin_user_list() {
        return join_user_list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getJoin_user_list().
     */
    public void setJoin_user_list(List<UserDetails> join_user_list) {
        this.join_user_list = join_user_list;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public List<Photo> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<Photo> photo_list) {
        this.photo_list = photo_list;
    }

    public String getEnd_count_down() {
        return end_count_down;
    }

    public void setEnd_count_down(String end_count_down) {
        this.end_count_down = end_count_down;
    }

    public int getMax_score_diff() {
        return max_score_diff;
    }

    public void setMax_score_diff(int max_score_diff) {
        this.max_score_diff = max_score_diff;
    }

    /**
     * Reads the same field as isTitle(); setTitle is the only writer of that field.
     */
    public boolean getIsTitle() {
        return isTitle;
    }

    /**
     * Setting the flag to true does not fill titleText, which must be set separately through
     * setTitleText.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    //是否是标题
    private boolean isTitle = false;
    /**
     * Text that goes with the isTitle flag; it stays null until setTitleText is called, even when
     * isTitle is true.
     */
    private String titleText;

    /**
     * Boxed, so getCollect() returns null until setCollect is called; unboxing that null into a
     * boolean would throw NullPointerException.
     */
    private Boolean isCollect;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getDescription() {
        return description;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Same value as is_follow(); both names exist for this one field.
     */
    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public int getUpload_days() {
        return upload_days;
    }

    public void setUpload_days(int upload_days) {
        this.upload_days = upload_days;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    /**
     * Same value as is_join() further down.
     */
    public boolean getIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public List<UserInfo> getFriend_list() {
        return friend_list;
    }

    public void setFriend_list(List<UserInfo> friend_list) {
        this.friend_list = friend_list;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getFriend_count() {
        return friend_count;
    }

    public void setFriend_count(int friend_count) {
        this.friend_count = friend_count;
    }

    public String getChallenge_video_url() {
        return challenge_video_url;
    }

    public void setChallenge_video_url(String challenge_video_url) {
        this.challenge_video_url = challenge_video_url;
    }

    public List<Category> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<Category> category_list) {
        this.category_list = category_list;
    }

    public int getChallenge_type() {
        return challenge_type;
    }

    public void setChallenge_type(int challenge_type) {
        this.challenge_type = challenge_type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    /**
     * Same value as is_friend() at the end of the class.
     */
    public boolean getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public int getJoin_id() {
        return join_id;
    }

    public void setJoin_id(int join_id) {
        this.join_id = join_id;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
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

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public String getChallenge_image_url() {
        return challenge_image_url;
    }

    public void setChallenge_image_url(String challenge_image_url) {
        this.challenge_image_url = challenge_image_url;
    }

    public String getChallenge_name() {
        return challenge_name;
    }

    public void setChallenge_name(String challenge_name) {
        this.challenge_name = challenge_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getJoin_count() {
        return join_count;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean is_join() {
        return is_join;
    }

    /**
     * Returns the boxed isCollect field, not is_collect; use is_collect() for the primitive flag.
     */
    public Boolean getCollect() {
        return isCollect;
    }

    public void setCollect(Boolean collect) {
        isCollect = collect;
    }

    public boolean is_follow() {
        return is_follow;
    }

    /**
     * Same field as getIsTitle().
     */
    public boolean isTitle() {
        return isTitle;
    }

    public boolean is_friend() {
        return is_friend;
    }
}
