// Stand-in for Umeng Social's WBShareCallBackActivity, the screen Weibo returns to after a share.
// ShareAction has already reported the share to its listener, so the screen only closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
