/*
 * Holds one coin-history row as plain fields with getters and setters. detail_type is stored as
 * the int it is given, unchecked. No method combines fields, so each one reads null or 0 until
 * set.
 */
package com.stone.fenghuo.model;

/**
 * One row of the coin history (detail_type 1 register, 2 liked, 3 was liked,
 * 4 flashlight, 5 check-in) or of the coins received from another user.
 */
public class ScoreDetail {
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int score;
    /**
     * Kept as text and shown as given; it is not parsed here.
     */
    private String create_time;
    private String comment;
    /**
     * Any int is kept unchanged, including a code outside those listed, such as 6.
     */
    private int detail_type;
    private String username;
    private String description;
    private String cover_image_url;
    /**
     * head_image_url and cover_image_url are separate fields, and neither falls back to the other
     * when null.
     */
    private String head_image_url;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getDetail_type() {
        return detail_type;
    }

    public void setDetail_type(int detail_type) {
        this.detail_type = detail_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
