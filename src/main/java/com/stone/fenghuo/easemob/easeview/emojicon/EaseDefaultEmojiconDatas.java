/*
 * Builds the default emoji list once, during static initialisation. It makes one EaseEmojicon per
 * entry of KEYS, in order, each using the same image resource. getData returns that same array on
 * every call.
 */
package com.stone.fenghuo.easemob.easeview.emojicon;

import com.stone.fenghuo.R;

/**
 * The default emoji set. Every emoji shows the one emoji image the app has (ee_1).
 */
public class EaseDefaultEmojiconDatas {

    /**
     * There are 35 keys, each wrapped in brackets so that the key pattern in EaseSmileUtils finds
     * them.
     */
    private static final String[] KEYS = {
            "[微笑]", "[大笑]", "[开心]", "[害羞]", "[调皮]", "[惊讶]", "[酷]",
            "[生气]", "[难过]", "[哭]", "[流汗]", "[疑问]", "[晕]", "[困]",
            "[再见]", "[亲亲]", "[色]", "[得意]", "[尴尬]", "[鄙视]", "[无语]",
            "[加油]", "[点赞]", "[握手]", "[胜利]", "[爱心]", "[心碎]", "[玫瑰]",
            "[礼物]", "[蛋糕]", "[咖啡]", "[太阳]", "[月亮]", "[闪电]", "[烟花]"};

    /**
     * Static fields initialise in text order, so KEYS must stay above this line; otherwise
     * createData would see a null KEYS.
     */
    private static final EaseEmojicon[] DATA = createData();

    private static EaseEmojicon[] createData() {
        EaseEmojicon[] data = new EaseEmojicon[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            data[i] = new EaseEmojicon(R.mipmap.ee_1, KEYS[i]);
        }
        return data;
    }

    public static EaseEmojicon[] getData() {
        // The shared array is returned, not a copy, so a write to it changes what every caller
        // sees.
        return DATA;
    }
}
