/*
 * Shows a home feed: a pager of announcement banners above a list of recommended activities,
 * loaded page by page with pull-to-refresh and load-more. Two endpoints feed the same list: the
 * index request, and the filter request once FilterActivity returns categories and a date.
 * isFromFilter chooses between them, and both share pageNum, which undoLoadMore rolls back when a
 * load fails. Location results supply the coordinates for both requests and start a load if
 * nothing is shown yet, and a LoginEvent reloads the token and refreshes. Tapping an activity
 * joins its chat group through the Hyphenate client and opens ChatActivity; tapping a banner with
 * a URL opens NewsDetailActivity.
 */
package com.stone.fenghuo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.activity.FilterActivity;
import com.stone.fenghuo.activity.NewsDetailActivity;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.MainBannerPagerAdapter;
import com.stone.fenghuo.adapter.MainRecyclerAdapter;
import com.stone.fenghuo.event.LoginEvent;
import com.stone.fenghuo.interfacehh.OpenDrawer;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.BDLocationUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.CircleIndicator;
import com.stone.fenghuo.view.RefreshLayout;
import com.stone.fenghuo.view.ScrollerViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 首页活动fragment
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BDLocationUtils.LocationListener {

    @InjectView(R.id.main_content)
    LinearLayout mainContent;
    @InjectView(R.id.header_recommend_recycler_main)
    LinearLayout recyclerHeader;
    @InjectView(R.id.recommend_recycler_main)
    RecyclerView recommendRecycler;
    @InjectView(R.id.srl_main_fragment)
    RefreshLayout srl;
    @InjectView(R.id.banner_main)
    ScrollerViewPager bannerMain;
    @InjectView(R.id.open_draw_main)
    ImageView openDrawMain;
    @InjectView(R.id.filter_act)
    ImageView filterAct;
    @InjectView(R.id.no_data_main_fragment)
    TextView noData;
    @InjectView(R.id.top_title_main)
    LinearLayout topTitleMain;
    @InjectView(R.id.title_main_tv)
    TextView titleTv;
    @InjectView(R.id.indicator)
    CircleIndicator indicator;

    /**
     * Created once in initRecycler around actData; a later onCreateView with data already present
     * notifies it instead of building a new one.
     */
    private MainRecyclerAdapter recyclerAdapter;
    /**
     * Handed to the adapter in initRecycler and only changed in place with clear and addAll, each
     * time followed by notifyDataSetChanged.
     */
    private List<Act> actData = new ArrayList<>();
    private MainBannerPagerAdapter bannerAdapter;
    /**
     * Filled only while empty, so banners from later responses never replace the first set.
     */
    private List<Announcement> bannerData = new ArrayList<>();
    /**
     * 1-based page sent to both endpoints: set to 1 by onRefresh and by a filter result, raised in
     * onLoad, lowered by undoLoadMore but never below 1.
     */
    private int pageNum = 1;
    private static final String MAINFRAGMENT = "mainfragment";
    private static final int CITYREQUESTCODE = 1;
    private static final int FILTERREQUESTCODE = 2;
    /**
     * Load-more footer inflated in setFooter and attached to the adapter; shown in onLoad and
     * hidden again after every response or failure.
     */
    private View doingfooterView;
    /**
     * Becomes true on the first filter result and nothing here sets it back, so from then on
     * refresh and load-more call filterAct.
     */
    private boolean isFromFilter = false;
    private int topViewH = 0;
    private String currentCity = "选择城市";

    /**
     * Current filter, sent to FilterActivity so it can show it, replaced by that screen's result,
     * and sent with every filter request.
     */
    private String categoryIds = "";
    private String date = "";
    /**
     * Guards the drawer button so openDrawer runs once; the drawer's owner resets it through
     * setOpen.
     */
    private boolean isOpen = false;
    private OpenDrawer openDrawerListener;
    /**
     * Latest location fix; while null, both requests send latitude and longitude 0.
     */
    private BDLocation bdLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Shows the loading dialog before the first request and registers for LoginEvent;
        // onDestroy unregisters, so the subscription spans the fragment's life, not its view's.
        super.onCreate(savedInstanceState);
        dialog.show();
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**实例化控件*/
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before any bound field is used; everything below reads srl, recyclerHeader or
        // the other bound views.
        ButterKnife.inject(this, v);
        /** 显示功能操作引导页*/
        ViewStub viewStub = (ViewStub) v.findViewById(R.id.viewstub_chat_room1);
        // The guide overlay is shown only while the stored flag is 0, and the flag is set to 1 at
        // once, so it appears on the first view creation only.
        final int i = PreferencesUtils.getInt(getActivity(), "first_chat_room1", 0);

        if (i == 0) {
            FrameLayout ll;
            View inflate = viewStub.inflate();
            ll = (FrameLayout) inflate.findViewById(R.id.tutorial_chat_LL);
            final FrameLayout finalLl = ll;
            finalLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalLl.setVisibility(View.GONE);
                }
            });
            PreferencesUtils.putInt(getActivity(), "first_chat_room1", 1);
        }
        //第一次打开app，如果bean为空才进行刷新。
        if (actData.size() == 0 && bannerData.size() == 0) {
            // onRefresh runs before initRecycler, but the request is asynchronous, so
            // recyclerAdapter exists by the time its callback calls notifyDataSetChanged.
            onRefresh();
            initRecycler();
        } else {
            recyclerAdapter.notifyDataSetChanged();
            initView();
        }
        SLogger.e("初始化", "初始化加载");
        // locationSuccess and locationFailed may start another load if the lists are still empty
        // when a result arrives.
        BDLocationUtils.getInstance(getActivity().getApplicationContext()).setListener(this);
        setListener();  //监听加载事件

        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the refresh spinner so it is not still showing when the fragment returns.
        srl.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads one page of the unfiltered feed for pageNum and merges it into actData and, the first
     * time, into bannerData.
     */
    public void getDataFromNet() {

        /**网络请求，获取数据，入队操作*/
        double mLatitude = 0;
        double mLongitude = 0;
        if (bdLocation != null) {
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
        }
        Log.e("getDateFromNet", "Latitude():" + mLatitude + ",Longitude：" + mLongitude);
        Call<Back> backCall = RetrofitUtils.api().activityIndex1(mLatitude, mLongitude, pageNum);
        backCall.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                Log.e("接口回掉", "onResponse：" + pageNum + ",call:" + call.request().url());

                SLogger.d("<<", "--> >>" + JSON.toJSONString(response));
                dialog.dismiss();
                // srl is nulled by ButterKnife.reset in onDestroyView; a response arriving after
                // that only closes the dialog.
                if (srl == null) {
                    return;
                }
                srl.setRefreshing(false);
                srl.setLoading(false);
                if (response.body() != null) {
                    if (response.body().getErrorCode() == 200) {
                        SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                        List<Announcement> banners = response.body().getData().getAnnouncement_banner_list();
                        List<Act> acts = response.body().getData().getRecommend_list();
                        ResponseData responseData = response.body().getData();
                        // The sign-in dialog with the returned score is shown only when is_sign is
                        // false and is_sign_success is true.
                        if (!responseData.isIs_sign() && responseData.isIs_sign_success()) {
                            sign(true, responseData.getSign_score());
                        }

                        // An empty page leaves actData as it was, so a refresh that returns
                        // nothing keeps the old items; the toast appears only when items are
                        // already listed.
                        if (acts == null || acts.size() == 0) {
                            if (actData.size() != 0) {
                                AppUtils.showToast(getActivity(), "没有更多数据");
                            }
                        } else {
                            // Page 1 replaces the list and later pages append: 10 items on page 1
                            // and 10 on page 2 give 20 rows.
                            if (pageNum == 1) {
                                actData.clear();
                            }
                            actData.addAll(acts);
                        }

                        // Banners are taken only while none are held; the indicator is bound after
                        // the adapter is set.
                        if (bannerData.size() == 0 && banners != null && banners.size() != 0) {
                            bannerData.addAll(banners);
                            bannerAdapter = new MainBannerPagerAdapter(bannerData, getActivity());
                            bannerMain.setAdapter(bannerAdapter);
                            indicator.setViewPager(bannerMain);
                        }
                        recyclerAdapter.notifyDataSetChanged();
                        // The footer is hidden here on success; on an error code, a null body or a
                        // failure it is hidden through undoLoadMore.
                        AppUtils.hideFooter(doingfooterView);
                    } else {
                        AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                        undoLoadMore();
                    }
                } else {
                    undoLoadMore();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // The dialog is closed before the srl check so it never stays up after the view is
                // gone.
                dialog.dismiss();
                if (srl == null) {
                    return;
                }
                srl.setRefreshing(false);
                srl.setLoading(false);
                undoLoadMore();
                Log.e("MainFragment-onFailure", "网络错误！！" + t.getCause() + t.getStackTrace() + "," + call.request().url().toString());
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Only isSign true shows anything; both buttons just close the dialog.
     */
    private void sign(boolean isSign, final int score) {
        SLogger.d("<<", "__-->>SIGN->1");
        if (isSign) {
            SLogger.d("<<", "__-->>SIGN->3");
            final MaterialDialog signDialog = new MaterialDialog(getActivity());
            signDialog.setTitle("签到");
            signDialog.setMessage("签到成功，获得" + String.valueOf(score) + "锋币");
            signDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signDialog.dismiss();
                }
            });
            signDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signDialog.dismiss();
                }
            });
            signDialog.show();
        }
    }

    /**
     * Reattaches the existing banner adapter to the rebuilt pager when the fragment returns with
     * data.
     */
    private void initView() {
        if (bannerAdapter != null) {
            bannerMain.setAdapter(bannerAdapter);
        }
    }

    private void setListener() {
        srl.setOnRefreshListener(this);
        // pageNum is raised before the request goes out, so the callbacks see the page being
        // loaded.
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // pageNum is raised before the request is sent; a failed load-more lowers it
                // again so the same page is asked for on the next attempt.
                doingfooterView.setVisibility(View.VISIBLE);
                AppUtils.showFooter(doingfooterView);
                pageNum++;
                if (!isFromFilter) {
                    getDataFromNet();
                } else {
                    filterAct();
                }
            }
        });
        openDrawMain.setOnClickListener(this);
        filterAct.setOnClickListener(this);

        bannerMain.setOnSingleTouchListener(new ScrollerViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view, int positon) {
                // The touched position indexes bannerData directly; banners without a URL ignore
                // the tap.
                Announcement announcement = bannerData.get(positon);
                if (!TextUtils.isEmpty(announcement.getAnnouncement_url())) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("announcement_id", announcement.getAnnouncement_id());
                    intent.putExtra("web_type", NewsDetailActivity.NEWS);
                    intent.putExtra("announcement_url", announcement.getAnnouncement_url());
                    intent.putExtra("announcement_title", announcement.getTitle());
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void onRefresh() {
        BDLocationUtils.getInstance(getActivity().getApplicationContext()).setListener(this);
        SLogger.e("刷新", "进入刷新方法");
        // Set explicitly because this method is also called by code, not only by the pull gesture.
        srl.setRefreshing(true);
        pageNum = 1;
        if (!isFromFilter) {
            getDataFromNet();
        } else {
            filterAct();
        }
    }

    /**
     * Builds the list once per view: the adapter gets its header and footer before it is attached,
     * and the footer starts hidden until a load-more. Any exception is printed and leaves the list
     * in whatever state it had reached.
     */
    private void initRecycler() {
        try {
            srl.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.purple), ContextCompat.getColor(getActivity(), R.color.yellow), ContextCompat.getColor(getActivity(), R.color.blue), ContextCompat.getColor(getActivity(), R.color.bg_grey2));
            srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30.0F));
            recyclerAdapter = new MainRecyclerAdapter(getActivity(), actData);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recommendRecycler.setLayoutManager(layoutManager);
            recommendRecycler.setItemAnimator(new DefaultItemAnimator());

            // Needs recyclerAdapter, so it cannot run before the adapter is created above.
            setHeader();
            setFooter(recommendRecycler);
            recommendRecycler.setAdapter(recyclerAdapter);
            // Gives the refresh layout the list it works with for pull and load-more.
            srl.setChildView(recommendRecycler);
            AppUtils.hideFooter(doingfooterView);
            recyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object model) {

                    // The adapter holds Act items, so the model is cast back to Act.
                    JoinAct((Act) model);
                }

                @Override
                public void onItemLongClick(View view, int position, Object model) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dialog.dismiss();
    }

    /**
     * Joins the activity's chat group and opens ChatActivity. If goLogin returns true, the dialog
     * is closed and no join is attempted.
     */
    private void JoinAct(final Act act) {
        dialog.show();
        if (goLogin()) {
            dialog.dismiss();

        } else {
            SLogger.d("<<", "--.>>>>>>>" + act.getChat_group_id());
            // The SDK invokes callbacks off the main thread, so every UI change below is posted
            // through runOnUi, which drops it once the fragment is detached.
            EMClient.getInstance().groupManager().asyncJoinGroup(act.getChat_group_id(), new EMCallBack() {//需异步处理
                @Override
                public void onSuccess() {
                    // After a successful join, the joined groups are fetched from the server
                    // before the chat opens; the returned list itself is not read.
                    EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                        @Override
                        public void onSuccess(List<EMGroup> emGroups) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    intent.putExtra("group_id", act.getChat_group_id());
                                    intent.putExtra("actId", act.getActivity_id());
                                    intent.putExtra("image", act.getActivity_image_url());
                                    intent.putExtra("title", act.getActivity_name());
                                    intent.putExtra("latitude", act.getLatitude());
                                    intent.putExtra("longitude", act.getLongitude());
                                    startActivity(intent);
                                }
                            });

                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            SLogger.d("<<", "join Group error 111111--->>" + errorMsg);
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                                }
                            });
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // A join error with an empty message takes the same path as success; an error
                    // with a message only closes the dialog and shows a toast.
                    if (TextUtils.isEmpty(errorMsg)) {
                        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                            @Override
                            public void onSuccess(List<EMGroup> emGroups) {
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                                        intent.putExtra("group_id", act.getChat_group_id());
                                        intent.putExtra("actId", act.getActivity_id());
                                        intent.putExtra("image", act.getActivity_image_url());
                                        intent.putExtra("title", act.getActivity_name());
                                        intent.putExtra("latitude", act.getLatitude());
                                        intent.putExtra("longitude", act.getLongitude());
                                        startActivity(intent);
                                    }
                                });

                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                SLogger.d("<<", "join Group error 111111--->>" + errorMsg);
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                                    }
                                });
                            }
                        });

                    } else {
                        SLogger.d("<<", "join Group error 22222--->>" + errorMsg);
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                            }
                        });
                    }
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
        }


    }

    /** Runs the UI work on the main thread while the fragment is attached; after that it is dropped. */
    private void runOnUi(Runnable work) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(work);
        }
    }

    private void setHeader() {
        try {
            // A view can have only one parent, so recyclerHeader is detached from the layout
            // before the adapter takes it as its header; otherwise adding it would throw.
            ViewGroup viewGroup = (ViewGroup) recyclerHeader.getParent();
            viewGroup.removeView(recyclerHeader);
            recyclerAdapter.setmHeaderView(recyclerHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location callbacks are cleared before ButterKnife.reset nulls the views; request
        // callbacks still in flight detect that through srl being null.
        BDLocationUtils.getInstance(getActivity().getApplicationContext()).setListener(null);
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_draw_main:
                if (!isOpen) {
                    // openDrawerListener must be set through setDrawerListener before the button
                    // is tapped.
                    openDrawerListener.openDrawer();
                    isOpen = true;
                }
                break;

            case R.id.filter_act:
                // The filter screen opens only when goLogin returns false; its result comes back
                // in onActivityResult under FILTERREQUESTCODE.
                if (!goLogin()) {
                    Intent toFilter = new Intent(getActivity(), FilterActivity.class);
                    toFilter.putExtra("category_ids", categoryIds);
                    toFilter.putExtra("date", date);
                    startActivityForResult(toFilter, FILTERREQUESTCODE);
                }
                break;
        }
    }

    public void setDrawerListener(OpenDrawer openDrawerListener) {
        this.openDrawerListener = openDrawerListener;
    }

    /**
     * The footer is attached only if recyclerAdapter exists, which is why initRecycler creates the
     * adapter first.
     */
    private void setFooter(RecyclerView view) {

        doingfooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_recycler, view, false);
        if (recyclerAdapter != null) {
            recyclerAdapter.setmFooterView(doingfooterView);
        }
    }

    /**
     * Reverses the page raise made in onLoad: a failed load-more from 2 to 3 returns pageNum to 2,
     * while a failed refresh leaves it at 1.
     */
    private void undoLoadMore() {
        if (pageNum > 1) {
            pageNum--;
        }
        AppUtils.hideFooter(doingfooterView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter results are applied only when the screen returns OK with data; a cancelled filter
        // leaves the current feed as it is.
        if (Activity.RESULT_OK == resultCode && requestCode == FILTERREQUESTCODE) {  //选择筛选活动的完成
            if (data != null) {
                date = data.getStringExtra("date");
                categoryIds = data.getStringExtra("categoryIds");
                srl.setRefreshing(false);
                srl.setLoading(false);
                // Switches the feed to filter mode from page 1; each later refresh and load-more
                // also goes to filterAct.
                pageNum = 1;
                isFromFilter = true;
                filterAct();
            }

        }
    }

    /**
     * Loads one page of filtered activities for pageNum, categoryIds and date, sending the login
     * token and current coordinates.
     */
    private void filterAct() {
        dialog.show();
        double Latitude = 0, Longitude = 0;
        if (bdLocation != null) {
            Latitude = bdLocation.getLatitude();
            Longitude = bdLocation.getLongitude();
        }

        SLogger.d("<<", "-->>" + categoryIds);
        Log.e("categoryIds:", "" + categoryIds);
        Call<Back> call = RetrofitUtils.api().activityFilterList(token, categoryIds, date, pageNum, Latitude, Longitude);
        call.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                if (srl == null) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getErrorCode() == 200) {
                        ResponseData resData = response.body().getData();
                        SLogger.d("<<", "->" + JSON.toJSONString(resData));
                        List<Act> acts = resData.getActivity_list();
                        // An empty page 1 clears the list and shows the no-data text; an empty
                        // later page keeps the items and shows a toast; any other result hides the
                        // text.
                        if (pageNum == 1 && (acts == null || acts.size() == 0)) {
                            actData.clear();
                            noData.setVisibility(View.VISIBLE);
                        } else if (pageNum != 1 && (acts == null || acts.size() == 0)) {
                            noData.setVisibility(View.GONE);
                            AppUtils.showToast(getActivity(), "没有更多数据");
                        } else {
                            noData.setVisibility(View.GONE);
                            if (pageNum == 1) {
                                actData.clear();
                            }
                            actData.addAll(acts);
                        }
                        AppUtils.hideFooter(doingfooterView);
                        recyclerAdapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                        undoLoadMore();
                    }
                } else {
                    undoLoadMore();
                }
                // The refresh state is cleared whether or not the body is null.
                srl.setRefreshing(false);
                srl.setLoading(false);
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                if (srl == null) {
                    return;
                }
                Log.e("MainFragment-onFailure2", "网络错误！！");
                undoLoadMore();
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                srl.setRefreshing(false);
                srl.setLoading(false);

            }
        });
    }


    public void onEventMainThread(LoginEvent loginEvent) {
        // After login the token is reloaded and the first page of the current feed is fetched
        // again while the view exists.
        token = PreferencesUtils.getString(getActivity(), "token");
        Log.e("token", "token:" + token);
        if (srl != null) {
            onRefresh();
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public void locationSuccess(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
        SLogger.e("获取位置结果", "成功获取！！！");
        if (actData.size() == 0 && bannerData.size() == 0) {
            SLogger.e("token", "token:" + token);
            getDataFromNet();
        }
    }

    @Override
    public void locationFailed() {
        SLogger.e("获取位置结果", "获取失败！！！");
        // Without a new fix, the request uses whatever bdLocation already holds, or 0,0 if it was
        // never set.
        if (actData.size() == 0 && bannerData.size() == 0) {
            SLogger.e("token", "token:" + token);
            getDataFromNet();
        }
    }
}
