package com.stone.fenghuo.tools;

import android.content.res.Resources;

/**
 * dp to pixels with the screen's density; needs no Context, so field initialisers can use it.
 */
public class DensityUtils {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
