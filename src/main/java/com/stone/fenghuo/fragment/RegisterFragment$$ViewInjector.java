/*
 * Binds the RegisterFragment's 18 view fields to views in an inflated layout and later clears
 * them. inject looks up each id with the ButterKnife Finder, casts the result to the field's
 * declared widget type and stores it on the fragment. reset nulls the same 18 fields so the
 * fragment no longer holds the views. RegisterFragment.onCreateView reaches inject through
 * ButterKnife.inject(this, v), so every field below is non-null once that call returns.
 */
package com.stone.fenghuo.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class RegisterFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id stops injection with an error that
   * quotes the field description string. Each cast must match the layout's widget type, or a
   * ClassCastException follows; for example, next_btn_register and btn_register must both be
   * RadioButtons. The assignments have no order dependency, because each one writes a distinct
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_register, "field 'phoneRegister'");
    target.phoneRegister = (EditText) view;
    view = finder.findRequiredView(source, R.id.next_btn_register, "field 'nextBtnRegister'");
    target.nextBtnRegister = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_photo, "field 'deletePhoto'");
    target.deletePhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
    target.rightTitleImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.text_hint, "field 'textHint'");
    target.textHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.code_register, "field 'codeRegister'");
    target.codeRegister = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_code_register, "field 'sendCodeRegister'");
    target.sendCodeRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.code_register_LL, "field 'codeRegisterLL'");
    target.codeRegisterLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editpassword'");
    target.editpassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_passwordtow, "field 'editpasswordtow'");
    target.editpasswordtow = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnregister'");
    target.btnregister = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.agree_provision_chk, "field 'checkBox'");
    target.checkBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.showagreement, "field 'textShowAgeree'");
    target.textShowAgeree = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject sets, in the same order. After this call, any fragment
   * code that touches a view field would throw a NullPointerException.
   */
  public static void reset(RegisterFragment target) {
    target.phoneRegister = null;
    target.nextBtnRegister = null;
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.deletePhoto = null;
    target.rightTitleImage = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
    target.textHint = null;
    target.codeRegister = null;
    target.sendCodeRegister = null;
    target.codeRegisterLL = null;
    target.editpassword = null;
    target.editpasswordtow = null;
    target.btnregister = null;
    target.checkBox = null;
    target.textShowAgeree = null;
  }
}
