/*
 * Binds NewsListActivity's six annotated view fields and clears them again. inject looks up each
 * required view by resource id in the given source and casts it to the field's declared type.
 * reset sets the same six fields to null so the activity keeps no view references after unbinding.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

public class NewsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsListActivity target, Object source) {
    View view;
    // The quoted string names the field in the error ButterKnife raises when the id is missing
    // from the source, so a layout without one of these ids fails at binding time.
    view = finder.findRequiredView(source, R.id.back_title, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
    target.rightTitleImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.emptyView_blank_list, "field 'emptyView'");
    target.emptyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_blank_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_blank_list, "field 'srl'");
    target.srl = (RefreshLayout) view;
  }

  public static void reset(NewsListActivity target) {
    target.back = null;
    target.title = null;
    target.rightTitleImage = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.srl = null;
  }
}
