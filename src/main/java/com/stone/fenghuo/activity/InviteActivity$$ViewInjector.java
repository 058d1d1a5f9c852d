/*
 * Binds six views of the invite-friends screen into an InviteActivity's fields by id, and reset
 * clears them. Each lookup goes through the Finder against source and is cast to the field's
 * widget type.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.SideBar;

public class InviteActivity$$ViewInjector {
  /**
   * findRequiredView receives a field description used in the error raised when an id is missing;
   * a widget of a different type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final InviteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_list, "field 'friendList'");
    target.friendList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.friend_slide, "field 'friendSlide'");
    target.friendSlide = (SideBar) view;
  }

  /**
   * Nulls every reference set by inject, so the fields cannot be used afterwards.
   */
  public static void reset(InviteActivity target) {
    target.rlTitle = null;
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.friendList = null;
    target.friendSlide = null;
  }
}
