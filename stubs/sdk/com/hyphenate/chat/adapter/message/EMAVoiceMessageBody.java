// Stand-in for the Easemob (Hyphenate) chat SDK's internal com.hyphenate.chat.adapter.message.EMAVoiceMessageBody, written from the app's callers.
package com.hyphenate.chat.adapter.message;

/**
 * The raw voice body an {@link com.hyphenate.chat.EMVoiceMessageBody} is built from: a local file
 * and its length in seconds.
 */
public class EMAVoiceMessageBody {
    public final String localPath;
    public final int length;

    public EMAVoiceMessageBody(String localPath, int length) {
        this.localPath = localPath;
        this.length = length;
    }
}
