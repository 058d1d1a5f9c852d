/*
 * Binds the activity's view fields to views in an inflated layout and clears them again. inject
 * looks up each view by resource id through the ButterKnife finder and casts it to the field's
 * widget type. reset sets the same fields back to null so the views can be released. If the layout
 * lacks one of these ids, or holds a widget of another type under it, inject fails before the
 * later fields are set.
 */
package com.stone.fenghuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;
import com.stone.fenghuo.control.XCRoundRectImageView;

public class UserHomePageActivity$$ViewInjector
{
    /**
     * source is the object the finder searches, such as the activity itself or a root view. The
     * assignments run in order, so a failure part-way leaves the earlier fields set and the later
     * ones untouched. Each description string is used only to build the finder's error message
     * when a required view is absent.
     */
    public static void inject(ButterKnife.Finder finder, final UserHomePageActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.homepage_user_head_backgroud, "field 'homepageUserHeadBackgroud'");
        // The cast checks the found view against the declared field type: an id that maps to a
        // TextView instead of an ImageView throws ClassCastException here.
        target.homepageUserHeadBackgroud = (ImageView) view;
        view = finder.findRequiredView(source, R.id.homepage_user_head, "field 'homepageUserHead'");
        // The head field is declared with the custom rounded-rect image class, so the view under
        // this id must be of that class, not just any ImageView.
        target.homepageUserHead = (XCRoundRectImageView) view;
        view = finder.findRequiredView(source, R.id.homepage_user_name, "field 'homepageUserName'");
        target.homepageUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.homepage_user_details, "field 'homepageUserDetails'");
        target.homepageUserDetails = (TextView) view;
        view = finder.findRequiredView(source, R.id.homepage_gridview, "field 'homepageGridview'");
        target.homepageGridview = (GridView) view;
        view = finder.findRequiredView(source, R.id.homepage_recyclerview, "field 'homepageRecyclerview'");
        target.homepageRecyclerview = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.activity_user_home_page, "field 'activityUserHomePage'");
        target.activityUserHomePage = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.homepage_photo_num, "field 'homepagePhotoNum'");
        target.homepagePhotoNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.homepage_guanzhu, "field 'homepageGuanzhu'");
        target.homepageGuanzhu = (TextView) view;
        view = finder.findRequiredView(source, R.id.homepage_fensi, "field 'homepageFensi'");
        target.homepageFensi = (TextView) view;
        view = finder.findRequiredView(source, R.id.homepage_friend, "field 'homepageFriend'");
        target.homepageFriend = (TextView) view;
        view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
        target.backTitle = (ImageView) view;
        view = finder.findRequiredView(source, R.id.right_title_image, "field 'rightTitleImage'");
        target.rightTitleImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'");
        target.guanzhu = (TextView) view;
        view = finder.findRequiredView(source, R.id.fensi, "field 'fensi'");
        target.fensi = (TextView) view;
        view = finder.findRequiredView(source, R.id.haoyou, "field 'haoyou'");
        target.haoyou = (TextView) view;
        view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
        target.fl = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.homepage_photo, "field 'homepagePhoto'");
        target.homepagePhoto = (TextView) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.homepage_photo_more, "field 'homepagePhotoMore'");
        target.homepagePhotoMore = (TextView) view;
        view = finder.findRequiredView(source, R.id.homepage_add_guanzhu, "field 'homepageAddGuanzhu'");
        // The follow toggle is bound as a CheckBox, and the follow and unfollow replies later
        // drive its checked state.
        target.homepageAddGuanzhu = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.flash_it, "field 'flashIt'");
        target.flashIt = (TextView) view;
    }
    /**
     * Nulls every field that inject assigned, in the same order. It touches no views and does not
     * undo the listeners the activity set on them.
     */
    public static void reset(UserHomePageActivity target)
    {
        target.homepageUserHeadBackgroud = null;
        target.homepageUserHead = null;
        target.homepageUserName = null;
        target.homepageUserDetails = null;
        target.homepageGridview = null;
        target.homepageRecyclerview = null;
        target.activityUserHomePage = null;
        target.homepagePhotoNum = null;
        target.homepageGuanzhu = null;
        target.homepageFensi = null;
        target.homepageFriend = null;
        target.backTitle = null;
        target.rightTitleImage = null;
        target.guanzhu = null;
        target.fensi = null;
        target.haoyou = null;
        target.fl = null;
        target.image = null;
        target.homepagePhoto = null;
        target.title = null;
        target.homepagePhotoMore = null;
        target.homepageAddGuanzhu = null;
        target.flashIt = null;
    }
}
