/*
 * Binds the ResetPassword screen's views. inject looks up each required view by resource id in the
 * source, casts it and stores it in the matching field of the target. reset sets those same fields
 * back to null.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class ResetPassword$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from the source, and the description names the
   * field in that error. Each cast is checked only at run time, so a layout view of a different
   * class throws ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.ResetPassword target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.original_password, "field 'originalPassword'");
    target.originalPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_password_et, "field 'newPasswordEt'");
    target.newPasswordEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.ensure_password_et, "field 'ensurePasswordEt'");
    target.ensurePasswordEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.complete_reset_password, "field 'completeResetPassword'");
    target.completeResetPassword = (RadioButton) view;
  }

  /**
   * Clears all eight references that inject filled, so the target no longer holds views from a
   * layout that is gone.
   */
  public static void reset(com.stone.fenghuo.activity.ResetPassword target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.rlTitle = null;
    target.originalPassword = null;
    target.newPasswordEt = null;
    target.ensurePasswordEt = null;
    target.completeResetPassword = null;
  }
}
