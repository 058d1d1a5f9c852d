// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMVoiceMessageBody, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;

/**
 * A voice clip and its length in seconds. Sending uploads the file; on receipt the client fetches
 * it into a local file before the listeners hear of the message, so getLocalUrl() can be played.
 */
public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(EMAVoiceMessageBody body) {
        super(body.localPath, null);
        length = body.length;
    }

    EMVoiceMessageBody(String remoteUrl, int length) {
        super(null, remoteUrl);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    void write(JSONObject json, boolean local) {
        super.write(json, local);
        json.put("length", length);
    }
}
