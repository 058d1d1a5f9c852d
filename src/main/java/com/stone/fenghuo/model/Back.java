package com.stone.fenghuo.model;

/**
 * Envelope of almost every answer of the backend: {"errorCode":200,"errorMsg":"...","data":{...}}.
 * errorCode 200 means success; any other code carries the reason in errorMsg.
 */
public class Back {
    private int errorCode;
    private String errorMsg;
    private ResponseData data;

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

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }
}
