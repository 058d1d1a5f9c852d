/*
 * Shows the members of a chat group in a four-column grid and lets the user open a member's
 * profile or leave the group. onCreate reads the activity id, merchant id, group id and title from
 * the launching Intent, registers with EventBus and requests the group's member list. Its response
 * replaces userData, and getAllmember then builds the grid, adapter and footer on the UI thread. A
 * JoinListEvent later refills the same list. The quit button leaves the group through the
 * Hyphenate client on a worker thread unless isAdmin is set. userData, adapter and the inherited
 * dialog are shared across all these paths.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.UserListAdapter;
import com.stone.fenghuo.event.JoinListEvent;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.BackV3;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinListActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {
    /**
     * Bound by ButterKnife.inject in onCreate; back and quitChat get click handling in
     * setListener.
     */
    @InjectView(R.id.back_title)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @InjectView(R.id.recycler_blank_list)
    RecyclerView recyclerView;
    @InjectView(R.id.act_name)
    TextView actName;
    @InjectView(R.id.act_name_LL)
    LinearLayout actNameLL;
    @InjectView(R.id.nick_name)
    TextView nickName;
    @InjectView(R.id.nick_name_LL)
    LinearLayout nickNameLL;
    @InjectView(R.id.clear_history)
    LinearLayout clearHistory;
    @InjectView(R.id.quit_chat)
    TextView quitChat;
    /**
     * Detached from the layout by setFooter and reused as the adapter's footer row.
     */
    @InjectView(R.id.recycler_footer)
    LinearLayout recyclerFooter;
    @InjectView(R.id.m_a_name)
    TextView maName;


    private int pageNum = 1;
    private List<UserInfo> userData = new ArrayList<>();
    /**
     * From the "actId" extra, -1 when absent; it is the only argument of the activity join-list
     * request.
     */
    private int activityId;
    /**
     * From the "merchant_id" extra, -1 when absent; sent together with token in the merchant
     * join-list request.
     */
    private int merchantId;
    /**
     * False until a join-list response reports is_admin; while true, the quit button only shows a
     * message.
     */
    private boolean isAdmin;
    /**
     * Created in initView or getAllmember; the span lookups and onEventMainThread call it.
     */
    private UserListAdapter adapter;
    private View doingfooterView;
    private boolean isNeedClear = false;
    /**
     * From the "title" extra; shown in actName.
     */
    private String titleStr;
    private String hx_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_join_list);
        // Injection has to follow setContentView so the lookups find the inflated views, and
        // precede setListener, which uses back and quitChat.
        ButterKnife.inject(this);
        // Paired with the unregister in onDestroy; without it, posted JoinListEvents would not
        // reach onEventMainThread.
        EventBus.getDefault().register(this);


        activityId = getIntent().getIntExtra("actId", -1);
        merchantId = getIntent().getIntExtra("merchant_id", -1);
        // Must be set before getAllmemberList runs; quitChat and initView use it as well.
        group_id = getIntent().getStringExtra("group_id");
        titleStr = getIntent().getStringExtra("title");
        hx_id = PreferencesUtils.getString(getApplicationContext(), "hx_id");

        // The member list arrives asynchronously, so the grid is built only when its response
        // comes in. setListener needs only the bound views and can run at once.
        getAllmemberList(group_id);
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, following its onEventMainThread naming. It
     * empties and refills userData in place rather than assigning a new list, then tells the
     * adapter to redraw.
     */
    public void onEventMainThread(JoinListEvent joinListEvent) {
        userData.clear();
        userData.addAll(joinListEvent.getUserInfoList());
        adapter.notifyDataSetChanged();
    }


    /**
     * Requests the activity's join list with activityId, showing the dialog first. Code 200 sets
     * isAdmin and appends the returned users. Any other code closes the dialog and shows the
     * server's message. Exceptions in the handler, such as one from a null body, are caught and
     * printed.
     */
    private void retrofitJoinPlayers() {
        dialog.show();
        RetrofitUtils.api().activityFullJoinList(activityId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200) {

                        List<UserInfo> friends = response.body().getData().getUser_activity_join_list();
                        isAdmin = response.body().getData().isIs_admin();

                        // only a non-empty page is appended
                        if (friends != null && friends.size() != 0) {
                            SLogger.d("<<", "toJSONString----->" + JSON.toJSONString(response.body().getData().getUser_activity_join_list()));

                            userData.addAll(friends);
                            adapter.notifyDataSetChanged();
                        }

                        loadFinish();
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(JoinListActivity.this, response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as retrofitJoinPlayers, but it sends token and merchantId and reads the merchant
     * join list.
     */
    private void retrofitMerchantJoinList() {
        dialog.show();

        RetrofitUtils.api().merchantFullJoinList(token, merchantId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200) {

                        List<UserInfo> friends = response.body().getData().getMerchant_join_list();
                        isAdmin = response.body().getData().isIs_admin();

                        // only a non-empty page is appended
                        if (friends != null && friends.size() != 0) {
                            SLogger.d("<<", "toJSONString----->" + JSON.toJSONString(response.body().getData().getMerchant_join_list()));

                            userData.addAll(friends);
                            adapter.notifyDataSetChanged();
                        }

                        loadFinish();
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(JoinListActivity.this, response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }


    /**
     * Builds the same header, grid, adapter, footer and click routing as getAllmember. It also
     * looks up the Hyphenate group for group_id, but a missing group is only logged.
     */
    @Override
    public void initView() {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(group_id);
        if(group == null){
            SLogger.d("<<","_---->NULLLLLLLLLLLLLLLLLLLLLLLLL");
        }
        title.setText("群聊成员");
        actName.setText(titleStr);
        nickName.setText(PreferencesUtils.getString(getApplicationContext(), Constant.USER_NAME));

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        // the footer takes a whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last adapter position gets all four spans and every other position gets one.
                // For example, with getItemCount() of 9, positions 0 to 7 fill two rows of four
                // and position 8 fills a row alone.
                return position == adapter.getItemCount() - 1 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter must exist before setFooter hands it the footer and before setAdapter
        // attaches it.
        adapter = new UserListAdapter(this, userData);
        setFooter(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                // Compares the tapped member's id with the stored "uin". The current user goes to
                // UserInfoActivity; any other member goes to OtherDetailActivity with that id as
                // the "uin" extra.
                UserInfo user = (UserInfo) model;
                    if (user.getUser_id() == PreferencesUtils.getInt(JoinListActivity.this, "uin")) {
                        startActivity(new Intent(JoinListActivity.this, UserInfoActivity.class));
                    } else {
                        Intent intent = new Intent(JoinListActivity.this, OtherDetailActivity.class);
                        intent.putExtra("uin", user.getUser_id());
                        startActivity(intent);
                    }
            }
            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
        loadFinish();
    }

    /**
     * Only closes the dialog; it is called at the end of each successful load path.
     */
    private void loadFinish() {
        dialog.dismiss();
    }

    @Override
    public void setListener() {
        // Only these two views use this activity as their click listener; onClick tells them apart
        // by view id.
        back.setOnClickListener(this);
        quitChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.quit_chat:
                // When isAdmin is set, a toast refuses the action instead of calling quitChat.
                if (!isAdmin) {
                    quitChat();
                } else {
                    AppUtils.showToast(getApplicationContext(), "您是群主不能退出群聊");
                }
                break;
        }
    }

    /**
     * Removes recyclerFooter from its parent in the inflated layout before handing it to the
     * adapter. An Android View can have only one parent, so adding it to the list while it is
     * still attached would throw.
     */
    private void setFooter(RecyclerView view) {
        ViewGroup vg = (ViewGroup) recyclerFooter.getParent();
        vg.removeView(recyclerFooter);
        adapter.setmFooterView(recyclerFooter);
    }

    private void quitChat() {
        // The dialog stays open until one of the two UI-thread callbacks below dismisses it.
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // leaveGroup is called on a background thread. On success the app goes back
                    // to MainActivity and this screen finishes. On HyphenateException the progress
                    // dialog is closed, a message is shown and the screen stays open.
                    EMClient.getInstance().groupManager().leaveGroup(group_id);
                    // The dialog, startActivity and finish calls are posted with runOnUiThread
                    // because this code runs on the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Intent i = new Intent(JoinListActivity.this, MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            AppUtils.showToast(getApplicationContext(), "退出群聊失败，请稍后重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Set from the "group_id" extra in onCreate.
     */
    private String group_id;

    /**
     * Fetches the group's members from the server by group id. A non-null body with code 200
     * replaces userData and schedules getAllmember on the UI thread. Other codes do nothing, and a
     * network failure shows a toast.
     */
    private void getAllmemberList(String group_id) {

        RetrofitUtils.api().getAllMemberList(group_id).enqueue(new Callback<BackV3>() {
            @Override
            public void onResponse(Call<BackV3> call, Response<BackV3> response) {

                if (response.body() != null && response.body().getErrorCode() == 200) {
                    // The field is reassigned here, not refilled, before getAllmember passes it to
                    // a new UserListAdapter, so that adapter receives this returned list.
                    userData = response.body().getData().getMemberList();
                    SLogger.e("body:", response.body().getData().toString());
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getAllmember();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<BackV3> call, Throwable t) {
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Sets the header texts and builds the grid for the loaded userData. It touches views, which
     * is why getAllmemberList posts it to the UI thread.
     */
    private void getAllmember() {
        title.setText("群聊成员");
        actName.setText(titleStr);
        nickName.setText(PreferencesUtils.getString(getApplicationContext(), Constant.USER_NAME));

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        // the footer takes a whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Same span rule as in initView: the final position, normally the footer, spans
                // all four columns.
                return position == adapter.getItemCount() - 1 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new UserListAdapter(this, userData);
        setFooter(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                UserInfo user = (UserInfo) model;
                // Routes taps the same way as in initView: own id to UserInfoActivity, anyone else
                // to OtherDetailActivity.
                if (user.getUser_id() == PreferencesUtils.getInt(JoinListActivity.this, "uin")) {
                    startActivity(new Intent(JoinListActivity.this, UserInfoActivity.class));
                } else {
                    Intent intent = new Intent(JoinListActivity.this, OtherDetailActivity.class);
                    intent.putExtra("uin", user.getUser_id());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
        // Ends the load by closing the inherited dialog.
        loadFinish();
    }
}
