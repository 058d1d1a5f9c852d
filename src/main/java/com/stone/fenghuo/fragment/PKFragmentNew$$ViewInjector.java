/*
 * Binds the views of an inflated PKFragmentNew layout to the fragment's fields, and clears them
 * again. inject looks up each view by its resource id and casts it to the field's declared widget
 * type. It stores each result straight into the package-visible field on the target. reset sets
 * those same fields back to null. The fragment calls inject in onCreateView and reset in
 * onDestroyView, both through ButterKnife.
 */
package com.stone.fenghuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

/**
 * Each field pairs with one lookup and cast here and one null assignment in reset, so adding or
 * removing a bound view means editing both methods and the fragment's field list together.
 */
public class PKFragmentNew$$ViewInjector {
  /**
   * findRequiredView fails with an error that quotes the given field description when the id is
   * absent from source. Each cast assumes the layout declares that id with the matching widget
   * class, or a subclass of it; a different class makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.fragment.PKFragmentNew target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pk_banner_viewPager, "field 'pkBannerViewPager'");
    target.pkBannerViewPager = (com.stone.fenghuo.view.ScrollerViewPager) view;
    view = finder.findRequiredView(source, R.id.pk_banner_one, "field 'pkBannerOne'");
    target.pkBannerOne = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_two, "field 'pkBannerTwo'");
    target.pkBannerTwo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_one_text, "field 'pkBannerOneText'");
    target.pkBannerOneText = (android.widget.TextView) view;
    // The id and the field name keep the spelling "yext" exactly as the fragment declares them;
    // renaming either one requires changing the other side as well.
    view = finder.findRequiredView(source, R.id.pk_banner_two_yext, "field 'pkBannerTwoYext'");
    target.pkBannerTwoYext = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_three, "field 'pkBannerThree'");
    target.pkBannerThree = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_four, "field 'pkBannerFour'");
    target.pkBannerFour = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_five, "field 'pkBannerFive'");
    target.pkBannerFive = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_six, "field 'pkBannerSix'");
    target.pkBannerSix = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_three_text, "field 'pkBannerThreeText'");
    target.pkBannerThreeText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_four_text, "field 'pkBannerFourText'");
    target.pkBannerFourText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_five_text, "field 'pkBannerFiveText'");
    target.pkBannerFiveText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pk_banner_six_text, "field 'pkBannerSixText'");
    target.pkBannerSixText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pk_recycler_list, "field 'pkRecyclerList'");
    target.pkRecyclerList = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pk_fragment_srl, "field 'pkFragmentSrl'");
    target.pkFragmentSrl = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.open_draw_pk, "field 'openDrawPk'");
    target.openDrawPk = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.topTitleLL, "field 'topTitleLL'");
    target.topTitleLL = (android.widget.LinearLayout) view;
    // The id "linear" is bound to a CircleIndicator, not a LinearLayout, so the layout must
    // declare that custom view under this id.
    view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
    target.linear = (com.stone.fenghuo.view.CircleIndicator) view;
  }
  /**
   * Nulls every field that inject set, in the same order, so the fragment stops holding views
   * after its view is destroyed. Any callback that runs later must check a field for null before
   * using it.
   */
  public static void reset(com.stone.fenghuo.fragment.PKFragmentNew target) {
    target.pkBannerViewPager = null;
    target.pkBannerOne = null;
    target.pkBannerTwo = null;
    target.pkBannerOneText = null;
    target.pkBannerTwoYext = null;
    target.pkBannerThree = null;
    target.pkBannerFour = null;
    target.pkBannerFive = null;
    target.pkBannerSix = null;
    target.pkBannerThreeText = null;
    target.pkBannerFourText = null;
    target.pkBannerFiveText = null;
    target.pkBannerSixText = null;
    target.pkRecyclerList = null;
    target.pkFragmentSrl = null;
    target.scrollView = null;
    target.openDrawPk = null;
    target.topTitleLL = null;
    target.linear = null;
  }
}
