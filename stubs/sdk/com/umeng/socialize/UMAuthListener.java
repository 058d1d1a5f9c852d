// Stand-in for Umeng Social's UMAuthListener: the result of an authorisation or a profile request.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    /** The action of UMShareAPI.doOauthVerify. */
    int ACTION_AUTHORIZE = 0;
    /** The action of UMShareAPI.getPlatformInfo. */
    int ACTION_GET_PROFILE = 2;

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
