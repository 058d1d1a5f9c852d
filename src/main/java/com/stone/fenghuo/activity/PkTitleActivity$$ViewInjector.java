/*
 * Binds the view fields of PkTitleActivity to views in its layout, and clears them again later.
 * inject looks up each id through the ButterKnife finder in the given source and casts the result
 * to the field's declared type. reset sets the same 24 fields back to null, so the activity no
 * longer holds its views. The two methods cover the same fields. Adding a bound view therefore
 * means adding both a lookup in inject and a null assignment in reset.
 */
package com.stone.fenghuo.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.FixedViewpager;

public class PkTitleActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with an exception if the id is not found in source, and the
   * quoted string names the field in that error. If a view is found but has a different class from
   * the field, the cast throws a ClassCastException. The lookups are independent of each other, so
   * their order carries no meaning.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.PkTitleActivity target, Object source) {
    View view;
    // The single local view is reused for every lookup and only carries each result to its cast.
    view = finder.findRequiredView(source, R.id.image_ranking_top, "field 'imageRankingTop'");
    target.imageRankingTop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pk_title_desc, "field 'pkDesc'");
    target.pkDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_PK_FL, "field 'topPKFL'");
    target.topPKFL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (FixedViewpager) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.fab_menu_anim, "field 'fabMenuAnim'");
    target.fabMenuAnim = (ImageView) view;
    view = finder.findRequiredView(source, R.id.circle_menu_main, "field 'circleMenuMain'");
    target.circleMenuMain = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.bg_float_btn, "field 'bgFloat'");
    target.bgFloat = (TextView) view;
    view = finder.findRequiredView(source, R.id.ranking_pk, "field 'rankPk'");
    target.rankPk = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_pk, "field 'timePk'");
    target.timePk = (TextView) view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.time_out_pk_title, "field 'timeOut'");
    target.timeOut = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_time_down, "field 'pkTimeDown'");
    target.pkTimeDown = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pk_day_one, "field 'pkDayOne'");
    target.pkDayOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_day_two, "field 'pkDayTwo'");
    target.pkDayTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_hour_one, "field 'pkHourOne'");
    target.pkHourOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_hour_two, "field 'pkHourTwo'");
    target.pkHourTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_minute_one, "field 'pkMinuteOne'");
    target.pkMinuteOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_minute_two, "field 'pkMinuteTwo'");
    target.pkMinuteTwo = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, one for one. Any field missing here would keep
   * its view alive after the activity is torn down.
   */
  public static void reset(com.stone.fenghuo.activity.PkTitleActivity target) {
    target.imageRankingTop = null;
    target.pkDesc = null;
    target.topPKFL = null;
    target.collapsingToolbarLayout = null;
    target.viewpager = null;
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
    target.fabMenuAnim = null;
    target.circleMenuMain = null;
    target.bgFloat = null;
    target.rankPk = null;
    target.timePk = null;
    target.appBarLayout = null;
    target.timeOut = null;
    target.pkTimeDown = null;
    target.pkDayOne = null;
    target.pkDayTwo = null;
    target.pkHourOne = null;
    target.pkHourTwo = null;
    target.pkMinuteOne = null;
    target.pkMinuteTwo = null;
  }
}
