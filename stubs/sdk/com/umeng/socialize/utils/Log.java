// Stand-in for Umeng Social's log helper com.umeng.socialize.utils.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
