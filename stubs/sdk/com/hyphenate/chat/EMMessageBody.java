// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMMessageBody, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

/**
 * The content of a message: text, image or voice.
 */
public abstract class EMMessageBody {
    /** Writes the body's fields; local ones (paths on this device) only when local is true. */
    abstract void write(JSONObject json, boolean local);

    /** Reads a body of the given type; local fields only when local is true. */
    static EMMessageBody read(EMMessage.Type type, JSONObject json, boolean local) {
        if (type == EMMessage.Type.TXT) {
            return new EMTextMessageBody(json.getString("message"));
        }
        EMFileMessageBody file = type == EMMessage.Type.IMAGE
                ? new EMImageMessageBody(json.getString("remoteUrl"), json.getString("thumbnailUrl"))
                : new EMVoiceMessageBody(json.getString("remoteUrl"), json.getIntValue("length"));
        if (local) {
            file.setLocalUrl(json.getString("localUrl"));
        }
        return file;
    }
}
