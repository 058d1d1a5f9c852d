/*
 * Binds CommentActivity's title bar, comment list, pull-to-refresh layout and comment input row
 * from a source by id, and reset sets the same nine fields back to null.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

public class CommentActivity$$ViewInjector {
  /**
   * Lookups run in field order, each cast to its field's type; the swipe_refresh_comment_list view
   * must be a RefreshLayout, stored as srl, because the activity uses its loading and child-view
   * methods as well as the refresh ones.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.CommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_recycler_list, "field 'commentRecyclerList'");
    target.commentRecyclerList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_comment_list, "field 'srl'");
    target.srl = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.msg_edit_news, "field 'msgEditNews'");
    target.msgEditNews = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_news, "field 'sendNews'");
    target.sendNews = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_comment_LL, "field 'inputCommentLL'");
    target.inputCommentLL = (LinearLayout) view;
  }
  /**
   * After this runs all nine bound fields are null, so any activity code that touches them
   * afterward would fail on them.
   */
  public static void reset(com.stone.fenghuo.activity.CommentActivity target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.rlTitle = null;
    target.commentRecyclerList = null;
    target.srl = null;
    target.msgEditNews = null;
    target.sendNews = null;
    target.inputCommentLL = null;
  }
}
