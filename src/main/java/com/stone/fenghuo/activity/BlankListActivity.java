/*
 * Shows one of several lists on a single screen, picked by the string extra under "toactivity":
 * fans, follows, friends, users who joined an activity, the user's challenges, footprints, four
 * kinds of collection, and two lists backed by ten fixed strings. onCreate reads the extras and
 * shows the blocking dialog. initView then picks a layout manager and adapter for the mode and
 * calls getDataFromNet, which sends the matching Retrofit request for page pageNum.
 * Pull-to-refresh resets pageNum to 1 and sets isNeedClear so the next non-empty page replaces the
 * rows, while load-more increments pageNum and appends. Tapping a footprint joins its chat group
 * through EMClient before ChatActivity opens.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.CommoditySellerAdapter;
import com.stone.fenghuo.adapter.ConversationAdapter;
import com.stone.fenghuo.adapter.FlashAdapter;
import com.stone.fenghuo.adapter.FootPrintAdapter;
import com.stone.fenghuo.adapter.MainRecyclerAdapter;
import com.stone.fenghuo.adapter.PkMineAdapter;
import com.stone.fenghuo.adapter.RankingPkAdapter;
import com.stone.fenghuo.adapter.SampleAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.model.Goods;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.BDLocationUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;
import com.stone.fenghuo.view.recyclerviewslideitem.OnItemClickListener;
import com.stone.fenghuo.view.recyclerviewslideitem.SwipeToDismissTouchListener;
import com.stone.fenghuo.view.recyclerviewslideitem.SwipeableItemClickListener;
import com.stone.fenghuo.view.recyclerviewslideitem.adapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, refresh and location listener, and supplies initView and setListener for
 * CommonInterface; onCreate calls both, in that order.
 */
public class BlankListActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BDLocationUtils.LocationListener {

    /**
     * Values of the "toactivity" extra that select the mode. The join-user mode has no constant
     * and is matched as the literal "to_join_user" in onCreate, getDataFromNet and initView.
     */
    private static final String TOFANS = "tofans";
    private static final String TOCARE = "tocare";
    private static final String TOPK = "topk";
    private static final String TOFLASH = "toflash";
    private static final String TOMESSAGE = "tomessage";
    private static final String TOACTIVITY = "toactivity";
    private static final String TOFRIENDS = "tofriends";
    private static final String FOOTMINE = "footmine";
    /**
     * The four collection modes are public; getDataFromNet maps each one to a collect type for
     * myCollect.
     */
    public static final String ACT_COLLECT = "act_collect";
    public static final String MERCHANT_COLLECT = "merchant_collect";
    public static final String COMMODITY_COLLECT = "commodity_collect";
    public static final String PK_COLLECT = "pk_collect";
    /**
     * Extra key used only by the swipe list's profile tap; the item handlers in the init methods
     * pass the user id under "uin" instead.
     */
    private static final String USERID = "userId";
    /**
     * Request code that onActivityResult matches before it takes "album_name" from the result as
     * the new title.
     */
    private static final int EDITCODE = 1000;
    /**
     * Collect types sent to myCollect. getCollectDataFromNet's switch matches them as the literals
     * 1 to 4, so a changed value here must also change there.
     */
    private static int COLLECTACT = 1;
    private static int COLLECTCHALLENG = 2;
    private static int COLLECTMERCHANT = 3;
    private static int COLLECTCOMMODITY = 4;
    private static final int TIME_TO_AUTOMATICALLY_DISMISS_ITEM = 3000;
    /**
     * Last known device location. onCreate seeds it from the helper's cached value, which may be
     * null, and locationSuccess replaces it; JoinAct sends 0 for latitude and longitude while it
     * is null.
     */
    BDLocation bdLocation;

