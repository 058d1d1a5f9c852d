/*
 * Shows a two-column grid of challenges under a banner carousel whose current image, blurred,
 * becomes the background. onRefresh resets paging and calls getDataFromNet, and scrolling to the
 * last item raises pageNum and fetches the next page, guarded by hasMore and isLoading. Each
 * response is merged into chaData, the list the adapter shares: ongoing challenges, then the
 * endChallenge title row, then past challenges page by page. Blurred backgrounds are cached by
 * image URL. On a miss, Glide loads the image into a hidden view, a pool thread blurs it, and the
 * result is set and cached back on the UI thread.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.clazz.StackBlurManager;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.PkTitleActivity;
import com.stone.fenghuo.activity.PkVideoActivity;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.PKChallengeAdapter;
import com.stone.fenghuo.interfacehh.OpenDrawer;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Banner;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.ThreadPoolManager;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.ScrollImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PKFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    static boolean hasCountHead = false;
    /**
     * Built in initView over chaData, so changing chaData and calling notifyDataSetChanged is how
     * the grid updates.
     */
    PKChallengeAdapter recyclerAdapter;
    @InjectView(R.id.topic_recycler_list)
    RecyclerView topicRecyclerList;
    @InjectView(R.id.total_join_count)
    TextView joinCount;
    @InjectView(R.id.recycler_title)
    LinearLayout headerRecycler;
    @InjectView(R.id.banner_pk)
    ScrollImageView scrollImageView;
    @InjectView(R.id.LL_PK)
    LinearLayout bgLayout;
    @InjectView(R.id.blur_image_pk)
    ImageView blurImage;
    @InjectView(R.id.blur_image_gone)
    ImageView blurImageGone;
    @InjectView(R.id.open_draw_pk)
    ImageView openDraw;
    @InjectView(R.id.swipe_refresh_recycler_pager)
    SwipeRefreshLayout srl;
    @InjectView(R.id.title_pk_tv)
    TextView titlePk;
    @InjectView(R.id.top_title_pk)
    LinearLayout topTitleLL;
    /**
     * Set by onRefresh; the lists are cleared only when a usable response arrives, so old rows
     * stay visible during a refresh.
     */
    private boolean isNeedClear = false;
    private List<Challenge> chaData = new ArrayList<>();
    /**
     * Past challenges received so far; while empty, the title row has not been added to chaData
     * yet.
     */
    private List<Challenge> pChaData = new ArrayList<>();
    /**
     * Ongoing challenges; filled only while empty, so only the first response after a clear
     * contributes them.
     */
    private List<Challenge> dChaData = new ArrayList<>();
    private List<Banner> bData = new ArrayList<>();
    private int pageNum = 1;
    private boolean hasMore = true;
    private boolean isLoading = false;
    /**
     * Marker row whose isTitle flag makes the span lookup give it the full width.
     */
    private Challenge endChallenge;
    private View doingfooterView;
    /**
     * Set when the button opens the drawer; it must be reset through setOpen before the button can
     * open it again.
     */
    private boolean isOpen = false;
    private OpenDrawer openDrawerListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pk, container, false);
        ButterKnife.inject(this, v);
        SLogger.e("PKFragment", "onCreateView");
        // An empty chaData means nothing has been loaded yet, so fetch; otherwise the fragment
        // kept its data across view recreation and only the views are rebuilt around it.
        if (chaData.size() == 0) {
            initView(v);
            onRefresh();
        } else {
            recyclerAdapter.notifyDataSetChanged();
            initView(v);
        }

        setListener();
        return v;
    }

    /**
     * Height of the first child, measured once on the first scroll; it is the divisor for the
     * toolbar alpha.
     */
    private int topViewH = 0;

    private void getDataFromNet() {
        RetrofitUtils.api().challengeIndex(pageNum, token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // A null srl means reset already ran for this view, so the response is dropped and
                // only the loading flag is released.
                if (srl == null) {
                    isLoading = false;
                    return;
                }
                srl.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getErrorCode() == 200) {
                        SLogger.d("<<", "---->>" + JSON.toJSONString(response.body().getData()));
                        List<Challenge> challenges = response.body().getData().getStart_challenge_list();
                        List<Challenge> pChallenges = response.body().getData().getEnd_challenge_list();
                        List<Banner> banners = response.body().getData().getBanner_list();
                        if (banners != null) {
                            bData.clear();
                            bData.addAll(banners);
                            scrollImageView.removeAllViews();
                            scrollImageView.setDatas(bData);
                            if (bData.size() != 0) {
                                // The background follows the first banner until the carousel
                                // reports another selection.
                                setBlurBg(bData.get(0).getCover_image_url());
                            }
                        }
                        String joinCountNum = response.body().getData().getTotal_join_count();
                        if (joinCountNum != null) {
                            joinCount.setText(joinCountNum);
                        }
                        // 没有更多数据
                        if ((pChallenges == null || pChallenges.size() == 0) && chaData.size() != 0
                                && !(isNeedClear && challenges != null && challenges.size() != 0)) {
                            AppUtils.showToast(getActivity(), "没有更多数据");
                            hasMore = false;
                        } else {
                            // 数据为空
                            if ((pChallenges == null || pChallenges.size() == 0) &&
                                (challenges == null || challenges.size() == 0) &&
                                pChaData.size() == 0){
                                AppUtils.showToast(getActivity(), "暂无数据");

                            }else {

                                if (isNeedClear) {
                                chaData.clear();
                                pChaData.clear();
                                dChaData.clear();
                                isNeedClear = false;
                            }

                            if (challenges != null && dChaData.size() == 0) {
                                dChaData.addAll(challenges);
                                chaData.addAll(dChaData);
                            }
                            // Inserts the title row once, just before the first batch of past
                            // challenges. Example: page 1 with 3 ongoing and 4 past gives 3 +
                            // title + 4 = 8 rows; page 2 with 4 past gives 12.
                            if (pChallenges != null && pChallenges.size() != 0 && pChaData.size() == 0) {
                                chaData.add(endChallenge);
                            }
                            if (pChallenges != null && pChallenges.size() != 0) {
                                chaData.addAll(pChallenges);
                                pChaData.addAll(pChallenges);
                            }
                            recyclerAdapter.notifyDataSetChanged();
                            }
                        }
                        // The dialog and footer are hidden on every response path, so the spinner
                        // never outlives the request.
                        AppUtils.hideFooter(doingfooterView);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        AppUtils.hideFooter(doingfooterView);
                        AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                    }
                } else {
                    dialog.dismiss();
                    AppUtils.hideFooter(doingfooterView);
                }
                // Reset for every response, so scrolling can request another page.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                isLoading = false;
                AppUtils.hideFooter(doingfooterView);
                // srl is null-checked because the view may already be reset when the failure
                // arrives.
                if (srl != null) srl.setRefreshing(false);
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the refresh spinner so it is not left running once the fragment is no longer
        // visible.
        srl.setRefreshing(false);
    }

    private void initView(View v) {
        srl.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.purple),
                ContextCompat.getColor(getActivity(), R.color.yellow), ContextCompat.getColor(getActivity(), R.color.blue),
                ContextCompat.getColor(getActivity(), R.color.bg_grey2));
        // Pushes the refresh spinner 30dp down from the top.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        // On view recreation, refills the new carousel from banners kept from earlier responses.
        if (bData.size() != 0) {
            scrollImageView.removeAllViews();
            scrollImageView.setDatas(bData);
        }

        endChallenge = new Challenge();
        endChallenge.setTitle(true);
        endChallenge.setTitleText("往期主题");
        recyclerAdapter = new PKChallengeAdapter(getActivity(), chaData);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Position 0 spans both columns. When the adapter has a header, positions shift by one.
        // Title rows span 2 and other rows 1, and positions past chaData, such as the footer, get
        // 1. Example: with a header, position 4 reads chaData[3], the title row in the 3-ongoing
        // example, so it spans 2.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int pos = position;
                if (PKChallengeAdapter.isHasHeader()) pos = position - 1;
                return position == 0 ? 2 : (chaData.size() != 0 && chaData.size() > pos ? (chaData.get(pos).getIsTitle() ? 2 : 1) : 1);
            }
        });
        topicRecyclerList.setLayoutManager(layoutManager);
        topicRecyclerList.setItemAnimator(new DefaultItemAnimator());

        // The adapter exists by now, so the footer is attached to it; it stays hidden until a
        // load-more starts.
        setFooter(topicRecyclerList);
        topicRecyclerList.setAdapter(recyclerAdapter);
        AppUtils.hideFooter(doingfooterView);
        recyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(getActivity(), PkTitleActivity.class);
                // The title row is also a Challenge, so the cast holds for every row.
                intent.putExtra("challenge_id", ((Challenge) model).getChallenge_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {
            }
        });
        // Moves the layout's header view into the adapter so it scrolls as item 0.
        setHeader();
    }

    private void setListener() {
        openDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen) {
                    // openDrawerListener must be supplied through setDrawerListener before this
                    // button is pressed.
                    openDrawerListener.openDrawer();
                    isOpen = true;
                }
            }
        });
        topicRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (topViewH == 0) {
                    topViewH = recyclerView.getChildAt(0).getHeight();
                }
                LinearLayoutManager llm = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // While the header is visible, the toolbar fades in with scroll: alpha is |top| *
                // 255 / topViewH. Example: topViewH 600 and top -300 give alpha 127.
                if (llm.findFirstVisibleItemPosition() == 0) {
                    int top = Math.abs(recyclerView.getChildAt(0).getTop());
                    topTitleLL.setBackgroundColor(Color.argb(top * 255 / topViewH, 19, 20, 24));
                    titlePk.setVisibility(View.INVISIBLE);
                } else {
                    titlePk.setVisibility(View.VISIBLE);
                    topTitleLL.setBackgroundColor(getResources().getColor(R.color.bg_gray_more));
                    // 加载更多
                    if (llm.findLastVisibleItemPosition() == recyclerAdapter.getItemCount() - 1) {
                        if (hasMore && !isLoading) {
                            pageNum++;
                            isLoading = true;
                            AppUtils.showFooter(doingfooterView);
                            getDataFromNet();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        scrollImageView.setOnGetTenantNumListener(new ScrollImageView.OnGetTenantNumListener() {
            @Override
            public void onGetTenantNum(int selectNum) {
                // selectNum is used as a 1-based index into bData.
                String url = bData.get(selectNum - 1).getCover_image_url();
                setBlurBg(url);
            }

            @Override
            public <T> void onClickImage(View v, T banner) {
                Intent intent = new Intent(getActivity(), PkVideoActivity.class);
                intent.putExtra("challengeJoinId", ((Banner) banner).getJoin_id());
                startActivity(intent);
            }
        });
        srl.setOnRefreshListener(this);
    }

    private void setBlurBg(final String url) {
        SLogger.d("<<", "actImage_url-->" + url);
        // A cache hit already holds the blurred bitmap, so it is shown directly with no blur pass.
        Bitmap bitmap = AppUtils.getDiskLruHelper().getAsBitmap(url);
        if (bitmap == null) {
            // The unblurred image goes into the hidden view. The blur is applied once Glide
            // delivers the bitmap.
            Glide.with(this).load(url).asBitmap().into(new BitmapImageViewTarget(blurImageGone) {
                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(resource);
                    SLogger.e("设置bg", "经过");
                    applyBlur(15, resource, url);
                }
            });
        } else {
            blurImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    private void setFooter(RecyclerView view) {
        // Inflated with the list as parent only for layout params; it is not attached here.
        doingfooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_recycler, view, false);
        doingfooterView.setBackgroundColor(getResources().getColor(R.color.pk_bg));
        if (recyclerAdapter != null)
            recyclerAdapter.setmFooterView(doingfooterView);
    }

    private void setHeader() {
        try {
            // Detaching is needed because a view cannot have two parents; on any exception, the
            // trace is printed and the header stays where the layout put it.
            ViewGroup viewGroup = (ViewGroup) headerRecycler.getParent();
            viewGroup.removeView(headerRecycler);
            recyclerAdapter.setmHeaderView(headerRecycler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyBlur(final int radius, Bitmap bitmap, final String url) {
        // The blur manager is built from the bitmap on the calling thread, while the costly
        // process call runs on the pool thread.
        final StackBlurManager stackBlurManager = new StackBlurManager(bitmap);
        ThreadPoolManager.getinstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap mBitmap = stackBlurManager.process(radius);
                    // The bitmap is set and cached on the UI thread; blurImage is null-checked
                    // because the view may have been reset meanwhile.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (blurImage != null) blurImage.setImageBitmap(mBitmap);
                            AppUtils.getDiskLruHelper().put(url, mBitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setDrawerListener(OpenDrawer openDrawerListener) {
        this.openDrawerListener = openDrawerListener;
    }

    @Override
    public void onRefresh() {
        SLogger.e("pk刷新", "刷新");
        // Shows the spinner right away, even when the refresh comes from code rather than a pull
        // gesture.
        srl.setRefreshing(true);
        this.hasMore = true;
        // Restarts paging from page 1 and allows load-more again; the clearing itself waits for
        // the response.
        isNeedClear = true;
        pageNum = 1;
        getDataFromNet();
    }
}
