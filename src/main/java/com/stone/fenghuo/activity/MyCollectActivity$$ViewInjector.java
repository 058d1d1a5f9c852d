/*
 * Attaches fifteen views from the activity's layout to MyCollectActivity's fields, and detaches
 * them again. inject looks up each id through the ButterKnife finder, casts the result to the
 * field's type and assigns it. reset clears the same fields.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class MyCollectActivity$$ViewInjector {
  /**
   * The third argument to findRequiredView is the text used in the error raised when the id is
   * absent from source, so a missing view fails at once instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final MyCollectActivity target, Object source) {
    View view;
    // Each lookup-then-cast pair relies on the view in the layout having the field's type; a
    // different widget class for any id throws ClassCastException here during onCreate.
    view = finder.findRequiredView(source, R.id.tips_merchant, "field 'tipsMerchant'");
    target.tipsMerchant = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_collect, "field 'merchantCollect'");
    target.merchantCollect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tips_commodity, "field 'tipsCommodity'");
    target.tipsCommodity = (TextView) view;
    view = finder.findRequiredView(source, R.id.commodity_collect, "field 'commodityCollect'");
    target.commodityCollect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tips_act, "field 'tipsAct'");
    target.tipsAct = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_collect, "field 'actCollect'");
    target.actCollect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tips_pk, "field 'tipsPk'");
    target.tipsPk = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_collect, "field 'pkCollect'");
    target.pkCollect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_photo, "field 'deletePhoto'");
    target.deletePhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
    target.rightTitleImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    // The cast is to the support v7 Toolbar, so the layout must declare that widget class for
    // toolbar_common.
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (Toolbar) view;
  }

  /**
   * reset mirrors inject field for field so that no view references are kept; a field added to
   * inject needs a matching line here.
   */
  public static void reset(MyCollectActivity target) {
    target.tipsMerchant = null;
    target.merchantCollect = null;
    target.tipsCommodity = null;
    target.commodityCollect = null;
    target.tipsAct = null;
    target.actCollect = null;
    target.tipsPk = null;
    target.pkCollect = null;
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.deletePhoto = null;
    target.rightTitleImage = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
  }
}
