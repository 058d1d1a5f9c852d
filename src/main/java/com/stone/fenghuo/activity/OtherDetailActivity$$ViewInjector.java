/*
 * Looks up each view field of OtherDetailActivity by resource id inside a source object and stores
 * it, cast to the field's declared type, on the target activity. reset clears the same set of
 * fields. ButterKnife.inject in the activity drives the lookup, so the ids and casts here must
 * match the @InjectView annotations and the layout, and both methods must list the same fields.
 */
package com.stone.fenghuo.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.view.FixedViewpager;

public class OtherDetailActivity$$ViewInjector {
  /**
   * Each lookup goes through the finder, which resolves the id against source and fails with the
   * quoted field description if the view is absent. A layout missing any of these ids therefore
   * stops binding at that point, and a cast fails with ClassCastException if a view has a
   * different type. Fields bound before a failing lookup keep their values.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.OtherDetailActivity target, Object source) {
    View view;
    // The description strings name the activity field, which differs from the id in several
    // places: other_nickname binds nameOtherDetail, blur_image_pk binds blurImage, and
    // app_bar_other binds appBarLayout.
    view = finder.findRequiredView(source, R.id.avatar_other_detail, "field 'avatarOtherDetail'");
    target.avatarOtherDetail = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.other_nickname, "field 'nameOtherDetail'");
    target.nameOtherDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.other_motto, "field 'otherMotto'");
    target.otherMotto = (TextView) view;
    view = finder.findRequiredView(source, R.id.to_follow, "field 'toFollow'");
    target.toFollow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.to_unfollow, "field 'toUnfollow'");
    target.toUnfollow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.care_num_other, "field 'careNumOther'");
    target.careNumOther = (TextView) view;
    view = finder.findRequiredView(source, R.id.care_other_detail, "field 'careOtherDetail'");
    target.careOtherDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.fans_num_other, "field 'fansNumOther'");
    target.fansNumOther = (TextView) view;
    view = finder.findRequiredView(source, R.id.like_num_other, "field 'likeNumOther'");
    target.likeNumOther = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.messages, "field 'messages'");
    target.messages = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) view;
    view = finder.findRequiredView(source, R.id.other_pk, "field 'otherPK'");
    target.otherPK = (TextView) view;
    view = finder.findRequiredView(source, R.id.other_act, "field 'otherAct'");
    target.otherAct = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (FixedViewpager) view;
    view = finder.findRequiredView(source, R.id.blur_image_gone, "field 'blurImageGone'");
    target.blurImageGone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.blur_image_pk, "field 'blurImage'");
    target.blurImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.app_bar_other, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.Blingta, "field 'Blingta'");
    target.Blingta = (TextView) view;
  }

  /**
   * Sets every field assigned in inject back to null, in the same order, so the activity no longer
   * holds the views. Any field added to inject needs a matching line here.
   */
  public static void reset(com.stone.fenghuo.activity.OtherDetailActivity target) {
    target.avatarOtherDetail = null;
    target.nameOtherDetail = null;
    target.otherMotto = null;
    target.toFollow = null;
    target.toUnfollow = null;
    target.careNumOther = null;
    target.careOtherDetail = null;
    target.fansNumOther = null;
    target.likeNumOther = null;
    target.back = null;
    target.title = null;
    target.messages = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
    target.collapsingToolbarLayout = null;
    target.otherPK = null;
    target.otherAct = null;
    target.viewpager = null;
    target.blurImageGone = null;
    target.blurImage = null;
    target.appBarLayout = null;
    target.Blingta = null;
  }
}
