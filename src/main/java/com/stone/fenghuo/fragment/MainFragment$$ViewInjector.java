/*
 * Binds each of MainFragment's eleven view fields to the view with the matching resource id under
 * a given source, and clears the same fields again. inject asks the Finder for every id, gets a
 * failure carrying the quoted field description when an id is absent, and casts the view to the
 * field's type. reset nulls all eleven fields so the fragment keeps no views once its view is
 * gone. MainFragment reaches these through ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView.
 */
package com.stone.fenghuo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.CircleIndicator;
import com.stone.fenghuo.view.RefreshLayout;
import com.stone.fenghuo.view.ScrollerViewPager;

public class MainFragment$$ViewInjector {
  /**
   * source is the root view inflated from fragment_main; each cast throws ClassCastException if
   * the layout puts a different widget type at that id.
   */
  public static void inject(ButterKnife.Finder finder, MainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.header_recommend_recycler_main, "field 'recyclerHeader'");
    target.recyclerHeader = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recommend_recycler_main, "field 'recommendRecycler'");
    target.recommendRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_main_fragment, "field 'srl'");
    target.srl = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.banner_main, "field 'bannerMain'");
    target.bannerMain = (ScrollerViewPager) view;
    view = finder.findRequiredView(source, R.id.open_draw_main, "field 'openDrawMain'");
    target.openDrawMain = (ImageView) view;
    view = finder.findRequiredView(source, R.id.filter_act, "field 'filterAct'");
    target.filterAct = (ImageView) view;
    view = finder.findRequiredView(source, R.id.no_data_main_fragment, "field 'noData'");
    target.noData = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_title_main, "field 'topTitleMain'");
    target.topTitleMain = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title_main_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CircleIndicator) view;
  }

  /**
   * Must clear exactly the fields inject sets; a field bound above but missed here would keep its
   * view reachable after onDestroyView.
   */
  public static void reset(MainFragment target) {
    target.mainContent = null;
    target.recyclerHeader = null;
    target.recommendRecycler = null;
    target.srl = null;
    target.bannerMain = null;
    target.openDrawMain = null;
    target.filterAct = null;
    target.noData = null;
    target.topTitleMain = null;
    target.titleTv = null;
    target.indicator = null;
  }
}
