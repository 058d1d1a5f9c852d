/*
 * Binds the activity-record list screen's ten views by id onto the matching fields of
 * ActivityRecordListActivity, and clears them again. inject looks each view up through the finder
 * and casts it to the field's declared type, and reset nulls the same ten fields.
 * ActivityRecordListActivity calls inject after its own toolbar lookup, so toolbarCommon is
 * assigned twice with the view found by the same id.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

public class ActivityRecordListActivity$$ViewInjector
{
    public ActivityRecordListActivity$$ViewInjector()
    {
    }

    /**
     * The string passed with each id names the target field, so a failed lookup reports which
     * field it was meant for; a view of a type other than the field's fails at its cast.
     */
    public static void inject(ButterKnife.Finder finder, final ActivityRecordListActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.back_title, "field 'back'");
        target.back = (ImageView)view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView)view;
        view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
        target.editUser = (TextView)view;
        view = finder.findRequiredView(source, R.id.delete_photo, "field 'deletePhoto'");
        target.deletePhoto = (TextView)view;
        view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
        target.rightTitleImage = (ImageView)view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
        target.toolbarCommon = (Toolbar)view;
        view = finder.findRequiredView(source, R.id.emptyView_blank_list, "field 'emptyView'");
        target.emptyView = (TextView)view;
        view = finder.findRequiredView(source, R.id.recyclerview_activityrecord, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)view;
        view = finder.findRequiredView(source, R.id.swipe_refresh_blank_list, "field 'srl'");
        target.srl = (RefreshLayout)view;
    }

    /**
     * Nulls exactly the fields inject set, so the activity holds no view references afterwards.
     */
    public static void reset(ActivityRecordListActivity target)
    {
        target.back = null;
        target.title = null;
        target.editUser = null;
        target.deletePhoto = null;
        target.rightTitleImage = null;
        target.rlTitle = null;
        target.toolbarCommon = null;
        target.emptyView = null;
        target.recyclerView = null;
        target.srl = null;
    }
}
