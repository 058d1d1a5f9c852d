/*
 * Fills the view fields of Best_Adapter.MyViewHolder from the commodity layout and clears them
 * again. inject fetches each id from source through the finder, casts it to the field's widget
 * type and stores it; reset sets the same five fields back to null.
 */
package com.stone.fenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class Best_Adapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Best_Adapter.MyViewHolder target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.image_commodity, "field 'imageCommodity'");
    target.imageCommodity = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_commodity, "field 'nameCommodity'");
    target.nameCommodity = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_commodity, "field 'priceCommodity'");
    target.priceCommodity = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_discount_commodity, "field 'priceDiscountCommodity'");
    target.priceDiscountCommodity = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_list_LL, "field 'userListLL'");
    target.userListLL = (LinearLayout) view;
  }

  public static void reset(Best_Adapter.MyViewHolder target) {
    target.imageCommodity = null;
    target.nameCommodity = null;
    target.priceCommodity = null;
    target.priceDiscountCommodity = null;
    target.userListLL = null;
  }
}
