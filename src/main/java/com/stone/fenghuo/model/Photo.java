package com.stone.fenghuo.model;

/**
 * One photo. thumb/original are the album and record sizes; thumb_url is the key the challenge
 * photos use for their thumbnail. photo_id -1 marks the local "add" cell of the upload grid.
 */
public class Photo {
    private int photo_id;
    private String thumb;
    private String original;
    private String thumb_url;

    public Photo() {
    }

    public int getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(int photo_id) {
        this.photo_id = photo_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
