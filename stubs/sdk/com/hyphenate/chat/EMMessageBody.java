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
        switch (type) {
            case TXT:
                return new EMTextMessageBody(json.getString("message"));
            case IMAGE:
                EMImageMessageBody image = new EMImageMessageBody(json.getString("remoteUrl"), json.getString("thumbnailUrl"));
                if (local) {
                    image.setLocalUrl(json.getString("localUrl"));
                }
                return image;
            default:
                EMVoiceMessageBody voice = new EMVoiceMessageBody(json.getString("remoteUrl"), json.getIntValue("length"));
                if (local) {
                    voice.setLocalUrl(json.getString("localUrl"));
                }
                return voice;
        }
    }
}
