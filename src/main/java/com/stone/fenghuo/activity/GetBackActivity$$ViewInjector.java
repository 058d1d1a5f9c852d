/*
 * Binds the views of GetBackActivity's layout to its fields and clears them again. inject looks up
 * each of 18 resource ids in source through the ButterKnife Finder and casts each result to the
 * field's declared widget type. reset nulls the same 18 fields. GetBackActivity calls
 * ButterKnife.inject(this) in onCreate right after setContentView, so the layout's views already
 * exist when they are looked up here.
 */
package com.stone.fenghuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class GetBackActivity$$ViewInjector {
  /**
   * findRequiredView fails with the description string naming the field when an id is absent from
   * source, so every id here must exist in the layout. A view of an unexpected class fails at the
   * cast instead. The lookups are independent of each other, so their order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.GetBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_register, "field 'phoneRegister'");
    target.phoneRegister = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.next_btn_register, "field 'nextBtnRegister'");
    // Both nextBtnRegister and btnregister are cast to RadioButton, so the layout must declare
    // those two ids with that widget class.
    target.nextBtnRegister = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.delete_photo, "field 'deletePhoto'");
    target.deletePhoto = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
    target.rightTitleImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.text_hint, "field 'textHint'");
    target.textHint = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.code_register, "field 'codeRegister'");
    target.codeRegister = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.send_code_register, "field 'sendCodeRegister'");
    target.sendCodeRegister = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.code_register_LL, "field 'codeRegisterLL'");
    target.codeRegisterLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editpassword'");
    target.editpassword = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_passwordtow, "field 'editpasswordtow'");
    target.editpasswordtow = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnregister'");
    target.btnregister = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.agree_provision_chk, "field 'checkBox'");
    target.checkBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.showagreement, "field 'textShowAgeree'");
    target.textShowAgeree = (android.widget.TextView) view;
  }

  /**
   * Nulls exactly the fields that inject sets. Any code that runs after this and touches those
   * fields will see null.
   */
  public static void reset(com.stone.fenghuo.activity.GetBackActivity target) {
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
