/*
 * Lists one challenge's entries in a two-column grid whose first item spans both columns. The list
 * starts from JSON passed in the fragment arguments and then pages in from the server.
 * Pull-to-refresh returns to page 1 and marks the list for clearing, while load-more raises the
 * page and shows a footer. Both go through getDataFromNet, which picks the ranked or the time
 * endpoint by pageFlag. Every callback path that reaches loadFinish stops the spinners, hides the
 * footer and dismisses the dialog, and tapping an entry opens PkVideoActivity for it.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.PkTitleActivity;
import com.stone.fenghuo.activity.PkVideoActivity;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.PkTitleAdapter;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the entries of a challenge in a grid, either ranked or by time.
 * Use the {@link PkTitleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PkTitleFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use these
     * constants.
     */
    private static final String ARG_CHALLENGE_ID = "param1";
    private static final String ARG_ENTRIES = "param2";
    private static final String ARG_TYPE = "list_type";

    /**
     * Bound in onCreateView and set back to null by ButterKnife.reset in onDestroyView, so these
     * fields are only usable while the view exists.
     */
    @InjectView(R.id.pk_title_recycler)
    RecyclerView pkList;
    @InjectView(R.id.no_data_titlePK)
    TextView emptyView;
    @InjectView(R.id.srl)
    RefreshLayout srl;

    /**
     * Backing list shared with pkAdapter. onCreate may replace it with the parsed argument list,
     * which has to happen before initView hands it to the adapter. Later pages are appended to
     * this same object.
     */
    List<Challenge> challenges = new ArrayList<>();
    PkTitleAdapter pkAdapter;
    /**
     * Set by onRefresh so the next non-empty response clears the list before appending; cleared
     * again once that happens.
     */
    private boolean isNeedClear = false;
    /**
     * Page sent with each request: starts at 1, onRefresh resets it to 1, load-more raises it, and
     * a failed request on a later page steps it back.
     */
    private int pageNum = 1;
    View doingfooterView;
    private int challengeId = -1;
    private String mParam2;
    private Challenge challenge;
    /**
     * Chooses the endpoint in getDataFromNet; overwritten from the arguments in onCreate.
     */
    private int pageFlag = PkTitleActivity.RANK;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param challengeId Challenge id.
     * @param entriesJson Initial entry list as JSON.
     * @param listType List type; 3 loads the ranked list, anything else the time list.
     * @return A new instance of fragment PkTitleFragment.
     */
    public static PkTitleFragment newInstance(int challengeId, String entriesJson,int listType) {
        // The values travel in the arguments Bundle, so onCreate can read them back even when the
        // system recreates the fragment through the empty constructor.
        PkTitleFragment fragment = new PkTitleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CHALLENGE_ID, challengeId);
        args.putString(ARG_ENTRIES, entriesJson);
        args.putInt(ARG_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    public PkTitleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            challengeId = getArguments().getInt(ARG_CHALLENGE_ID);
            pageFlag =   getArguments().getInt(ARG_TYPE);
            // The JSON is parsed only while the list is still empty, so entries this instance
            // already holds are kept. The parsed list becomes the new backing list.
            if(challenges.size() == 0){
                challenges = JSONArray.parseArray(getArguments().getString(ARG_ENTRIES),Challenge.class);
            }
        }
        SLogger.d("<<","--->>>onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        SLogger.e("<<","PKTitleFragment--->>>onCreateView");
        View v = inflater.inflate(R.layout.fragment_pk_title, container, false);
        // Views must be injected before initView and setListener, which use srl, pkList and
        // emptyView straight away.
        ButterKnife.inject(this,v);
        initView(v);
        setListener();
        return v;
    }

    @Override
    public void onClick(View v) {

    }

    public void initView(View v){
        SLogger.d("<<","--->>>size->"+challenges.size());
        srl.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.purple),
                ContextCompat.getColor(getActivity(), R.color.yellow),
                ContextCompat.getColor(getActivity(), R.color.blue),
                ContextCompat.getColor(getActivity(), R.color.bg_grey2)
        );
        // The spinner moves from the top edge down to 30dp, converted to pixels by DensityUtils.
        srl.setProgressViewOffset(false,0,DensityUtils.dip2px(30));
        pkAdapter = new PkTitleAdapter(getActivity(),challenges);
        // Two columns with the span lookup below; with five positions, row one holds position 0
        // alone, row two holds positions 1 and 2, and row three holds 3 and 4.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        // The first item spans the full width
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position ==0?2:1;
            }
        });
        pkList.setLayoutManager(manager);
        pkList.setItemAnimator(new DefaultItemAnimator());
        pkList.setAdapter(pkAdapter);
        // Needs pkAdapter to exist, since the footer is handed to it. It must also run before
        // hideFooter below, which uses the inflated footer.
        setFooter(pkList);
        srl.setChildView(pkList);
        pkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                // The adapter passes back the tapped model, cast to Challenge; its join id and
                // status go to PkVideoActivity as extras.
                Challenge challenge = (Challenge) model;
                SLogger.d("<<","--->>>>>onCLick");
                Intent intent = new Intent(getActivity(), PkVideoActivity.class);
                intent.putExtra("challengeJoinId",challenge.getJoin_id());
                intent.putExtra("challenge_status",challenge.getStatus());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });

        // The footer starts hidden and is only shown by load-more.
        AppUtils.hideFooter(doingfooterView);
        // An empty initial list shows the empty text right away.
        if(challenges.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    private void getDataFromNet() {


        // Both branches match except for the endpoint and the list read from the response data
        // (rank_list or time_list), so any change to response handling has to be made in both.
        if(pageFlag == PkTitleActivity.RANK){
            RetrofitUtils.api().challengeJoinRankList(challengeId,pageNum).enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {

                    try {
                        if(response.body().getErrorCode() == 200){
                            List<Challenge> challengeList = response.body().getData().getRank_list();
                            // Three cases. A non-empty page hides the empty text and is appended,
                            // after clearing if a refresh asked for it. An empty or null page
                            // while nothing is shown makes the empty text visible. An empty page
                            // while entries are already shown changes nothing.
                            if(challengeList != null && challengeList.size() != 0 || challenges.size() == 0 ){
                                if((challengeList != null && challengeList.size() != 0) || challenges.size() != 0){
                                    SLogger.d("<<","-->>"+ JSON.toJSONString(response.body().getData()));
                                    if(isNeedClear){
                                        SLogger.d("<<","--->>>>"+challengeList.size());
                                        challenges.clear();
                                        isNeedClear = false;
                                    }
                                    emptyView.setVisibility(View.GONE);
                                    challenges.addAll(challengeList);
                                    pkAdapter.notifyDataSetChanged();
                                }else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                            // The spinner, load-more state and footer are reset on a 200
                            // response as well as on other codes and failures.
                            loadFinish();
                        } else {
                            loadFinish();
                            // Codes other than 200 show the server's own message as a toast.
                            AppUtils.showToast(getActivity(),response.body().getErrorMsg());
                        }
                    } catch (Exception e) {
                        // Exceptions raised while handling the response are only printed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    // Undoes the increment made by load-more, so the next load-more asks for the
                    // same page again; page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    loadFinish();
                    AppUtils.showToast(getActivity(),"网络错误，请稍后重试");
                }
            });
        }else {
            // Same flow as the ranked branch, but reading time_list from the response data.
            RetrofitUtils.api().challengeJoinTimeList(challengeId,pageNum).enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {

                    try {
                        if(response.body().getErrorCode() == 200){
                            List<Challenge> challengeList = response.body().getData().getTime_list();
                            if(challengeList != null && challengeList.size() != 0 || challenges.size() == 0 ){
                                if((challengeList != null && challengeList.size() != 0) || challenges.size() != 0){
                                    SLogger.d("<<","-->>"+ JSON.toJSONString(response.body().getData()));
                                    if(isNeedClear){
                                        SLogger.d("<<","--->>>>"+challengeList.size());
                                        challenges.clear();
                                        isNeedClear = false;
                                    }
                                    emptyView.setVisibility(View.GONE);
                                    challenges.addAll(challengeList);
                                    pkAdapter.notifyDataSetChanged();
                                }else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                            loadFinish();
                        } else {
                            loadFinish();
                            AppUtils.showToast(getActivity(),response.body().getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    // As in the ranked branch, this steps back from a failed later page.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    loadFinish();
                    AppUtils.showToast(getActivity(),"网络错误，请稍后重试");
                }
            });
        }

    }
    /**
     * Ends the pull and load-more spinners (while the view is there), hides the footer and
     * closes the dialog.
     */
    private void loadFinish() {
        // srl is null once ButterKnife.reset has run in onDestroyView, so a response that arrives
        // after the view is gone skips the spinners.
        if (srl != null) {
            srl.setRefreshing(false);
            srl.setLoading(false);
        }
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }

    public void setListener() {
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page number is raised before fetching, so each load-more requests the page
                // after the last one loaded.
                AppUtils.showFooter(doingfooterView);
                pageNum ++;
                getDataFromNet();
            }
        });
        // Pull-to-refresh is handled by onRefresh in this class.
        srl.setOnRefreshListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through the injector's reset; after this srl is null, which
        // loadFinish checks for.
        ButterKnife.reset(this);
    }
    private void setFooter(RecyclerView view) {
        // Inflated with the list as parent but not attached, so it gets layout params suited to
        // the RecyclerView.
        doingfooterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.footer_recycler, view, false);
        pkAdapter.setmFooterView(doingfooterView);
    }
    @Override
    public void onRefresh() {
        // Marks the list for clearing on the next non-empty response instead of clearing now, so
        // current entries stay on screen while the page 1 request runs.
        isNeedClear = true;
        srl.setRefreshing(true);
        pageNum = 1;
        getDataFromNet();
    }
}
