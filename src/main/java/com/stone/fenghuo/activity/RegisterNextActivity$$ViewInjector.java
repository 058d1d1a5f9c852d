/*
 * Binds the second registration screen's six views to RegisterNextActivity's fields by layout id:
 * the back and close icons, the password and code fields, the finish button and the resend label.
 * reset nulls the same six fields. Every lookup is required, so inject only works once the layout
 * has been set.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class RegisterNextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.RegisterNextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title_register_next, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.close_login, "field 'closeLogin'");
    target.closeLogin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.password_next_register, "field 'passwordNextRegister'");
    target.passwordNextRegister = (EditText) view;
    view = finder.findRequiredView(source, R.id.finish_register_btn, "field 'finishRegisterBtn'");
    // The finish control is cast to RadioButton to match the activity's field, so another widget
    // type under this id fails the cast.
    target.finishRegisterBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.send_code_register, "field 'sendCodeRegister'");
    // The resend label shares its id with the first screen's, but each lookup only searches this
    // activity's own layout source.
    target.sendCodeRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.code_register, "field 'codeRegister'");
    target.codeRegister = (EditText) view;
  }

  public static void reset(com.stone.fenghuo.activity.RegisterNextActivity target) {
    target.backTitle = null;
    target.closeLogin = null;
    target.passwordNextRegister = null;
    target.finishRegisterBtn = null;
    target.sendCodeRegister = null;
    target.codeRegister = null;
  }
}
