/*
 * Binds the five annotated view fields of CommoditySellerAdapter.MyViewHolder to views found in an
 * item layout, and clears them again. inject fills the fields, and reset sets every one of them
 * back to null.
 */
package com.stone.fenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class CommoditySellerAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommoditySellerAdapter.MyViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so each id must exist in the inflated layout. The cast that follows assumes the found view
    // has the field's type.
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

  public static void reset(CommoditySellerAdapter.MyViewHolder target) {
    target.imageCommodity = null;
    target.nameCommodity = null;
    target.priceCommodity = null;
    target.priceDiscountCommodity = null;
    target.userListLL = null;
  }
}
