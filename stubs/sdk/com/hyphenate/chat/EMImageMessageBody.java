// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMImageMessageBody, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * A picture. The sender holds the local file; sending uploads it and the receiver gets the
 * address the chat service serves it at (also used as the thumbnail).
 */
public class EMImageMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;
    private String thumbnailUrl;

    public EMImageMessageBody(File imageFile) {
        localUrl = imageFile.getPath();
    }

    EMImageMessageBody(String remoteUrl, String thumbnailUrl) {
        this.remoteUrl = remoteUrl;
        this.thumbnailUrl = thumbnailUrl;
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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
        thumbnailUrl = remoteUrl;
    }

    @Override
    void write(JSONObject json, boolean local) {
        json.put("remoteUrl", remoteUrl);
        json.put("thumbnailUrl", thumbnailUrl);
        if (local) {
            json.put("localUrl", localUrl);
        }
    }
}
