/*
 * Shows a paged list of announcements in a RecyclerView hosted by a refresh/load layout. onCreate
 * shows the progress dialog, requests page 1, then builds the list and registers listeners. A
 * load-more gesture increments pageNum and requests the next page, whose items are appended to
 * newsData, the list the adapter reads. Each response path ends in loadFinish, which stops the
 * indicators, hides the footer and dismisses the dialog; a failed request also rolls pageNum back.
 * Tapping an item that has a non-empty URL opens NewsDetailActivity with its id, URL and title.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.NewsListAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部资讯
 */
public class NewsListActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.back_title)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.right_title_image)
    ImageView rightTitleImage;

    @InjectView(R.id.emptyView_blank_list)
    TextView emptyView;
    @InjectView(R.id.recycler_blank_list)
    RecyclerView recyclerView;
    @InjectView(R.id.swipe_refresh_blank_list)
    RefreshLayout srl;

    /**
     * Footer row inflated by setFooter and shown or hidden through AppUtils while a next page
     * loads.
     */
    private View doingfooterView;
    private NewsListAdapter adapter;
    /**
     * One-based page number sent to the list request; it starts at 1.
     */
    private int pageNum = 1;
    /**
     * The same list instance is handed to the adapter, so it must be mutated in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<Announcement> newsData = new ArrayList<>();
    private boolean isNeedClear = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_news_list);
        ButterKnife.inject(this);
        dialog.show();
        title.setText("全部资讯");
        // The request is enqueued before initView creates the adapter; the callback uses adapter,
        // so it depends on initView having run first.
        retrofitNewsList();
        initView();
        setListener();
    }

    private void retrofitNewsList() {
        RetrofitUtils.api().announcementList(
                pageNum
        ).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    // Any other error code resets the dialog, refresh and load states and shows
                    // the server message.
                    if (response.body().getErrorCode() == 200) {
                        List<Announcement> news = response.body().getData().getAnnouncement_list();
                        // Three cases: new items are appended; an empty result with nothing shown
                        // yet shows the empty view; an empty result after earlier pages shows the
                        // no-more-data toast. For example, if page 3 returns no items while 20 are
                        // listed, the toast is shown.
                        if (news != null && news.size() != 0 || newsData.size() == 0) {
                            if (news != null && news.size() != 0 || newsData.size() != 0) {
                                // When the flag is set, the old items are dropped before the new
                                // page is added, and the flag is turned back to false.
                                if (isNeedClear) {
                                    newsData.clear();
                                    isNeedClear = !isNeedClear;
                                }
                                emptyView.setVisibility(View.GONE);
                                newsData.addAll(news);
                                adapter.notifyDataSetChanged();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            AppUtils.showToast(NewsListActivity.this,"没有更多数据");
                        }
                        loadFinish();

                    } else {
                        onFailure(call, null);
                        AppUtils.showToast(NewsListActivity.this, response.body().getErrorMsg());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // pageNum never drops below 1. For example, if a load-more that moved it from 2 to
                // 3 fails, it returns to 2, so the next load asks for page 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                loadFinish();
            }
        });

    }


    @Override
    public void initView() {
        //设置颜色(主色Resource+3辅助色)
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple), ContextCompat
                .getColor(this, R.color.yellow), ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        // 设置起始偏移量
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        // 垂直布局的LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setFooter(recyclerView);
        adapter = new NewsListAdapter(this, newsData);
        recyclerView.setAdapter(adapter);
        srl.setChildView(recyclerView);

        // The footer starts hidden and is shown only while a load-more request runs.
        AppUtils.hideFooter(doingfooterView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Announcement announcement = (Announcement) model;
                // Items without a URL ignore taps.
                if (!TextUtils.isEmpty(announcement.getAnnouncement_url())){
                    Intent intent = new Intent(NewsListActivity.this,NewsDetailActivity.class);
                    intent.putExtra("announcement_id",announcement.getAnnouncement_id());
                    intent.putExtra("announcement_url",announcement.getAnnouncement_url());
                    intent.putExtra("web_type",NewsDetailActivity.NEWS);
                    intent.putExtra("announcement_title",announcement.getTitle());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });

    }

    @Override
    public void setListener() {

        back.setOnClickListener(this);
        srl.setOnRefreshListener(this);
        // Each load-more bumps the page by one; a failed request rolls pageNum back.
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                AppUtils.showFooter(doingfooterView);
                // 数据获取接口请求 获取更多
                pageNum++;
                retrofitNewsList();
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

    @Override
    public void onRefresh() {

    }

    /**
     * Resets every loading indicator at once, so it is safe to call after both a successful and a
     * failed request.
     */
    private void loadFinish() {
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }

    /**
     * 设置脚布局
     */
    private void setFooter(RecyclerView view) {
        // The RecyclerView is passed only so the footer's layout parameters resolve; attachToRoot
        // is false, so the view is not added to it here.
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
    }
}
