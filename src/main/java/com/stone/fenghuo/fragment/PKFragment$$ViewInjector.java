/*
 * Binds each view field of PKFragment to the view with the matching resource id in a given source,
 * and nulls those fields again. ButterKnife.inject and ButterKnife.reset, called from the
 * fragment's onCreateView and onDestroyView, dispatch to inject and reset, so the fields are valid
 * only between those two calls.
 */
package com.stone.fenghuo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.ScrollImageView;

public class PKFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, so the inflated layout must contain all eleven
   * ids; the quoted string names the field in that error, and each cast fails if the view has
   * another type.
   */
  public static void inject(ButterKnife.Finder finder, final PKFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_recycler_list, "field 'topicRecyclerList'");
    target.topicRecyclerList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.total_join_count, "field 'joinCount'");
    target.joinCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_title, "field 'headerRecycler'");
    target.headerRecycler = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.banner_pk, "field 'scrollImageView'");
    target.scrollImageView = (ScrollImageView) view;
    view = finder.findRequiredView(source, R.id.LL_PK, "field 'bgLayout'");
    target.bgLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.blur_image_pk, "field 'blurImage'");
    target.blurImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.blur_image_gone, "field 'blurImageGone'");
    target.blurImageGone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.open_draw_pk, "field 'openDraw'");
    target.openDraw = (ImageView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_recycler_pager, "field 'srl'");
    target.srl = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.title_pk_tv, "field 'titlePk'");
    target.titlePk = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_title_pk, "field 'topTitleLL'");
    target.topTitleLL = (LinearLayout) view;
  }

  /**
   * PKFragment relies on these nulls: its network and blur callbacks test srl or blurImage for
   * null to detect that the view is gone.
   */
  public static void reset(PKFragment target) {
    target.topicRecyclerList = null;
    target.joinCount = null;
    target.headerRecycler = null;
    target.scrollImageView = null;
    target.bgLayout = null;
    target.blurImage = null;
    target.blurImageGone = null;
    target.openDraw = null;
    target.srl = null;
    target.titlePk = null;
    target.topTitleLL = null;
  }
}
