/*
 * Binds ReceiveScoreActivity's layout views to its fields, and clears them again. inject finds
 * each of ten ids in source, casts each view to the field's type and assigns it. reset nulls those
 * ten fields. Several field names differ from their ids: back_title goes to back,
 * emptyView_blank_list to emptyView, recycler_blank_list to recyclerView, and
 * swipe_refresh_blank_list to srl.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

public class ReceiveScoreActivity$$ViewInjector {
  /**
   * Has to run before the activity touches any of these fields. A missing id makes ButterKnife
   * fail with the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.ReceiveScoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'back'");
    target.back = (ImageView) view;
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
    view = finder.findRequiredView(source, R.id.emptyView_blank_list, "field 'emptyView'");
    target.emptyView = (TextView) view;
    // This layout uses recycler_blank_list rather than a comment-specific id.
    view = finder.findRequiredView(source, R.id.recycler_blank_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    // The swipe_refresh_blank_list view has to be a RefreshLayout, or this cast fails.
    view = finder.findRequiredView(source, R.id.swipe_refresh_blank_list, "field 'srl'");
    target.srl = (RefreshLayout) view;
  }

  /**
   * Clears exactly the fields that inject assigned.
   */
  public static void reset(com.stone.fenghuo.activity.ReceiveScoreActivity target) {
    target.back = null;
    target.title = null;
    target.editUser = null;
    target.deletePhoto = null;
    target.rightTitleImage = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.srl = null;
  }
}
