/*
 * Binds the six views of an ActSellerAdapter row holder to its fields by resource id, and clears
 * them again. inject looks up each view with ButterKnife's findRequiredView, which throws when the
 * view is absent and names the field in its message, then casts the view to the field's type.
 * reset sets the same six fields back to null.
 */
package com.stone.fenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class ActSellerAdapter$MyViewHolder$$ViewInjector {
  /**
   * source is the row view that MyViewHolder passes to ButterKnife.inject.
   */
  public static void inject(ButterKnife.Finder finder, final ActSellerAdapter.MyViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_act_seller, "field 'imageActSeller'");
    target.imageActSeller = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_act_seller, "field 'titleActSeller'");
    target.titleActSeller = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_act_seller, "field 'timeActSeller'");
    target.timeActSeller = (TextView) view;
    view = finder.findRequiredView(source, R.id.category_act_LL, "field 'categoryActLL'");
    target.categoryActLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.label_act_seller, "field 'labelActSeller'");
    target.labelActSeller = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_seller_LL, "field 'actSellerLL'");
    target.actSellerLL = (LinearLayout) view;
  }

  public static void reset(ActSellerAdapter.MyViewHolder target) {
    target.imageActSeller = null;
    target.titleActSeller = null;
    target.timeActSeller = null;
    target.categoryActLL = null;
    target.labelActSeller = null;
    target.actSellerLL = null;
  }
}
