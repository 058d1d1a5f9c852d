/*
 * Binds the five view fields of NewsDetailActivity to views found by resource id, and reset sets
 * them back to null.
 */
package com.stone.fenghuo.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

// Generated code from Butter Knife. Do not modify!
public class NewsDetailActivity$$ViewInjector {
  /**
   * Each lookup throws if the id is missing from the source. Each cast must match the view class
   * in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.NewsDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.swipeRefresh_webview, "field 'srl'");
    target.srl = (SwipeRefreshLayout) view;
  }

  /**
   * Clears the same five fields that inject set. The target must not use them afterwards.
   */
  public static void reset(com.stone.fenghuo.activity.NewsDetailActivity target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.webView = null;
    target.srl = null;
  }
}
