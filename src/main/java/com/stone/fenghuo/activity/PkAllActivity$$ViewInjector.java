/*
 * Binds the seven view fields of PkAllActivity from the layout and clears them again. inject looks
 * up each view id in source through the ButterKnife finder and casts it to the field's widget
 * type. reset sets every one of those fields back to null.
 */
package com.stone.fenghuo.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.TagGroup;

public class PkAllActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field if the id is absent from source.
   * Each cast throws ClassCastException if the layout uses a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.PkAllActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_pk_all, "field 'backPkAll'");
    target.backPkAll = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pk_all_tab, "field 'pkAllTab'");
    target.pkAllTab = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.pk_all_pager, "field 'pkAllPager'");
    target.pkAllPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tag_group_LL, "field 'tagGroupLL'");
    target.tagGroupLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tag_pk_pager, "field 'tagGroup'");
    target.tagGroup = (TagGroup) view;
    view = finder.findRequiredView(source, R.id.show_all_tag_pk, "field 'showTag'");
    target.showTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tag_hidden_pk_pager, "field 'hiddenTags'");
    target.hiddenTags = (TagGroup) view;
  }

  /**
   * Drops the activity's references to all seven views so they can be released with the layout.
   */
  public static void reset(com.stone.fenghuo.activity.PkAllActivity target) {
    target.backPkAll = null;
    target.pkAllTab = null;
    target.pkAllPager = null;
    target.tagGroupLL = null;
    target.tagGroup = null;
    target.showTag = null;
    target.hiddenTags = null;
  }
}
