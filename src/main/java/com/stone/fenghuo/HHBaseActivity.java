/*
 * Sets up shared state for every screen that extends it. onCreate reads the stored token, builds
 * the progress dialog and registers the activity with AppUtils, and onDestroy reverses both.
 * onResume records the screen as current in ActivityManagerCurrent. goLogin reads
 * HHApplication.loginFlag, so it sees the result of the last checkLogin. The share popup needs two
 * calls in order: initPopWin builds popupWindow, and only then can setShareListener find the
 * platform buttons inside it.
 */
package com.stone.fenghuo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.tools.ActivityManagerCurrent;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DialogUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Base of the app's screens, as BaseFragment is for its fragments: the progress dialog, the stored
 * token, the login check, the share popup and the activity stack.
 */
public class HHBaseActivity extends AppCompatActivity {
    /**
     * Built in onCreate and dismissed in onDestroy, so subclasses can show it at any time in
     * between.
     */
    protected Dialog dialog;
    /**
     * A snapshot taken in onCreate; a token stored later is not seen here until the activity is
     * created again.
     */
    protected String token;
    protected PopupWindow popupWindow;
    protected CollapsingToolbarLayoutState state;
    protected Intent intentGet;

    public enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = PreferencesUtils.getString(this, "token");
        dialog = DialogUtils.getProgressDialog(this);
        AppUtils.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManagerCurrent.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before the window goes away avoids leaving the progress dialog attached to a
        // destroyed activity.
        dialog.dismiss();
        AppUtils.removeActivity(this);
    }

    //检查登陆，没有登陆则跳进登陆界面，返回true
    protected boolean goLogin() {
        if (!HHApplication.loginFlag) {
            startActivity(new Intent(this, WillLoginActivity.class));
            return true;
        }
        return false;
    }

    protected void initPopWin() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
        // The final true makes the popup focusable, so a touch outside it or the back key can
        // dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Every dismissal, whether from cancel, a share button or an outside touch, resets the
        // window alpha to 1, undoing any dimming applied while the popup was shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Needs initPopWin first, because popupWindow is null until then. Calling it again simply
     * replaces the five click listeners with ones bound to the new title, text and URLs.
     */
    protected void setShareListener(final String title, final String text, final String imageUrl, final String targetUrl) {
        View content = popupWindow.getContentView();
        // ids and platforms are parallel arrays matched by index; for example, index 2 ties
        // share_qq to SHARE_MEDIA.QQ, so both arrays must change together.
        int[] ids = {R.id.share_wx, R.id.share_wx_circle, R.id.share_qq, R.id.share_qzone, R.id.share_sina};
        final SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own platform
            // rather than reading a shared loop variable.
            final SHARE_MEDIA platform = platforms[i];
            content.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareAction action = new ShareAction(HHBaseActivity.this)
                            .setPlatform(platform)
                            .setCallback(shareListener)
                            .withText(title + "：" + text)
                            .withTargetUrl(targetUrl);
                    // An image is attached only when a non-empty URL was given; otherwise the
                    // share carries only text and the link.
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        action.withMedia(new UMImage(HHBaseActivity.this, imageUrl));
                    }
                    action.share();
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Shared by every share action; each result shows a toast built from the platform's name.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
