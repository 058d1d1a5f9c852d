/*
 * ButterKnife binder for RankingFragment. inject finds the tab layout and pager by id in the
 * source, fails on a missing view, and casts them into the fragment's fields. reset sets both
 * fields back to null.
 */
package com.stone.fenghuo.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class RankingFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.fragment.RankingFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pk_tabLayout, "field 'pkTabLayout'");
        target.pkTabLayout = (TabLayout) view;
        view = finder.findRequiredView(source, R.id.pk_viewpager, "field 'pkViewpager'");
        target.pkViewpager = (ViewPager) view;
    }

    public static void reset(com.stone.fenghuo.fragment.RankingFragment target) {
        target.pkTabLayout = null;
        target.pkViewpager = null;
    }
}
