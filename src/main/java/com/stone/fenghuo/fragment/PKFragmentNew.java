/*
 * Shows a challenge screen with a paged banner of recommended entries, six fixed challenge tiles
 * with captions, and a list of joined challenges, all inside a ScrollView under a
 * SwipeRefreshLayout. onCreateView injects the views, collects the tiles into index-aligned lists
 * and wires the listeners. On a first creation it also calls onRefresh, which requests page 1 and
 * replaces all three data lists and both adapters. Dragging the list while the ScrollView sits at
 * its bottom raises pageNum and calls loadMore. loadMore appends the next page of joined
 * challenges to the list the adapter already holds. The drawer icon calls the OpenDrawer listener
 * that the host supplies through setDrawerListener.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.PKDetailsActivity;
import com.stone.fenghuo.activity.PkTitleActivity;
import com.stone.fenghuo.adapter.PKChallengeNewAdapter;
import com.stone.fenghuo.adapter.PkBanner;
import com.stone.fenghuo.interfacehh.OpenDrawer;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.FullyLinearLayoutManager;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.CircleIndicator;
import com.stone.fenghuo.view.ScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PKFragmentNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @InjectView(R.id.pk_banner_viewPager)
    ScrollerViewPager pkBannerViewPager;
    @InjectView(R.id.pk_banner_one)
    ImageView pkBannerOne;
    @InjectView(R.id.pk_banner_two)
    ImageView pkBannerTwo;
    @InjectView(R.id.pk_banner_one_text)
    TextView pkBannerOneText;
    @InjectView(R.id.pk_banner_two_yext)
    TextView pkBannerTwoYext;
    @InjectView(R.id.pk_banner_three)
    ImageView pkBannerThree;
    @InjectView(R.id.pk_banner_four)
    ImageView pkBannerFour;
    @InjectView(R.id.pk_banner_five)
    ImageView pkBannerFive;
    @InjectView(R.id.pk_banner_six)
    ImageView pkBannerSix;
    @InjectView(R.id.pk_banner_three_text)
    TextView pkBannerThreeText;
    @InjectView(R.id.pk_banner_four_text)
    TextView pkBannerFourText;
    @InjectView(R.id.pk_banner_five_text)
    TextView pkBannerFiveText;
    @InjectView(R.id.pk_banner_six_text)
    TextView pkBannerSixText;
    @InjectView(R.id.pk_recycler_list)
    RecyclerView pkRecyclerList;
    @InjectView(R.id.pk_fragment_srl)
    SwipeRefreshLayout pkFragmentSrl;
    @InjectView(R.id.scroll_view)
    ScrollView scrollView;
    @InjectView(R.id.open_draw_pk)
    ImageView openDrawPk;
    private View doingfooterView;
    @InjectView(R.id.topTitleLL)
    LinearLayout topTitleLL;
    @InjectView(R.id.linear)
    CircleIndicator linear;


    /**
     * Holds the page to request next. Refreshes reset it to 1, a bottom drag increments it before
     * loadMore, and a failed loadMore decrements it so the next drag asks for the same page again.
     */
    private int pageNum = 1;
    private String token;//token值
    private int topViewH = 0;
    private boolean hasMore = true;
    private boolean isLoading = false;
    /**
     * Gates loading at the bottom. Each request clears it. The next move event that does not
     * trigger a load sets it back to true, and that event can be one at the bottom itself, because
     * a false flag sends it to the else branch.
     */
    private boolean isbottom = true;
    /**
     * Becomes true when the drawer icon opens the drawer; only setOpen clears it, and while it is
     * true the icon does nothing.
     */
    private boolean isOpen = false;
    private PKChallengeNewAdapter pkChallengeNewAdapter;
    /**
     * Has to be supplied through setDrawerListener before the drawer icon is tapped, because the
     * click handler calls it without a null check.
     */
    private OpenDrawer openDrawerListener;

    /**
     * initBanner fills imageeList and textList in the same order, so index i of each matches
     * challenge_list index i for tiles one to six.
     */
    List<ImageView> imageeList;
    List<TextView> textList;
    /**
     * Feeds the banner adapter and the banner tap handler. onCreateView also uses its emptiness to
     * decide whether data still has to be fetched.
     */
    List<Act> recommend_list = new ArrayList<>();
    List<Challenge> challenge_list = new ArrayList<>();
    /**
     * getDataForNet passes this exact list instance to the adapter, so loadMore can append to it
     * in place and then notify.
     */
    List<Challenge> challenge_join_list = new ArrayList<>();

    private int CurrentIndex = 0;

    List<ImageView> imageList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is read once per fragment instance and sent with every request made
        // afterwards.
        token = PreferencesUtils.getString(getActivity(), "token");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_pk_new, null);
        SLogger.e("PKFragmentNew", "onCreateView");
        // The views must be injected before initBanner runs, because initBanner copies the
        // injected fields into the tile lists.
        ButterKnife.inject(this, v);
        initBanner();
        // An empty banner list means no successful response has been applied yet, so the data is
        // fetched. Otherwise the view is being re-created over data already loaded, and the
        // existing adapter is notified instead.
        if (recommend_list.size() == 0) {
            initView(v);
            onRefresh();
        } else {
            pkChallengeNewAdapter.notifyDataSetChanged();
            initView(v);
        }

        setListener();

        return v;
    }

    private void initView(View v) {
        pkBannerOne.setOnClickListener(this);
        pkBannerTwo.setOnClickListener(this);
        pkBannerThree.setOnClickListener(this);
        pkBannerFour.setOnClickListener(this);
        pkBannerFive.setOnClickListener(this);
        pkBannerSix.setOnClickListener(this);

        // A single tap on a banner page opens the details screen for the recommended entry at that
        // position, passing that entry's join id.
        pkBannerViewPager.setOnSingleTouchListener(new ScrollerViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view, int positon) {
                SLogger.e("点击", "banner点击");
                Intent intent = new Intent(getActivity(), PKDetailsActivity.class);
                intent.putExtra("pk_join_id", recommend_list.get(positon).getJoin_id());
                startActivity(intent);
            }
        });
        // Pulling to refresh runs the same steps as onRefresh: back to page 1, then a full reload.
        pkFragmentSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SLogger.e("刷新", "刷新了........");
                pageNum = 1;
                getDataForNet();
            }
        });


        pkRecyclerList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The child's height is the full scrollable content height, and getScrollY
                        // is how far the ScrollView is scrolled.
                        SLogger.e("信息", "信息：" + scrollView.getChildAt(0).getMeasuredHeight() + "," + scrollView.getScrollY());
                        int scrollY = scrollView.getScrollY();
                        // The result is zero exactly when the ScrollView has reached its bottom.
                        // For example, scrollY 800 plus height 1000 minus content 1800 gives 0.
                        int scrollDis = scrollView.getScrollY() + scrollView.getHeight() - scrollView.getChildAt(0).getHeight();
                        // At the bottom with the gate open, the page number is raised and loadMore
                        // runs. Returning true consumes this move so the RecyclerView does not
                        // handle it.
                        if (scrollDis == 0 && isbottom) {
                            SLogger.i("Main", "已经滚动到底部");
                            pageNum++;
                            loadMore();
                            return true;
                        } else if (scrollY == 0 && isbottom) {
                            SLogger.i("Main", "已经滚动到顶部");
                        } else {
                            pkFragmentSrl.setRefreshing(false);
                            isbottom = true;
                            return false;
                        }
                }
                // Down events and all other actions fall through here and are not consumed.
                return false;
            }
        });

        AppUtils.hideFooter(doingfooterView);

        pkBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Gives the dot at the current position the yuan1 image and every other dot yuan2;
                // with an empty imageList the loop does nothing.
                for (int i = 0; i < imageList.size(); i++) {
                    if (i == position) {
                        imageList.get(i).setImageResource(R.drawable.yuan1);
                    } else {
                        imageList.get(i).setImageResource(R.drawable.yuan2);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getDataForNet() {
        // Closes the bottom-drag gate while this request runs; the next qualifying move event
        // opens it again.
        isbottom = false;
        RetrofitUtils.api().challengeIndex(pageNum, token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // The view may have been destroyed, and its fields nulled by reset, before the
                // response arrives, so nothing is touched in that case.
                if (pkFragmentSrl == null) {
                    return;
                }
                pkFragmentSrl.setRefreshing(false);
                SLogger.e("获取", "消息获取到");
                // A null body or an error code other than 200 leaves every list and adapter as it
                // was. isLoading is cleared whenever a body is present, whether or not the code is
                // 200.
                if (response.body() != null) {
                    if (response.body().getErrorCode() == 200) {
                        SLogger.d("<<", "---->>" + JSON.toJSONString(response.body().getData()));
                        // All three lists are replaced by the server's lists. A missing challenge
                        // list or joined list is replaced by an empty list.
                        recommend_list = response.body().getData().getRecommend_list();
                        challenge_list = response.body().getData().getChallenge_list();
                        challenge_join_list = response.body().getData().getChallenge_join_list();
                        if (challenge_list == null) {
                            challenge_list = new ArrayList<>();
                        }
                        if (challenge_join_list == null) {
                            challenge_join_list = new ArrayList<>();
                        }
                        // The layout manager, animator and both adapters are rebuilt on every
                        // successful refresh, which discards whatever loadMore had appended.
                        pkRecyclerList.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
                        pkRecyclerList.setItemAnimator(new DefaultItemAnimator());
                        pkChallengeNewAdapter = new PKChallengeNewAdapter(getActivity(), challenge_join_list);
                        pkRecyclerList.setAdapter(pkChallengeNewAdapter);
                        PkBanner bannerAdapter = new PkBanner(recommend_list, getActivity());
                        pkBannerViewPager.setAdapter(bannerAdapter);
                        // The indicator is bound only after the banner adapter is set, so it sees
                        // the new page count.
                        linear.setViewPager(pkBannerViewPager);
                        SLogger.e("PK", "经过");
                        if (challenge_list != null) {
                            // Fills up to six tiles and stops at the first failure. With four
                            // challenges, tiles 0 to 3 are filled, get(4) throws, and tiles five
                            // and six keep whatever they showed before.
                            for (int i = 0; i < 6; i++) {
                                try {
                                    ImageLoader.displayImg(getActivity(), challenge_list.get(i).getChallenge_image_url(), imageeList.get(i));
                                    textList.get(i).setText(challenge_list.get(i).getChallenge_name());
                                } catch (Exception e) {
                                    SLogger.e("异常", "获取6个pk异常");
                                    break;
                                }
                            }
                        }

                    }
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                if (pkFragmentSrl != null) {
                    pkFragmentSrl.setRefreshing(false);
                }
                dialog.dismiss();
                AppUtils.hideFooter(doingfooterView);
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
            }
        });
    }

    private void loadMore() {
        // Closes the gate so the same drag cannot trigger a second load until the gate reopens on
        // a later move event.
        isbottom = false;
        Toast.makeText(getActivity(), "加载更多.....", Toast.LENGTH_SHORT).show();
        AppUtils.showFooter(doingfooterView);
        RetrofitUtils.api().challengeLoadMore(pageNum, token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() != null) {
                    if (response.body().getErrorCode() == 200) {
                        List<Challenge> list = response.body().getData().getChallenge_join_list();
                        // A null page means there is no more data: hasMore is cleared and nothing
                        // is appended. Otherwise the rows are added to the list the adapter holds,
                        // and the adapter is notified.
                        if (list == null) {
                            hasMore = false;
                        } else {
                            challenge_join_list.addAll(list);
                            pkChallengeNewAdapter.notifyDataSetChanged();
                            isLoading = false;
                        }
                    }
                    AppUtils.hideFooter(doingfooterView);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // Undoes the increment made before this call, so the failed page is requested
                // again on the next bottom drag.
                pageNum--;
                AppUtils.hideFooter(doingfooterView);
            }
        });
    }

    private void setListener() {
        openDrawPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens at most once until setOpen(false) clears the flag.
                if (!isOpen) {
                    openDrawerListener.openDrawer();
                    isOpen = true;

                }
            }
        });
    }

    /**
     * The fragment's own onRefresh; onCreateView calls it directly, while the swipe layout uses
     * the separate anonymous listener registered in initView.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        getDataForNet();
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Lets the owner clear the flag so the drawer icon can open the drawer again.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setDrawerListener(OpenDrawer openDrawerListener) {
        this.openDrawerListener = openDrawerListener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the injected fields are null; the null check in getDataForNet's response
        // handler depends on it.
        ButterKnife.reset(this);
    }

    /**
     * Runs after injection, on every view creation, so the tile lists always point at the current
     * views rather than ones from a destroyed view.
     */
    private void initBanner() {
        imageeList = new ArrayList<>();
        imageeList.add(pkBannerOne);
        imageeList.add(pkBannerTwo);
        imageeList.add(pkBannerThree);
        imageeList.add(pkBannerFour);
        imageeList.add(pkBannerFive);
        imageeList.add(pkBannerSix);
        textList = new ArrayList<>();
        textList.add(pkBannerOneText);
        textList.add(pkBannerTwoYext);
        textList.add(pkBannerThreeText);
        textList.add(pkBannerFourText);
        textList.add(pkBannerFiveText);
        textList.add(pkBannerSixText);
    }

    /**
     * Only the six tiles register this listener. Tile i passes challenge_list[i]'s id when the
     * list has more than i entries; otherwise PkTitleActivity starts with no challenge_id. For
     * example, with three challenges, tapping tile five (index 4) opens PkTitleActivity without
     * the extra.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), PkTitleActivity.class);
        switch (v.getId()) {
            case R.id.pk_banner_one:
                if (challenge_list.size() > 0) {
                    intent.putExtra("challenge_id", challenge_list.get(0).getChallenge_id());
                }
                break;
            case R.id.pk_banner_two:
                if (challenge_list.size() > 1) {
                    intent.putExtra("challenge_id", challenge_list.get(1).getChallenge_id());
                }
                break;
            case R.id.pk_banner_three:
                if (challenge_list.size() > 2) {
                    intent.putExtra("challenge_id", challenge_list.get(2).getChallenge_id());
                }
                break;
            case R.id.pk_banner_four:
                if (challenge_list.size() > 3) {
                    intent.putExtra("challenge_id", challenge_list.get(3).getChallenge_id());
                }
                break;
            case R.id.pk_banner_five:
                if (challenge_list.size() > 4) {
                    intent.putExtra("challenge_id", challenge_list.get(4).getChallenge_id());
                }
                break;
            case R.id.pk_banner_six:
                if (challenge_list.size() > 5) {
                    intent.putExtra("challenge_id", challenge_list.get(5).getChallenge_id());
                }
                break;
        }
        startActivity(intent);
    }
}
