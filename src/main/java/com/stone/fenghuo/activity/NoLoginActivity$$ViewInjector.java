/*
 * Binds NoLoginActivity's close image, register container and login text to views found by
 * resource id, casting each to its field type. reset sets all three fields back to null.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class NoLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_no_login, "field 'closeNoLogin'");
    target.closeNoLogin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.register_LL, "field 'registerLL'");
    target.registerLL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.login_no_login, "field 'loginNoLogin'");
    target.loginNoLogin = (TextView) view;
  }

  /**
   * Clears every field inject assigned, so none of the views stays referenced.
   */
  public static void reset(NoLoginActivity target) {
    target.closeNoLogin = null;
    target.registerLL = null;
    target.loginNoLogin = null;
  }
}
