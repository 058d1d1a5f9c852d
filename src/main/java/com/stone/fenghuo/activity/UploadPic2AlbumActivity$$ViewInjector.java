/*
 * Copies the nine views that UploadPic2AlbumActivity uses from its layout into its fields, and
 * clears those fields again in reset.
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

public class UploadPic2AlbumActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView with the quoted field name, which serves as the
   * description when a required id is missing. The cast then requires the view to have the listed
   * widget type, so a different type in the layout fails with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.UploadPic2AlbumActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pics_will_upload, "field 'picsWillUpload'");
    target.picsWillUpload = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pics_to_album, "field 'picsToAlbum'");
    target.picsToAlbum = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.record_des_et, "field 'recordDescEt'");
    target.recordDescEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_text_tv, "field 'inputText'");
    target.inputText = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_upload, "field 'videoUpload'");
    target.videoUpload = (ImageView) view;
  }

  /**
   * Nulls the same nine fields that inject sets, so the activity stops referring to the views;
   * reading them afterwards gives null.
   */
  public static void reset(com.stone.fenghuo.activity.UploadPic2AlbumActivity target) {
    target.backTitle = null;
    target.title = null;
    target.editUser = null;
    target.rlTitle = null;
    target.picsWillUpload = null;
    target.picsToAlbum = null;
    target.recordDescEt = null;
    target.inputText = null;
    target.videoUpload = null;
  }
}
