/*
 * Binds ReceiveCommentActivity's layout views to its fields, and clears them again. inject looks
 * up each of ten view ids in source, casts each view to its field's declared type and stores it on
 * target. reset sets the same ten fields back to null. inject has to run before any code reads
 * these fields.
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

public class ReceiveCommentActivity$$ViewInjector {
  /**
   * source is the object whose view tree is searched, here the activity itself. The text argument
   * names the field in the error ButterKnife raises if an id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.ReceiveCommentActivity target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.emptyView_blank_list, "field 'emptyViewBlankList'");
    target.emptyViewBlankList = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_comment_list, "field 'recyclerCommentList'");
    target.recyclerCommentList = (RecyclerView) view;
    // The view with id srl has to be a RefreshLayout, or this cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (RefreshLayout) view;
  }

  /**
   * Nulls exactly the fields inject set, so the views can be released together with their
   * hierarchy.
   */
  public static void reset(com.stone.fenghuo.activity.ReceiveCommentActivity target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.deletePhoto = null;
    target.rightTitleImage = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
    target.emptyViewBlankList = null;
    target.recyclerCommentList = null;
    target.srl = null;
  }
}
