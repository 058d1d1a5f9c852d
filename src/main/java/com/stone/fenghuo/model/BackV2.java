package com.stone.fenghuo.model;

/**
 * Same envelope as Back, for the chat group detail answers whose data is a ResponseDataV2.
 */
public class BackV2 {
    private int errorCode;
    private String errorMsg;
    private ResponseDataV2 data;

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

    public ResponseDataV2 getData() {
        return data;
    }

    public void setData(ResponseDataV2 data) {
        this.data = data;
    }
}
