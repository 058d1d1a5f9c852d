package com.stone.fenghuo;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.stone.fenghuo.easemob.Easemob;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.YiYiToast;

public class HHApplication extends Application {
    /**
     * True while a session is stored; recomputed by checkLogin after the session keys change.
     */
    public static boolean loginFlag;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        YiYiToast.init(context);
        Easemob.init(context);
        PushManager.getInstance().initialize(context);
        checkLogin();
    }

    public static Context getContext() {
        return context;
    }

    //logged in = a stored non-empty token
    public static void checkLogin() {
        loginFlag = !TextUtils.isEmpty(PreferencesUtils.getString(context, "token"));
    }
}
