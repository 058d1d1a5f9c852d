/*
 * Binds MineFragment's view fields to the views of an inflated layout, and later clears them.
 * inject looks up each id through the ButterKnife Finder, casts the view to the field's declared
 * type and assigns it straight to the target. reset sets the same fields back to null. inject must
 * run before any code reads these fields. reset belongs after the fragment's view is torn down, so
 * the fragment keeps no views from that layout.
 */
package com.stone.fenghuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class MineFragment$$ViewInjector {
  /**
   * Runs in field order, one lookup per field. The first id missing from source stops the method
   * with an exception, and any fields after it stay unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.stone.fenghuo.fragment.MineFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.avatar_mine_fragment, "field 'avatarMineFragment'");
    // The cast trusts the layout. If the view with this id has another type, a ClassCastException
    // is thrown here.
    target.avatarMineFragment = (com.stone.fenghuo.control.XCRoundRectImageView) view;
    view = finder.findRequiredView(source, R.id.name_mine_fragment, "field 'nameMineFragment'");
    target.nameMineFragment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.location_mine_fragment, "field 'locationMineFragment'");
    target.locationMineFragment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.num_care_mine_fragment, "field 'numCareMineFragment'");
    target.numCareMineFragment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.num_fans_mine_fragment, "field 'numFansMineFragment'");
    target.numFansMineFragment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.num_friends_mine_fragment, "field 'numFriendsMineFragment'");
    target.numFriendsMineFragment = (android.widget.TextView) view;
    // pk_mine_fragment is bound as a LinearLayout, so the layout must declare that id on a
    // LinearLayout or a subclass.
    view = finder.findRequiredView(source, R.id.pk_mine_fragment, "field 'pkMineFragment'");
    target.pkMineFragment = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.num_red_message_mine, "field 'numRedMessageMine'");
    target.numRedMessageMine = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.to_all_message_mine_LL, "field 'toAllMessageMineLL'");
    target.toAllMessageMineLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.to_all_favourite_mine_LL, "field 'toAllFavouriteMineLL'");
    target.toAllFavouriteMineLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.num_red_fengcoin_mine, "field 'numRedFengcoinMine'");
    target.numRedFengcoinMine = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.to_all_fengcoin_mine_LL, "field 'toAllFengcoinMineLL'");
    target.toAllFengcoinMineLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.num_red_setting_mine, "field 'numRedSettingMine'");
    target.numRedSettingMine = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.to_all_setting_mine_LL, "field 'toAllSettingMineLL'");
    target.toAllSettingMineLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.to_all_label_mine_LL, "field 'toAllLabelMineLL'");
    target.toAllLabelMineLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.care_LL_mine, "field 'careLL'");
    target.careLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fans_LL_mine, "field 'fansLL'");
    target.fansLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.friends_LL_mine, "field 'friendsLL'");
    target.friendsLL = (android.widget.LinearLayout) view;
    // The next three lookups bind a FrameLayout and two ImageViews, so each must be an element of
    // those types.
    view = finder.findRequiredView(source, R.id.blur_mineFL, "field 'blurFL'");
    target.blurFL = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.blur_head_mine, "field 'blurHead'");
    target.blurHead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.blur_gone_mine, "field 'goneHead'");
    target.goneHead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.foot_mine_LL, "field 'footMineLL'");
    target.footMineLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.to_login_mine, "field 'toLoginMine'");
    target.toLoginMine = (android.widget.TextView) view;
    // The field name toRegisterMibe is used exactly as declared in MineFragment, and the
    // description string repeats it.
    view = finder.findRequiredView(source, R.id.to_register_mine, "field 'toRegisterMibe'");
    target.toRegisterMibe = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.no_login_LL_mine, "field 'noLoginLLMine'");
    target.noLoginLLMine = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_LL_mine, "field 'topLLMine'");
    target.topLLMine = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.function_LL_mine, "field 'functionLLMine'");
    target.functionLLMine = (android.widget.LinearLayout) view;
  }

  /**
   * Clears every field that inject set, in the same order. If a field is added, it must be added
   * to both methods.
   */
  public static void reset(com.stone.fenghuo.fragment.MineFragment target) {
    target.avatarMineFragment = null;
    target.nameMineFragment = null;
    target.locationMineFragment = null;
    target.numCareMineFragment = null;
    target.numFansMineFragment = null;
    target.numFriendsMineFragment = null;
    target.pkMineFragment = null;
    target.numRedMessageMine = null;
    target.toAllMessageMineLL = null;
    target.toAllFavouriteMineLL = null;
    target.numRedFengcoinMine = null;
    target.toAllFengcoinMineLL = null;
    target.numRedSettingMine = null;
    target.toAllSettingMineLL = null;
    target.toAllLabelMineLL = null;
    target.careLL = null;
    target.fansLL = null;
    target.friendsLL = null;
    target.blurFL = null;
    target.blurHead = null;
    target.goneHead = null;
    target.footMineLL = null;
    target.toLoginMine = null;
    target.toRegisterMibe = null;
    target.noLoginLLMine = null;
    target.topLLMine = null;
    target.functionLLMine = null;
  }
}
