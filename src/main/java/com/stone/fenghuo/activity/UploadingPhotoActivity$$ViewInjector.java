/*
 * Binds the upload screen's five views into UploadingPhotoActivity for Butter Knife. inject looks
 * up each required view by resource id in the source and casts it into the matching activity
 * field. reset sets those same fields back to null so the views can be let go.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class UploadingPhotoActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout lacking one of these ids fails here with the quoted
   * field description, before initView touches any view; a view of another type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.UploadingPhotoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.uploading_gv, "field 'uploadingGv'");
    target.uploadingGv = (GridView) view;
    view = finder.findRequiredView(source, R.id.uploading_more, "field 'uploadingMore'");
    target.uploadingMore = (ImageView) view;
    view = finder.findRequiredView(source, R.id.uploading_sv, "field 'uploadingSv'");
    target.uploadingSv = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  /**
   * Clears only the five injected fields and leaves the rest of the activity's state as it was.
   */
  public static void reset(com.stone.fenghuo.activity.UploadingPhotoActivity target) {
    target.uploadingGv = null;
    target.uploadingMore = null;
    target.uploadingSv = null;
    target.backTitle = null;
    target.title = null;
  }
}
