/*
 * Binds the three views that OtherDetailFragment marks with @InjectView: it looks each id up in
 * the inflated view and casts it into the matching field. findRequiredView fails when an id is
 * absent, and its description string names the field.
 */
package com.stone.fenghuo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

public class OtherDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.fragment.OtherDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.other_detail_recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.no_data_other_detail, "field 'emptyView'");
    target.emptyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_recycler_pager, "field 'srl'");
    target.srl = (RefreshLayout) view;
  }

  /**
   * Clears the view fields so that the fragment stops holding views after its view is destroyed.
   */
  public static void reset(com.stone.fenghuo.fragment.OtherDetailFragment target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.srl = null;
  }
}
