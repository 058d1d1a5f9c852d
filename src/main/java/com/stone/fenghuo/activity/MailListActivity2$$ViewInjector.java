/*
 * Binds MailListActivity2's eight view fields to the views with matching ids in the given source.
 * inject looks up each required view through the ButterKnife Finder and casts it to the field's
 * type, and reset sets all eight fields back to null. A missing view makes findRequiredView fail,
 * and the quoted field name is the description used in that failure.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class MailListActivity2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.MailListActivity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.care_LL, "field 'carell'");
    target.carell = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fans_LL, "field 'fansll'");
    target.fansll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.friends_LL, "field 'friendsll'");
    target.friendsll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.care_Count, "field 'careCount'");
    target.careCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.fans_Count, "field 'fansCount'");
    target.fansCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.friends_Count, "field 'friendsCount'");
    target.friendsCount = (TextView) view;
  }

  /**
   * Drops the references so the activity no longer holds its views after unbinding.
   */
  public static void reset(com.stone.fenghuo.activity.MailListActivity2 target) {
    target.backTitle = null;
    target.title = null;
    target.carell = null;
    target.fansll = null;
    target.friendsll = null;
    target.careCount = null;
    target.fansCount = null;
    target.friendsCount = null;
  }
}
