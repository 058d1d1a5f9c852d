package com.stone.fenghuo.model;

/**
 * One image file of a record or comment.
 */
public class FileMy {
    private String file_url;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
