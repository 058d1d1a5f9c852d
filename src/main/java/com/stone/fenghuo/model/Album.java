/*
 * Holds album data plus a selection flag, each read and written directly through its getter and
 * setter.
 */
package com.stone.fenghuo.model;

/**
 * Album entity
 */
public class Album {

    /**
     * isSeleced is separate from the album data fields, defaults to false and changes only through
     * setIsSeleced.
     */
    private boolean isSeleced;

    public boolean isIsSeleced() {
        return isSeleced;
    }

    public void setIsSeleced(boolean isSeleced) {
        this.isSeleced = isSeleced;
    }

    /**
     * album_id and album_type are ints, so an absent value reads as 0 and cannot be told apart
     * from an actual 0.
     */
    private int album_id; // 专辑的id，必要
    private String album_name; // 专辑名称.
    private int album_type; // 是私拍还是默认的.必要
    private String cover_image_url; // 封面.
    private int photo_count; // 照片数量.

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setAlbum_type(int album_type) {
        this.album_type = album_type;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public void setPhoto_count(int photo_count) {
        this.photo_count = photo_count;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public int getAlbum_type() {
        return album_type;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public int getPhoto_count() {
        return photo_count;
    }

}
