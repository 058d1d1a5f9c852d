/*
 * Binds FootPrintAdapter.MyViewHolder's image, title and cover fields to views found in a
 * footprint item layout. reset sets all three back to null.
 */
package com.stone.fenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class FootPrintAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FootPrintAdapter.MyViewHolder target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing, and the cast assumes the
    // view's type matches the field.
    view = finder.findRequiredView(source, R.id.image_foot_print, "field 'imageFootPrint'");
    target.imageFootPrint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_foot_print, "field 'titleFootPrint'");
    target.titleFootPrint = (TextView) view;
    view = finder.findRequiredView(source, R.id.cover_foot_print, "field 'coverFootPrint'");
    target.coverFootPrint = (ImageView) view;
  }

  public static void reset(FootPrintAdapter.MyViewHolder target) {
    target.imageFootPrint = null;
    target.titleFootPrint = null;
    target.coverFootPrint = null;
  }
}
