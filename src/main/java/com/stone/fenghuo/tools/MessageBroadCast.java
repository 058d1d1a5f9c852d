/*
 * Android broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.stone.fenghuo.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
