/*
 * Shows another user's list, either activities or challenges, chosen by a content-mode argument
 * ("other_act" or "pkll") passed with the user id. onCreate reads the arguments, onCreateView
 * binds the views, and initView builds the adapter for the chosen mode. The first request goes out
 * only while both lists are empty. Pull-to-refresh sets isNeedClear and repeats the same request,
 * and each answer is merged into the challenges or acts list before the adapter is told the data
 * changed. Tapping an activity joins its chat group through EMClient, reloads the joined groups
 * from the server, then opens ChatActivity with that activity's details.
 */
package com.stone.fenghuo.fragment;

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
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.MainActAdapter;
import com.stone.fenghuo.adapter.PkMineAdapter;
import com.stone.fenghuo.model.Act;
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
 * 其他人主页的详细内容
 * 1.其他人pk擂
 * 2.其他人活动
 * Use the {@link OtherDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OtherDetailFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    // the fragment initialization parameters
    private static final String ARG_USER_ID = "param1";
    /**
     * Bundle keys for the two arguments. The values live in the arguments so they are read back in
     * onCreate whenever the fragment is created.
     */
    private static final String ARG_CONTENT_MODE = "param2";
    private static final String PKLL = "pkll";
    @InjectView(R.id.other_detail_recycler)
    RecyclerView recyclerView;
    @InjectView(R.id.no_data_other_detail)
    TextView emptyView;
    @InjectView(R.id.swipe_refresh_recycler_pager)
    RefreshLayout srl;

    private PkMineAdapter pkMineAdapter;
    private MainActAdapter actAdapter;
    /**
     * The footer is inflated in setFooter and handed to whichever adapter initView creates.
     */
    View doingfooterView;
    private Challenge challenge;
    /**
     * These lists are fields, so they outlive the view; a rebuilt view reuses loaded rows instead
     * of requesting again.
     */
    private List<Challenge> challenges = new ArrayList<>();
    private List<Act> acts = new ArrayList<>();
    /**
     * Stays -1, and contentMode stays null, when the fragment was created without arguments.
     */
    private int userId = -1;
    private String contentMode;
    /**
     * Set by onRefresh. It is consumed only when a later answer brings rows, so old rows are
     * replaced, not appended to. An empty answer leaves it set for the next one.
     */
    private boolean isNeedClear = false;
    /**
     * Reset to 1 on refresh. The challenge merge accepts new rows while this is 1 or less, or
     * while the list is empty.
     */
    private int pageNum = 1;




    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param contentMode "other_act" or "pkll".
     * @return A new instance of fragment OtherDetailFragment.
     */
    public static OtherDetailFragment newInstance(int userId, String contentMode) {
        // Build instances through this factory so that userId and contentMode reach onCreate
        // through the arguments Bundle.
        OtherDetailFragment fragment = new OtherDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        args.putString(ARG_CONTENT_MODE, contentMode);
        fragment.setArguments(args);
        return fragment;
    }

    public OtherDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt(ARG_USER_ID);
            contentMode = getArguments().getString(ARG_CONTENT_MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_other_detail, container, false);
        // Binding must come before initView, which uses srl and recyclerView straight away.
        ButterKnife.inject(this, v);
        initView(v);
        // Skips the request when rows are already held, for example when the view is rebuilt while
        // the fragment object is kept.
        if (challenges.size() == 0 && acts.size() == 0) {
            dialog.show();
            goSwitch();
        }
        setListener();
        return v;
    }

    private void goSwitch() {
        // Throws a NullPointerException if contentMode is null, which happens when no arguments were
        // given.
        switch (contentMode) {
            //这是获取other的活动
            case "other_act":
                // Both branches answer asynchronously and hide the inherited dialog shown before
                // goSwitch.
                getOtherActFromNet();
                break;
            //这是获取other的pk擂
            case "pkll":
                getOtherPK();
                break;
            default:
                break;

        }
    }

    private void getOtherActFromNet() {
        // Sends the inherited token and the shown user's id, and hands the returned activity list
        // to getActsFinish.
        RetrofitUtils.api().userActivityList(token,userId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // An answer that comes after the view is gone is dropped; an HTTP error has no
                // body and is handled as a failure.
                if (srl == null) {
                    return;
                }
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // Success is signalled by errorCode 200 inside the body, not by the HTTP status,
                // which was checked through the null body above.
                if (response.body().getErrorCode() == 200) {
                    SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                    dialog.dismiss();
                    List<Act> actData = response.body().getData().getActivity_list();
                    getActsFinish(actData);
                    srl.setRefreshing(false);
                    srl.setLoading(false);
                    AppUtils.hideFooter(doingfooterView);
                } else {
                    // A server-side error keeps the current rows and shows the server's message.
                    dialog.dismiss();
                    srl.setRefreshing(false);
                    AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                t.printStackTrace();
                // The dialog is dismissed before the srl check, so it closes even when the view is
                // already gone.
                dialog.dismiss();
                if (srl == null) {
                    return;
                }
                srl.setRefreshing(false);
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
            }
        });

    }

    public void getOtherPK() {
        // Uses the same request flow as getOtherActFromNet, but merges the rows inline instead of
        // through a helper.
        RetrofitUtils.api().userChallengeList(token, userId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // srl is null after onDestroyView, because ButterKnife.reset clears it there.
                if (srl == null) {
                    return;
                }
                if (response.body() == null) {
                    // This onFailure never reads the Throwable, so passing null is harmless.
                    onFailure(call, null);
                    return;
                }
                // Any exception while merging is printed and dropped, so the callback never
                // throws.
                try {
                    if (response.body().getErrorCode() == 200) {
                        SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                        dialog.dismiss();
                        List<Challenge> challengeData = response.body().getData().getChallenge_join_list();

                        // Trace: with 5 rows held, a refresh returning 2 passes both tests; the
                        // list is cleared and ends with 2 rows. If the refresh returns none, the
                        // outer test fails and a toast shows, the 5 rows stay, and isNeedClear
                        // stays true.
                        if ((challengeData != null && challengeData.size() != 0 && pageNum <= 1)
                                || challenges.size() == 0) {
                            // Inside the outer test this can hold only when the answer has rows.
                            // The empty view therefore appears only when both the answer and the
                            // list are empty.
                            if ((challengeData != null && challengeData.size() != 0)
                                    || challenges.size() != 0) {
                                if (isNeedClear) {
                                    challenges.clear();
                                    isNeedClear = false;
                                }
                                emptyView.setVisibility(View.GONE);
                                challenges.addAll(challengeData);
                                pkMineAdapter.notifyDataSetChanged();
                                srl.setRefreshing(false);
                                srl.setLoading(false);
                                AppUtils.hideFooter(doingfooterView);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            AppUtils.showToast(getActivity(), "没有更多数据");
                        }
                    } else {
                        dialog.dismiss();
                        srl.setRefreshing(false);
                        AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                if (srl == null) {
                    return;
                }
                srl.setRefreshing(false);
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * 初始化控件
     * @param v
     */
    public void initView(View v) {
        // The refresh spinner cycles through these four colours.
        srl.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.purple),
                ContextCompat.getColor(getActivity(), R.color.yellow),
                ContextCompat.getColor(getActivity(), R.color.blue),
                ContextCompat.getColor(getActivity(), R.color.bg_grey2)
        );
        // Sets the spinner's start offset to 0 and its end offset to 30dp, without scaling.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30.0F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The footer must exist before the adapters are built, because both receive
        // doingfooterView.
        setFooter(recyclerView);
        // Only the current mode's adapter is created, and the other stays null. This matches
        // goSwitch, which only requests that mode's data.
        switch (contentMode) {
            case "pkll":
                initOtherPK();
                break;
            case "other_act":
                initOtherAct();
                break;
            default:
                break;
        }
        srl.setChildView(recyclerView);
        AppUtils.hideFooter(doingfooterView);
        if (challenges.size() == 0 && challenge != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化活动Adapter
     */
    private void initOtherAct() {
        actAdapter = new MainActAdapter(getActivity(),acts);
        recyclerView.setAdapter(actAdapter);
        actAdapter.setmFooterView(doingfooterView);
        actAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, final Object model) {
                // The dialog stays up until the join and group reload finish, then both success
                // and error paths close it.
                dialog.show();
                final Act act = (Act) model;
                // Joins the activity's chat group, then reloads the joined groups from the server
                // before opening the chat. The reloaded list itself is not read.
                EMClient.getInstance().groupManager().asyncJoinGroup(act.getChat_group_id(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                            @Override
                            public void onSuccess(List<EMGroup> emGroups) {
                                // Callbacks from EMClient come off the main thread, so the dialog
                                // and the activity start go through the UI thread, while the
                                // fragment is still attached.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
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
                            public void onError(int i, String s) {
                                SLogger.d("<<", "join Group error 111111--->>" + s);
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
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
                    public void onError(int i, String s) {
                        // A join error with an empty message is treated like a success: it reloads
                        // groups and opens the chat. Any other message shows a network-error
                        // toast.
                        if (TextUtils.isEmpty(s)) {
                            EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                                @Override
                                public void onSuccess(List<EMGroup> emGroups) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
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
                                public void onError(int i, String s) {
                                    SLogger.d("<<", "join Group error 111111--->>" + s);
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                                        }
                                    });
                                }
                            });
                        } else {
                            SLogger.d("<<", "join Group error 22222--->>" + s);
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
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

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * 初始化pkAdapter
     */
    private void initOtherPK() {
        // Clicks on challenge rows do nothing.
        pkMineAdapter = new PkMineAdapter(getActivity(), challenges);
        recyclerView.setAdapter(pkMineAdapter);
        pkMineAdapter.setmFooterView(doingfooterView);
        pkMineAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {

            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * 设置监听器
     */
    public void setListener() {
        srl.setOnRefreshListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the views here is what the srl == null checks in the network callbacks detect
        // when an answer comes late.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // The flags are set before goSwitch, so the answer that follows sees isNeedClear and
        // pageNum 1.
        isNeedClear = true;
        srl.setRefreshing(true);
        pageNum = 1;
        goSwitch();
    }

    /**
     * Uses the same two tests as the challenge merge but without pageNum. With 3 acts held, an
     * answer of 4 replaces or appends them depending on isNeedClear. An empty answer shows the "no
     * more data" toast, or the empty view if nothing is held.
     */
    private void getActsFinish(List<Act> actData) {
        if ((actData != null && actData.size() != 0)
                || acts.size() == 0) {
            if ((actData != null && actData.size() != 0)
                    || acts.size() != 0) {
                if (isNeedClear) {
                    acts.clear();
                    isNeedClear = false;
                }
                emptyView.setVisibility(View.GONE);
                // Both tests above passing means actData has rows at this point.
                acts.addAll(actData);
                if (acts.size() != 0){
                    SLogger.d("acts",acts.get(0).getActivity_image_url());
                }else
                    SLogger.d("acts","acts is zero");
                actAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(getActivity(),"没有更多数据");
        }
    }

    /**
     * Inflates against the RecyclerView for layout params without attaching the footer; the
     * adapter places it.
     */
    private void setFooter(RecyclerView view) {
        //活动footerView
        doingfooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_recycler, view, false);

    }
}
