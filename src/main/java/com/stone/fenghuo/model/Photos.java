/*
 * Wraps a list of UploadPhoto that starts empty, so getPhotoJson() returns non-null unless
 * setPhotoJson(null) has been called.
 */
package com.stone.fenghuo.model;

import java.util.ArrayList;
import java.util.List;

public class Photos {
    private List<UploadPhoto> photoJson = new ArrayList<>();

    public List<UploadPhoto> getPhotoJson() {
        return photoJson;
    }

    public void setPhotoJson(List<UploadPhoto> photoJson) {
        this.photoJson = photoJson;
    }
}