    /**
     * Mode string from the "toactivity" extra. It must be present, because onCreate calls equals
     * on it straight away.
     */
    private String pageFlag;
    private RecyclerView recyclerView;
    private MainRecyclerAdapter mainRecyclerAdapter;
    /**
     * Shared by the activity and merchant collections and by footprints. Each instance runs a
     * single mode, so only one of them fills it.
     */
    private List<Act> acts = new ArrayList<>();
    private List<Goods> goods = new ArrayList<>();
    /**
     * Load-more footer built by setFooter and handed to each adapter. onLoad shows it, and
     * loadFinish or the collect handler hides it.
     */
    private View doingfooterView;
    private ImageView back;
    private TextView title;
    private TextView editAlbum, deleteAlbum, cancel;
    /**
     * Bottom popup holding the album edit, delete and cancel actions. onClick shows it from the
     * edit_user view.
     */
    private PopupWindow popupWindow;
    private View popView;
    private TextView edit, deletePhoto, editUser, emptyView;
    private RefreshLayout srl;
    /**
     * Row lists for the user modes. Handlers add to them and then notify the adapter that the init
     * methods built over the same list.
     */
    private List<UserInfo> fansData = new ArrayList<>();
    private List<UserInfo> followsData = new ArrayList<>();
    /**
     * Holds rows for both the friends mode and the join-user mode, since initFriends serves both.
     */
    private List<UserInfo> friendsData = new ArrayList<>();
    private List<Challenge> challengesData = new ArrayList<>();
    private String titleStr = "";
    /**
     * 1-based page sent with every request. onRefresh sets it back to 1 and onLoad increments it
     * before fetching; a failed request does not decrement it.
     */
    private int pageNum = 1;
    private SampleAdapter adapter;
    private FlashAdapter flashAdapter;
    private ConversationAdapter conversationAdapter;
    private PkMineAdapter pkMineAdapter;
    private RankingPkAdapter pkAdapter;
    private CommoditySellerAdapter commodityAdapter;
    /**
     * Set by onRefresh and read by the first handler that receives a non-empty page. That handler
     * clears its list before adding and resets the flag. An empty refresh response leaves the flag
     * set and keeps the old rows.
     */
    private boolean isNeedClear = false;
    private FootPrintAdapter footerPrint;
    /**
     * Ten strings, "0" to "9", built in initView. They back the flash and message modes, which
     * send no request.
     */
    private List<String> mData1;

