/*
 * Binds each annotated view field of RecordActivity to its view in a layout and clears those
 * fields again. inject looks up every id through the ButterKnife Finder and casts the result to
 * the field's declared type, while reset sets the same fields to null. inject must run before the
 * activity touches any of these fields, and the ids and types here have to match the field
 * declarations in RecordActivity.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecordActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id throws with the quoted field
   * description in its message instead of leaving a null field. source is the object searched,
   * which is the activity itself when RecordActivity calls ButterKnife.inject(this). Each cast
   * assumes the layout declares a matching widget type, and a mismatch surfaces as a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final RecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_photo, "field 'deletePhoto'");
    target.deletePhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
    target.rightTitleImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.avatar_user, "field 'avatarUser'");
    target.avatarUser = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name_user, "field 'nameUser'");
    target.nameUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.motto_user, "field 'mottoUser'");
    target.mottoUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.care_video_detail, "field 'careVideoDetail'");
    target.careVideoDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_record, "field 'dateRecord'");
    target.dateRecord = (TextView) view;
    view = finder.findRequiredView(source, R.id.decription_record, "field 'decriptionRecord'");
    target.decriptionRecord = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_LL_recycler_record, "field 'imageLLRecyclerRecord'");
    target.imageLLRecyclerRecord = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_recycler_record, "field 'commentRecyclerRecord'");
    target.commentRecyclerRecord = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
    // srl is cast to the app's RefreshLayout, so the view at R.id.srl must be that class or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.msg_edit_news, "field 'msgEditNews'");
    target.msgEditNews = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_news, "field 'sendNews'");
    target.sendNews = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_comment_LL, "field 'inputCommentLL'");
    target.inputCommentLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = (TextView) view;
    // The field headerLL is bound from R.id.header_recycler_record. The quoted string names the
    // field, not the id, and RecordActivity later moves this view into the comment adapter.
    view = finder.findRequiredView(source, R.id.header_recycler_record, "field 'headerLL'");
    target.headerLL = (LinearLayout) view;
  }

  /**
   * Clears the same fields that inject sets, so the activity keeps no references to the views. A
   * field added to inject needs a matching line here.
   */
  public static void reset(RecordActivity target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.deletePhoto = null;
    target.rightTitleImage = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
    target.avatarUser = null;
    target.nameUser = null;
    target.mottoUser = null;
    target.careVideoDetail = null;
    target.dateRecord = null;
    target.decriptionRecord = null;
    target.imageLLRecyclerRecord = null;
    target.commentRecyclerRecord = null;
    target.emptyView = null;
    target.srl = null;
    target.msgEditNews = null;
    target.sendNews = null;
    target.inputCommentLL = null;
    target.commentTv = null;
    target.headerLL = null;
  }
}
