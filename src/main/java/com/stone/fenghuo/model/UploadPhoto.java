package com.stone.fenghuo.model;

/**
 * The address of one uploaded file, sent in Photos.photoJson as {"url":"..."}.
 */
public class UploadPhoto {
    private String url;

    public UploadPhoto() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
