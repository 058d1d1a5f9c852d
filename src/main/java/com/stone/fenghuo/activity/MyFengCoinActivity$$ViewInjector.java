/*
 * Binds the ten view fields of MyFengCoinActivity to views found by resource id, and clears them
 * again. inject looks each id up in the source through the Butter Knife finder and casts the view
 * to the field's type. reset sets the same fields back to null.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class MyFengCoinActivity$$ViewInjector {
  /**
   * The finder throws if a required id is missing from the source. The quoted field name is only
   * used in that error message. Each cast must match the view class in the layout, or injection
   * fails with a ClassCastException before the activity touches any field.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.MyFengCoinActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.avatar_feng_coin, "field 'avatarFengCoin'");
    target.avatarFengCoin = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name_feng_coin, "field 'nameFengCoin'");
    target.nameFengCoin = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_feng_coin, "field 'numFengCoin'");
    target.numFengCoin = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_feng_coin, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_feng_coin, "field 'srl'");
    target.srl = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.no_data_my_coin, "field 'noData'");
    target.noData = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject filled. After this the target must not use its views.
   */
  public static void reset(com.stone.fenghuo.activity.MyFengCoinActivity target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.rlTitle = null;
    target.avatarFengCoin = null;
    target.nameFengCoin = null;
    target.numFengCoin = null;
    target.recyclerView = null;
    target.srl = null;
    target.noData = null;
  }
}
