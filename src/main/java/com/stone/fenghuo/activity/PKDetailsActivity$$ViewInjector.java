/*
 * Binds every view field that PKDetailsActivity reads to the widget with the matching layout id,
 * and clears those fields again. inject looks up each id in source through the given finder, casts
 * the View it finds to the field's declared type and stores it on the target. reset sets the same
 * fields back to null. Every lookup is required, so inject can only succeed once source holds the
 * activity's full layout.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.control.XCRoundRectImageView;

/**
 * Field binding for ButterKnife.
 */
public class PKDetailsActivity$$ViewInjector {
  /**
   * Each lookup is required: when an id is missing from source, ButterKnife's finder throws and
   * names the field from the description string, so a renamed layout id fails here instead of
   * leaving a null field. The assignments run in the order listed, so a failure leaves the earlier
   * fields set and the later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final PKDetailsActivity target, Object source) {
    // One local View is reused for every lookup; each value is cast at once and the next call
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.details_head, "field 'detailsHead'");
    // The cast is only checked at run time: if the layout puts a different widget type under
    // details_head, this line throws ClassCastException. The same holds for every pair below; for
    // example, deatailsCheckboxZan must be a CheckBox.
    target.detailsHead = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.details_username, "field 'detailsUsername'");
    target.detailsUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.deatils_no, "field 'deatilsNo'");
    target.deatilsNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_time, "field 'detailsTime'");
    target.detailsTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_details_miaoshu, "field 'pkDetailsMiaoshu'");
    target.pkDetailsMiaoshu = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_clv_head_one, "field 'detailsClvHeadOne'");
    target.detailsClvHeadOne = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.details_clv_head_two, "field 'detailsClvHeadTwo'");
    target.detailsClvHeadTwo = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.details_clv_head_three, "field 'detailsClvHeadThree'");
    target.detailsClvHeadThree = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.details_clv_head_four, "field 'detailsClvHeadFour'");
    target.detailsClvHeadFour = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.details_clv_head_five, "field 'detailsClvHeadFive'");
    target.detailsClvHeadFive = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.details_clv_head_six, "field 'detailsClvHeadSix'");
    target.detailsClvHeadSix = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.deatils_ic_head_more, "field 'deatilsIcHeadMore'");
    target.deatilsIcHeadMore = (ImageView) view;
    view = finder.findRequiredView(source, R.id.details_end_time, "field 'detailsEndTime'");
    target.detailsEndTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_join_person, "field 'detailsJoinPerson'");
    target.detailsJoinPerson = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_look_more, "field 'detailsLookMore'");
    target.detailsLookMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.deatails_checkbox_zan, "field 'deatailsCheckboxZan'");
    target.deatailsCheckboxZan = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.details_image_pinglun, "field 'detailsImagePinglun'");
    target.detailsImagePinglun = (ImageView) view;
    view = finder.findRequiredView(source, R.id.details_iamge_share, "field 'detailsIamgeShare'");
    target.detailsIamgeShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.deatils_recyclerview_head, "field 'deatilsRecyclerviewHead'");
    target.deatilsRecyclerviewHead = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activity_pkdetails, "field 'activityPkdetails'");
    target.activityPkdetails = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    // The id details_recyclerview feeds the field named recyclerview, so the description string
    // carries the field name, not the id, and a missing view is reported as field 'recyclerview'.
    view = finder.findRequiredView(source, R.id.details_recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.details_cover_iamge, "field 'detailsCoverIamge'");
    target.detailsCoverIamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.join_user_all, "field 'joinUserAll'");
    target.joinUserAll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.join_user_none, "field 'joinUserNone'");
    target.joinUserNone = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_comment_LL, "field 'inputCommentLL'");
    target.inputCommentLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.msg_edit_news, "field 'msgEditNews'");
    target.msgEditNews = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_news, "field 'sendNews'");
    target.sendNews = (TextView) view;
  }

  /**
   * Nulls the same fields that inject assigns, one for one, so the target no longer holds the
   * widgets; it makes no lookups, needs no source, and calling it twice does no harm.
   */
  public static void reset(PKDetailsActivity target) {
    target.detailsHead = null;
    target.detailsUsername = null;
    target.deatilsNo = null;
    target.detailsTime = null;
    target.pkDetailsMiaoshu = null;
    target.detailsClvHeadOne = null;
    target.detailsClvHeadTwo = null;
    target.detailsClvHeadThree = null;
    target.detailsClvHeadFour = null;
    target.detailsClvHeadFive = null;
    target.detailsClvHeadSix = null;
    target.deatilsIcHeadMore = null;
    target.detailsEndTime = null;
    target.detailsJoinPerson = null;
    target.detailsLookMore = null;
    target.deatailsCheckboxZan = null;
    target.detailsImagePinglun = null;
    target.detailsIamgeShare = null;
    target.deatilsRecyclerviewHead = null;
    target.activityPkdetails = null;
    target.backTitle = null;
    target.title = null;
    target.recyclerview = null;
    target.detailsCoverIamge = null;
    target.joinUserAll = null;
    target.joinUserNone = null;
    target.inputCommentLL = null;
    target.msgEditNews = null;
    target.sendNews = null;
  }
}
