/*
 * Binds CityActivity's title bar, city list and letter side bar views from a source by id, and
 * reset clears the same six fields again.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.SideBar;

public class CityActivity$$ViewInjector {
  /**
   * Each view is looked up as required and then cast to its field's declared type, so a missing id
   * throws and a layout view of another type fails with a ClassCastException at that step.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.CityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.city_list, "field 'cityList'");
    target.cityList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.city_slide, "field 'citySlide'");
    target.citySlide = (SideBar) view;
  }
  public static void reset(com.stone.fenghuo.activity.CityActivity target) {
    target.rlTitle = null;
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.cityList = null;
    target.citySlide = null;
  }
}
