// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMFileMessageBody, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

/**
 * A body carried by a file: the path on this device and the address the chat service serves it at.
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;

    EMFileMessageBody(String localUrl, String remoteUrl) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    @Override
    void write(JSONObject json, boolean local) {
        json.put("remoteUrl", remoteUrl);
        if (local) {
            json.put("localUrl", localUrl);
        }
    }
}
