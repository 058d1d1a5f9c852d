/*
 * Sets up a screen with a coin balance, an input for the amount to donate and a pull-to-refresh
 * list. initView configures the refresh colours and offset, gives the RecyclerView a linear layout
 * and a DonateCoinAdapter over chaData, and inflates a footer view that it then hides. The adapter
 * is built over the same list object that chaData holds.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.DonateCoinAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.ScoreRank;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 捐钱的页面
 */
public class DonateCoinActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.recycler_blank_list)
    RecyclerView recyclerView;
    @InjectView(R.id.swipe_refresh_blank_list)
    RefreshLayout srl;
    @InjectView(R.id.emptyView_blank_list)
    TextView emptyView;
    @InjectView(R.id.coin_balance)
    TextView coinBalance;
    @InjectView(R.id.coin_to_donate)
    EditText coinToDonate;
    private DonateCoinAdapter adapter;

    private View doingfooterView;//加载更多
    private List<ScoreRank> chaData = new ArrayList<>();
    private boolean isNeedClear = false;//判断是否需要清空list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_donate_coin);
        ButterKnife.inject(this);
        // initView needs the injected views, so it runs after ButterKnife.inject.
        initView();
        setListener();
    }

    @Override
    public void initView() {
        //设置主题颜色
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        //设置开始加载的位置
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The footer is inflated before the adapter is created; it is stored in doingfooterView
        // for hideFooter below.
        setFooter(recyclerView);
        adapter = new DonateCoinAdapter(this, chaData);
        recyclerView.setAdapter(adapter);
        srl.setChildView(recyclerView);
        AppUtils.hideFooter(doingfooterView);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 设置脚部布局
     *
     * @param view 显示的view
     */
    private void setFooter(RecyclerView view) {
        // Passing the RecyclerView with attachToRoot false lets the layout params be resolved
        // without adding the view to the list.
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
    }

    @Override
    public void onRefresh() {
    }
}
