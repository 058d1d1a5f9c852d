/*
 * Binds the seven annotated view fields of TabActivity to views in the inflated layout and clears
 * them again. inject looks up each view by resource id in the given source and casts it to the
 * field's declared type. reset sets the same fields back to null so the activity no longer holds
 * its views.
 */
package com.stone.fenghuo.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.ScrollerViewPager;

/**
 * Class injector
 */
public class TabActivity$$ViewInjector {
    /**
     * Each lookup uses ButterKnife's required-view finder, so a layout missing any of these ids
     * fails here instead of leaving a null field, and a view of another class fails at the cast.
     * The description string names the field in that error.
     */
    public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.TabActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_tab_activity, "field 'backTabActivity'");
        target.backTabActivity = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = (TabLayout) view;
        view = finder.findRequiredView(source, R.id.tablayout_LL, "field 'tablayoutLL'");
        target.tablayoutLL = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.category_city, "field 'categoryCity'");
        target.categoryCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (ScrollerViewPager) view;
        view = finder.findRequiredView(source, R.id.category_FL, "field 'categoryFL'");
        target.categoryFL = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.edit_tab_activity, "field 'editTab'");
        target.editTab = (ImageView) view;
    }

    /**
     * Clears exactly the fields set by inject, in the same order; any later access to them meets
     * null.
     */
    public static void reset(com.stone.fenghuo.activity.TabActivity target) {
        target.backTabActivity = null;
        target.tabLayout = null;
        target.tablayoutLL = null;
        target.categoryCity = null;
        target.viewpager = null;
        target.categoryFL = null;
        target.editTab = null;
    }
}
