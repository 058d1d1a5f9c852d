/*
 * Binds ActDetailActivity's annotated view fields to views in the inflated layout and clears them
 * again later. inject looks each id up through the Finder, which raises an error naming the field
 * when a view is missing, and casts the view to the field's type. reset nulls the same fields.
 * Without inject having run, every bound field in the activity stays null.
 */
package com.stone.fenghuo.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActDetailActivity$$ViewInjector {
  /**
   * Reached through ButterKnife.inject(this) in the activity's onCreate, after setContentView.
   * Each cast fails with a ClassCastException if the layout's view at that id has a different type
   * than the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.activity.ActDetailActivity target, Object source) {
    View view;
    // Every lookup is required. The quoted string names the field or fields that the error message
    // reports if the id is absent from source.
    view = finder.findRequiredView(source, R.id.back_title, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleToolbar'");
    target.titleToolbar = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser'");
    target.editUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_common, "field 'toolbarCommon'");
    target.toolbarCommon = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.act_image_detail, "field 'actImageDetail'");
    target.actImageDetail = (ImageView) view;
    // Lookups are independent of each other, so their order does not have to follow the field
    // declarations.
    view = finder.findRequiredView(source, R.id.blur_act_image, "field 'blurActImage'");
    target.blurActImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.num_day_act_detail, "field 'numDayActDetail'");
    target.numDayActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_gap_LL, "field 'timeGapLL'");
    target.timeGapLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title_act_detail, "field 'titleActDetail'");
    target.titleActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_act, "field 'priceAct'");
    target.priceAct = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_act_detail, "field 'dateActDetail'");
    target.dateActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_act_detail, "field 'addressActDetail'");
    target.addressActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.sponsor_act_detail, "field 'sponsorActDetail'");
    target.sponsorActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.player_header_act_detail_LL, "field 'playerHeaderActDetailLL'");
    target.playerHeaderActDetailLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.record_image_LL, "field 'recordImageLL'");
    target.recordImageLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.record_act_LL, "field 'recordActLL'");
    target.recordActLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.introduction_text_act_detail, "field 'introductionTextActDetail'");
    target.introductionTextActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.introduction_image_act_detail, "field 'introductionImageActDetail'");
    target.introductionImageActDetail = (ImageView) view;
    // One view is assigned to two fields. The message names both, and afterwards numPlayerToDetail
    // and numRecordActDetail refer to the same TextView.
    view = finder.findRequiredView(source, R.id.num_record_act_detail, "field 'numPlayerToDetail' and field 'numRecordActDetail'");
    target.numPlayerToDetail = (TextView) view;
    target.numRecordActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.join_play_LL, "field 'joinPlayLL'");
    target.joinPlayLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.join_act_detail, "field 'joinActDetail'");
    target.joinActDetail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.categoryLL_act_detail, "field 'categoryActLL'");
    target.categoryActLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.merchant_image, "field 'merchantImage'");
    target.merchantImage = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name_merchant_act, "field 'merchantName'");
    target.merchantName = (TextView) view;
    view = finder.findRequiredView(source, R.id.nums_join_act_detail, "field 'numsJoinActDetail'");
    target.numsJoinActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.nums_goods_act_detail, "field 'numsGoodsActDetail'");
    target.numsGoodsActDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_act_detail, "field 'merchantActDetail'");
    target.merchantActDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.delete_photo, "field 'deletePhoto'");
    target.deletePhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
    target.rightTitleImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) view;
    view = finder.findRequiredView(source, R.id.to_merchant_act, "field 'toMerchant'");
    target.toMerchant = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.time_pre_txt, "field 'timePreTxt'");
    target.timePreTxt = (TextView) view;
  }

  /**
   * Nulls every field that inject assigned, including both aliases of the shared TextView.
   * Non-view state such as act and responseData is left untouched, and any handler that runs after
   * this sees null views.
   */
  public static void reset(com.stone.fenghuo.activity.ActDetailActivity target) {
    target.back = null;
    target.titleToolbar = null;
    target.editUser = null;
    target.toolbarCommon = null;
    target.actImageDetail = null;
    target.blurActImage = null;
    target.numDayActDetail = null;
    target.timeGapLL = null;
    target.titleActDetail = null;
    target.priceAct = null;
    target.dateActDetail = null;
    target.addressActDetail = null;
    target.sponsorActDetail = null;
    target.playerHeaderActDetailLL = null;
    target.recordImageLL = null;
    target.recordActLL = null;
    target.introductionTextActDetail = null;
    target.introductionImageActDetail = null;
    target.numPlayerToDetail = null;
    target.numRecordActDetail = null;
    target.joinPlayLL = null;
    target.joinActDetail = null;
    target.categoryActLL = null;
    target.merchantImage = null;
    target.merchantName = null;
    target.numsJoinActDetail = null;
    target.numsGoodsActDetail = null;
    target.merchantActDetail = null;
    target.deletePhoto = null;
    target.rightTitleImage = null;
    target.rlTitle = null;
    target.collapsingToolbarLayout = null;
    target.toMerchant = null;
    target.timePreTxt = null;
  }
}
