/*
 * Shows the coins the user has received as a list that can be paged and refreshed. onCreate shows
 * the inherited dialog, enqueues the page-1 request, builds the adapter and listeners, and resets
 * the unread-coin counter. Pull-to-refresh sets isNeedClear and pageNum to 1, and load-more raises
 * pageNum. Both call retrofitScoreRec. Its callback clears the list when the flag is set, appends
 * any new items and then calls loadFinish. Clearing depends on isNeedClear, not on pageNum.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.ReceiveScoreAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ScoreDetail;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiveScoreActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.recycler_blank_list)
    RecyclerView recyclerView;
    @InjectView(R.id.back_title)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.delete_photo)
    TextView deletePhoto;
    @InjectView(R.id.right_title_image)
    ImageView rightTitleImage;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @InjectView(R.id.emptyView_blank_list)
    TextView emptyView;

    private ReceiveScoreAdapter adapter;
    private int pageNum = 1;
    private List<ScoreDetail> scoreData = new ArrayList<>();
    @InjectView(R.id.swipe_refresh_blank_list)
    RefreshLayout srl;
    private View doingfooterView;
    /**
     * The callback resets this only after a successful response. If a refresh fails, the flag
     * stays set, and the next successful load clears the list first.
     */
    private boolean isNeedClear = false;//下拉刷新时如果要清空数据，则将其置为true


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_receive_score);
        ButterKnife.inject(this);

        //请求数据，初始化adapter
        dialog.show();
        title.setText("收到的锋币");
        // The request starts before initView builds the adapter. The adapter is used only inside
        // the callback, which runs later.
        retrofitScoreRec();
        initView();
        setListener();
        //重置未读消息数
        PreferencesUtils.putInt(this, "unread_fengcoin", 0);
    }

    @Override
    public void initView() {
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        // Places the refresh spinner 30dp down, converted to pixels.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ReceiveScoreAdapter(this, scoreData);
        // Has to come after the adapter exists, because setFooter calls adapter.setmFooterView.
        setFooter(recyclerView);
        title.setText("收到的锋币");
        recyclerView.setAdapter(adapter);
        srl.setChildView(recyclerView);
        // The footer starts hidden and is shown only while a load-more is pending.
        AppUtils.hideFooter(doingfooterView);
    }

    private void retrofitScoreRec() {
        RetrofitUtils.api().myReceiveScore(token, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // Any exception while handling the response ends up in the catch below. For
                // example, a null body throws at getErrorCode. The catch stops the spinners but
                // shows no toast and leaves pageNum unchanged.
                try {
                    Back data = response.body();
                    if (data.getErrorCode() == 200) {
                        List<ScoreDetail> scores = data.getData().getReceive_score_list();
                        // Clears before adding, so the refreshed first page replaces the old
                        // items. Resetting the flag lets later pages append.
                        if (isNeedClear) {
                            scoreData.clear();
                            adapter.notifyDataSetChanged();
                            isNeedClear = false;
                        }
                        // For example, an empty page while 20 items are shown only raises a toast.
                        // An empty page with nothing shown makes the empty view visible.
                        if ((scores == null || scores.size() == 0) && scoreData.size() != 0) {
                            AppUtils.showToast(ReceiveScoreActivity.this, "没有更多数据");
                        } else if ((scores != null && scores.size() != 0) || scoreData.size() != 0) {
                            emptyView.setVisibility(View.GONE);
                            scoreData.addAll(scores);
                            adapter.notifyDataSetChanged();

                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        loadFinish();
                    } else {
                        // Undoes the load-more increase so the same page is asked for again. Page
                        // 1 stays at 1.
                        if (pageNum > 1)
                            pageNum--;
                        loadFinish();
                        AppUtils.showToast(ReceiveScoreActivity.this, data.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFinish();
                }


            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                if (pageNum > 1)
                    pageNum--;
                loadFinish();
                AppUtils.showToast(ReceiveScoreActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Stops both spinners, hides the footer and dismisses the dialog that onCreate showed.
     */
    private void loadFinish() {
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        //下拉刷新
        srl.setOnRefreshListener(this);
        //上拉加载更多
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Shows the loading footer, which loadFinish hides again.
                AppUtils.showFooter(doingfooterView);
                // Like the comment screen, the page number moves forward before the request and is
                // rolled back if the request fails.
                pageNum++;
                retrofitScoreRec();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
        }
    }

    private void setFooter(RecyclerView recyclerView) {
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, recyclerView, false);
        adapter.setmFooterView(doingfooterView);
    }

    @Override
    public void onRefresh() {
        isNeedClear = true;
        srl.setRefreshing(true);
        pageNum = 1;
        retrofitScoreRec();
    }
}