    /**
     * Activity whose joined users are listed. It is read only in the join-user mode, and 0 is used
     * when the extra is missing.
     */
    private int actId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_list);
        // The dialog stays up until a response handler or loadFinish dismisses it. Modes with no
        // request, such as toflash and tomessage, dismiss it in their init method.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        intentGet = getIntent();
        // The mode has to be known before initView, which branches on it to pick the adapter and
        // then starts the first fetch.
        pageFlag = intentGet.getStringExtra(TOACTIVITY);
        titleStr = intentGet.getStringExtra("title");
        // Only the join-user request needs an activity id, so the extra is read just for that
        // mode.
        if (pageFlag.equals("to_join_user")){
            actId = intentGet.getIntExtra("actId", 0);
        }

        //定位
        BDLocationUtils.getInstance(getApplicationContext()).setListener(this);
        // Takes whatever location the helper already holds, so JoinAct has a value before any
        // locationSuccess call arrives.
        bdLocation = BDLocationUtils.getInstance(getApplicationContext()).getBdLocation();
        // initView runs the first fetch itself. setListener comes after it, so the refresh and
        // load-more listeners are attached once that request is already in flight.
        initView();
        setListener();
    }

    /**
     * Sends the request for the current mode and pageNum. Flash and message have no case, so a
     * refresh or load-more in those modes sends nothing.
     */
    private void getDataFromNet() {

        switch (pageFlag) {
            case TOFANS:
                retrofitFans();
                break;
            case TOFRIENDS:
                retrofitFriends();
                break;
            case "to_join_user":
                retrofitJoinPlayers();
                break;
            case TOCARE:
                retrofitFollows();
                break;
            case TOPK:
                retrofitPk();
                break;
            case FOOTMINE:
                retrofitFoot();
                break;
            // Maps each collection mode to its collect type: activity 1, challenge 2, merchant 3,
            // commodity 4.
            case ACT_COLLECT:
                getCollectDataFromNet(COLLECTACT);
                break;
            case MERCHANT_COLLECT:
                getCollectDataFromNet(COLLECTMERCHANT);
                break;
            case COMMODITY_COLLECT:
                getCollectDataFromNet(COLLECTCOMMODITY);
                break;
            case PK_COLLECT:
                getCollectDataFromNet(COLLECTCHALLENG);
                break;
        }
    }

    /**
     * Ends both the pull-to-refresh and load-more spinners, hides the footer and closes the
     * dialog. The mode handlers call it after a code-200 response or a failed request.
     */
    private void loadFinish() {
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }

    /**
     * 获取列表的一些方法
     */
    private void retrofitFans() {
        // Requests page pageNum of the user's fans, passing the token.
        RetrofitUtils.api().myFan(token, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200) {
                        List<UserInfo> fans = response.body().getData().getFan_list();

                        // A 200 response takes one of three branches. An empty page while rows
                        // exist shows the "no more data" toast. An empty page with no rows shows
                        // the empty view. Otherwise the page is appended, after a clear if a
                        // refresh asked for one. Example: after a refresh with 40 rows held, a
                        // page of 5 clears the list and leaves 5 rows; a load-more on page 3 that
                        // returns nothing leaves all 40 rows and shows the toast.
                        if ((fans == null || fans.size() == 0) && fansData.size() != 0) {
                            AppUtils.showToast(BlankListActivity.this, "没有更多数据");
                        } else if ((fans == null || fans.size() == 0) && fansData.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            if (isNeedClear) {
                                fansData.clear();
                                isNeedClear = false;
                            }
                            emptyView.setVisibility(View.GONE);
                            fansData.addAll(fans);
                            // Hands the list to the adapter again before notifying it.
                            adapter.setmData(fansData);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs for all three branches of a 200 response, so the spinners and
                        // dialog close even when nothing was added.
                        loadFinish();
                    } else {
                        // A non-200 code closes only the dialog, leaving the spinners as they are,
                        // and shows the server's message.
                        dialog.dismiss();
                        AppUtils.showToast(BlankListActivity.this, response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception is printed, such as a null body or data on an HTTP error.
                    // The spinners and dialog are then closed.
                    e.printStackTrace();
                    loadFinish();
                }
            }

            // A network failure closes the dialog and spinners.
            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFinish();
            }
        });
    }


    /**
     * Same flow as retrofitFans, using the friend list field of the response and friendsData.
     */
    private void retrofitFriends(){
        RetrofitUtils.api().myFriend(token, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200){
                        List<UserInfo> friends = response.body().getData().getFriend_list();

                        if ((friends == null || friends.size() == 0) && friendsData.size() != 0) {
                            AppUtils.showToast(BlankListActivity.this, "没有更多数据");
                        }
                        else if ((friends == null || friends.size() == 0) && friendsData.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        else{
                            if (isNeedClear) {
                                friendsData.clear();
                                isNeedClear = false;
                            }
                            emptyView.setVisibility(View.GONE);
                            friendsData.addAll(friends);
                            adapter.setmData(friendsData);
                            adapter.notifyDataSetChanged();
                        }
                        loadFinish();
                    }
                    else {
                        dialog.dismiss();
                        AppUtils.showToast(BlankListActivity.this, response.body().getErrorMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFinish();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFinish();
            }
        });
    }

    /**
     * 里面没有粉丝信息， 复用了USERINFO
     */
    private void retrofitJoinPlayers(){
        // Pages the users who joined activity actId, filling friendsData, which the adapter from
        // initFriends shows. Unlike the fans and friends handlers, it only notifies the adapter
        // and does not call setmData.
        RetrofitUtils.api().activityJoinList(token, actId, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200){
                        List<UserInfo> friends = response.body().getData().getUser_activity_join_list();

                        if ((friends == null || friends.size() == 0) && friendsData.size() != 0) {
                            AppUtils.showToast(BlankListActivity.this, "没有更多数据");
                        }
                        else if ((friends == null || friends.size() == 0) && friendsData.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        else{
                            if (isNeedClear) {
                                friendsData.clear();
                                isNeedClear = false;
                            }
                            emptyView.setVisibility(View.GONE);
                            friendsData.addAll(friends);
                            adapter.notifyDataSetChanged();
                        }
                        loadFinish();
                    }
                    else {
                        dialog.dismiss();
                        AppUtils.showToast(BlankListActivity.this, response.body().getErrorMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFinish();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFinish();
            }
        });
    }

    /**
     * Same flow as retrofitFans, using the follow list field and followsData; it only notifies the
     * adapter.
     */
    private void retrofitFollows(){
        RetrofitUtils.api().myFollow(token, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200){
                        List<UserInfo> follows = response.body().getData().getFollow_list();

                        if ((follows == null || follows.size() == 0) && followsData.size() != 0) {
                            AppUtils.showToast(BlankListActivity.this, "没有更多数据");
                        }
                        else if ((follows == null || follows.size() == 0) && followsData.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        else{
                            if (isNeedClear) {
                                followsData.clear();
                                isNeedClear = false;
                            }
                            emptyView.setVisibility(View.GONE);
                            followsData.addAll(follows);
                            adapter.notifyDataSetChanged();
                        }
                        loadFinish();
                    }
                    else {
                        dialog.dismiss();
                        AppUtils.showToast(BlankListActivity.this, response.body().getErrorMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFinish();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFinish();
            }
        });
    }

    /**
     * Pages the challenges the user joined into challengesData, shown by pkMineAdapter from
     * initMinePk.
     */
    private void retrofitPk(){
        RetrofitUtils.api().myChallenge(token, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200){
                        SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                        List<Challenge> challenges = response.body().getData().getChallenge_join_list();

                        // Here any page after the first counts as "no more data" once rows exist,
                        // so a load-more page is never appended. Example: with 10 rows held and
                        // pageNum 2, the toast shows whatever the response holds, and pageNum
                        // stays at 2 for the next load.
                        if ((challenges == null || challenges.size() == 0 || pageNum > 1) && challengesData.size() != 0) {
                            AppUtils.showToast(BlankListActivity.this, "没有更多数据");
                        }
                        else if ((challenges == null || challenges.size() == 0) && challengesData.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        else{
                            // Only a page-1 response reaches this branch when rows already exist,
                            // so a refresh clears through the flag here.
                            if (isNeedClear) {
                                challengesData.clear();
                                isNeedClear = false;
                            }
                            emptyView.setVisibility(View.GONE);
                            challengesData.addAll(challenges);
                            pkMineAdapter.notifyDataSetChanged();
                        }
                        loadFinish();
                    }
                    else {
                        dialog.dismiss();
                        AppUtils.showToast(BlankListActivity.this, response.body().getErrorMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFinish();
                }

            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFinish();
            }
        });
    }

    /**
     * Pages the user's footprints into acts, shown by footerPrint from initFoot.
     */
    private void retrofitFoot(){
        RetrofitUtils.api().myFootprint(token, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200) {
                        SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                        List<Act> footprintActs = response.body().getData().getFootprint_list();

                        // Uses the same rule as retrofitPk: once acts holds rows, any page after
                        // the first only shows the toast.
                        if ((footprintActs == null || footprintActs.size() == 0 || pageNum > 1) && acts.size() != 0) {
                            AppUtils.showToast(BlankListActivity.this, "没有更多数据");
                        }
                        else if ((footprintActs == null || footprintActs.size() == 0) && acts.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        else{
                            // Clears on page 1 instead of on isNeedClear. A refresh reaches this
                            // point with pageNum 1, so the rows are replaced, but the flag set by
                            // onRefresh is never reset in this mode.
                            if (pageNum == 1) {
                                acts.clear();
                            }
                            emptyView.setVisibility(View.GONE);
                            acts.addAll(footprintActs);
                            footerPrint.notifyDataSetChanged();
                        }
                        loadFinish();
                    }
                    else {
                        dialog.dismiss();
                        AppUtils.showToast(BlankListActivity.this, response.body().getErrorMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFinish();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFinish();
            }
        });
    }

    /**
     * 获取收藏列表
     */
    private void getCollectDataFromNet(final int collectType){
        // Fetches one kind of collection, with collectType in the range 1 to 4, and passes the
        // list to the finish method for that kind. A type outside that range matches no case but
        // still closes the spinners and dialog.
        RetrofitUtils.api().myCollect(token, collectType, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    // The body is dereferenced before the code check, so a null body throws here;
                    // the catch closes the dialog and spinners.
                    SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                    if (response.body().getErrorCode() == 200){
                        // The case labels must match the COLLECT type fields.
                        switch (collectType){
                            case 1:
                                List<Act> actData = response.body().getData().getActivity_collect_list();
                                // false tags each row as an activity for MainRecyclerAdapter; the
                                // merchant case below passes true.
                                getActsFinish(false, actData);
                                break;
                            case 2:
                                List<Challenge> challengeData = response.body().getData().getChallenge_collect_list();
                                // Collected challenges go to getPkFinish and the grid adapter
                                // built by initPk, not to pkMineAdapter.
                                getPkFinish(challengeData);
                                break;
                            case 3:
                                List<Act> merchantData = response.body().getData().getMerchant_collect_list();
                                getActsFinish(true, merchantData);
                                break;
                            case 4:
                                List<Goods> goodsData = response.body().getData().getGoods_collect_list();
                                getGoodsFinish(goodsData);
                                break;
                        }
                        // Repeats the steps of loadFinish after the finish method has updated the
                        // list.
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        AppUtils.hideFooter(doingfooterView);
                        dialog.dismiss();
                    }
                    else {
                        // A non-200 code closes only the dialog and shows the server message with
                        // the application context.
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFinish();
                }
            }

            // On a network failure this fetch closes the dialog and the spinners.
            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFinish();
                // Shown after loadFinish, so the message appears once the dialog has closed.
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }


    /**
     * Builds the edit popup and the list views, picks the layout manager and adapter for pageFlag,
     * then starts the first fetch. The order matters: the footer must exist before the init
     * methods pass it to their adapters, and each adapter must be set before its handler notifies
     * it.
     */
    @Override
    public void initView() {
        //编辑框
        popView = LayoutInflater.from(this).inflate(R.layout.pop_edit_album, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //popupWindow点击空白处消失
        popupWindow.setContentView(popView);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // ARGB black with alpha 0xb0, a dimmed backdrop behind the popup content.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(cd);

        //编辑专辑名称
        editAlbum = (TextView) popView.findViewById(R.id.edit_albm);
        deleteAlbum = (TextView) popView.findViewById(R.id.delete_albm);
        cancel = (TextView) popView.findViewById(R.id.cancel_album);


        // The remaining views belong to the activity layout; only the three above come from the
        // popup layout.
        editUser = (TextView) findViewById(R.id.edit_user);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_blank_list);
        back = (ImageView) findViewById(R.id.back_title);
        title = (TextView) findViewById(R.id.title);
        deletePhoto = (TextView) findViewById(R.id.delete_photo);
        srl = (RefreshLayout) findViewById(R.id.swipe_refresh_blank_list);
        emptyView = (TextView) findViewById(R.id.emptyView_blank_list);

        title.setText(titleStr);
        // The pull-to-refresh spinner cycles through these four colours.
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        // The spinner starts at 0 and settles 30dp below the top, converted to pixels by
        // DensityUtils.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30f));

        mData1 = new ArrayList<>();
        // Fills mData1 with the strings "0" to "9", which the flash and message adapters show.
        for (int i = 0; i < 10; i++) {
            mData1.add(i + "");
        }
        // A single-column list is the default; initPk and initGoods replace it with a two-column
        // grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The footer must be inflated here, before the switch, because every init method that
        // pages passes doingfooterView to its adapter.
        setFooter(recyclerView);
        switch (pageFlag) {
            case TOFANS:
                initFans();
                break;
            case TOCARE:
                initCare();
                break;
            case TOPK:
                initMinePk();
                break;
            case PK_COLLECT:
                initPk();
                break;
            case TOFRIENDS:
                initFriends();
                break;
            case TOFLASH:
                initFlash();
                break;
            case TOMESSAGE:
                initMsg();
                break;
            case ACT_COLLECT:
                initAct();
                break;
            case MERCHANT_COLLECT:
                // The merchant collection shares the activity adapter and acts. The click handler
                // in initAct tells the two modes apart by pageFlag.
                initAct();
                break;
            case COMMODITY_COLLECT:
                initGoods();
                break;
            case FOOTMINE:
                initFoot();
                break;
            case "to_join_user":
                // The join-user mode reuses the friends adapter over friendsData, so
                // retrofitJoinPlayers and retrofitFriends fill the same list.
                initFriends();
                break;
        }
        srl.setChildView(recyclerView);
        // Hidden until onLoad shows it for a load-more.
        AppUtils.hideFooter(doingfooterView);
        // Starts page 1 for the mode. This is the request whose handler closes the dialog that
        // onCreate opened.
        getDataFromNet();
    }

    /**
     * SampleAdapter over friendsData. A tap opens OtherDetailActivity with the tapped user's id
     * under "uin"; a long press does nothing.
     */
    private void initFriends() {
        adapter = new SampleAdapter(BlankListActivity.this, friendsData);
        recyclerView.setAdapter(adapter);
        adapter.setmFooterView(doingfooterView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                UserInfo info = (UserInfo) model;
                Intent toOther = new Intent(BlankListActivity.this, OtherDetailActivity.class);
                toOther.putExtra("uin", ((UserInfo) model).getUser_id());
                startActivity(toOther);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {
            }
        });
    }

    /**
     * Same as initFriends but over followsData; here the footer is passed after the click listener
     * is set.
     */
    private void initCare() {
        adapter = new SampleAdapter(BlankListActivity.this, followsData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent toOther = new Intent(BlankListActivity.this, OtherDetailActivity.class);
                toOther.putExtra("uin", ((UserInfo) model).getUser_id());
                startActivity(toOther);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {
            }
        });
        adapter.setmFooterView(doingfooterView);
    }

    /**
     * Same as initCare but over fansData.
     */
    private void initFans() {
        adapter = new SampleAdapter(BlankListActivity.this, fansData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent toOther = new Intent(BlankListActivity.this, OtherDetailActivity.class);
                toOther.putExtra("uin", ((UserInfo) model).getUser_id());
                startActivity(toOther);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {
            }
        });
        adapter.setmFooterView(doingfooterView);

    }

    /**
     * Flash mode sends no request, so the dialog that onCreate opened is closed here.
     */
    private void initFlash() {
        flashAdapter = new FlashAdapter(this, mData1);
        recyclerView.setAdapter(flashAdapter);
        dialog.dismiss();
    }

    /**
     * Message mode sends no request either, so the dialog is closed here as well.
     */
    private void initMsg() {
        conversationAdapter = new ConversationAdapter(this, mData1);
        recyclerView.setAdapter(conversationAdapter);
        dialog.dismiss();
    }
    /**
     * MainRecyclerAdapter over acts, serving both the activity and the merchant collections.
     */
    private void initAct() {
        mainRecyclerAdapter = new MainRecyclerAdapter(BlankListActivity.this, acts);
        recyclerView.setAdapter(mainRecyclerAdapter);
        mainRecyclerAdapter.setmFooterView(doingfooterView);
        mainRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent();
                // The detail screen depends on the mode. An activity opens ActDetailActivity with
                // "actId", and a merchant opens SellerActivity with "merchant_id".
                if (pageFlag.equals(ACT_COLLECT)){
                    intent = new Intent(BlankListActivity.this, ActDetailActivity.class);
                    intent.putExtra("actId", ((Act)model).getActivity_id());
                }
                else if (pageFlag.equals(MERCHANT_COLLECT)){
                    intent = new Intent(BlankListActivity.this, SellerActivity.class);
                    intent.putExtra("merchant_id", ((Act)model).getMerchant_id());
                }

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {
            }
        });
    }

    /**
     * Collected challenges shown in a two-column grid. A tap opens PkVideoActivity with the
     * challenge's join id under "challengeJoinId".
     */
    private void initPk(){
        pkAdapter = new RankingPkAdapter(BlankListActivity.this, challengesData);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BlankListActivity.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pkAdapter);
        pkAdapter.setmFooterView(doingfooterView);
        pkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                SLogger.d("<<", "--->>>>>onCLick");
                Intent intent = new Intent(BlankListActivity.this, PkVideoActivity.class);
                intent.putExtra("challengeJoinId", ((Challenge) model).getJoin_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * The user's own challenges in a single-column list, backed by the same challengesData as
     * initPk. A tap opens PkVideoActivity in the same way.
     */
    private void initMinePk(){
        pkMineAdapter = new PkMineAdapter(BlankListActivity.this, challengesData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BlankListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pkMineAdapter);
        pkMineAdapter.setmFooterView(doingfooterView);
        pkMineAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                SLogger.d("<<", "--->>>>>onCLick");
                Intent intent = new Intent(BlankListActivity.this, PkVideoActivity.class);
                intent.putExtra("challengeJoinId", ((Challenge)model).getJoin_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * Collected goods in a two-column grid. A tap opens CommodityDetailActivity with "goods_id".
     */
    private void initGoods(){
        commodityAdapter = new CommoditySellerAdapter(BlankListActivity.this, goods);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BlankListActivity.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(commodityAdapter);
        commodityAdapter.setmFooterView(doingfooterView);
        commodityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                SLogger.d("<<", "--->>>>>onCLick");
                Intent intent = new Intent(BlankListActivity.this, CommodityDetailActivity.class);
                intent.putExtra("goods_id", ((Goods) model).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * Footprint list over acts. A tap does not open a detail screen; it joins the item's chat
     * group through JoinAct.
     */
    private void initFoot(){
        footerPrint = new FootPrintAdapter(BlankListActivity.this, acts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BlankListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(footerPrint);
        footerPrint.setmFooterView(doingfooterView);
        footerPrint.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                final Act act = ((Act) model);
                JoinAct(act);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    /**
     * 加入群组
     * @param act
     */
    private void JoinAct(final Act act){
        dialog.show();
        // When goLogin returns true, the dialog just closes and no join is attempted.
        if (goLogin()) {
            dialog.dismiss();
        } else {

            //进入成功之后，再启动聊天界面
            String groupId = act.getFootprint_type() == Act.ACT_TYPE ? act.getActivity_chat_group_id():act.getMerchant_chat_group_id();
            // The callbacks below wrap all dialog and activity work in runOnUiThread.
            EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // After a join succeeds, the joined-group list is fetched from the server
                    // before ChatActivity opens.
                    EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                        @Override
                        public void onSuccess(List<EMGroup> emGroups) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    // The extras depend on the type. An activity passes its id
                                    // under "actId" with its image and name, and a merchant passes
                                    // "merchant_id" with its image and name.
                                    if (act.getFootprint_type() == Act.ACT_TYPE){
                                        if (bdLocation != null) {
                                            SLogger.d("<<", "location-...>"+ bdLocation.getLongitude()+ "   "+bdLocation.getLatitude());
                                        }
                                        Intent intent = new Intent(BlankListActivity.this, ChatActivity.class);
                                        intent.putExtra("group_id", act.getActivity_chat_group_id());
                                        intent.putExtra("actId", act.getActivity_id());
                                        intent.putExtra("image", act.getActivity_image_url());
                                        intent.putExtra("title", act.getActivity_name());
                                        // Sends the device location, or 0.0 for both values while
                                        // no fix has arrived.
                                        intent.putExtra("latitude", bdLocation != null ? bdLocation.getLatitude() : 0.);
                                        intent.putExtra("longitude", bdLocation != null? bdLocation.getLongitude() : 0.);
                                        startActivity(intent);
                                    }
                                    else{
                                        if (bdLocation != null) {
                                            SLogger.d("<<", "location-...>"+ bdLocation.getLongitude()+ "   "+bdLocation.getLatitude());
                                        }
                                        Intent intent = new Intent(BlankListActivity.this, ChatActivity.class);
                                        intent.putExtra("group_id", act.getMerchant_chat_group_id());
                                        intent.putExtra("merchant_id", act.getMerchant_id());
                                        intent.putExtra("image", act.getMerchant_image_url());
                                        intent.putExtra("title", act.getMerchant_name());
                                        intent.putExtra("latitude", bdLocation != null ? bdLocation.getLatitude() : 0.);
                                        intent.putExtra("longitude", bdLocation != null? bdLocation.getLongitude() : 0.);
                                        startActivity(intent);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // A failed group-list fetch logs, closes the dialog and shows a toast.
                            SLogger.d("<<", "join Group error 111111--->>"+errorMessage);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                                }
                            });
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // A join error with an empty message is handled like a success: the group list
                    // is fetched and the chat opens.
                    if (TextUtils.isEmpty(errorMessage)){
                        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                            @Override
                            public void onSuccess(List<EMGroup> emGroups) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        if (act.getFootprint_type() == Act.ACT_TYPE){
                                            Intent intent = new Intent(BlankListActivity.this, ChatActivity.class);
                                            intent.putExtra("group_id", act.getActivity_chat_group_id());
                                            intent.putExtra("actId", act.getActivity_id());
                                            intent.putExtra("image", act.getActivity_image_url());
                                            intent.putExtra("title", act.getActivity_name());
                                            // On this path the latitude and longitude come from
                                            // the Act itself, not from the device location.
                                            intent.putExtra("latitude", act.getLatitude());
                                            intent.putExtra("longitude", act.getLongitude());
                                            startActivity(intent);
                                        }
                                        else{
                                            Intent intent = new Intent(BlankListActivity.this, ChatActivity.class);
                                            intent.putExtra("group_id", act.getMerchant_chat_group_id());
                                            intent.putExtra("merchant_id", act.getMerchant_id());
                                            intent.putExtra("image", act.getMerchant_image_url());
                                            intent.putExtra("title", act.getMerchant_name());
                                            intent.putExtra("latitude", act.getLatitude());
                                            intent.putExtra("longitude", act.getLongitude());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                SLogger.d("<<", "join Group error 111111--->>"+errorMessage);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                                    }
                                });
                            }
                        });
                    }
                    else{
                        // Any join error with a message is logged, and the user sees the
                        // network-error toast.
                        SLogger.d("<<", "join Group error 111111--->>"+errorMessage);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                            }
                        });
                    }

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    /**
     * 侧滑删除
     * @param otherData
     */
    private void setRecyclerSwipe(final List<UserInfo> otherData){
        final SwipeToDismissTouchListener<RecyclerViewAdapter> touchListener =
                new SwipeToDismissTouchListener<>(
                        new RecyclerViewAdapter(recyclerView),
                        new SwipeToDismissTouchListener.DismissCallbacks<RecyclerViewAdapter>() {
                            @Override
                            public boolean canDismiss(int position) {
                                // Every row can be swiped.
                                return true;
                            }

                            @Override
                            public void onPendingDismiss(RecyclerViewAdapter recyclerView, int position) {
                            }

                            @Override
                            public void onDismiss(RecyclerViewAdapter view, int position) {
                                // Removes the row at that position from the SampleAdapter.
                                adapter.remove(position);
                            }
                        });
        recyclerView.setOnTouchListener(touchListener);
        // Setting this scroll listener keeps swipes from being detected while the list scrolls.
        recyclerView.setOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());

        recyclerView.addOnItemTouchListener(new SwipeableItemClickListener(this,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (view.getId() == R.id.txt_delete) {
                            touchListener.processPendingDismisses();
                        } else if (view.getId() == R.id.txt_undo) {
                            touchListener.undoPendingDismiss();
                        } else {
                            Intent toOther = new Intent(BlankListActivity.this, OtherDetailActivity.class);
                            // otherData is indexed by adapter position, so it has to hold the same
                            // rows in the same order as the adapter.
                            toOther.putExtra(USERID, otherData.get(position).getUser_id());
                            startActivity(toOther);
                        }
                    }
                }));
    }


    @Override
    public void setListener() {
        back.setOnClickListener(this);
        editAlbum.setOnClickListener(this);
        deleteAlbum.setOnClickListener(this);
        deletePhoto.setOnClickListener(this);
        cancel.setOnClickListener(this);
        editUser.setOnClickListener(this);
        srl.setOnRefreshListener(this);
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more shows the footer, asks for the next page and sends the mode's request.
                // The handler appends the page and loadFinish hides the footer.
                AppUtils.showFooter(doingfooterView);
                pageNum++;
                getDataFromNet();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                // Only the fans, follows and friends modes report RESULT_OK before closing; the
                // other modes finish with the default result.
                if (pageFlag.equals(TOFANS) || pageFlag.equals(TOCARE) || pageFlag.equals(TOFRIENDS))
                    setResult(RESULT_OK);
                finish();
                break;
            case R.id.edit_user:
                // Anchored to the bottom of the window; the back view only provides the window it
                // attaches to.
                popupWindow.showAtLocation(back, Gravity.BOTTOM, 0, 0);
                popupWindow.setFocusable(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Under RESULT_OK the code expects a non-null result Intent carrying "album_name".
        if (requestCode == EDITCODE && resultCode == RESULT_OK) {
            title.setText(data.getStringExtra("album_name"));
        }

    }

    private void setFooter(RecyclerView recyclerView) {
        // Inflated against the list so its layout params fit the RecyclerView, but not attached;
        // each adapter adds it as its footer.
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, recyclerView, false);
    }

    @Override
    public void onRefresh() {
        isNeedClear = true;
        srl.setRefreshing(true);
        pageNum = 1;
        getDataFromNet();
    }

    /**
     * Same three-way rule as the user handlers, over challengesData and pkAdapter. Unlike
     * retrofitPk, it appends pages after the first.
     */
    private void getPkFinish(List<Challenge> challengeData){
        if ((challengeData == null || challengeData.size() == 0) && challengesData.size() != 0) {
            AppUtils.showToast(getApplicationContext(), "没有更多数据");
        }
        else if ((challengeData == null || challengeData.size() == 0) && challengesData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else{
            if (isNeedClear) {
                challengesData.clear();
                isNeedClear = false;
            }
            emptyView.setVisibility(View.GONE);
            challengesData.addAll(challengeData);
            pkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles collected activities and merchants. Before adding, it tags each row with item_type 2
     * for an activity or 1 for a merchant, which MainRecyclerAdapter reads: a merchant row shows
     * no times.
     */
    private void getActsFinish(boolean isMerchant, List<Act> actData){
        if ((actData == null || actData.size() == 0) && acts.size() != 0) {
            AppUtils.showToast(getApplicationContext(), "没有更多数据");
        }
        else if ((actData == null || actData.size() == 0) && acts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else{
            // The clear happens before the rows are tagged, so only the new page goes into acts.
            if (isNeedClear) {
                acts.clear();
                isNeedClear = false;
            }
            //给收藏中用的，设置item_type
            if (!isMerchant){
                for (Act act : actData){
                    act.setItem_type(Act.ACT);
                }
            }
            else {
                for (Act act : actData){
                    act.setItem_type(Act.MERCHANT);
                }
            }


            // Rows are added only after they are tagged, so MainRecyclerAdapter never sees an
            // untagged row from this method.
            emptyView.setVisibility(View.GONE);
            acts.addAll(actData);
            mainRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same three-way rule for collected goods, over goods and commodityAdapter.
     */
    private void getGoodsFinish(List<Goods> goodsData){
        if ((goodsData == null || goodsData.size() == 0) && goods.size() != 0) {
            AppUtils.showToast(getApplicationContext(), "没有更多数据");
        }
        else if ((goodsData == null || goodsData.size() == 0) && goods.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else{
            if (isNeedClear) {
                goods.clear();
                isNeedClear = false;
            }
            emptyView.setVisibility(View.GONE);
            goods.addAll(goodsData);
            commodityAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void locationSuccess(BDLocation location) {
        this.bdLocation = location;
    }

    @Override
    public void locationFailed() {

    }
}
