/*
 * Binds the seven view fields of MainRecyclerAdapter.MyViewHolder to their views and clears them
 * again. inject must run before the holder's fields are read; reset undoes it by setting each
 * field back to null, so the holder no longer holds its views.
 */
package com.stone.fenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class MainRecyclerAdapter$MyViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails when the id is absent from source; the quoted
   * text names the field in that error. Every result is cast to the type of the field it fills.
   */
  public static void inject(ButterKnife.Finder finder, final MainRecyclerAdapter.MyViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_image_main, "field 'actImageMain'");
    target.actImageMain = (ImageView) view;
    view = finder.findRequiredView(source, R.id.act_title_main, "field 'actTitleMain'");
    target.actTitleMain = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_merchant, "field 'addressMerchant'");
    target.addressMerchant = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_end_time, "field 'actEndTime'");
    target.actEndTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_span, "field 'timeSpan'");
    target.timeSpan = (TextView) view;
    view = finder.findRequiredView(source, R.id.category_act_LL, "field 'categoryActLL'");
    target.categoryActLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.act_item_main_LL, "field 'actItemMainLL'");
    target.actItemMainLL = (LinearLayout) view;
  }

  public static void reset(MainRecyclerAdapter.MyViewHolder target) {
    target.actImageMain = null;
    target.actTitleMain = null;
    target.addressMerchant = null;
    target.actEndTime = null;
    target.timeSpan = null;
    target.categoryActLL = null;
    target.actItemMainLL = null;
  }
}
