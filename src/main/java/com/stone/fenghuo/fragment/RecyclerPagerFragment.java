/*
 * Shows one paged list of activities, challenges or announcements in a RecyclerView under a
 * pull-to-refresh layout, with the kind of list chosen by a tab key passed in the fragment
 * arguments. The tab key drives two switches: initView binds the matching adapter and click
 * handler, and goSwitch sends the matching Retrofit request for the current pageNum. Each
 * successful callback hands its list to a finish method that appends to the backing list, shows
 * the empty view or a no-more-data toast, and then stops the refresh spinner, footer and dialog;
 * loadFailed does the same cleanup on errors. Pull-to-refresh resets pageNum to 1 and sets
 * isNeedClear, load-more increments pageNum, and EventBus login and filter events trigger fresh
 * requests.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ActDetailActivity;
import com.stone.fenghuo.activity.NewsDetailActivity;
import com.stone.fenghuo.activity.PkAllActivity;
import com.stone.fenghuo.activity.PkTitleActivity;
import com.stone.fenghuo.activity.PkVideoActivity;
import com.stone.fenghuo.activity.TabActivity;
import com.stone.fenghuo.adapter.AlbumOtherAdapter;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.FriendsPkAdapter;
import com.stone.fenghuo.adapter.MainActAdapter;
import com.stone.fenghuo.adapter.NewsAdapter;
import com.stone.fenghuo.adapter.NewsMineAdapter;
import com.stone.fenghuo.adapter.PkMineAdapter;
import com.stone.fenghuo.adapter.RankingPkAdapter;
import com.stone.fenghuo.adapter.TitlePkAdapter;
import com.stone.fenghuo.event.FilterEvent;
import com.stone.fenghuo.event.LoginEvent;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Album;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unchecked")
public class RecyclerPagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * News type codes that goSwitch passes to getNewDataFromNet for the tab keys "fengfan",
     * "fenghuo", "jietou" and "zhenrenxiu".
     */
    private static final int FENFAN = 1;
    private static final int FENGHUO = 2;
    private static final int JIETOU = 3;
    private static final int ZHENRENXIU = 4;
    /**
     * Activity type codes that goSwitch passes to getActDataFromNet: "actinterest" sends 1,
     * "acting" 2 and "acted" 3. They share values with the news codes but go to a different
     * request.
     */
    private static final int ACTINTERESTED = 1;
    private static final int ACTING = 2;
    private static final int ACTED = 3;

    /**
     * Argument key under which both factories store the tab key that onCreate reads back.
     */
    private static final String ARG_TAB_KEY = "param1";
    private static final String NEWS = "news";
    private static final String ALBUM = "album";
    private static final String PKLL = "pkll";


    /**
     * Public tab keys that pick the PK lists in both initView and goSwitch; PK_JOIN gets the
     * two-column ranking grid and the other two get linear lists.
     */
    public static final String PK_TITLE = "主题";
    public static final String PK_FRIENDS = "好友";
    public static final String PK_JOIN = "PK榜";

    /**
     * Re-read from the hosting PkAllActivity right before each PK request, so each request sends
     * the host's current category.
     */
    private int pkCategoryId;
    //无限刷新

    private int pageNum = 1;
    /**
     * Category sent with the category list request; it stays 0 unless the arguments carried a
     * city.
     */
    private int categoryId;

    //集体数据
    private List<Act> acts = new ArrayList<>();
    /**
     * Backing list for every challenge adapter. Each fragment instance has one tab key, so within
     * one instance only one finish method ever fills it.
     */
    private List<Challenge> challenges = new ArrayList<>();
    private List<Album> albums = new ArrayList<>();
    /**
     * Created in onCreate; it backs both news adapters and must exist before onCreateView reads
     * its size.
     */
    private List<Announcement> announcements;

    //集体adapter
    private List<String> mData1;
    /**
     * Only the adapter that initView builds for this tab is created and the rest stay null, so a
     * finish method may only be reached from a tab whose init method built the adapter it
     * notifies.
     */
    private NewsAdapter newsAdapter;
    private MainActAdapter actAdapter;
    private PkMineAdapter pkMineAdapter;
    private RankingPkAdapter pkAdapter;
    private TitlePkAdapter titlePkAdapter;
    private FriendsPkAdapter friendsPkAdapter;
    private AlbumOtherAdapter albumOtherAdapter;
    private NewsMineAdapter newsMineAdapter;

    //界面布局
    private RecyclerView recyclerView;
    /**
     * Refresh layout that adds a load-more callback and a loading flag on top of swipe-to-refresh;
     * the success and failure paths reset both its refreshing and loading state.
     */
    private RefreshLayout srl;
    /**
     * Made visible only when a page comes back empty while nothing is loaded yet, and hidden again
     * whenever a non-empty page is appended.
     */
    private TextView emptyView;
    private TabActivity tabActivity;

    //filter过滤条件
    private int timeFilter = 0;
    /**
     * Filters sent with the category request, taken from the arguments in onCreate and replaced on
     * each FilterEvent. The city defaults to "北京" when the arguments carry none.
     */
    private int extraFilter = 0;
    private String cityFilter = "北京";

    //下拉刷新时清空旧数据
    private boolean isNeedClear = false;

    /**
     * Set once in onCreate and never changed afterwards; initView and goSwitch both call methods
     * on it, so a fragment created without a tab key fails as soon as its view is built.
     */
    private String tabKey;
    /**
     * Load-more footer row, inflated in setFooter before any adapter is created and handed to the
     * adapters that take a footer; onLoad shows it and a finished or failed load hides it.
     */
    private View doingfooterView;

    /**
     * Builds a fragment for a tab that needs no filters; with no "city" argument, onCreate reads
     * only the tab key and keeps the default filters.
     */
    public static RecyclerPagerFragment newInstance(String tabKey) {
        RecyclerPagerFragment fragment = new RecyclerPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_KEY, tabKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies just the filter keys and the tab key out of the caller's bundle. The tab key comes
     * from "category_tab_act" and is stored under ARG_TAB_KEY.
     */
    public static RecyclerPagerFragment newInstance(Bundle bundle) {
        RecyclerPagerFragment fragment = new RecyclerPagerFragment();
        Bundle args = new Bundle();
        // Bundle.getInt returns 0 for a missing key, so filters absent from the caller's bundle
        // arrive here as 0.
        args.putInt("timeFilter", bundle.getInt("timeFilter"));
        args.putInt("extraFilter", bundle.getInt("extraFilter"));
        args.putString("city", bundle.getString("city"));
        args.putInt("category_id", bundle.getInt("category_id"));
        args.putString(ARG_TAB_KEY, bundle.getString("category_tab_act"));
        fragment.setArguments(args);
        return fragment;
    }

    public RecyclerPagerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A non-null "city" is what marks arguments built by the filter factory. Example:
            // newInstance(Bundle) given a bundle with no city stores null, so the else branch runs
            // and the copied time, extra and category values are ignored in favour of the
            // defaults.
            if (getArguments().getString("city") != null) {
                tabKey = getArguments().getString(ARG_TAB_KEY);
                cityFilter = getArguments().getString("city");
                timeFilter = getArguments().getInt("timeFilter");
                extraFilter = getArguments().getInt("extraFilter");
                categoryId = getArguments().getInt("category_id");
            } else if (getArguments().getString(ARG_TAB_KEY) != null) {
                tabKey = getArguments().getString(ARG_TAB_KEY);
            }
        }
        // Registration here pairs with the unregister in onDestroy, so events still reach the
        // fragment while its view is torn down and rebuilt.
        EventBus.getDefault().register(this);
        announcements = new ArrayList<>();
    }

    /**
     * Inflates the layout and binds adapter and listeners on every view creation, but asks for
     * data only when the lists are all empty; if the view is rebuilt for an instance that already
     * holds items, the new adapter is built over the kept lists and no request is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_recycler_pager, container, false);
        initView(v);
        setListener();
        if (announcements.size() == 0 && challenges.size() == 0 && acts.size() == 0 && albums.size() == 0) {
            // The dialog is dismissed when the request started by goSwitch ends, whether by
            // success, server error or failure.
            dialog.show();
            goSwitch();
        }
        return v;
    }

    /**
     * Stops both indicators and hides the footer each time the fragment returns to the foreground,
     * whatever state an earlier request left them in.
     */
    @Override
    public void onResume() {
        super.onResume();
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
    }

    /**
     * Requests the current page of the filtered activity list with the category, city, time and
     * extra filters. It is reached from goSwitch for the category tab and from every FilterEvent,
     * whatever the tab.
     */
    private void getCategoryDataFromNet() {

        SLogger.d("<<", "-->cateId" + categoryId + "-->city" + cityFilter + "-->timefiler" + timeFilter + "-->>extra" + extraFilter);
        // The token sent here is the one re-read from preferences after the latest LoginEvent, if
        // one has arrived.
        RetrofitUtils.api().activityList1(token, categoryId, cityFilter, timeFilter, extraFilter, pageNum)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        // Any exception in the body, such as a null body on an HTTP error, is
                        // caught and handled as a failure.
                        try {
                            SLogger.d("<<", "-->>" + response.body().getErrorCode());
                            if (response.body().getErrorCode() == 200) {
                                List<Act> actData;
                                // The category tab reads activity_list; any other tab that gets
                                // here through a FilterEvent reads activity_join_list instead.
                                if (tabKey.equals("category_tab_act")) {
                                    actData = response.body().getData().getActivity_list();
                                } else {
                                    actData = response.body().getData().getActivity_join_list();
                                }
                                getActsFinish(actData);
                                srl.setRefreshing(false);
                                srl.setLoading(false);
                                AppUtils.hideFooter(doingfooterView);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFailed();
                        }

                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        loadFailed();
                    }
                });

    }

    /**
     * Loads one page of announcements of the given type, 1 to 4 from goSwitch, and unlike the
     * other requests sends no token.
     */
    private void getNewDataFromNet(final int newsType) {
        // Outside touches no longer close the dialog, so it stays up until a callback dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        RetrofitUtils.api().announcementList(pageNum, newsType).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200) {
                        List<Announcement> announcementData;
                        announcementData = response.body().getData().getAnnouncement_list();
                        getNewsFinish(announcementData);
                        srl.setRefreshing(false);//刷新成功
                        srl.setLoading(false);
                        AppUtils.hideFooter(doingfooterView);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed();
                }

            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFailed();
            }
        });
    }



    /**
     * Loads one page of the user's own activities of the given type; all three types read
     * activity_join_list and finish through getActsFinish, like the category list.
     */
    private void getActDataFromNet(final int actType) {
        SLogger.d("<<足迹type:", "====>>>>" + actType);
        RetrofitUtils.api().myActivity(token, actType, pageNum)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        try {
                            SLogger.d("<<", "-->>" + response.body().getErrorCode());
                            if (response.body().getErrorCode() == 200) {
                                List<Act> actData = response.body().getData().getActivity_join_list();
                                getActsFinish(actData);
                                srl.setRefreshing(false);
                                srl.setLoading(false);
                                AppUtils.hideFooter(doingfooterView);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        loadFailed();
                    }
                });
    }

    /**
     * Loads one page of collected items, and collectType picks both the request and which list of
     * the response is read: 1 for activities, 2 for challenges and 4 for announcements. Any other
     * type reads no list but still ends the spinners, footer and dialog.
     */
    private void getCollectDataFromNet(final int collectType) {
        RetrofitUtils.api().myCollect(token, collectType, pageNum)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        try {
                            // The data is logged before the error code is checked, so a null body
                            // already throws here and the catch hands it to loadFailed.
                            SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                            if (response.body().getErrorCode() == 200) {
                                switch (collectType) {
                                    case 1:
                                        List<Act> actData = response.body().getData().getActivity_collect_list();
                                        getActsFinish(actData);
                                        break;
                                    case 2:
                                        List<Challenge> challengeData = response.body().getData().getChallenge_collect_list();
                                        // Type 2 depends on pkAdapter, which initPk builds for the
                                        // "collectpk" tab.
                                        getPkFinish(challengeData);
                                        break;

                                    case 4:
                                        List<Announcement> announcementData = response.body().getData().getAnnouncement_collect_list();
                                        // getCollectNewsFinish notifies newsMineAdapter, which
                                        // only initNews1 builds, for the "collectnews" tab.
                                        getCollectNewsFinish(announcementData);
                                        break;
                                    default:
                                        break;
                                }

                                srl.setRefreshing(false);
                                srl.setLoading(false);
                                AppUtils.hideFooter(doingfooterView);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        loadFailed();
                    }
                });
    }


    /**
     * A request that failed, or whose answer could not be read: a load-more's page is given back,
     * the spinners, footer and dialog are ended, and the user is told while the page is attached.
     */
    private void loadFailed() {
        // Example: a load-more raised pageNum from 2 to 3 and then failed, so it goes back to 2; a
        // failed first page stays at 1 because the value is never taken below 1.
        if (pageNum > 1) {
            pageNum--;
        }
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
        // A callback can arrive after the fragment is detached, when getActivity() returns null,
        // and then the toast is skipped.
        if (getActivity() != null) {
            AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
        }
    }

    /**
     * Merges one page into acts. Together the two tests mean: a non-empty page is appended; an
     * empty or null page shows the empty view if nothing is loaded yet and a no-more-data toast
     * otherwise. Example: page 1 returns 0 items, so the empty view shows; page 3 returns 0 items
     * after 20 are listed, so the toast shows and the 20 stay.
     */
    private void getActsFinish(List<Act> actData) {
        if ((actData != null && actData.size() != 0) || acts.size() == 0) {
            if ((actData != null && actData.size() != 0) || acts.size() != 0) {
                // The clear waits until here, so after a refresh the old items stay in the list
                // until a non-empty page arrives; the flag is reset only on this path.
                if (isNeedClear) {
                    acts.clear();
                    isNeedClear = false;
                }
                emptyView.setVisibility(View.GONE);
                // Only a non-null, non-empty page gets here, because an empty page with an empty
                // acts fails the inner test and an empty page with a non-empty acts fails the
                // outer one.
                acts.addAll(actData);
                actAdapter.setmData(acts);
                if (acts.size() != 0) {
                    SLogger.d("acts", acts.get(0).getActivity_image_url());
                } else {
                    SLogger.d("acts", "acts is zero");
                }
                actAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据");
        }
    }

    /**
     * Loads one page of challenges for the PK_JOIN tab. The host must be a PkAllActivity, since
     * its category id is read through a cast before every request and any other host throws
     * ClassCastException.
     */
    public void getPkJoined() {
        pkCategoryId = ((PkAllActivity) getActivity()).getCategoryId();
        RetrofitUtils.api().challengeJoinList(token, pkCategoryId, 0, pageNum)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        try {
                            SLogger.d("<<", "-->>" + response.body().getErrorCode());
                            if (response.body().getErrorCode() == 200) {
                                // This local list hides the challenges field; getPkFinish adds its
                                // items to the field.
                                List<Challenge> challenges = response.body().getData().getChallenge_join_list();
                                getPkFinish(challenges);
                                srl.setRefreshing(false);
                                srl.setLoading(false);
                                AppUtils.hideFooter(doingfooterView);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        loadFailed();
                    }
                });
    }


    /**
     * Same flow as getPkJoined for the PK_TITLE tab, reading challenge_list and finishing through
     * getPkTitleFinish.
     */
    public void getPkTitle() {
        pkCategoryId = ((PkAllActivity) getActivity()).getCategoryId();
        RetrofitUtils.api().challengeList(token, pkCategoryId, 0,2, pageNum)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        try {
                            SLogger.d("<<", "-->>" + response.body().getErrorCode());
                            if (response.body().getErrorCode() == 200) {
                                List<Challenge> challenges = response.body().getData().getChallenge_list();
                                getPkTitleFinish(challenges);
                                srl.setRefreshing(false);
                                srl.setLoading(false);
                                AppUtils.hideFooter(doingfooterView);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        loadFailed();
                    }
                });
    }

    /**
     * Same flow for the PK_FRIENDS tab, reading friend_challenge_list and finishing through
     * getPkFriendsFinish.
     */
    public void getPkFriends() {
        pkCategoryId = ((PkAllActivity) getActivity()).getCategoryId();

        RetrofitUtils.api().friendChallengeList(token, pkCategoryId, pageNum)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        try {
                            SLogger.d("<<", "-->>" + response.body().getErrorCode());
                            if (response.body().getErrorCode() == 200) {
                                List<Challenge> challenges = response.body().getData().getFriend_challenge_list();
                                getPkFriendsFinish(challenges);
                                srl.setRefreshing(false);
                                srl.setLoading(false);
                                AppUtils.hideFooter(doingfooterView);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        loadFailed();
                    }
                });
    }

    /**
     * Same append, empty-view and no-more-data rules as getActsFinish, applied to challenges; it
     * notifies pkAdapter, which initPk builds for PK_JOIN and "collectpk".
     */
    private void getPkFinish(List<Challenge> challengeData) {
        if ((challengeData != null && challengeData.size() != 0) || challenges.size() == 0) {
            if ((challengeData != null && challengeData.size() != 0) || challenges.size() != 0) {
                if (isNeedClear) {
                    challenges.clear();
                    isNeedClear = false;
                }
                emptyView.setVisibility(View.GONE);
                challenges.addAll(challengeData);
                pkAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据");
        }
    }

    /**
     * Same rules for the PK_TITLE tab, notifying the titlePkAdapter built by initPkTitle.
     */
    private void getPkTitleFinish(List<Challenge> challengeData) {
        if ((challengeData != null && challengeData.size() != 0) || challenges.size() == 0) {
            if ((challengeData != null && challengeData.size() != 0) || challenges.size() != 0) {
                if (isNeedClear) {
                    challenges.clear();
                    isNeedClear = false;
                }
                emptyView.setVisibility(View.GONE);
                challenges.addAll(challengeData);
                titlePkAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据");
        }
    }

    /**
     * Same rules for the PK_FRIENDS tab, notifying the friendsPkAdapter built by initPkFriends.
     */
    private void getPkFriendsFinish(List<Challenge> challengeData) {
        if ((challengeData != null && challengeData.size() != 0) || challenges.size() == 0) {
            if ((challengeData != null && challengeData.size() != 0) || challenges.size() != 0) {
                if (isNeedClear) {
                    challenges.clear();
                    isNeedClear = false;
                }
                emptyView.setVisibility(View.GONE);
                challenges.addAll(challengeData);
                friendsPkAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据");
        }
    }

    /**
     * Same rules for collected announcements; unlike getNewsFinish, it hands the list to
     * newsMineAdapter again before notifying it.
     */
    private void getCollectNewsFinish(List<Announcement> announcementData) {
        if ((announcementData != null && announcementData.size() != 0) || announcements.size() == 0) {
            if ((announcementData != null && announcementData.size() != 0) || announcements.size() != 0) {
                if (isNeedClear) {
                    announcements.clear();
                    isNeedClear = false;
                }
                emptyView.setVisibility(View.GONE);
                announcements.addAll(announcementData);
                newsMineAdapter.setmData(announcements);
                newsMineAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据");
        }
    }

    /**
     * Same rules for the four news tabs, notifying the newsAdapter built by initNews.
     */
    private void getNewsFinish(List<Announcement> resAnnoun) {
        if ((resAnnoun != null && resAnnoun.size() != 0) || announcements.size() == 0) {
            if ((resAnnoun != null && resAnnoun.size() != 0) || announcements.size() != 0) {
                if (isNeedClear) {
                    announcements.clear();
                    isNeedClear = false;
                }
                emptyView.setVisibility(View.GONE);
                announcements.addAll(resAnnoun);
                newsAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据");
        }
    }


    /**
     * The RecyclerView is passed only as the parent for layout params; with attachToRoot false the
     * footer is not added here and reaches the list only through an adapter's setmFooterView.
     */
    private void setFooter(RecyclerView view) {
        doingfooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_recycler, view, false);
    }


    /**
     * Finds the views, styles the spinner, installs a default vertical layout, inflates the footer
     * and then binds the adapter for the tab. The footer must exist before the switch because most
     * init methods hand it to their adapter.
     */
    private void initView(View v) {
        recyclerView = ((RecyclerView) v.findViewById(R.id.common_recycler_pager_fragment));
        srl = ((RefreshLayout) v.findViewById(R.id.swipe_refresh_recycler_pager));
        emptyView = (TextView) v.findViewById(R.id.emptyView_recycler_fragment);
        srl.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.purple),
                ContextCompat.getColor(getActivity(), R.color.yellow),
                ContextCompat.getColor(getActivity(), R.color.blue),
                ContextCompat.getColor(getActivity(), R.color.bg_grey2));
        //修改下拉刷新的触发位置
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        // Only the category tab takes its host as a TabActivity, so that host must be one for this
        // cast to succeed.
        if (tabKey.equals("category_tab_act")) {
            tabActivity = (TabActivity) getActivity();
        }

        mData1 = new ArrayList<>();
        if (mData1.size() == 0) {
            for (int i = 0; i < 10; i++) {
                mData1.add("我是第" + i + "个");
            }
        }

        // Default vertical layout; initPk, initPkTitle and initPkFriends each replace it with
        // their own manager.
        LinearLayoutManager a = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(a);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        setFooter(recyclerView);
        // Keys must match exactly, and a key that goSwitch also handles must build here the
        // adapter its finish method notifies; a key with no case gets no adapter at all.
        switch (tabKey) {

            case "fenghuo":
            case "fengfan":
            case "jietou":
            case "zhenrenxiu":
                initNews();
                break;
            case "acted":
            case "acting":
            case "actinterest":
            case "category_tab_act":
                initAct();
                break;
            case "collectnews":
                initNews1();
                break;
            case "collectact":
                initAct();
                break;
            case "collectpk":
                initPk();
                break;

            case PKLL:
                initOtherPK();
                break;
            case "other_act":
                initOtherAct();
                break;
            case PK_JOIN:
                initPk();
                break;
            case PK_TITLE:
                initPkTitle();
                break;
            case PK_FRIENDS:
                initPkFriends();
                break;
            default:
                break;


        }
        // The list is handed to the refresh layout last, once its adapter and layout manager are
        // in place.
        srl.setChildView(recyclerView);
        // The footer starts hidden and is shown only when onLoad runs.
        AppUtils.hideFooter(doingfooterView);
    }

    /**
     * Binds the activity adapter over acts with the footer; a tap opens ActDetailActivity with the
     * item's activity id under "actId". Used by the four activity tabs and "collectact", and again
     * by each FilterEvent.
     */
    private void initAct() {
        actAdapter = new MainActAdapter(getActivity(), acts);
        recyclerView.setAdapter(actAdapter);
        actAdapter.setmFooterView(doingfooterView);
        actAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                intent.putExtra("actId", ((Act) model).getActivity_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * Binds the ranking adapter over challenges in a two-column grid with the footer; a tap opens
     * PkVideoActivity with the item's join id under "challengeJoinId".
     */
    private void initPk() {
        pkAdapter = new RankingPkAdapter(getActivity(), challenges);
        GridLayoutManager a = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(a);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pkAdapter);
        pkAdapter.setmFooterView(doingfooterView);
        pkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                SLogger.d("<<","--->>>>>onCLick");
                Intent intent = new Intent(getActivity(),PkVideoActivity.class);
                intent.putExtra("challengeJoinId",((Challenge)model).getJoin_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }
    /**
     * Binds the title adapter in a new vertical layout without handing it the footer; a tap opens
     * PkTitleActivity with the challenge id under "challenge_id".
     */
    private void initPkTitle() {
        titlePkAdapter = new TitlePkAdapter(getActivity(), challenges);
        LinearLayoutManager a = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(a);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(titlePkAdapter);
        titlePkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(getActivity(), PkTitleActivity.class);
                intent.putExtra("challenge_id", ((Challenge) model).getChallenge_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * Same setup as initPkTitle but with the friends adapter; a tap also opens PkTitleActivity
     * with "challenge_id".
     */
    private void initPkFriends() {
        friendsPkAdapter = new FriendsPkAdapter(getActivity(), challenges);
        LinearLayoutManager a = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(a);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(friendsPkAdapter);
        friendsPkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(getActivity(), PkTitleActivity.class);
                intent.putExtra("challenge_id", ((Challenge) model).getChallenge_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }
    /**
     * The listener is typed to Announcement, so the model needs no cast; a tap passes the item's
     * id and URL to NewsDetailActivity.
     */
    private void initNews() {
        newsAdapter = new NewsAdapter(getActivity(), announcements);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setmFooterView(doingfooterView);
        newsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Announcement>() {
            @Override
            public void onItemClick(View view, int position, Announcement model) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("announcement_id", model.getAnnouncement_id());
                intent.putExtra("announcement_url", model.getAnnouncement_url());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Announcement model) {

            }
        });
    }
    /**
     * Binds the collected-news adapter over announcements with the footer, for the "collectnews"
     * tab.
     */
    private void initNews1() {
        newsMineAdapter = new NewsMineAdapter(getActivity(), announcements);
        recyclerView.setAdapter(newsMineAdapter);
        newsMineAdapter.setmFooterView(doingfooterView);
        newsMineAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {

            }
            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }


    /**
     * Same adapter and tap behaviour as initAct, for the "other_act" tab.
     */
    private void initOtherAct() {
        actAdapter = new MainActAdapter(getActivity(), acts);
        recyclerView.setAdapter(actAdapter);
        actAdapter.setmFooterView(doingfooterView);
        actAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                intent.putExtra("actId", ((Act) model).getActivity_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * Binds the PkMineAdapter over challenges with the footer, for the PKLL tab.
     */
    private void initOtherPK() {
        pkMineAdapter = new PkMineAdapter(getActivity(), challenges);
        recyclerView.setAdapter(pkMineAdapter);
        pkMineAdapter.setmFooterView(doingfooterView);
        pkMineAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {

            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });

    }

    /**
     * Both listeners end in goSwitch: pull-to-refresh through onRefresh with pageNum reset to 1,
     * load-more through the inline listener with pageNum raised by one.
     */
    private void setListener() {
        srl.setOnRefreshListener(this);
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                //上拉加载更多
                AppUtils.showFooter(doingfooterView);
                // pageNum is incremented before the request is sent and is rolled back when the
                // request fails, so the next load-more asks for the same page again.
                pageNum++;
                goSwitch();
            }
        });

    }

    /**
     * Several tab keys are routed to no request and fall through to default. These are
     * "collectnews", PKLL and "other_act", so they never load here, even on refresh or load-more.
     */
    private void goSwitch() {
        // Example: "acting" sends getActDataFromNet(2), whose result is read from
        // activity_join_list and appended by getActsFinish into the adapter that initAct built for
        // the same key.
        switch (tabKey) {
            case "fengfan":
                getNewDataFromNet(FENFAN);
                break;
            case "fenghuo":
                getNewDataFromNet(FENGHUO);
                break;
            case "jietou":
                getNewDataFromNet(JIETOU);
                break;
            case "zhenrenxiu":
                getNewDataFromNet(ZHENRENXIU);
                break;
            case "acted":
                getActDataFromNet(ACTED);
                break;
            case "acting":
                getActDataFromNet(ACTING);
                break;
            case "actinterest":
                getActDataFromNet(ACTINTERESTED);
                break;
            case "category_tab_act":
                getCategoryDataFromNet();
                break;
            case PK_JOIN:
                getPkJoined();
                break;
            case PK_TITLE:
                getPkTitle();
                break;
            case PK_FRIENDS:
                getPkFriends();
                break;
            case "collectact":
                getCollectDataFromNet(1);
                break;
            case "collectpk":
                getCollectDataFromNet(2);
                break;
            default:
                break;
        }
    }


    /**
     * Starts again from page 1 without removing anything yet; isNeedClear makes the next non-empty
     * page replace the old items. Example: 30 items shown, pull down, page 1 returns 10, so the
     * list becomes those 10 and pageNum stays 1.
     */
    @Override
    public void onRefresh() {
        isNeedClear = true;
        srl.setRefreshing(true);
        pageNum = 1;
        goSwitch();
    }

    /**
     * Ends the EventBus registration made in onCreate, so no event reaches the fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread after a login event. It re-reads the token and sends
     * this tab's request again with the current pageNum and without setting isNeedClear, so a
     * non-empty result is appended to the items already shown.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        token = PreferencesUtils.getString(getActivity(), "token");
        goSwitch();
    }

    /**
     * Filter changes take effect right away. The list is cleared, a new act adapter is bound, and
     * the category list is requested again from its first page.
     */
    public void onEventMainThread(FilterEvent filterEvent) {
        // EventBus delivers this to every registered instance of this fragment, whatever its tab,
        // so each of them clears acts, binds an act adapter and sends the category request.
        cityFilter = filterEvent.getCity();
        timeFilter = filterEvent.getTime();
        extraFilter = filterEvent.getExtra();
        SLogger.d(">>", "city:" + cityFilter + "  time:" + timeFilter + "  extra:" + extraFilter);
        // acts is emptied right away rather than through isNeedClear, so initAct builds the new
        // adapter over an empty list and the first page fills it.
        acts.clear();
        pageNum = 1;
        initAct();
        getCategoryDataFromNet();
    }


}
