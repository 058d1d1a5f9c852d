/*
 * Shows one merchant's goods or activities as a list loaded from the server. The arguments give
 * pageFlag and merchantId: with pageFlag 1 the fragment builds a two-column goods grid, requests
 * merchantGoodsList and opens CommodityDetailActivity on click, and with pageFlag 2 it builds a
 * single-column activity list, requests merchantActivityList and opens ActDetailActivity.
 * onCreateView runs initView, then getDataFromNet, then setListener. The answer fills the same
 * list the adapter holds and switches emptyView between the empty and filled states.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ActDetailActivity;
import com.stone.fenghuo.activity.CommodityDetailActivity;
import com.stone.fenghuo.adapter.ActSellerAdapter;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.CommoditySellerAdapter;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Goods;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellerListFragment extends BaseFragment {
    private static final String PAGEFLAG = "page_flag";
    private int pageFlag;
    /**
     * Row lists shared with the adapters built in initView; the answers add to them in place, so
     * they must not be replaced.
     */
    List<Goods> commodities = new ArrayList<>();
    List<Act> acts = new ArrayList<>();
    private RecyclerView recyclerView;
    private CommoditySellerAdapter commodityAdapter;
    private ActSellerAdapter actAdapter;
    private int merchantId;
    /**
     * Shown only when an answer is empty and no rows exist yet.
     */
    private View emptyView;
    /**
     * Page requested from the server; when it is 1 the answer replaces the rows instead of adding
     * to them.
     */
    private int pageNum =1;

    /**
     * page_flag picks goods (1) or activities (2); merchant_id is the merchant whose items are
     * listed. Both are read back in onCreate.
     */
    public static SellerListFragment newInstance(int page_flag, int merchantId) {
        SellerListFragment fragment = new SellerListFragment();
        Bundle args = new Bundle();
        args.putInt(PAGEFLAG, page_flag);
        args.putInt("merchant_id", merchantId);
        fragment.setArguments(args);
        return fragment;
    }

    public SellerListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments pageFlag and merchantId keep 0.
        if (getArguments() != null) {
            pageFlag = getArguments().getInt(PAGEFLAG);
            merchantId = getArguments().getInt("merchant_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_seller_list, container, false);
        // initView must run first so the adapters exist when setListener attaches click handlers
        // and when the answer notifies them; the request is only enqueued here, so its answer
        // comes later on the main thread.
        initView(v);
        getDataFromNet();
        setListener();
        return v;
    }

    private void initView(View v) {
        emptyView = v.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_seller);
        // Any pageFlag other than 2 builds the goods adapter in a two-column grid; 2 builds the
        // activity adapter in a vertical list. Either way the RecyclerView and adapter are handed
        // to the inherited setFooter.
        if (pageFlag != 2) {
            commodityAdapter = new CommoditySellerAdapter(getActivity(), commodities);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(commodityAdapter);

            setFooter(recyclerView, commodityAdapter);
        } else {
            actAdapter = new ActSellerAdapter(getActivity(), acts);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(actAdapter);
            setFooter(recyclerView, actAdapter);
        }
    }

    private void setListener() {
        // Goods rows open CommodityDetailActivity with goods_id; activity rows open
        // ActDetailActivity with actId. Long clicks do nothing.
        if (pageFlag == 1) {
            commodityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                          @Override
                          public void onItemClick(View view, int position, Object model) {
                              Goods goods = (Goods) model;
                              Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                              intent.putExtra("goods_id", goods.getGoods_id());
                              startActivity(intent);
                          }

                          @Override
                          public void onItemLongClick(View view, int position, Object model) {

                          }
                      }
            );
        } else {
            actAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                          @Override
                          public void onItemClick(View view, int position, Object model) {
                              Act act = (Act) model;
                              Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                              intent.putExtra("actId", act.getActivity_id());
                              startActivity(intent);
                          }

                          @Override
                          public void onItemLongClick(View view, int position, Object model) {

                          }
                      }
            );
        }
    }

    /**
     * Results are applied only when the body is non-null and errorCode is 200. With a null body,
     * an error toast is shown and the footer is hidden.
     */
    private void getDataFromNet() {
        Call<Back> call;
        if (pageFlag == 1) {
            call = RetrofitUtils.api().merchantGoodsList(merchantId, pageNum);
            call.enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    if (response.body() != null) {
                        if (response.body().getErrorCode() == 200) {
                            List<Goods> commodityList = response.body().getData().getMerchant_goods_list();
                            SLogger.d("<<", "----->>" + JSON.toJSONString(response.body().getData()));
                            // A successful answer has three cases: an empty or null page after
                            // rows are already shown keeps the rows, hides emptyView and shows a
                            // no-more-data toast; an empty page with no rows shows emptyView;
                            // otherwise the page is added, after clearing the rows when pageNum is
                            // 1. Example: with 4 goods shown and pageNum 1, an answer of 6 leaves
                            // 6 rows, while an empty answer leaves the 4.
                            if ((commodityList == null || commodityList.size() == 0) && commodities.size() != 0) {
                                AppUtils.showToast(getActivity(), "没有更多数据");
                                emptyView.setVisibility(View.GONE);
                            } else if ((commodityList == null || commodityList.size() == 0) && commodities.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                if (pageNum == 1) {
                                    commodities.clear();
                                }
                                commodities.addAll(commodityList);
                                commodityAdapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-200 errorCode shows the server's errorMsg and leaves the rows
                            // and emptyView unchanged.
                            AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                        }
                        // The footer is hidden on every path of both callbacks: success, error
                        // code, null body or failure.
                        AppUtils.hideFooter(doingfooterView);
                    } else {
                        AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                        AppUtils.hideFooter(doingfooterView);
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    // On transport failure the rows and emptyView stay as they were.
                    AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                    AppUtils.hideFooter(doingfooterView);
                }
            });
        } else {
            // Any pageFlag other than 1 requests activities.
            call = RetrofitUtils.api().merchantActivityList(merchantId,pageNum);
            call.enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    if (response.body() != null) {
                        if (response.body().getErrorCode() == 200) {
                            SLogger.d("<<", "----->>" + JSON.toJSONString(response.body().getData()));
                            List<Act> actList = response.body().getData().getMerchant_activity_list();
                            // Same three cases as the goods answer, applied to acts and
                            // actAdapter.
                            if ((actList == null || actList.size() == 0) && acts.size() != 0) {
                                AppUtils.showToast(getActivity(), "没有更多数据");
                                emptyView.setVisibility(View.GONE);
                            } else if ((actList == null || actList.size() == 0) && acts.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                if (pageNum == 1) {
                                    acts.clear();
                                }
                                acts.addAll(actList);
                                actAdapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                        }
                        AppUtils.hideFooter(doingfooterView);
                    } else {
                        AppUtils.hideFooter(doingfooterView);
                        AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    AppUtils.hideFooter(doingfooterView);
                    AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                }
            });
        }
    }

}
