/*
 * Copies the views that ShareActivity's layout needs into that activity's annotated fields, and
 * clears them again. ButterKnife.inject(this) in ShareActivity reaches inject with the activity as
 * both target and source. Each field is looked up by its id and assigned directly, so the fields
 * must be non-private. reset nulls the same eighteen fields, so the activity no longer holds
 * references to those views.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class ShareActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which throws when the id is not in the inflated layout. The
   * description string names the field in that error. Each cast must match the real view type in
   * the layout, or a ClassCastException is raised. This must run after setContentView, because the
   * views are searched in the hierarchy that the source already holds.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.ShareActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_chat_des, "field 'imageChatDes'");
    target.imageChatDes = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_chat_des, "field 'titleChatDes'");
    target.titleChatDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_chat_des, "field 'addressChatDes'");
    target.addressChatDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_chat_des, "field 'timeChatDes'");
    target.timeChatDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.to_detail_chat_des_LL, "field 'toDetailChatDesLL'");
    target.toDetailChatDesLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wx_share, "field 'wxShare'");
    target.wxShare = (TextView) view;
    view = finder.findRequiredView(source, R.id.qq_share, "field 'qqShare'");
    target.qqShare = (TextView) view;
    view = finder.findRequiredView(source, R.id.wx_circle_share, "field 'wxCircleShare'");
    target.wxCircleShare = (TextView) view;
    view = finder.findRequiredView(source, R.id.weibo_share, "field 'weiboShare'");
    target.weiboShare = (TextView) view;
    view = finder.findRequiredView(source, R.id.qq_zone_share, "field 'qqZoneShare'");
    target.qqZoneShare = (TextView) view;
    // The activity's root layout is bound like any other view so ShareActivity can reach it as a
    // field.
    view = finder.findRequiredView(source, R.id.activity_share, "field 'activityShare'");
    target.activityShare = (LinearLayout) view;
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
    // The toolbar is cast to the support-library Toolbar, so the layout must use that class and
    // not the framework one.
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (Toolbar) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order. Any field added to inject
   * needs a matching line here.
   */
  public static void reset(com.stone.fenghuo.activity.ShareActivity target) {
    target.imageChatDes = null;
    target.titleChatDes = null;
    target.addressChatDes = null;
    target.timeChatDes = null;
    target.toDetailChatDesLL = null;
    target.wxShare = null;
    target.qqShare = null;
    target.wxCircleShare = null;
    target.weiboShare = null;
    target.qqZoneShare = null;
    target.activityShare = null;
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.deletePhoto = null;
    target.rightTitleImage = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
  }
}
