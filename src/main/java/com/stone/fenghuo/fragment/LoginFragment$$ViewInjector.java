/*
 * Attaches the views of LoginFragment's inflated layout to its fields and detaches them again.
 * inject looks up each id in the source through the ButterKnife Finder and casts the view to the
 * field's widget type; reset sets the same eight fields back to null.
 */
package com.stone.fenghuo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.fragment.LoginFragment target, Object source) {
    View view;
    // One username_edit view is stored in both phoneEdit and usernameEdit, so after injection the
    // two fields refer to the same EditText. The description string names these fields in the
    // error raised if the id is absent.
    view = finder.findRequiredView(source, R.id.username_edit, "field 'phoneEdit' and field 'usernameEdit'");
    target.phoneEdit = (EditText) view;
    target.usernameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPassword'");
    target.forgetPassword = (TextView) view;
    view = finder.findRequiredView(source, R.id.forget_register, "field 'forgetrigist'");
    target.forgetrigist = (TextView) view;
    view = finder.findRequiredView(source, R.id.wx_login, "field 'wxLogin'");
    target.wxLogin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.qq_login, "field 'qqLogin'");
    target.qqLogin = (ImageView) view;
  }

  /**
   * Nulls every field that inject sets, so the fragment holds no views after its view is torn
   * down.
   */
  public static void reset(com.stone.fenghuo.fragment.LoginFragment target) {
    target.phoneEdit = null;
    target.usernameEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.forgetPassword = null;
    target.forgetrigist = null;
    target.wxLogin = null;
    target.qqLogin = null;
  }
}
