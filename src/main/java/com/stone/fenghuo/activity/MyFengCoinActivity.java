/*
 * Shows the user's coin screen: avatar, name and score at the top, and a paged list of
 * score-detail records below, with pull-to-refresh and load-more at the bottom. After the views
 * are set up, onCreate asks the index endpoint for page 1, which fills the user header once and
 * starts the list. Later pages and refreshes go through a second endpoint. Both callbacks add to
 * the shared coins list that the adapter shows. pageNum tracks the page to ask for, and
 * isNeedClear tells the next non-empty answer to replace the list instead of extending it.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.FengCoinAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ScoreDetail;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFengCoinActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fragment tag that showDialog looks up to remove an attached dialog fragment.
     */
    private static final String COINDIALOG = "coindialog";
    private static final String TOFENGCOINREC = "tofengcoinrec";
    private static final String TOACTIVITY = "toactivity";
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.avatar_feng_coin)
    CircleImageView avatarFengCoin;
    @InjectView(R.id.name_feng_coin)
    TextView nameFengCoin;
    @InjectView(R.id.num_feng_coin)
    TextView numFengCoin;
    @InjectView(R.id.recycler_feng_coin)
    RecyclerView recyclerView;
    @InjectView(R.id.swipe_refresh_feng_coin)
    RefreshLayout srl;
    @InjectView(R.id.no_data_my_coin)
    TextView noData;
    private FengCoinAdapter adapter;
    /**
     * Given to the adapter at construction and passed again through setmData after later pages.
     * Both request callbacks add to it.
     */
    private List<ScoreDetail> coins = new ArrayList<>();
    /**
     * Page sent with the next request. It starts at 1, load-more raises it, refresh resets it to
     * 1, and a failed later page lowers it by one, never below 1.
     */
    private int pageNum = 1;
    /**
     * Set only by the first index response that carries user info. Once it is non-null, later user
     * info is ignored.
     */
    private UserInfo user;
    /**
     * Set by onRefresh. It is cleared only by the next callback that receives a non-empty page,
     * which first empties coins.
     */
    private boolean isNeedClear;
    /**
     * Footer row shown while a further page loads and hidden when any request ends.
     */
    private View doingfooterView;
    private boolean dialogShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be injected before initView and setListener touch them. The loading dialog is
        // dismissed by every answer or failure of the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feng_coin);
        ButterKnife.inject(this);
        dialog.show();
        initView();
        setListener();
        getDataFromNetIndex();
    }

    @Override
    public void initView() {
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        // Sets the spinner's resting position to 30dp from the top, converted to pixels.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        adapter = new FengCoinAdapter(this, coins);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The adapter must already exist, because setFooter hands the footer view to it.
        setFooter(recyclerView);
        srl.setChildView(recyclerView);
    }

    /**
     * Fills the header from user. If user or one of its values is missing, the
     * NullPointerException is caught and logged, so the header stays as it was and the screen
     * stays up.
     */
    private void setDataFromNet() {
        try {
            ImageLoader.displayImg(this, user.getHead_image_url(), avatarFengCoin);
            nameFengCoin.setText(user.getUsername());
            numFengCoin.setText(user.getScore() + "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setFooter(RecyclerView view) {
        // Inflated with the list as parent so it gets RecyclerView layout params. It is not
        // attached (false) because the adapter places it as a row.
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
        adapter.setmFooterView(doingfooterView);
    }

    /**
     * First-page request. It is the only path that fills the user header and toggles the no-data
     * text.
     */
    private void getDataFromNetIndex() {
        RetrofitUtils.api().myScoreDetailIndex(token, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    // A null body or data throws here and lands in the catch below, which reports
                    // it as a network error.
                    if (response.body().getErrorCode() == 200) {
                        List<ScoreDetail> coinList = response.body().getData().getScore_detail_list();
                        if (user == null && response.body().getData().getUser_info() != null) {
                            SLogger.d("<<", "--->>" + JSON.toJSONString(response.body().getData()));
                            user = response.body().getData().getUser_info();
                            setDataFromNet();
                        }
                        // Three cases. An empty page with items already shown toasts that there is
                        // no more data and keeps the list. An empty page with nothing shown
                        // reveals the no-data text. A non-empty page hides that text, clears the
                        // list if a refresh asked for it, and appends.
                        if ((coinList == null || coinList.size() == 0) && coins.size() != 0) {
                            noData.setVisibility(View.GONE);
                            AppUtils.showToast(MyFengCoinActivity.this, "没有更多数据");
                        } else if ((coinList == null || coinList.size() == 0) && coins.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            noData.setVisibility(View.GONE);
                            if (isNeedClear) {
                                coins.clear();
                                isNeedClear = false;
                            }
                            coins.addAll(coinList);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs on every 200 answer whichever branch ran, so neither the refresh
                        // nor the load-more indicator is left spinning.
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        AppUtils.hideFooter(doingfooterView);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(MyFengCoinActivity.this, response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    AppUtils.showToast(MyFengCoinActivity.this, "网络错误，请稍后重试");
                }

            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(MyFengCoinActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Used by refresh and load-more for the current pageNum. Unlike the index request, it leaves
     * the header and the no-data text untouched.
     */
    private void getDataFromNet() {
        RetrofitUtils.api().myScoreDetail(token, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200) {
                        List<ScoreDetail> coinList = response.body().getData().getScore_detail_list();
                        if ((coinList == null || coinList.size() == 0) && coins.size() != 0) {
                            AppUtils.showToast(MyFengCoinActivity.this, "没有更多数据");
                        } else if ((coinList != null && coinList.size() != 0) || coins.size() != 0) {
                            if (isNeedClear) {
                                coins.clear();
                                isNeedClear = false;
                            }
                            coins.addAll(coinList);
                            adapter.setmData(coins);
                            adapter.notifyDataSetChanged();

                        }
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        AppUtils.hideFooter(doingfooterView);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(MyFengCoinActivity.this, response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors go through onFailure, so the page is rolled back and the
                    // indicators reset as for a network failure. No toast is shown on this path.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // Undoes the increment from onLoad so the same page is asked for again. For
                // example, if loading page 3 fails, pageNum returns to 2 and the next load-more
                // requests 3 again.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                srl.setRefreshing(false);
                srl.setLoading(false);
                AppUtils.hideFooter(doingfooterView);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
        avatarFengCoin.setOnClickListener(this);
        numFengCoin.setOnClickListener(this);
        nameFengCoin.setOnClickListener(this);
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page number is advanced before the request is sent. The failure path lowers
                // it again.
                srl.setRefreshing(true);
                AppUtils.showFooter(doingfooterView);
                pageNum += 1;
                getDataFromNet();
            }
        });
        // Pull-to-refresh is handled by this activity's onRefresh.
        srl.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen and the name opens the chat screen. The other views registered in
        // setListener match no case, so a click on them does nothing here.
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.name_feng_coin:
                Intent toChat = new Intent(this, ChatActivity.class);
                startActivity(toChat);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Old items stay visible until a non-empty first page arrives and replaces them.
        isNeedClear = true;
        pageNum = 1;
        getDataFromNet();
    }

    /**
     * Removes any fragment tagged COINDIALOG in its own transaction, then sets dialogShow. It adds
     * no fragment itself.
     */
    private void showDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(COINDIALOG);
        if (fragment != null) {
            ft.remove(fragment);
            ft.commit();
        }
        dialogShow = true;
    }
}
