/*
 * Binds MessageFragment's seven view fields to the views of its inflated layout, and clears them
 * again. inject looks up each id in source through the finder and casts the result to the field's
 * type. reset sets the same fields to null so the fragment drops its view references.
 */
package com.stone.fenghuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class MessageFragment$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final com.stone.fenghuo.fragment.MessageFragment target, Object source)
    {


        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent. A missing view
        // therefore shows up at inject time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.tips_receive_feng, "field 'tipsReceiveFeng'");
        target.tipsReceiveFeng = (android.widget.TextView) view;

        view = finder.findRequiredView(source, R.id.num_feng_message, "field 'numFengMessage'");
        target.numFengMessage = (android.widget.TextView) view;

        view = finder.findRequiredView(source, R.id.comment_LL_message, "field 'commentLLMessage'");
        target.commentLLMessage = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, R.id.no_data_message, "field 'noDataMessage'");
        target.noDataMessage = (android.widget.TextView) view;

        view = finder.findRequiredView(source, R.id.message_recycler, "field 'messageRecycler'");
        target.messageRecycler = (android.support.v7.widget.RecyclerView) view;

        view = finder.findRequiredView(source, R.id.srl_message_list, "field 'srlMessageList'");
        target.srlMessageList = (android.support.v4.widget.SwipeRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.comment_LL_MailList, "field 'commentLLMailList'");
        target.commentLLMailList = (android.widget.LinearLayout) view;


    }

    /**
     * Pairs with ButterKnife.reset in MessageFragment's onDestroyView. Any use of these fields
     * after this call and before the next inject finds null.
     */
    public static void reset(com.stone.fenghuo.fragment.MessageFragment target)
    {

        target.tipsReceiveFeng = null;

        target.numFengMessage = null;

        target.commentLLMessage = null;

        target.noDataMessage = null;

        target.messageRecycler = null;

        target.srlMessageList = null;

        target.commentLLMailList = null;



    }
}
