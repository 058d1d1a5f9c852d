// Stand-in for Umeng Social's ShareAction. When the platform's app is installed the content is handed
// on to it (an ACTION_SEND intent to that app) and the listener hears onResult; when it isn't, the
// listener hears onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMImage media;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        if (!UMShareAPI.isInstalled(activity, platform)) {
            if (listener != null) {
                listener.onError(platform, UMShareAPI.notInstalled(platform));
            }
            return;
        }
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (targetUrl != null) {
            body.append(body.length() > 0 ? "\n" : "").append(targetUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(UMShareAPI.appPackage(platform));
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (media != null && media.getImageUrl() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(media.getImageUrl()));
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // onResult comes as soon as the other app opens, before the user shares or backs out, and
        // onCancel is never called; Umeng reports the outcome the platform returns, including a
        // cancel.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
