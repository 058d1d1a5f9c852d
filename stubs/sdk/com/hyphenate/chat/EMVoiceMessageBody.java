// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMVoiceMessageBody, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;

/**
 * A voice clip and its length in seconds. Sending uploads the file; on receipt the client fetches
 * it into a local file before the listeners hear of the message, so getLocalUrl() can be played.
 */
public class EMVoiceMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;
    private final int length;

    public EMVoiceMessageBody(EMAVoiceMessageBody body) {
        localUrl = body.localPath;
        length = body.length;
    }

    EMVoiceMessageBody(String remoteUrl, int length) {
        this.remoteUrl = remoteUrl;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    @Override
    void write(JSONObject json, boolean local) {
        json.put("remoteUrl", remoteUrl);
        json.put("length", length);
        if (local) {
            json.put("localUrl", localUrl);
        }
    }
}
