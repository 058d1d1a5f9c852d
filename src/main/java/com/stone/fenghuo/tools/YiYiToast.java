/*
 * Shows short or long toasts through one static context; call init first.
 */
package com.stone.fenghuo.tools;

import android.content.Context;
import android.widget.Toast;

public class YiYiToast {

    /**
     * The context is shared by every caller and is replaced by each init call.
     */
    private static Context mContext;

    public static void init(Context myContext) {
        mContext = myContext;
    }

    public static void shortShow(CharSequence content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    public static void longShow(CharSequence content) {
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
    }

}
