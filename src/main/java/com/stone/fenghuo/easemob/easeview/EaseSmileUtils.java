/*
 * Builds a lookup from emoji key text to image resource once, when the class loads, from the
 * default emoji set. getSmiledText scans the text for bracketed runs and lays an ImageSpan over
 * each run found in that lookup. Runs not in the lookup stay as plain text.
 */
package com.stone.fenghuo.easemob.easeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.stone.fenghuo.easemob.easeview.emojicon.EaseDefaultEmojiconDatas;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojicon;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoji keys ("[...]") in a text into their images.
 */
public class EaseSmileUtils {

    /**
     * Matches "[", then one or more characters that are not brackets, then "]". For "a[[x]b" the
     * match is "[x]", and "[x][y]" gives two matches.
     */
    private static final Pattern KEY = Pattern.compile("\\[[^\\[\\]]+\\]");
    /**
     * If two emoji share a key text, the later one in the data overwrites the earlier one.
     */
    private static final Map<String, Integer> EMOJI = new HashMap<>();

    static {
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            EMOJI.put(emojicon.getEmojiText(), emojicon.getIcon());
        }
    }

    /** The text, with every known emoji key shown as its image (an ImageSpan over the key). */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        // The image size is 20sp in pixels, so it follows the user's font scale. For example,
        // scaledDensity 3 gives 60 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
        Matcher matcher = KEY.matcher(text);
        while (matcher.find()) {
            Integer icon = EMOJI.get(matcher.group());
            if (icon != null) {
                Drawable drawable = ContextCompat.getDrawable(context, icon);
                // ImageSpan draws the drawable within its bounds, so each image is given the same
                // square size before the span is set.
                drawable.setBounds(0, 0, size, size);
                // With EXCLUSIVE_EXCLUSIVE, text typed right before or after the key is not taken
                // into the span.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** Whether the text is one emoji key. */
    public static boolean containsKey(String key) {
        // An exact lookup, so the brackets must be part of the key.
        return EMOJI.containsKey(key);
    }
}
