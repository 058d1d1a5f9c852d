// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMImageMessageBody, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * A picture. The sender holds the local file; sending uploads it and the receiver gets the
 * address the chat service serves it at (also used as the thumbnail).
 */
public class EMImageMessageBody extends EMFileMessageBody {
    private String thumbnailUrl;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getPath(), null);
    }

    EMImageMessageBody(String remoteUrl, String thumbnailUrl) {
        super(null, remoteUrl);
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    void setRemoteUrl(String remoteUrl) {
        super.setRemoteUrl(remoteUrl);
        thumbnailUrl = remoteUrl;
    }

    @Override
    void write(JSONObject json, boolean local) {
        super.write(json, local);
        json.put("thumbnailUrl", thumbnailUrl);
    }
}
