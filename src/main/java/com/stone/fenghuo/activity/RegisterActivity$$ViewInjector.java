/*
 * Binds the views of the first registration screen to RegisterActivity's fields, and reset clears
 * them again. inject looks up each layout id in the source and casts the view to its field's
 * widget type. Every lookup is required, so inject only works once the layout is in place. reset
 * nulls the same five fields and does nothing to the views themselves.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.RegisterActivity target, Object source) {
    View view;
    // The quoted field name is the description passed along with the lookup, so a missing id can
    // be reported by name.
    view = finder.findRequiredView(source, R.id.close_login, "field 'closeLogin'");
    target.closeLogin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.phone_register, "field 'phoneRegister'");
    target.phoneRegister = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_code_register, "field 'sendCodeRegister'");
    target.sendCodeRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.code_register, "field 'codeRegister'");
    target.codeRegister = (EditText) view;
    view = finder.findRequiredView(source, R.id.next_btn_register, "field 'nextBtnRegister'");
    // The next-step control is bound as a RadioButton, so a different widget under this id fails
    // the cast.
    target.nextBtnRegister = (RadioButton) view;
  }

  public static void reset(com.stone.fenghuo.activity.RegisterActivity target) {
    target.closeLogin = null;
    target.phoneRegister = null;
    target.sendCodeRegister = null;
    target.codeRegister = null;
    target.nextBtnRegister = null;
  }
}
