/*
 * Binds the four annotated view fields of ActRecordActivity. inject looks each one up by id
 * through the Finder and casts it into its field, and reset sets the same fields back to null.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class ActRecordActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when the id is missing from source. A
   * layout without any of these ids therefore stops injection at that view.
   */
  public static void inject(ButterKnife.Finder finder, final ActRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_edit_news, "field 'msgEditNews'");
    target.msgEditNews = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_news, "field 'sendNews'");
    target.sendNews = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_comment_LL, "field 'inputCommentLL'");
    target.inputCommentLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.right_title_image, "field 'postRecord'");
    target.postRecord = (ImageView) view;
  }

  public static void reset(ActRecordActivity target) {
    target.msgEditNews = null;
    target.sendNews = null;
    target.inputCommentLL = null;
    target.postRecord = null;
  }
}
