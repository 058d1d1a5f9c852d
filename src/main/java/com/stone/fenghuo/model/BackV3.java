package com.stone.fenghuo.model;

/**
 * Same envelope as Back, for the chat group member answers whose data is a ResponseDataV3.
 */
public class BackV3 {
    private int errorCode;
    private String errorMsg;
    private ResponseDataV3 data;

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

    public ResponseDataV3 getData() {
        return data;
    }

    public void setData(ResponseDataV3 data) {
        this.data = data;
    }
}
