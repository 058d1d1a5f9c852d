/*
 * Copies views from a layout into the matching fields of a UserInfoActivity. inject looks up each
 * view by id in source, casts it to the field's type and assigns it. reset sets the same sixteen
 * fields back to null. The ids, field names and types must match both the layout and the
 * @InjectView fields of the activity.
 */
package com.stone.fenghuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class UserInfoActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with an error quoting the third
   * argument, such as field 'backTitle', when the id is absent from source. The cast that follows
   * fails if the layout declares a different widget type. Lookups run in field order, so a failure
   * leaves the earlier fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.UserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.user_head_setting, "field 'userHeadSetting'");
    target.userHeadSetting = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.user_name_setting, "field 'userNameSetting'");
    target.userNameSetting = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_motto, "field 'userMotto'");
    target.userMotto = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.user_motto_setting, "field 'userMottoSetting'");
    target.userMottoSetting = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_sex_setting, "field 'userSexSetting'");
    target.userSexSetting = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_city, "field 'userCity'");
    target.userCity = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_city_setting, "field 'userCitySetting'");
    target.userCitySetting = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_bday, "field 'userBday'");
    target.userBday = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_bday_setting, "field 'userBdaySetting'");
    target.userBdaySetting = (android.widget.LinearLayout) view;
  }

  /**
   * Drops every reference that inject assigned, so the target no longer holds its views. Any use
   * of these fields after this call throws a NullPointerException until inject runs again.
   */
  public static void reset(com.stone.fenghuo.activity.UserInfoActivity target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.rlTitle = null;
    target.userHead = null;
    target.userHeadSetting = null;
    target.userName = null;
    target.userNameSetting = null;
    target.userMotto = null;
    target.userMottoSetting = null;
    target.userSex = null;
    target.userSexSetting = null;
    target.userCity = null;
    target.userCitySetting = null;
    target.userBday = null;
    target.userBdaySetting = null;
  }
}
