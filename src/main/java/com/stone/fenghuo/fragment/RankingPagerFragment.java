/*
 * Shows one category's ranking page: a top entry above three lists of challenges (PK, title and
 * friends), each loaded by its own request. onCreateView binds the views, gives each adapter one
 * of the three row lists, sets listeners and starts the three requests. Each answer passes through
 * RankingCallback, which hands successful data to showRanking, and showRanking replaces that
 * list's rows in place; the first PK row also fills the top entry. A swipe reloads everything, a
 * LoginEvent swaps in the new token for later requests, and the header texts open detail pages for
 * the category.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.PkAllActivity;
import com.stone.fenghuo.activity.PkTitleActivity;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.RankingFriendsAdapter;
import com.stone.fenghuo.adapter.RankingPkAdapter;
import com.stone.fenghuo.adapter.RankingTitleAdapter;
import com.stone.fenghuo.event.LoginEvent;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.recycler.AdjustGLManager;
import com.stone.fenghuo.view.recycler.AdjustLLManager;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankingPagerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Extra key under which pkPageFlag is passed to PkAllActivity.
     */
    public final static String CATEGORY_ID = "categoryId";

    @InjectView(R.id.refresh_srl)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.image_ranking_top)
    ImageView imageRankingTop;
    @InjectView(R.id.avatar_top_ranking)
    CircleImageView avatarTopRanking;
    @InjectView(R.id.name_top_ranking)
    TextView nameTopRanking;
    @InjectView(R.id.location_top_ranking)
    TextView locationTopRanking;
    @InjectView(R.id.zhanlinglefengmian)
    TextView zhanlinglefengmian;
    @InjectView(R.id.to_detail_PK_ranking)
    TextView toDetailPKRanking;
    @InjectView(R.id.recycler_pk_ranking)
    RecyclerView recyclerPkRanking;
    @InjectView(R.id.to_detail_title_ranking)
    TextView toDetailTitleRanking;
    @InjectView(R.id.recycler_title_ranking)
    RecyclerView recyclerTitleRanking;
    @InjectView(R.id.to_detail_friends_ranking)
    TextView toDetailFriendsRanking;
    @InjectView(R.id.recycler_friends_ranking)
    RecyclerView recyclerFriendsRanking;
    @InjectView(R.id.top_PK_FL)
    FrameLayout topPkFL;
    @InjectView(R.id.no_data_joinPk)
    TextView noDataJoin;
    @InjectView(R.id.no_data_titlePK)
    TextView noDataTitle;
    @InjectView(R.id.no_data_friendPK)
    TextView noDataFriend;

    private RankingPkAdapter recyclerPkAdapter;
    private RankingTitleAdapter recyclerTitleAdapter;
    private RankingFriendsAdapter recyclerFriendsAdapter;

    private ArrayList<String> mData2, mData3;
    private ArrayList<Challenge> challenges = new ArrayList<>();
    /**
     * These three lists are the ones handed to the adapters in initView; showRanking fills them in
     * place, so they must never be replaced by new list objects or the adapters would keep showing
     * the old rows.
     */
    private List<Challenge> joinChallenges = new ArrayList<>();
    private List<Challenge> titleChallenges = new ArrayList<>();
    private List<Challenge> friendChallenges = new ArrayList<>();
    /**
     * Category of this page, read from the arguments in onCreate (0 when none were given); it goes
     * into every ranking request and into the PkAllActivity extra.
     */
    private int pkPageFlag;

    private final static String PK_PAGE_FLAG = "pk_page_flag";
    private String mParam1;
    private static final String ARG_PARAM1 = "param1";

    /**
     * First entry of the latest PK answer, or null when that answer was empty or missing; decides
     * whether topPkFL is shown.
     */
    private Challenge topChallenge;

    /**
     * Stores param under PK_PAGE_FLAG, which onCreate reads back as pkPageFlag; for example
     * newInstance(3) makes a page whose requests all use category 3.
     */
    public static RankingPagerFragment newInstance(int param) {
        RankingPagerFragment fragment = new RankingPagerFragment();
        Bundle args = new Bundle();
        args.putInt(PK_PAGE_FLAG, param);
        fragment.setArguments(args);
        return fragment;
    }

    public RankingPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pkPageFlag = getArguments().getInt(PK_PAGE_FLAG);
        }
        // Registration here pairs with unregister in onDestroy, so onEventMainThread receives
        // LoginEvent for the whole life of the fragment, not only while the views exist.
        EventBus.getDefault().register(this);
        // The loading dialog is shown only here, once per fragment; swipe reloads rely on the
        // refresh spinner instead.
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ranking_pager, container, false);
        // Views must be bound before initView and setListener, which use them, and the adapters
        // must exist before getRankingFromNet, whose answers notify them.
        ButterKnife.inject(this, v);
        initView(v);
        setListener();
        getRankingFromNet();

        return v;
    }

    /**
     * Called only from the PK answer, after topChallenge is set; a null topChallenge hides the
     * whole top frame, otherwise avatar, cover, name and city are filled from it.
     */
    private void initTopView() {
        try {
            if (topChallenge == null) {
                topPkFL.setVisibility(View.GONE);
            } else {
                topPkFL.setVisibility(View.VISIBLE);
                //头像
                ImageLoader.displayCircleImg(getActivity(), topChallenge.getHead_image_url(), avatarTopRanking);
                //封面
                ImageLoader.displayImg(getActivity(), topChallenge.getCover_image_url(), imageRankingTop);
                nameTopRanking.setText(topChallenge.getUsername());
                locationTopRanking.setText(topChallenge.getCity());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each RecyclerView its adapter over one of the three row lists. PK and title rows open
     * PkTitleActivity with the row's challenge_id on click; friends rows get no click listener,
     * and long clicks do nothing.
     */
    public void initView(View v) {

        recyclerPkAdapter = new RankingPkAdapter(getActivity(), joinChallenges);
        recyclerPkRanking.setLayoutManager(new AdjustGLManager(getActivity(), 2));
        recyclerPkRanking.setItemAnimator(new DefaultItemAnimator());
        recyclerPkRanking.setAdapter(recyclerPkAdapter);

        recyclerPkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Challenge challenge = (Challenge) model;
                Intent intent = new Intent(getActivity(), PkTitleActivity.class);
                intent.putExtra("challenge_id", challenge.getChallenge_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });

        recyclerTitleAdapter = new RankingTitleAdapter(getActivity(), titleChallenges);
        recyclerTitleRanking.setLayoutManager(new AdjustGLManager(getActivity(), 3));
        recyclerTitleRanking.setItemAnimator(new DefaultItemAnimator());
        recyclerTitleRanking.setAdapter(recyclerTitleAdapter);

        recyclerTitleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Challenge challenge = (Challenge) model;
                Intent intent = new Intent(getActivity(), PkTitleActivity.class);
                intent.putExtra("challenge_id", challenge.getChallenge_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });

        recyclerFriendsAdapter = new RankingFriendsAdapter(getActivity(), friendChallenges);
        LinearLayoutManager layoutManager = new AdjustLLManager(getActivity());

        recyclerFriendsRanking.setLayoutManager(layoutManager);
        recyclerFriendsRanking.setItemAnimator(new DefaultItemAnimator());
        recyclerFriendsRanking.setAdapter(recyclerFriendsAdapter);

    }

    public void setListener() {
        toDetailPKRanking.setOnClickListener(this);
        toDetailTitleRanking.setOnClickListener(this);
        toDetailFriendsRanking.setOnClickListener(this);

        // The refresh handler turns the spinner on and loads the lists again; their answers turn it
        // off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                getRankingFromNet();

            }
        });
    }

    /**
     * Loads the first page of the three lists of this page's category; the best entry of the PK
     * list is the top entry.
     */
    private void getRankingFromNet() {
        // The three requests run independently and their answers can come in any order; each
        // touches only its own list, its no-data text and, for this one, the top entry. Example: a
        // PK answer of three challenges makes the first the top entry and still shows all three in
        // the PK grid, while a null or empty answer hides the top frame and shows noDataJoin.
        RetrofitUtils.api().challengeJoinList(token, pkPageFlag, 0, 1).enqueue(new RankingCallback() {
            @Override
            void onData(ResponseData data) {
                List<Challenge> list = data.getChallenge_join_list();
                topChallenge = list == null || list.size() == 0 ? null : list.get(0);
                initTopView();
                showRanking(joinChallenges, list, recyclerPkAdapter, noDataJoin);
            }
        });
        RetrofitUtils.api().challengeList(token, pkPageFlag, 0, 2, 1).enqueue(new RankingCallback() {
            @Override
            void onData(ResponseData data) {
                showRanking(titleChallenges, data.getChallenge_list(), recyclerTitleAdapter, noDataTitle);
            }
        });
        RetrofitUtils.api().friendChallengeList(token, pkPageFlag, 1).enqueue(new RankingCallback() {
            @Override
            void onData(ResponseData data) {
                showRanking(friendChallenges, data.getFriend_challenge_list(), recyclerFriendsAdapter, noDataFriend);
            }
        });
    }

    /** Replaces a list's rows with the answer's; an empty list shows its no-data text. */
    private void showRanking(List<Challenge> rows, List<Challenge> data, BaseRecyclerAdapter adapter, TextView noData) {
        // Clearing before adding means an answer always replaces the rows rather than appending,
        // so a refresh never duplicates entries; with data null, rows ends empty and the no-data
        // text shows.
        rows.clear();
        if (data != null) {
            rows.addAll(data);
        }
        adapter.notifyDataSetChanged();
        noData.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Each answer closes the loading dialog and the refresh spinner. */
    private abstract class RankingCallback implements Callback<Back> {
        /**
         * Called only for a non-null body whose errorCode is 200, with that body's data.
         */
        abstract void onData(ResponseData data);

        @Override
        public void onResponse(Call<Back> call, Response<Back> response) {
            // Each of the three requests reaches this or onFailure once, so dismiss runs three
            // times per load and the first answer to arrive already closes the dialog.
            dialog.dismiss();
            // The NullPointerException catch covers an answer that comes while the views are
            // unbound, as in initTopView.
            try {
                refreshLayout.setRefreshing(false);
                // A null body gives a network-error toast; a body with any errorCode other than
                // 200 shows the server's errorMsg and leaves the rows as they were.
                if (response.body() == null) {
                    AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                } else if (response.body().getErrorCode() == 200) {
                    onData(response.body().getData());
                } else {
                    AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<Back> call, Throwable t) {
            dialog.dismiss();
            // refreshLayout is null after the reset in onDestroyView, so the spinner is stopped
            // only while the views are bound.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; requests still in flight then land in the callbacks' null
        // handling.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {

        // The PK and friends branches open PkAllActivity with this page's category as CATEGORY_ID.
        Intent intent = new Intent(getActivity(),PkAllActivity.class);
        switch (v.getId()) {
            case R.id.to_detail_PK_ranking:
                intent.putExtra(CATEGORY_ID,pkPageFlag);
                startActivity(intent);
                break;
            case R.id.to_detail_title_ranking:

                // This branch ignores the shared intent above and builds its own for
                // PkTitleActivity.
                Intent titleIntent = new Intent(getActivity(), PkTitleActivity.class);
                // Opens the title page of the challenge heading this page's title list, once there
                // is one.
                if (titleChallenges.isEmpty()) break;
                titleIntent.putExtra("challenge_id", titleChallenges.get(0).getChallenge_id());
                startActivity(titleIntent);
                break;
            case R.id.to_detail_friends_ranking:
                intent.putExtra(CATEGORY_ID,pkPageFlag);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, so no LoginEvent is delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted LoginEvent and rereads the inherited token from
     * preferences; lists already shown are not reloaded, and the new token is used from the next
     * load, by swipe or by a new view.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        token = PreferencesUtils.getString(getActivity(), "token");
    }

}
