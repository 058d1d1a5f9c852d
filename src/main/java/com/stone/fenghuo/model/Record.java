/*
 * Holds one feed record as plain fields with getters and setters: the author, text and time, a
 * comment counter, attached files and photos, the comments, the users who liked it, and three
 * flags. No method derives or checks anything, so each list can be null until set. comment_count
 * is not tied to the size of comment_list.
 */
package com.stone.fenghuo.model;

import java.util.List;

/**
 * One activity record (feed item): who posted it, its text, files and photos,
 * comments and the users who liked it. It is used as a HashMap key by identity, so
 * equals and hashCode stay those of Object.
 */
public class Record {
    private int record_id;
    private int user_id;
    private String username;
    private String head_image_url;
    private String city;
    private String description;
    /**
     * Kept as text and shown as given; it is never parsed here.
     */
    private String create_time;
    private String motto;
    /**
     * A separate counter. Setting comment_list does not change it, and setting it does not change
     * the list.
     */
    private int comment_count;
    /**
     * A single address held apart from file_list; the two fields are never reconciled here.
     */
    private String file_url;
    private List<FileMy> file_list;
    /**
     * Stored as given, not copied, so later edits through either reference are seen by both.
     */
    private List<Photo> photo_list;
    private List<Comment> comment_list;
    /**
     * Holds the users who liked the record. It is not tied to is_collect, so each must be updated
     * on its own.
     */
    private List<UserInfo> collect_list;
    /**
     * All three flags are primitive booleans and read false until set.
     */
    private boolean is_collect;
    private boolean is_follow;
    private boolean is_friend;

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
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

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public List<FileMy> getFile_list() {
        return file_list;
    }

    public void setFile_list(List<FileMy> file_list) {
        this.file_list = file_list;
    }

    public List<Photo> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<Photo> photo_list) {
        this.photo_list = photo_list;
    }

    public List<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public List<UserInfo> getCollect_list() {
        return collect_list;
    }

    public void setCollect_list(List<UserInfo> collect_list) {
        this.collect_list = collect_list;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    /**
     * Only the flag changes; collect_list keeps its users.
     */
    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }
}
