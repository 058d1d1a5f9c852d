/*
 * Binds the donate-coin screen's balance text, amount input, empty view, list and refresh layout
 * into the activity's fields, and nulls them in reset. Each lookup fails through findRequiredView
 * when its id is missing from the layout, and each cast assumes the element has the field's type.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

public class DonateCoinActivity$$ViewInjector {
  /**
   * Must run after the layout is set; the field srl receives the swipe_refresh_blank_list view as
   * a RefreshLayout.
   */
  public static void inject(ButterKnife.Finder finder, final DonateCoinActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coin_balance, "field 'coinBalance'");
    target.coinBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.coin_to_donate, "field 'coinToDonate'");
    target.coinToDonate = (EditText) view;
    view = finder.findRequiredView(source, R.id.emptyView_blank_list, "field 'emptyView'");
    target.emptyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_blank_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_blank_list, "field 'srl'");
    target.srl = (RefreshLayout) view;
  }

  public static void reset(DonateCoinActivity target) {
    target.coinBalance = null;
    target.coinToDonate = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.srl = null;
  }
}
