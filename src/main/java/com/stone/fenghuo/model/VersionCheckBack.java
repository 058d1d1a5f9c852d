package com.stone.fenghuo.model;

/**
 * Same envelope as Back, parsed by hand with fastjson from the version check answer; its data is
 * an AddProgress carrying current_version, force_upgrade and download_url.
 */
public class VersionCheckBack {
    private int errorCode;
    private String errorMsg;
    private AddProgress data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public AddProgress getData() {
        return data;
    }

    public void setData(AddProgress data) {
        this.data = data;
    }
}
