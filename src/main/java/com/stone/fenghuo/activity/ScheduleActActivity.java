/*
 * Lists the activities for one schedule date, grouped under section headers. onCreate reads the
 * optional date extra, builds the RecyclerView over the shared acts list, attaches the row click
 * handler and then requests activityScheduleList. The response appends up to three sections to
 * acts: joined, not joined and ended. Each section is preceded by a title row, after which the
 * adapter is told to redraw. Tapping a row opens ActDetailActivity with that row's activity id.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.ScheduleActAdapter;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleActActivity extends HHBaseActivity {

    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter and filled in place, so additions show up
     * after notifyDataSetChanged. It is never cleared, so results are appended.
     */
    private List<Act> acts = new ArrayList<>();
    private ScheduleActAdapter actAdapter;

    /**
     * Extra key under which ScheduleActivity passes the formatted date string.
     */
    public static final String DATE = "date";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_act);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_pk_join);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Makes the toolbar's up arrow behave like the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String date = null;
        // A missing or blank extra leaves date null, and null is then sent to the server as an
        // empty string.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(DATE))) {
            date = getIntent().getStringExtra(DATE);
        }
        // initView creates actAdapter, which both setListener and the response handler use, so it
        // must run first.
        initView();
        setListener();
        getDataFromNet ( date == null ? "" : date);
        SLogger.d("<<","-->"+date);
    }


    private void getDataFromNet(String date) {
        RetrofitUtils.api().activityScheduleList(token,date)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        if (response.body() == null) {
                            AppUtils.showToast(ScheduleActActivity.this,"网络错误，请稍后重试");
                            return;
                        }
                        if (response.body().getErrorCode() == 200) {
                            SLogger.d("<<", "_->" + JSON.toJSONString(response.body().getData()));
                            ResponseData resData = response.body().getData();
                            // A section is added only when its list is non-null and non-empty. For
                            // example, two joined, no unjoined and one ended activity give acts =
                            // [header "已报名", j1, j2, header "已结束", e1], which is five rows.
                            if (resData.getJoin_list()!=null && resData.getJoin_list().size() != 0){
                                // Header rows are plain Act objects flagged with setIsTitle(true)
                                // and carrying the section caption.
                                Act joinAct = new Act();
                                joinAct.setIsTitle(true);
                                joinAct.setScheduleTitle("已报名");
                                acts.add(joinAct);
                                acts.addAll(resData.getJoin_list());
                            }
                            if (resData.getNot_join_list()!=null &&resData.getNot_join_list().size() != 0){
                                Act notJoinAct = new Act();
                                notJoinAct.setIsTitle(true);
                                notJoinAct.setScheduleTitle("未报名");
                                acts.add(notJoinAct);
                                acts.addAll(resData.getNot_join_list());
                            }
                            if (resData.getEnd_list()!=null &&resData.getEnd_list().size() != 0){
                                Act endAct = new Act();
                                endAct.setIsTitle(true);
                                endAct.setScheduleTitle("已结束");
                                acts.add(endAct);
                                acts.addAll(resData.getEnd_list());
                            }
                            actAdapter.notifyDataSetChanged();
                        }else {
                            AppUtils.showToast(ScheduleActActivity.this,response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        AppUtils.showToast(ScheduleActActivity.this,"网络错误，请稍后重试");
                    }
                });
    }

    private void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.schedule_act_recycler);
        actAdapter = new ScheduleActAdapter(this, acts);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(actAdapter);
    }

    private void setListener() {
        // The long-click callback is implemented empty, so long presses do nothing.
        actAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(ScheduleActActivity.this, ActDetailActivity.class);
                // The model is cast to Act, because every row, headers included, is an Act. The id
                // travels under the key "actId".
                intent.putExtra("actId", ((Act)model).getActivity_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

}
