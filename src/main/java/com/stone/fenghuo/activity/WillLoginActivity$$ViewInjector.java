/*
 * Binds WillLoginActivity's six views for Butter Knife. inject finds each required view by id in
 * the source and casts it into the activity field named in its description, and reset nulls the
 * same six fields.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.FixedViewpager;

public class WillLoginActivity$$ViewInjector {
  /**
   * Field names differ from the ids: close_no_login fills backTitle, ranking_pk fills rankPk,
   * time_pk fills timePk and root_view_login fills rootView. A missing id fails with the quoted
   * field description, and a view of another type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.WillLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_no_login, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ranking_pk, "field 'rankPk'");
    target.rankPk = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_pk, "field 'timePk'");
    target.timePk = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (FixedViewpager) view;
    view = finder.findRequiredView(source, R.id.root_view_login, "field 'rootView'");
    target.rootView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linetop, "field 'linetop'");
    target.linetop = (LinearLayout) view;
  }

  public static void reset(com.stone.fenghuo.activity.WillLoginActivity target) {
    target.backTitle = null;
    target.rankPk = null;
    target.timePk = null;
    target.viewpager = null;
    target.rootView = null;
    target.linetop = null;
  }
}
