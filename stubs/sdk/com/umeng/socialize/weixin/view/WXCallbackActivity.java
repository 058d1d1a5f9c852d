// Stand-in for Umeng Social's WXCallbackActivity, the screen WeChat returns to after a share or a login.
// ShareAction and UMShareAPI have already reported to their listeners, so the screen only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
