/*
 * Binds AllUserActivity's five views by id onto its fields and clears them again: inject looks
 * each view up through the finder and casts it to the field's type, and reset nulls the same five
 * fields.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class AllUserActivity$$ViewInjector
{
    public AllUserActivity$$ViewInjector()
    {
    }

    /**
     * Each lookup is named after its field, so a missing id reports which field failed; a view of
     * another type fails at its cast.
     */
    public static void inject(ButterKnife.Finder finder, final AllUserActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.all_user_gv, "field 'allUserGv'");
        target.allUserGv = (GridView)view;
        view = finder.findRequiredView(source, R.id.all_user_none, "field 'allUserNone'");
        target.allUserNone = (TextView)view;
        view = finder.findRequiredView(source, R.id.activity_all_user, "field 'activityAllUser'");
        target.activityAllUser = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
        target.backTitle = (ImageView)view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView)view;
    }

    public static void reset(AllUserActivity target)
    {
        target.allUserGv = null;
        target.allUserNone = null;
        target.activityAllUser = null;
        target.backTitle = null;
        target.title = null;
    }
}
