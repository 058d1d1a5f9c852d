/*
 * Binds LoginActivity's four view fields from the source by id through ButterKnife's Finder,
 * casting each view to its declared widget type; reset clears them again. A missing view makes
 * findRequiredView fail, with the quoted field name in its message.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_edit, "field 'phoneEdit'");
    target.phoneEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    // The login_btn view is cast to RadioButton to match the field, so the layout must declare a
    // RadioButton or a subclass there.
    target.loginBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPassword'");
    target.forgetPassword = (TextView) view;
  }

  public static void reset(com.stone.fenghuo.activity.LoginActivity target) {
    target.phoneEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.forgetPassword = null;
  }
}
