/*
 * Shows one merchant: onCreate reads the id, builds the views and the tab pager, then fetches the
 * detail, whose answer fills the header and the collect state. The merchant and isCollect fields
 * are shared state: the click handler reads them to choose between collect and cancel, and the
 * chat path reads the merchant's group id. Chat runs as a chain: a server join request, then the
 * chat SDK group join, then the chat screen. Retrofit answers arrive on the main thread, while the
 * SDK answer is posted back to it before any view is touched.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.fragment.SellerListFragment;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Merchant;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.BDLocationUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The merchant page (extra "merchant_id"): the merchant's details from the server, collect and
 * cancel (login needed), its chat room, and its goods (page flag 1) and activities (page flag 2)
 * in two SellerListFragment tabs.
 */
public class SellerActivity extends HHBaseActivity implements View.OnClickListener {
    /**
     * The pager count comes from this array, and each tab's index plus one is the page flag handed
     * to the list fragment.
     */
    private static final String[] TABS = {"商品", "活动"};

    private TextView title;
    private ImageView imageSeller;
    private TextView nameSeller;
    private TextView addressSeller;
    private TextView descriptionSeller;
    private Button collectSeller;

    /**
     * -1 when the launching intent lacks the extra; it is still sent in every request.
     */
    private int merchantId;
    /**
     * Null until the detail request succeeds; collect and chat wait for it.
     */
    private Merchant merchant;
    /**
     * Mirrors the collect button label and picks which request a tap sends; only setCollect writes
     * it.
     */
    private boolean isCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller);
        // Read before initView and getDataFromNet, since both pass it on, to the fragments and to
        // the detail request.
        merchantId = getIntent().getIntExtra("merchant_id", -1);
        initView();
        getDataFromNet();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        imageSeller = (ImageView) findViewById(R.id.image_seller);
        nameSeller = (TextView) findViewById(R.id.name_seller);
        addressSeller = (TextView) findViewById(R.id.address_seller);
        descriptionSeller = (TextView) findViewById(R.id.description_seller);
        collectSeller = (Button) findViewById(R.id.collect_seller);
        title.setText("商家");
        findViewById(R.id.back_title).setOnClickListener(this);
        collectSeller.setOnClickListener(this);
        findViewById(R.id.chat_seller).setOnClickListener(this);

        ViewPager pager = (ViewPager) findViewById(R.id.pager_seller);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives flag 1 and position 1 gives flag 2, so the flags follow the
                // order of TABS.
                return SellerListFragment.newInstance(position + 1, merchantId);
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs_seller)).setupWithViewPager(pager);
    }

    /**
     * The detail is asked for with the last known location (0 without a fix), so the server can
     * work out the distance.
     */
    private void getDataFromNet() {
        BDLocation location = BDLocationUtils.getInstance(getApplicationContext()).getBdLocation();
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        // Both callbacks dismiss it, so the dialog is up only while the request is pending.
        dialog.show();
        RetrofitUtils.api().merchantDetail(token, merchantId, latitude, longitude).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                // A response without a body closes the dialog and shows nothing, leaving merchant
                // null.
                if (response.body() != null) {
                    // Error code 200 in the body marks success; any other code shows the server's
                    // message and leaves merchant null, so collect and chat taps do nothing.
                    if (response.body().getErrorCode() == 200) {
                        SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                        merchant = response.body().getData().getMerchant();
                        // The collect flag comes alongside the merchant in the data, not inside
                        // the merchant object.
                        setCollect(response.body().getData().isIs_collect());
                        showMerchant();
                    } else {
                        AppUtils.showToast(getApplicationContext(), response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }

    private void showMerchant() {
        title.setText(merchant.getMerchant_name());
        nameSeller.setText(merchant.getMerchant_name());
        ImageLoader.displayRoundImg(this, merchant.getMerchant_image_url(), imageSeller);
        // Distance is appended as given with a km suffix: address "A" and distance 1.5 give "A
        // 1.5km".
        addressSeller.setText(merchant.getAddress() + "   " + merchant.getDistance() + "km");
        // An empty or null description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(merchant.getDescription())) {
            descriptionSeller.setText(merchant.getDescription());
        }
    }

    /**
     * Keeps the flag and the button label in step; every change of the collect state goes through
     * here.
     */
    private void setCollect(boolean collect) {
        isCollect = collect;
        collectSeller.setText(collect ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.collect_seller:
                // Before the detail loads, or when the login screen was opened, nothing is sent.
                if (merchant != null && !goLogin()) {
                    // The token may have come with a login made after this screen opened.
                    token = PreferencesUtils.getString(this, "token");
                    // The choice follows the last confirmed state, so a second tap before the
                    // first answer arrives sends the same request again.
                    if (isCollect) {
                        cancelCollect();
                    } else {
                        collect();
                    }
                }
                break;
            case R.id.chat_seller:
                // Same guards as collecting: the detail must have loaded, since joinGroup reads
                // the merchant's group id.
                if (merchant != null && !goLogin()) {
                    token = PreferencesUtils.getString(this, "token");
                    joinChat();
                }
                break;
        }
    }

    private void collect() {
        // No dialog is shown here; the label changes only once the server confirms with code 200.
        RetrofitUtils.api().collectMerchant(token, merchantId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() != null) {
                    if (response.body().getErrorCode() == 200) {
                        AppUtils.showToast(getApplicationContext(), "收藏成功");
                        setCollect(true);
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

    private void cancelCollect() {
        // On success the label is updated without a toast, unlike collect.
        RetrofitUtils.api().cancelCollectMerchant(token, merchantId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() != null) {
                    if (response.body().getErrorCode() == 200) {
                        setCollect(false);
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

    /**
     * Joins the merchant's chat on the server, then its chat group, and opens the chat room once
     * both have succeeded.
     */
    private void joinChat() {
        // The dialog stays up across both the server step and the SDK step; each failure path of
        // either step dismisses it.
        dialog.show();
        RetrofitUtils.api().joinMerchantChat(token, merchantId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // Only a body with code 200 moves on to the group join; a missing body just closes
                // the dialog with no message.
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    joinGroup();
                } else {
                    dialog.dismiss();
                    if (response.body() != null) {
                        AppUtils.showToast(getApplicationContext(), response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * The chat SDK answers off the main thread, so the dialog and the chat screen are posted to it.
     */
    private void joinGroup() {
        // Runs only after the server join succeeded; merchant is non-null here because onClick
        // checked it before joinChat.
        EMClient.getInstance().groupManager().asyncJoinGroup(merchant.getChat_group_id(), new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The chat screen receives the group id plus the merchant's id, image
                        // address and name.
                        Intent intent = new Intent(SellerActivity.this, ChatActivity.class);
                        intent.putExtra("group_id", merchant.getChat_group_id());
                        intent.putExtra("merchant_id", merchantId);
                        intent.putExtra("image", merchant.getMerchant_image_url());
                        intent.putExtra("title", merchant.getMerchant_name());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // The SDK error code is not used; only its message reaches the log, and the user
                // sees the general network message.
                SLogger.d("<<", "join Group error--->>" + message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
