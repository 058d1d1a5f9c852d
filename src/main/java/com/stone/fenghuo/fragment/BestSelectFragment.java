/*
 * Shows a paged, pull-to-refresh list of merchants fetched with the device's last known position,
 * and opens a merchant's group chat when a row is tapped. onRefresh resets to page 1 and calls
 * getDataFromNet, while the load-more listener advances pageNum first. Both share the merchants
 * list that the adapter renders, and the response handler decides whether to replace, append or
 * keep it. The location callbacks fill bdLocation and re-run the first load only while the list is
 * still empty. Tapping a row runs the login check, joins the merchant's chat group through the
 * Hyphenate client, then starts ChatActivity on the UI thread.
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
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.BestSelectAdapter;
import com.stone.fenghuo.interfacehh.OpenDrawer;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Merchant;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.BDLocationUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the location listener so BDLocationUtils can push a fix here, and the swipe refresh
 * listener so the pull gesture lands in onRefresh.
 */
public class BestSelectFragment extends BaseFragment implements BDLocationUtils.LocationListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String PAGEFLAG = "page_flag";
    private int pageFlag;
    private RefreshLayout srl;
    private RecyclerView recyclerView;
    /**
     * Handed to bestAdapter when it is built and afterwards changed only in place (clear, addAll),
     * each time followed by notifyDataSetChanged.
     */
    List<Merchant> merchants = new ArrayList<>();
    private BestSelectAdapter bestAdapter;
    private ViewStub viewStub;
    private ImageView openDrawMain;
    /**
     * Made visible only when a response leaves the list empty; hidden whenever items are shown or
     * when the end of paging is reached.
     */
    private View emptyView;
    /**
     * One-based page to request next; reset to 1 by onRefresh, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int pageNum = 1;
    /**
     * Latest fix from locationSuccess; while it is null, requests send a latitude and longitude of
     * 0.
     */
    private BDLocation bdLocation;
    /**
     * Lets repeated taps on the drawer button call openDrawer only once; it goes back to false
     * only when the host calls setOpen(false).
     */
    private boolean isOpen = false;
    /**
     * Supplied by the host through setDrawerListener and called by the drawer button.
     */
    private OpenDrawer openDrawerListener;


    public static BestSelectFragment newInstance(int page_flag, int merchantId) {
        BestSelectFragment fragment = new BestSelectFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_best_list, container, false);
        // initView has to run before onRefresh, because onRefresh uses srl and the response
        // handler uses the adapter, the footer and emptyView.
        initView(v);
        // The first load starts only when the list is empty, so recreating the view over a list
        // this instance already holds does not fetch it again.
        if (merchants.size() == 0) {
            onRefresh();
        }
        // Once registered, a location fix that arrives after the first request can trigger another
        // load through locationSuccess or locationFailed, but only while the list is still empty.
        BDLocationUtils.getInstance(getActivity().getApplicationContext()).setListener(this);
        setListener();
        return v;
    }

    private void initView(View v) {
        srl = (RefreshLayout) v.findViewById(R.id.srl);
        viewStub = (ViewStub) v.findViewById(R.id.viewstub_chat_room2);
        openDrawMain = (ImageView) v.findViewById(R.id.open_draw_main);
        // A stored 0, which is also the default when the key is absent, means the tutorial overlay
        // has not been shown yet. It is inflated from the ViewStub, hides itself when tapped, and
        // the flag is set to 1 so later views skip it.
        if (PreferencesUtils.getInt(getActivity(), "first_chat_room2", 0) == 0) {
            final FrameLayout ll = (FrameLayout) viewStub.inflate().findViewById(R.id.tutorial_chat_LL);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll.setVisibility(View.GONE);
                }
            });
            PreferencesUtils.putInt(getActivity(), "first_chat_room2", 1);
        }
        srl.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.purple), ContextCompat.getColor(getActivity(), R.color.yellow),
                ContextCompat.getColor(getActivity(), R.color.blue), ContextCompat.getColor(getActivity(), R.color.bg_grey2));
        // Moves the refresh spinner's end position 30dp down, converted to pixels.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));

        emptyView = v.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_best);
        bestAdapter = new BestSelectAdapter(getActivity(), merchants);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(bestAdapter);
        // The footer is attached to the list but starts hidden; it is shown only while a load-more
        // request is running.
        setFooter(recyclerView, bestAdapter);
        AppUtils.hideFooter(doingfooterView);
        srl.setChildView(recyclerView);
    }

    private void setListener() {
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request, so the response handler can tell a
                // later page (pageNum != 1) from a refresh. Example: with pages 1 and 2 shown,
                // pageNum becomes 3 and page 3 is requested.
                AppUtils.showFooter(doingfooterView);
                pageNum++;
                getDataFromNet();
            }
        });
        srl.setOnRefreshListener(this);

        openDrawMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap calls openDrawer and sets isOpen; further taps do nothing
                // until the host calls setOpen(false). setDrawerListener must have been called
                // first, because openDrawerListener is used here without a null check.
                if (!isOpen) {
                    openDrawerListener.openDrawer();
                    isOpen = true;
                }
            }
        });
        bestAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                // The model passed back by the adapter is cast to the tapped row's Merchant.
                JoinMerchant((Merchant) model);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setDrawerListener(OpenDrawer openDrawerListener) {
        this.openDrawerListener = openDrawerListener;
    }


    private void getDataFromNet() {
        // With no fix yet, the request goes out with coordinates 0, 0.
        double mLatitude = 0, mLongitude = 0;
        if (bdLocation != null) {
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
        }
        // enqueue runs the call in the background, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the views can be updated directly inside these
        // callbacks.
        RetrofitUtils.api().merchantList(mLatitude, mLongitude, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // Both spinners and the load-more footer are cleared before the body is checked, so
                // a null body still stops the refresh animation and hides the footer.
                srl.setRefreshing(false);
                srl.setLoading(false);
                AppUtils.hideFooter(doingfooterView);
                if (response.body() != null) {
                    // errorCode is the server's own status in the body. Any value other than 200
                    // shows the server's message and leaves both the list and pageNum unchanged.
                    if (response.body().getErrorCode() == 200) {
                        List<Merchant> commodityList = response.body().getData().getMerchant_list();
                        SLogger.d("<<", "----->>" + JSON.toJSONString(response.body().getData()));
                        // An empty later page with items already shown means the end of paging: show
                        // a toast and keep the list. An empty first page clears the list and shows
                        // the empty view instead.
                        if ((commodityList == null || commodityList.size() == 0) && merchants.size() != 0 && pageNum != 1) {
                            AppUtils.showToast(getActivity(), "没有更多数据");
                            emptyView.setVisibility(View.GONE);
                        } else if (commodityList == null || commodityList.size() == 0) {
                            merchants.clear();
                            bestAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            // Page 1 replaces the list and later pages append to it. A refresh
                            // that returns 20 merchants leaves exactly those 20; a following page
                            // of 20 makes 40.
                            if (pageNum == 1) {
                                merchants.clear();
                            }
                            merchants.addAll(commodityList);
                            bestAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // The failure callback clears both spinners and the footer, just as a response
                // does.
                srl.setRefreshing(false);
                srl.setLoading(false);
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                AppUtils.hideFooter(doingfooterView);
                // Example: after a failed load-more with pageNum 3, it drops back to 2, so the
                // next pull asks for page 3 again. A failed refresh stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Shows the progress dialog first. When goLogin() returns true, the dialog is closed and no
     * join is tried; otherwise joinGroup takes over, and every outcome it handles closes the
     * dialog unless the fragment has already been detached.
     */
    private void JoinMerchant(final Merchant merchant) {
        dialog.show();
        if (goLogin()) {
            dialog.dismiss();
        } else {
            joinGroup(merchant);
        }
    }

    /**
     * Asks the Hyphenate group manager to join the merchant's chat group. On success, and also on
     * an error with an empty message, it then fetches the joined groups from the server and opens
     * ChatActivity once that fetch succeeds. Any other error, at either step, logs the message,
     * closes the dialog and shows a network-error toast.
     */
    private void joinGroup(final Merchant merchant) {
        EMClient.getInstance().
                groupManager()
                .asyncJoinGroup(merchant.getChat_group_id(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Only the success of this fetch matters here; the chat screen is filled
                        // from the tapped merchant, not from the returned groups.
                        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new
                                                                                                     EMValueCallBack<List<EMGroup>>() {
                                                                                                         @Override
                                                                                                         public void onSuccess(List<EMGroup> emGroups) {
                                                                                                             // SDK callbacks can arrive off the main thread, so
                                                                                                             // the dialog and navigation run on the UI thread.
                                                                                                             // Nothing runs once the fragment is detached.
                                                                                                             if (getActivity() == null) {
                                                                                                                 return;
                                                                                                             }
                                                                                                             getActivity().runOnUiThread(new Runnable() {
                                                                                                                 @Override
                                                                                                                 public void run() {
                                                                                                                     dialog.dismiss();
                                                                                                                     // The same set of extras is built in the
                                                                                                                     // empty-message error path below, so a change to its
                                                                                                                     // keys or values has to be made in both places.
                                                                                                                     Intent intent = new Intent(getActivity(), ChatActivity.class);
                                                                                                                     intent.putExtra("group_id", merchant.getChat_group_id());
                                                                                                                     intent.putExtra("merchant_id", merchant.getMerchant_id());
                                                                                                                     intent.putExtra("image", merchant.getMerchant_image_url());
                                                                                                                     intent.putExtra("title", merchant.getMerchant_name());
                                                                                                                     intent.putExtra("latitude", merchant.getLatitude());
                                                                                                                     intent.putExtra("longitude", merchant.getLongitude());
                                                                                                                     startActivity(intent);
                                                                                                                 }
                                                                                                             });
                                                                                                         }

                                                                                                         @Override
                                                                                                         public void onError(int i, final String s) {
                                                                                                             SLogger.d("<<", "join Group error 111111--->>" + s);
                                                                                                             // When the fragment is already detached, this
                                                                                                             // returns early and leaves the dialog and toast
                                                                                                             // alone.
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

                        );
                    }

                    @Override
                    public void onError(int i, final String s) {
                        // an empty error message is treated as "already joined"
                        if (TextUtils.isEmpty(s)) {
                            // Follows the same fetch-then-open path as onSuccess above, with the
                            // same extras and the same error handling.
                            EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new
                                                                                                         EMValueCallBack<List<EMGroup>>() {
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
                                                                                                                         intent.putExtra("group_id", merchant.getChat_group_id());
                                                                                                                         intent.putExtra("merchant_id", merchant.getMerchant_id());
                                                                                                                         intent.putExtra("image", merchant.getMerchant_image_url());
                                                                                                                         intent.putExtra("title", merchant.getMerchant_name());
                                                                                                                         intent.putExtra("latitude", merchant.getLatitude());
                                                                                                                         intent.putExtra("longitude", merchant.getLongitude());
                                                                                                                         startActivity(intent);
                                                                                                                     }
                                                                                                                 });
                                                                                                             }

                                                                                                             @Override
                                                                                                             public void onError(int i, final String s) {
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
                                                                                                         }

                            );
                        } else {
                            // A non-empty message counts as a real failure. When the fragment is
                            // already detached, the early return skips closing the dialog.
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
    public void locationSuccess(BDLocation location) {
        // Stores the fix for later requests. A reload happens only while the list is empty, so a
        // fix that arrives after merchants are shown does not refresh them.
        bdLocation = location;
        if (merchants.size() == 0) {
            onRefresh();
        }
    }

    @Override
    public void locationFailed() {
        // Even without a fix, an empty list is reloaded. It uses 0, 0 unless an earlier fix is
        // still held in bdLocation.
        if (merchants.size() == 0) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Registers this fragment with the BDLocationUtils singleton again on every refresh,
        // whether the refresh comes from a pull, from onCreateView or from a location callback.
        BDLocationUtils.getInstance(getActivity().getApplicationContext()).setListener(this);
        // pageNum goes back to 1 before the request, so the handler replaces the list rather than
        // appending to it. This needs srl to exist and getActivity() to be non-null, which is why
        // onCreateView calls it only after initView.
        srl.setRefreshing(true);
        pageNum = 1;
        getDataFromNet();
    }

}
