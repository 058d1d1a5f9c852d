/*
 * Holds values for one banner entry, each kept as given and exposed through a direct getter and
 * setter, with no field derived from another.
 */
package com.stone.fenghuo.model;

/**
 * banner_image_url (string, optional): 下方照片地址 ,
 * challenge_id (integer, optional): 上方专辑id ,
 * join_id (integer, optional): 上方专辑参与的id ,
 * max_total_score (integer, optional): 集体的最高分
 */
public class Banner {
    private String banner_image_url; //下方照片的地址.
    /**
     * challenge_id and join_id are ints, so an absent id reads as 0 through its getter.
     */
    private int challenge_id;
    private int join_id;
    /**
     * max_total_score is stored as received; nothing here computes it or checks it against other
     * scores.
     */
    private int max_total_score;

    public String getBanner_image_url() {
        return banner_image_url;
    }

    public void setBanner_image_url(String banner_image_url) {
        this.banner_image_url = banner_image_url;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getJoin_id() {
        return join_id;
    }

    public void setJoin_id(int join_id) {
        this.join_id = join_id;
    }

    public int getMax_total_score() {
        return max_total_score;
    }

    public void setMax_total_score(int max_total_score) {
        this.max_total_score = max_total_score;
    }

    /**
     * city is kept beside the banner fields with no link to them.
     */
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    //cover_image_url (string, optional): 中间列表图片地址 ,//活动 实拍 封面 .
    //challenge_name (string, optional): 中间列表名

    private String cover_image_url;
    /**
     * challenge_name is independent of challenge_id; setting one leaves the other untouched.
     */
    private String challenge_name;

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getChallenge_name() {
        return challenge_name;
    }

    public void setChallenge_name(String challenge_name) {
        this.challenge_name = challenge_name;
    }
}
