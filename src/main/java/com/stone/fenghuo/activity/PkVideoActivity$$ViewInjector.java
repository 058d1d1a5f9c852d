/*
 * Binds each view field of PkVideoActivity to the view that has the matching resource id, and can
 * later clear those fields again. inject looks up each id through the ButterKnife Finder, which
 * resolves views against the given source object. It casts each result to the field's declared
 * type before assigning it. reset assigns null to each field that inject set, in the same order,
 * so the activity stops holding view references. The activity calls ButterKnife.inject right after
 * setContentView, so the layout must already be inflated or the required lookups fail.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.view.RefreshLayout;
import com.stone.fenghuo.view.ScrollerViewPager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * Holds only static helpers. The target's view fields have no access modifier, and this class sits
 * in the same package, so it can assign them directly.
 */
public class PkVideoActivity$$ViewInjector {
  /**
   * Looks up one id at a time and reuses a single local for each found view before casting it.
   * findRequiredView throws an exception naming the quoted field text when an id is absent from
   * the source. One missing view therefore aborts the whole injection and leaves every later field
   * unset.
   */
  public static void inject(ButterKnife.Finder finder, final PkVideoActivity target, Object source) {
    View view;
    // The id and the field name differ here: the back id fills backTitle. The quoted text names
    // the field, so a failure message points at the right member.
    view = finder.findRequiredView(source, R.id.back, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    // If the layout view has a different type, the cast throws ClassCastException here. For
    // example, this id must resolve to a JCVideoPlayer.
    view = finder.findRequiredView(source, R.id.video_controller, "field 'videoController'");
    target.videoController = (JCVideoPlayer) view;
    view = finder.findRequiredView(source, R.id.avatar_pk_video_detail, "field 'avatar'");
    target.avatar = (XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.name_videp_detail, "field 'nameUser'");
    target.nameUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.decription_video_detail, "field 'description'");
    target.description = (TextView) view;
    view = finder.findRequiredView(source, R.id.ranking_video_detail, "field 'ranking'");
    target.ranking = (TextView) view;
    view = finder.findRequiredView(source, R.id.days_ago_video_detail, "field 'daysAgo'");
    target.daysAgo = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_activity_pk_video, "field 'recyclerActivityPkVideo'");
    target.recyclerActivityPkVideo = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.header_recycler_pk_video, "field 'headerRecycler'");
    target.headerRecycler = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.like_pk_video_LL, "field 'likePkVideoLL'");
    target.likePkVideoLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pk_menu, "field 'pkMenu'");
    target.pkMenu = (ImageView) view;
    view = finder.findRequiredView(source, R.id.collect_news_detail, "field 'collectNewsDetail'");
    target.collectNewsDetail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.num_comment_news_detail, "field 'numCommentNewsDetail'");
    target.numCommentNewsDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_news_detail, "field 'commentNewsDetail'");
    target.commentNewsDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_news_detail, "field 'shareNewsDetail'");
    target.shareNewsDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.msg_edit_news, "field 'msgEditNews'");
    target.msgEditNews = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_news, "field 'sendNews'");
    target.sendNews = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_comment_LL, "field 'inputCommentLL'");
    target.inputCommentLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image_pk_video, "field 'imagePkVideo'");
    target.imagePkVideo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.no_data_pk_video_detail, "field 'emptyView'");
    target.emptyView = (TextView) view;
    // srl receives the project's RefreshLayout, which the activity later wires for pull-to-refresh
    // and load-more.
    view = finder.findRequiredView(source, R.id.swipe_refresh_blank_list, "field 'srl'");
    target.srl = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.pk_join_photo_pager, "field 'photoPager'");
    target.photoPager = (ScrollerViewPager) view;
    view = finder.findRequiredView(source, R.id.ranking_video_detail_desc, "field 'rankingdesc'");
    target.rankingdesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.header_LL_recycler_pk_video, "field 'headerLL'");
    target.headerLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.current_num, "field 'curNumPager'");
    target.curNumPager = (TextView) view;
    view = finder.findRequiredView(source, R.id.pager_FL, "field 'pagerFL'");
    target.pagerFL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.all_score, "field 'allScore'");
    target.allScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.pk_menu_LL, "field 'pkMenuLL'");
    target.pkMenuLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.care_LL, "field 'careLL'");
    target.careLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.collect_LL, "field 'collectLL'");
    target.collectLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_LL, "field 'shareLL'");
    target.shareLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.inform_LL, "field 'informLL'");
    target.informLL = (LinearLayout) view;
    // These four RadioButtons serve as state indicators inside the menu rows. The activity checks
    // and unchecks them from network results, not from user taps.
    view = finder.findRequiredView(source, R.id.collect_radio, "field 'collectRadio'");
    target.collectRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.care_radio, "field 'careRadio'");
    target.careRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.inform_radio, "field 'inforRadio'");
    target.inforRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.share_radio, "field 'shareRadio'");
    target.shareRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.collect_text, "field 'collectText'");
    target.collectText = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_pk, "field 'pkComment'");
    target.pkComment = (ImageView) view;
  }

  /**
   * Nulls the same fields that inject assigned and leaves the views themselves untouched. After
   * this call, any use of these fields in the activity would throw NullPointerException.
   */
  public static void reset(PkVideoActivity target) {
    target.backTitle = null;
    target.videoController = null;
    target.avatar = null;
    target.nameUser = null;
    target.description = null;
    target.ranking = null;
    target.daysAgo = null;
    target.recyclerActivityPkVideo = null;
    target.headerRecycler = null;
    target.likePkVideoLL = null;
    target.pkMenu = null;
    target.collectNewsDetail = null;
    target.numCommentNewsDetail = null;
    target.commentNewsDetail = null;
    target.shareNewsDetail = null;
    target.msgEditNews = null;
    target.sendNews = null;
    target.inputCommentLL = null;
    target.imagePkVideo = null;
    target.emptyView = null;
    target.srl = null;
    target.photoPager = null;
    target.rankingdesc = null;
    target.headerLL = null;
    target.curNumPager = null;
    target.pagerFL = null;
    target.allScore = null;
    target.title = null;
    target.pkMenuLL = null;
    target.careLL = null;
    target.collectLL = null;
    target.shareLL = null;
    target.informLL = null;
    target.collectRadio = null;
    target.careRadio = null;
    target.inforRadio = null;
    target.shareRadio = null;
    target.collectText = null;
    target.pkComment = null;
  }
}
