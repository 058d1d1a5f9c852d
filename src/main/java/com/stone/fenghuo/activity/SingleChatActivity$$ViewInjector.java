/*
 * Binds each view field of SingleChatActivity to the matching view in its layout. inject looks up
 * every id through the ButterKnife Finder against source and casts the view to the field's
 * declared type. reset sets the same fields back to null. inject needs the layout to already
 * contain every id, because each lookup is a required one. reset is the counterpart that drops the
 * activity's references to those views.
 */
package com.stone.fenghuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.view.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

import master.flame.danmaku.ui.widget.DanmakuView;

import pl.droidsonroids.gif.GifImageView;

public class SingleChatActivity$$ViewInjector {
  /**
   * source is the object the Finder searches for views; when the activity calls
   * ButterKnife.inject(this), that object is the activity itself. The quoted field description
   * passed with each id is what findRequiredView reports when the id is absent, so a missing view
   * fails here at injection time rather than later as a null field.
   */
  public static void inject(ButterKnife.Finder finder, final SingleChatActivity target, Object source) {
    // One scratch local is reused for every lookup. The cast that follows each lookup throws
    // ClassCastException if the layout declares a different widget type for that id.
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_jubao, "field 'imageJubao'");
    target.imageJubao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pb_load_more, "field 'pbLoadMore'");
    target.pbLoadMore = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.list_msg_chat, "field 'listMsgChat'");
    target.listMsgChat = (ListView) view;
    view = finder.findRequiredView(source, R.id.voice_chat, "field 'voiceChat'");
    target.voiceChat = (ImageView) view;
    view = finder.findRequiredView(source, R.id.msg_edit_chat, "field 'msgEditChat'");
    target.msgEditChat = (EditText) view;
    view = finder.findRequiredView(source, R.id.press_to_voice, "field 'pressToVoice'");
    target.pressToVoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.more_chat, "field 'moreChat'");
    target.moreChat = (ImageView) view;
    view = finder.findRequiredView(source, R.id.send_chat, "field 'sendChat'");
    target.sendChat = (TextView) view;
    view = finder.findRequiredView(source, R.id.additional_chat, "field 'additionalChat'");
    target.additionalChat = (ImageView) view;
    view = finder.findRequiredView(source, R.id.emojicon_menu_container, "field 'emojiconMenuContainer'");
    target.emojiconMenuContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.addition_container, "field 'additionContainer'");
    target.additionContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mic_image, "field 'micImage'");
    target.micImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recording_hint, "field 'recordingHint'");
    target.recordingHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_talk, "field 'viewTalk'");
    target.viewTalk = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.big_image_FL, "field 'bigImageFL'");
    target.bigImageFL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.msg_inputLL, "field 'msgInputLL'");
    target.msgInputLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.progress_private_flash, "field 'progressPrivateFlash'");
    // progress_private_flash is bound to the custom WaveView, so the layout element with that id
    // must be that class or a subclass of it.
    target.progressPrivateFlash = (WaveView) view;
    view = finder.findRequiredView(source, R.id.WaveFL, "field 'WaveFL'");
    target.WaveFL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.single_sv_danmaku, "field 'singleSvDanmaku'");
    // DanmakuView, GifImageView and CircleImageView are library widget types. The layout must use
    // those exact classes for these ids, or the casts here fail.
    target.singleSvDanmaku = (DanmakuView) view;
    view = finder.findRequiredView(source, R.id.gif_image, "field 'gifImage'");
    target.gifImage = (GifImageView) view;
    view = finder.findRequiredView(source, R.id.iamge_top, "field 'iamgeTop'");
    target.iamgeTop = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.flash_username, "field 'flashUsername'");
    target.flashUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.wait, "field 'wait'");
    target.wait = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_tanchu_flash, "field 'flTanchuFlash'");
    target.flTanchuFlash = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.flash_jieshou_username, "field 'flashJieshouUsername'");
    target.flashJieshouUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.wait_re, "field 'waitRe'");
    target.waitRe = (TextView) view;
    view = finder.findRequiredView(source, R.id.hold_on, "field 'holdOn'");
    target.holdOn = (TextView) view;
    view = finder.findRequiredView(source, R.id.come_on, "field 'comeOn'");
    target.comeOn = (TextView) view;
    view = finder.findRequiredView(source, R.id.iamge_top_re, "field 'iamgeTopRe'");
    target.iamgeTopRe = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fl_wait_me, "field 'flWaitMe'");
    target.flWaitMe = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.backgroud, "field 'backgroud'");
    target.backgroud = (ImageView) view;
    view = finder.findRequiredView(source, R.id.backgroud_user, "field 'backgroudUser'");
    target.backgroudUser = (ImageView) view;
  }

  /**
   * Clears the fields in the same order that inject set them. After this call the activity's view
   * fields are unusable until inject runs again.
   */
  public static void reset(SingleChatActivity target) {
    target.backTitle = null;
    target.title = null;
    target.imageJubao = null;
    target.rlTitle = null;
    target.pbLoadMore = null;
    target.listMsgChat = null;
    target.voiceChat = null;
    target.msgEditChat = null;
    target.pressToVoice = null;
    target.moreChat = null;
    target.sendChat = null;
    target.additionalChat = null;
    target.emojiconMenuContainer = null;
    target.additionContainer = null;
    target.micImage = null;
    target.recordingHint = null;
    target.viewTalk = null;
    target.bigImageFL = null;
    target.msgInputLL = null;
    target.progressPrivateFlash = null;
    target.WaveFL = null;
    target.singleSvDanmaku = null;
    target.gifImage = null;
    target.iamgeTop = null;
    target.flashUsername = null;
    target.wait = null;
    target.cancle = null;
    target.flTanchuFlash = null;
    target.flashJieshouUsername = null;
    target.waitRe = null;
    target.holdOn = null;
    target.comeOn = null;
    target.iamgeTopRe = null;
    target.flWaitMe = null;
    target.backgroud = null;
    target.backgroudUser = null;
  }
}
