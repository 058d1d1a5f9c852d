// Stand-in for Umeng Social's UMShareAPI (third-party login). Whether a platform's app is installed is
// read from the device's PackageManager. Login through an app that isn't installed fails as the app
// would. The stand-in can't talk to an installed app, so it plays that app's part: the account it
// answers with is derived from the device (an id made from the app's package and the device id).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * The package of the app that serves a platform; null for no platform.
     */
    static String appPackage(SHARE_MEDIA platform) {
        if (platform == null) {
            return null;
        }
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        String pkg = appPackage(platform);
        if (pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!isInstalled(activity, platform)) {
            listener.onError(platform, UMAuthListener.ACTION_AUTHORIZE, notInstalled(platform));
            return;
        }
        Map<String, String> data = new HashMap<>();
        String uid = accountId(platform);
        data.put("uid", uid);
        data.put("openid", uid);
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("unionid", uid);
        }
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, data);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!isInstalled(activity, platform)) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, notInstalled(platform));
            return;
        }
        String uid = accountId(platform);
        String name = uid.substring(0, 8);
        Map<String, String> data = new HashMap<>();
        data.put("city", "");
        data.put("province", "");
        if (platform == SHARE_MEDIA.QQ) {
            data.put("openid", uid);
            data.put("screen_name", "QQ" + name);
            data.put("gender", "");
            data.put("profile_image_url", "");
        } else {
            data.put("openid", uid);
            data.put("unionid", uid);
            data.put("nickname", "wx" + name);
            data.put("sex", "0");
            data.put("country", Locale.getDefault().getDisplayCountry());
            data.put("headimgurl", "");
        }
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    /**
     * Authorisation here answers at once, without a round trip through the other app, so no result of
     * another screen is awaited.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException("app of " + platform + " is not installed");
    }

    /**
     * The account the installed app would report: the same for the same app on the same device.
     */
    private String accountId(SHARE_MEDIA platform) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
            device = prefs.getString("device_id", null);
            if (device == null) {
                device = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", device).apply();
            }
        }
        byte[] seed = (appPackage(platform) + ":" + device).getBytes(StandardCharsets.UTF_8);
        return UUID.nameUUIDFromBytes(seed).toString().replace("-", "");
    }
}
