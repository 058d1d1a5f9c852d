/*
 * Fills the view fields of BestSelectAdapter.MyViewHolder from its layout and clears them again.
 * inject looks up each id in source through the finder and casts the result to the field's widget
 * type; reset sets the same four fields back to null.
 */
package com.stone.fenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class BestSelectAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BestSelectAdapter.MyViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.image_foot_print, "field 'imageFootPrint'");
    target.imageFootPrint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.distance_best_item, "field 'distanceBestItem'");
    target.distanceBestItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_best_item, "field 'titleBestItem'");
    target.titleBestItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.location_best_item, "field 'locationBestItem'");
    target.locationBestItem = (TextView) view;
  }

  public static void reset(BestSelectAdapter.MyViewHolder target) {
    target.imageFootPrint = null;
    target.distanceBestItem = null;
    target.titleBestItem = null;
    target.locationBestItem = null;
  }
}
