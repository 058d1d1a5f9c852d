/*
 * Holds the values of one announcement item, each stored as given with no parsing or derived
 * state. Most fields have a getter and setter, but announcement_video_url, comment_count, content
 * and title have only getters, so the methods here can read them but never assign them.
 */
package com.stone.fenghuo.model;

public class Announcement {
    private String category_name;
    private String cover_image_url;

    private int announcement_id;
    private String announcement_image_url;  //公告图片.
    /**
     * announcement_type is stored as any int; nothing here restricts it to the three codes listed.
     */
    private int announcement_type; //公告类型,0:公告　1:攻略　2:问题.
    /**
     * collect_count is a String, unlike the int comment_count, so any numeric use of it needs
     * parsing.
     */
    private String collect_count;  //收藏人数.
    private String create_time;  //更新时间.
    private String description;  //描述.
    private String title;  //标题.
    private int comment_count;
    private String content;

    /**
     * setAnnouncement_url appears before the field it writes; Java allows a method to refer to a
     * field declared later in the class.
     */
    public void setAnnouncement_url(String announcement_url) {
        this.announcement_url = announcement_url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getAnnouncement_url() {
        return announcement_url;
    }

    private String announcement_url;   //公告的跳转链接.

    public int getAnnouncement_id() {
        return announcement_id;
    }

    public void setAnnouncement_id(int announcement_id) {
        this.announcement_id = announcement_id;
    }

    public String getAnnouncement_image_url() {
        return announcement_image_url;
    }

    public void setAnnouncement_image_url(String announcement_image_url) {
        this.announcement_image_url = announcement_image_url;
    }

    public int getAnnouncement_type() {
        return announcement_type;
    }

    public void setAnnouncement_type(int announcement_type) {
        this.announcement_type = announcement_type;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String announcement_video_url;

    public String getAnnouncement_video_url() {
        return announcement_video_url;
    }

    /**
     * getComment_count returns 0, and getContent and getTitle return null, when nothing has
     * assigned those fields.
     */
    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
