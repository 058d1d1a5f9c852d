/*
 * Binds the commodity detail screen's views into the activity's fields and clears them again.
 * inject looks up each view by resource id through the ButterKnife finder and casts it to the
 * field's declared type, and reset nulls the same eleven fields. inject has to run after the
 * activity's layout is set, because findRequiredView fails when an id is absent and uses the
 * quoted field name in its error.
 */
package com.stone.fenghuo.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.CircleIndicator;
import com.stone.fenghuo.view.ScrollerViewPager;

public class CommodityDetailActivity$$ViewInjector {
  /**
   * Each cast assumes the layout element at that id has the field's type; a mismatch throws
   * ClassCastException here rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final CommodityDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.title_cd_detail, "field 'titleCdDetail'");
    target.titleCdDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_cd, "field 'priceCd'");
    target.priceCd = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_discount_cd, "field 'priceDiscountCd'");
    target.priceDiscountCd = (TextView) view;
    view = finder.findRequiredView(source, R.id.nums_collected_cd, "field 'numsCollectedCd'");
    target.numsCollectedCd = (TextView) view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ScrollerViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CircleIndicator) view;
    // The container id big_image_container is stored in the field named bidImage.
    view = finder.findRequiredView(source, R.id.big_image_container, "field 'bidImage'");
    target.bidImage = (CoordinatorLayout) view;
  }

  /**
   * Nulling the fields drops the activity's references to its views; after this any use of them
   * throws a NullPointerException.
   */
  public static void reset(CommodityDetailActivity target) {
    target.backTitle = null;
    target.title = null;
    target.toolbarCommon = null;
    target.titleCdDetail = null;
    target.priceCd = null;
    target.priceDiscountCd = null;
    target.numsCollectedCd = null;
    target.webView = null;
    target.viewpager = null;
    target.indicator = null;
    target.bidImage = null;
  }
}
