/*
 * Holds one comment's data as private fields, each with a plain getter and setter, together with
 * fields for the record and activity it belongs to. Field declarations are mixed in with the
 * accessors, and record_id is declared after the methods that use it, which Java allows for
 * fields. Nothing is checked or derived: ints read 0, and the strings and the image list read null
 * until they are set.
 */
package com.stone.fenghuo.model;

import java.util.List;

public class Comment {
    private String activity_name;//活动名称

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    /**
     * Plain int with no range check; any value passed to setComment_type is stored as it is.
     */
    private int comment_type;

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    private String cover_image_url;

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    private String description;//记录描述

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * join_id and record_id are separate fields with separate setters; setting one leaves the
     * other at its earlier value, 0 by default.
     */
    private int join_id;//参加记录ID

    public int getJoin_id() {
        return join_id;
    }

    public void setJoin_id(int join_id) {
        this.join_id = join_id;
    }

    /**
     * Stored by reference with no default, so getRecord_image_list() returns null until
     * setRecord_image_list runs, and afterwards returns the caller's own list.
     */
    private List<FileMy> record_image_list;

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    private int record_id;//记录ID

    public List<FileMy> getRecord_image_list() {
        return record_image_list;
    }

    public void setRecord_image_list(List<FileMy> record_image_list) {
        this.record_image_list = record_image_list;
    }

    /**
     * Each of these is set and read on its own; no method ties comment_user_id to comment_username
     * or user_id to username, so callers must keep each pair consistent.
     */
    private int comment_id;
    private String content;
    private String create_time;
    private String head_image_url;
    private int root;
    private int user_id;
    private String username;
    private int comment_user_id;
    private String comment_username;

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_user_id(int comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getComment_username() {
        return comment_username;
    }

    public void setComment_username(String comment_username) {
        this.comment_username = comment_username;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getComment_user_id() {
        return comment_user_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public int getRoot() {
        return root;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }
}
