/*
 * ButterKnife binder for PkTitleFragment. inject looks up the grid, the empty text and the refresh
 * layout by id in the given source and casts them into the fragment's fields; findRequiredView
 * fails if a view is missing. reset sets the same three fields back to null.
 */
package com.stone.fenghuo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

public class PkTitleFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.fragment.PkTitleFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pk_title_recycler, "field 'pkList'");
        target.pkList = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.no_data_titlePK, "field 'emptyView'");
        target.emptyView = (TextView) view;
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = (RefreshLayout) view;
    }

    public static void reset(com.stone.fenghuo.fragment.PkTitleFragment target) {
        target.pkList = null;
        target.emptyView = null;
        target.srl = null;
    }
}
