// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMTextMessageBody, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

/**
 * A text. toString() gives {@code txt:"<text>"}, the form the app strips ("txt:" and quotes) to
 * show a preview.
 */
public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    void write(JSONObject json, boolean local) {
        json.put("message", message);
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
