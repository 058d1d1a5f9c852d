/*
 * Binds the seven views of the password-reset screen into the matching fields of a
 * GetBackNextActivity, and later clears them. inject must run after the layout exists and before
 * any field is read. reset undoes it.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class GetBackNextActivity$$ViewInjector {
  /**
   * Each id is looked up in source through the Finder and cast to the field's declared widget
   * type. findRequiredView is given a field description, which names the field in the error raised
   * when the id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final GetBackNextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title_register_next, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.close_login, "field 'closeLogin'");
    target.closeLogin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.password_next_register, "field 'passwordNextRegister'");
    target.passwordNextRegister = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_next_confirm_register, "field 'passwordNextConfirmRegister'");
    target.passwordNextConfirmRegister = (EditText) view;
    view = finder.findRequiredView(source, R.id.finish_register_btn, "field 'finishRegisterBtn'");
    target.finishRegisterBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.send_code_register, "field 'sendCodeRegister'");
    target.sendCodeRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.code_register, "field 'codeRegister'");
    target.codeRegister = (EditText) view;
  }

  /**
   * Nulls every reference that inject set, so fields read after this point are null.
   */
  public static void reset(GetBackNextActivity target) {
    target.backTitle = null;
    target.closeLogin = null;
    target.passwordNextRegister = null;
    target.passwordNextConfirmRegister = null;
    target.finishRegisterBtn = null;
    target.sendCodeRegister = null;
    target.codeRegister = null;
  }
}
