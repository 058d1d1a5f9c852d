/*
 * Binds the views of RankingPagerFragment's inflated layout to its fields and clears them again.
 * inject looks up each of sixteen layout ids in source and casts the result into the matching
 * field of target, and reset sets those same sixteen fields back to null. RankingPagerFragment
 * reaches these through ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView,
 * so the fields hold views only between those two calls.
 */
package com.stone.fenghuo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingPagerFragment$$ViewInjector {
  /**
   * Each lookup is required: the quoted description names the field in the error raised when an id
   * is not found in source, and each cast fails if the found view has another type. Here source is
   * the fragment's root view. The fragment's fields must keep the names and types used here, since
   * they are assigned directly.
   */
  public static void inject(ButterKnife.Finder finder, final RankingPagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_srl, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.image_ranking_top, "field 'imageRankingTop'");
    target.imageRankingTop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.avatar_top_ranking, "field 'avatarTopRanking'");
    target.avatarTopRanking = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name_top_ranking, "field 'nameTopRanking'");
    target.nameTopRanking = (TextView) view;
    view = finder.findRequiredView(source, R.id.location_top_ranking, "field 'locationTopRanking'");
    target.locationTopRanking = (TextView) view;
    view = finder.findRequiredView(source, R.id.zhanlinglefengmian, "field 'zhanlinglefengmian'");
    target.zhanlinglefengmian = (TextView) view;
    view = finder.findRequiredView(source, R.id.to_detail_PK_ranking, "field 'toDetailPKRanking'");
    target.toDetailPKRanking = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_pk_ranking, "field 'recyclerPkRanking'");
    target.recyclerPkRanking = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.to_detail_title_ranking, "field 'toDetailTitleRanking'");
    target.toDetailTitleRanking = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_title_ranking, "field 'recyclerTitleRanking'");
    target.recyclerTitleRanking = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.to_detail_friends_ranking, "field 'toDetailFriendsRanking'");
    target.toDetailFriendsRanking = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_friends_ranking, "field 'recyclerFriendsRanking'");
    target.recyclerFriendsRanking = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.top_PK_FL, "field 'topPkFL'");
    target.topPkFL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.no_data_joinPk, "field 'noDataJoin'");
    target.noDataJoin = (TextView) view;
    view = finder.findRequiredView(source, R.id.no_data_titlePK, "field 'noDataTitle'");
    target.noDataTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.no_data_friendPK, "field 'noDataFriend'");
    target.noDataFriend = (TextView) view;
  }

  /**
   * After this call every bound field is null, so code that still runs on a view afterwards, such
   * as a late network answer, meets a null field; the fragment's callbacks guard against that.
   */
  public static void reset(RankingPagerFragment target) {
    target.refreshLayout = null;
    target.imageRankingTop = null;
    target.avatarTopRanking = null;
    target.nameTopRanking = null;
    target.locationTopRanking = null;
    target.zhanlinglefengmian = null;
    target.toDetailPKRanking = null;
    target.recyclerPkRanking = null;
    target.toDetailTitleRanking = null;
    target.recyclerTitleRanking = null;
    target.toDetailFriendsRanking = null;
    target.recyclerFriendsRanking = null;
    target.topPkFL = null;
    target.noDataJoin = null;
    target.noDataTitle = null;
    target.noDataFriend = null;
  }
}
