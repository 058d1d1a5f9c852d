package com.stone.fenghuo.easemob.easeview;

import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojicon;

import java.util.List;

/**
 * A group of emoji shown together in the emoji menu, with the group's icon.
 */
public class EaseEmojiconGroupEntity {

    private int icon;
    private List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
