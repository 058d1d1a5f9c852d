/*
 * Mutable bean for one user's profile, built empty and filled through setters. The id is an int,
 * while the counts, score, dates and city are all Strings, so any arithmetic on counts needs
 * parsing by the caller. The three booleans start false until set.
 */
package com.stone.fenghuo.model;

public class UserInfo {
    /**
     * A no-argument constructor lets callers such as cmdMsg.UserList create an empty instance and
     * fill only the fields they know. The rest stay null, 0 or false.
     */
    public UserInfo() {

    }

    private int user_id;
    private String username;
    private String head_image_url;
    private String sex;
    private String birthday;
    /**
     * Score and the count fields are Strings. A value like "12" must be parsed before it is
     * compared or summed, and an absent value stays null rather than 0.
     */
    private String score;
    private String create_time;
    private String friend_count;
    private String follow_count;
    private String fan_count;
    private String city;
    private String activity_join_count;
    private String collect_count;
    private String album_count;
    private String mobile;

    /**
     * This reader breaks the get/is naming pattern. Code that discovers properties by accessor
     * name may not pair it with setIs_same_user.
     */
    public boolean is_same_user() {
        return is_same_user;
    }

    public void setIs_same_user(boolean is_same_user) {
        this.is_same_user = is_same_user;
    }

    private boolean is_same_user;
    private String motto;

    /**
     * Both is_friend() and isIs_friend() return this same field, so either name gives the same
     * result.
     */
    public boolean is_friend() {
        return is_friend;
    }

    private boolean is_friend;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * is_follow defaults to false until setIs_follow is called.
     */
    private boolean is_follow;

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getChallenge_join_count() {
        return challenge_join_count;
    }

    public void setChallenge_join_count(String challenge_join_count) {
        this.challenge_join_count = challenge_join_count;
    }

    /**
     * challenge_join_count is separate from activity_join_count, and each has its own accessors.
     */
    private String challenge_join_count;
    public String getActivity_join_count() {
        return activity_join_count;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getScore() {
        return score;
    }

    public void setActivity_join_count(String activity_join_count) {
        this.activity_join_count = activity_join_count;
    }

    public String getAlbum_count() {
        return album_count;
    }

    public void setAlbum_count(String album_count) {
        this.album_count = album_count;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFan_count() {
        return fan_count;
    }

    public void setFan_count(String fan_count) {
        this.fan_count = fan_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getFriend_count() {
        return friend_count;
    }

    public void setFriend_count(String friend_count) {
        this.friend_count = friend_count;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * cmdMsg.UserList fills this from a JSON "user_id" read as an int, so a non-numeric value
     * fails there before it can reach this setter.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
