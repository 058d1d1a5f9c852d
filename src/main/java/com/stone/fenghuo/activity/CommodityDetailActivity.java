/*
 * Shows one product: it reads the goods id from the intent, requests the product's detail, and
 * when the server answers it fills in the titles, prices, collect count, collect menu state, photo
 * pager and a web page. goods and responseData are written only by that response callback and read
 * later by initGoods and the menu handler. The toolbar menu sends collect or cancel requests and
 * opens a share popup. Tapping a pager photo opens ImagePagerFragment inside big_image_container.
 * isExitBigImgManual is shared between that fragment's close listener and onBackPressed and
 * decides whether Back pops the viewer or finishes the screen.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.ImagePagerAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Goods;
import com.stone.fenghuo.model.ImageBanner;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.CircleIndicator;
import com.stone.fenghuo.view.ScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommodityDetailActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @InjectView(R.id.title_cd_detail)
    TextView titleCdDetail;
    @InjectView(R.id.price_cd)
    TextView priceCd;
    @InjectView(R.id.price_discount_cd)
    TextView priceDiscountCd;
    @InjectView(R.id.nums_collected_cd)
    TextView numsCollectedCd;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.viewpager)
    ScrollerViewPager viewpager;//图片列表
    @InjectView(R.id.indicator)
    CircleIndicator indicator;
    @InjectView(R.id.big_image_container)
    CoordinatorLayout bidImage;//大图的容器，查看大图，用fragment实现

    private List<ImageBanner> banners = new ArrayList<>();
    private List<Photo> photos = new ArrayList<>();
    /**
     * Assigned in onCreateOptionsMenu; setMyCheck writes the collected state into it.
     */
    private MenuItem collectMenu;

    private int goodsId;//商品的id

    /**
     * Set together with goods when a response has errorCode 200; both stay null until then.
     */
    private ResponseData responseData;//每个商品的详情
    private Goods goods;//每个Goods的信息

    private ImagePagerFragment imagePagerFragment;//查看大图
    /**
     * True after the viewer closes itself through its listener and false again whenever a new
     * viewer is added.
     */
    private boolean isExitBigImgManual = false;//退出大图是手动还是物理按键触发

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        // Must follow setContentView, because the injector looks the views up in the layout that
        // is already set.
        ButterKnife.inject(this);
        initToolbar();
        // Becomes -1 when the extra is missing, and that value is still sent in the detail
        // request.
        goodsId = getIntent().getIntExtra("goods_id", -1);
        initView();
        // Only enqueues the request; the screen is filled later, in the callback.
        getDataFromNet();
        setListener();
    }

    private void initToolbar() {
        // An empty title and a transparent background are set before setSupportActionBar, so the
        // toolbar shows no default title text and no fill of its own.
        toolbarCommon.setTitle("");
        toolbarCommon.setBackgroundColor(getResources().getColor(R.color.transparent));
        setSupportActionBar(toolbarCommon);
    }

    @Override
    public void initView() {
        initPopWin();
    }

    /**
     * 初始化商品的详情,加载网页
     */
    private void initWebView() {
        // The progress dialog shown here is dismissed only when onProgressChanged reports 100.
        dialog.show();
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL comes from responseData, so this may only run after the detail response has
        // arrived.
        webView.loadUrl(responseData.getDetail_page_url());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    //移除Progressbar
                    dialog.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clicked links load in the same WebView; returning true tells it the URL was
                // handled here.
                webView.loadUrl(url);
                return true;
            }
        });
        //使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * 初始化商品的内容
     */
    private void initGoods() {
        // A NullPointerException from a missing field is caught below; the steps after the one
        // that throws are skipped, and the steps before it stay applied.
        try {
            //设置分享
            setShareListener(getResources().getString(R.string.app_name),
                    goods.getGoods_name(),
                    goods.getPhoto_list() == null || goods.getPhoto_list().size() == 0 ? "" : goods.getPhoto_list().get(0).getThumb(),
                    responseData.getShare_url());
            //初始化webview
            initWebView();
            title.setText(goods.getGoods_name());
            titleCdDetail.setText(goods.getGoods_name());
            priceCd.setText(goods.getPrice());
            //只有存在折扣价才显示折扣价格
            if (!TextUtils.isEmpty(goods.getFake_price())) {
                // The strikethrough covers the whole string; for "99.00" the span runs from 0 to
                // 5.
                SpannableString ssb = new SpannableString(goods.getFake_price());
                ssb.setSpan(new StrikethroughSpan(), 0, goods.getFake_price().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceDiscountCd.setText(ssb);
                priceDiscountCd.setVisibility(View.VISIBLE);
            }
            numsCollectedCd.setText(goods.getCollect_count() + "人收藏");
            // The menu's checked state and icon follow the server's is_collect value.
            if (responseData.isIs_collect()) {
                setMyCheck(true);
            } else {
                setMyCheck(false);
            }
            //设置图片viewpager
            List<Photo> photos = goods.getPhoto_list();
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(photos, this, ImageView.ScaleType.FIT_CENTER);
            viewpager.setAdapter(imagePagerAdapter);
            indicator.setViewPager(viewpager);

            // ps holds the original-size URLs in pager order, so a tapped position indexes the
            // same photo.
            ArrayList<String> ps = new ArrayList<>();
            for (Photo item : photos) {
                ps.add(item.getOriginal());
            }
            viewpager.setOnSingleTouchListener(new MyPagerOnClickListener(ps));
            viewpager.setCurrentItem(0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu taps do nothing until the detail has loaded.
        if (goods != null) {
            switch (item.getItemId()) {
                case R.id.collect_commodity:
                    // The request is sent only when goLogin returns false.
                    if (!goLogin()) {
                        // The checked state is the current collected state: an unchecked item
                        // sends collect and a checked item sends cancel. The state flips only
                        // after the server confirms.
                        if (!item.isChecked()) {
                            collect();
                        } else {
                            cancelCollect();
                        }
                    }
                    break;
                case R.id.share_commodity:
                    // The popup is anchored to backTitle at the bottom, and the window's alpha is
                    // lowered to 0.7 while it shows.
                    popupWindow.showAtLocation(backTitle, Gravity.BOTTOM, 0, 0);
                    popupWindow.setFocusable(true);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getWindow().setAttributes(params);
                    break;
            }
        }
        // Every tap falls through to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_commodity, menu);
        // Kept so that setMyCheck can later update this item from the network callbacks.
        collectMenu = menu.findItem(R.id.collect_commodity);
        return true;
    }

    /**
     * Sets the checked flag and the icon together, so the next menu tap reads the state that is
     * shown.
     */
    private void setMyCheck(boolean f) {
        if (f) {
            collectMenu.setChecked(true);
            collectMenu.setIcon(getResources().getDrawable(R.mipmap.collect_seller_true));
        } else {
            collectMenu.setChecked(false);
            collectMenu.setIcon(getResources().getDrawable(R.mipmap.collect_seller));
        }
    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
    }

    /**
     * 获取相应网络数据
     */
    private void getDataFromNet() {
        // Retrofit on Android runs these callbacks on the main thread, so they can touch views
        // directly.
        RetrofitUtils.api().goodsDetail(token, goodsId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // A null body, as Retrofit gives for a non-2xx HTTP status, is ignored without a
                // toast.
                if (response.body() != null) {
                    // Success is judged by the errorCode field in the body, not by the HTTP
                    // status.
                    if (response.body().getErrorCode() == 200) {
                        // Both fields are assigned before initGoods, which reads both of them.
                        goods = response.body().getData().getGoods();
                        responseData = response.body().getData();
                        SLogger.d("<<", "-->>" + JSON.toJSONString(goods));
                        initGoods();
                    } else {
                        AppUtils.showToast(getApplicationContext(), response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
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

    /**
     * 收藏商品
     */
    private void collect() {
        RetrofitUtils.api().collectGoods(token, goodsId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) return;
                SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                if (response.body().getErrorCode() == 200) {
                    AppUtils.showToast(getApplicationContext(), "收藏成功");
                    // Only a confirmed success turns the menu item to checked.
                    setMyCheck(true);
                } else {
                    AppUtils.showToast(getApplicationContext(), response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        RetrofitUtils.api().cancelCollectGoods(token, goodsId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) return;
                SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                if (response.body().getErrorCode() == 200) {
                    // Unlike collect, a successful cancel only resets the icon and shows no toast.
                    setMyCheck(false);
                } else {
                    AppUtils.showToast(getApplicationContext(), response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Holds the original-size URL list for the pager and opens the full-size viewer at the tapped
     * position.
     */
    class MyPagerOnClickListener implements ScrollerViewPager.OnSingleTouchListener {

        private ArrayList<String> photos;

        private MyPagerOnClickListener(ArrayList<String> photos) {
            this.photos = photos;
        }

        @Override
        public void onSingleTouch(View v, int positon) {
            // The tapped view's position on screen, its width and its height are passed to
            // newInstance along with the URLs and the index.
            int screenLocation[] = new int[2];
            v.getLocationOnScreen(screenLocation);
            imagePagerFragment = ImagePagerFragment.newInstance(photos, positon, screenLocation, v.getWidth(), v.getHeight(), new ImagePagerFragment.CloseFragmentListener() {
                @Override
                public void closeFragment() {
                    // commitAllowingStateLoss avoids an exception if the state is already saved.
                    // This separate remove does not pop the back-stack entry added in
                    // addImagePagerFragment, and the flag set here makes onBackPressed finish the
                    // screen instead.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .remove(imagePagerFragment)
                            .commitAllowingStateLoss();
                    isExitBigImgManual = true;
                }
            });
            addImagePagerFragment(imagePagerFragment);
        }
    }

    /**
     * 放大图片
     *
     * @param imagePagerFragment fragment
     */
    public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
        // The fragment is stored so the close listener removes this same instance. The flag is
        // reset so that Back first pops the viewer.
        this.imagePagerFragment = imagePagerFragment;
        isExitBigImgManual = false;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.big_image_container, this.imagePagerFragment)
                .addToBackStack(null)//添加退回栈
                .commit();
    }

    @Override
    public void onBackPressed() {
        // True only after the viewer has closed itself; otherwise the default Back behaviour runs,
        // which pops the viewer while one is on the back stack.
        if (isExitBigImgManual) {
            CommodityDetailActivity.this.finish();
        } else {
            super.onBackPressed();
        }
    }
}
