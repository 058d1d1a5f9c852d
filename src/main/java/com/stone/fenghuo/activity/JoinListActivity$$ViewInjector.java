/*
 * Binds the views of a JoinListActivity to its fields and clears them again. inject looks up each
 * view by its resource id through the ButterKnife finder, casts it to the field's declared type
 * and stores it on the target. reset nulls the same twelve fields so the target no longer holds
 * those views. inject needs the layout to be in place already, since every lookup is required.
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

public class JoinListActivity$$ViewInjector
{
    /**
     * Each findRequiredView call carries the field name in its description string, so a failed
     * lookup can name the field it was for. A view whose class does not match the cast throws
     * ClassCastException at the assignment. Lookups follow the field order of the activity.
     */
    public static void inject(final ButterKnife.Finder finder, final com.stone.fenghuo.activity.JoinListActivity target, Object source)
    {

        android.view.View view;
        view = finder.findRequiredView(source, R.id.back_title,"field 'back'");

        target.back = (ImageView) view;

        view = finder.findRequiredView(source, R.id.title,"field 'title'");

        target.title = (TextView) view;

        view = finder.findRequiredView(source, R.id.toolbar_common,"field 'toolbarCommon'");

        target.toolbarCommon = (Toolbar) view;

        view = finder.findRequiredView(source, R.id.recycler_blank_list,"field 'recyclerView'");

        target.recyclerView = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.act_name,"field 'actName'");

        target.actName = (TextView) view;

        view = finder.findRequiredView(source, R.id.act_name_LL,"field 'actNameLL'");

        target.actNameLL = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.nick_name,"field 'nickName'");

        target.nickName = (TextView) view;

        view = finder.findRequiredView(source, R.id.nick_name_LL,"field 'nickNameLL'");

        target.nickNameLL = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.clear_history,"field 'clearHistory'");

        target.clearHistory = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.quit_chat,"field 'quitChat'");

        target.quitChat = (TextView) view;

        view = finder.findRequiredView(source, R.id.recycler_footer,"field 'recyclerFooter'");

        target.recyclerFooter = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.m_a_name,"field 'maName'");

        target.maName = (TextView) view;

    }

    /**
     * Clears exactly the fields inject assigns, in the same order, so a new binding has to be
     * added to both methods.
     */
    public static void reset(com.stone.fenghuo.activity.JoinListActivity target)
    {
        target.back = null;
        target.title = null;
        target.toolbarCommon = null;
        target.recyclerView = null;
        target.actName = null;
        target.actNameLL = null;
        target.nickName = null;
        target.nickNameLL = null;
        target.clearHistory = null;
        target.quitChat = null;
        target.recyclerFooter = null;
        target.maName = null;
    }
}
