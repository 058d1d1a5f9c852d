package com.stone.fenghuo.model;

/**
 * One page of an image banner.
 */
public class ImageBanner {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
