/*
 * Binds the settings screen's eighteen view fields: inject looks up each view by its resource id
 * in the given source through the ButterKnife finder and casts it to the field's declared type,
 * while reset sets those same fields back to null. The two static methods work as a pair, so
 * inject must run after the layout exists, and reset drops the view references once they are no
 * longer needed.
 */
package com.stone.fenghuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class SettingActivity$$ViewInjector {
  /**
   * source is what the finder searches, such as an activity or a view, and target receives the
   * results. Every lookup is required, so a layout lacking one of these ids makes findRequiredView
   * fail with the quoted field description rather than leave the field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.reset_personal_LL, "field 'resetPerson'");
    target.resetPerson = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.reset_password_LL, "field 'resetPasswordLL'");
    target.resetPasswordLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.notify_msg_LL, "field 'notifyMsgLL'");
    target.notifyMsgLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.send_score_LL, "field 'sendScoreLL'");
    target.sendScoreLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cache_num, "field 'cacheNum'");
    target.cacheNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.clear_cache_LL, "field 'clearCacheLL'");
    target.clearCacheLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.callback_suggest_LL, "field 'callbackSuggestLL'");
    target.callbackSuggestLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.login_out, "field 'loginOut'");
    target.loginOut = (android.widget.TextView) view;
    // The cast targets the material design library's Switch, not the platform widget, so the view
    // declared under push_switch must be of that class or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.push_switch, "field 'pushSwitch'");
    target.pushSwitch = (com.gc.materialdesign.views.Switch) view;
    view = finder.findRequiredView(source, R.id.delete_photo, "field 'deletePhoto'");
    target.deletePhoto = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
    target.rightTitleImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.share_app_LL, "field 'shareAppLL'");
    target.shareAppLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.about_LL, "field 'aboutLL'");
    target.aboutLL = (android.widget.LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject assigns; any view field added to inject needs a matching line
   * here so the activity keeps no stale view reference after reset.
   */
  public static void reset(com.stone.fenghuo.activity.SettingActivity target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.rlTitle = null;
    target.resetPerson = null;
    target.resetPasswordLL = null;
    target.notifyMsgLL = null;
    target.sendScoreLL = null;
    target.cacheNum = null;
    target.clearCacheLL = null;
    target.callbackSuggestLL = null;
    target.loginOut = null;
    target.pushSwitch = null;
    target.deletePhoto = null;
    target.rightTitleImage = null;
    target.toolbarCommon = null;
    target.shareAppLL = null;
    target.aboutLL = null;
  }
}
