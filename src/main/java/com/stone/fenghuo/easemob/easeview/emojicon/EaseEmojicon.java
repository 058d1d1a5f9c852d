package com.stone.fenghuo.easemob.easeview.emojicon;

/**
 * One emoji: its image and the text key ("[...]") that stands for it in a message.
 */
public class EaseEmojicon {

    private int icon;
    private String emojiText;

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
