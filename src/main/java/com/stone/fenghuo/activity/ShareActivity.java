/*
 * Shows a preview card for either an activity or a merchant and lets the user share it to one of
 * five social platforms. onCreate reads the ids and the title from the intent, binds the views and
 * wires the clicks. It then starts a single request, and actId decides which endpoint that request
 * goes to. A successful response fills the card through initView, which also stores the share
 * link, text and image that onClick later uses. Until that has happened, shareUrl is null and the
 * share buttons do nothing. onDestroy cancels the pending request, and the failure callbacks
 * ignore canceled calls.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import retrofit2.Call;
import retrofit2.Response;

public class ShareActivity extends HHBaseActivity implements View.OnClickListener {

    @InjectView(R.id.image_chat_des)
    ImageView imageChatDes;
    @InjectView(R.id.title_chat_des)
    TextView titleChatDes;
    @InjectView(R.id.address_chat_des)
    TextView addressChatDes;
    @InjectView(R.id.time_chat_des)
    TextView timeChatDes;
    @InjectView(R.id.to_detail_chat_des_LL)
    LinearLayout toDetailChatDesLL;
    @InjectView(R.id.wx_share)
    TextView wxShare;
    @InjectView(R.id.qq_share)
    TextView qqShare;
    @InjectView(R.id.wx_circle_share)
    TextView wxCircleShare;
    @InjectView(R.id.weibo_share)
    TextView weiboShare;
    @InjectView(R.id.qq_zone_share)
    TextView qqZoneShare;
    @InjectView(R.id.activity_share)
    LinearLayout activityShare;
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.delete_photo)
    TextView deletePhoto;
    @InjectView(R.id.right_title_image)
    ImageView rightTitleImage;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    /**
     * -1 means "not supplied". Any actId other than -1 selects activity mode. Otherwise merchant
     * mode is used, even when merchantId is also -1.
     */
    private int merchantId = -1;
    private int actId = -1;
    /**
     * Share text. It starts as the intent's "title" extra; in merchant mode initView replaces it
     * with the merchant name.
     */
    private String title_share;
    /**
     * Stays null until a response with errorCode 200 reaches initView, and onClick uses it as the
     * gate for every share button.
     */
    private String shareUrl;
    private String imageUrl;
    /**
     * Holds the in-flight request so that onDestroy can cancel it.
     */
    private Call<Back> shareCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.inject(this);
        // The extras must be read before getDataFromNet, because actId picks both the endpoint and
        // the mode of initView.
        actId = getIntent().getIntExtra("actId", -1);
        title_share = getIntent().getStringExtra("title");
        merchantId = getIntent().getIntExtra("merchant_id", -1);
        SLogger.d("<<", "actId-->" + actId + "merchantId-->" + merchantId);
        title.setText("分享");
        // Listeners are attached only after ButterKnife.inject; before that the view fields are
        // still null.
        setListener();
        getDataFromNet();
    }

    @Override
    protected void onDestroy() {
        // Cancelling an enqueued Retrofit call delivers onFailure with isCanceled() true. Both
        // failure callbacks return early in that case, so no toast is shown for a screen that is
        // closing.
        if (shareCall != null) {
            shareCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs only from a successful response callback. In activity mode it reads getActivity() and
     * shows a date range, start and end joined by "-", so "a" and "b" become "a-b". In merchant
     * mode it reads getMerchant() and shows the address instead. Exactly one of the two text rows
     * is made visible. The fields stored at the end feed every share action in onClick.
     */
    public void initView(ResponseData responseData) {
        if (actId != -1) {//活动类
            titleChatDes.setText(title_share);
            ImageLoader.displayImg(this, responseData.getActivity().getActivity_image_url(), imageChatDes);
            addressChatDes.setVisibility(View.GONE);
            timeChatDes.setVisibility(View.VISIBLE);
            timeChatDes.setText(responseData.getActivity().getStart_date() + "-" + responseData.getActivity().getEnd_date());
        } else {//商家类
            titleChatDes.setText(responseData.getMerchant().getMerchant_name());
            ImageLoader.displayImg(this, responseData.getMerchant().getMerchant_image_url(), imageChatDes);
            addressChatDes.setVisibility(View.VISIBLE);
            timeChatDes.setVisibility(View.GONE);
            addressChatDes.setText(responseData.getMerchant().getAddress());
        }

        shareUrl = responseData.getShare_url();

        // In merchant mode the shared text becomes the merchant name, so it matches the card.
        // Activity mode keeps the title passed in the intent.
        if (actId == -1) {
            title_share = responseData.getMerchant().getMerchant_name();
        }
        // The shared image is the same URL shown in the card for the current mode.
        imageUrl = actId == -1 ?
                responseData.getMerchant().getMerchant_image_url() :
                responseData.getActivity().getActivity_image_url();
    }

    public void setListener() {
        wxShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        wxCircleShare.setOnClickListener(this);
        weiboShare.setOnClickListener(this);
        qqZoneShare.setOnClickListener(this);
        backTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the shareUrl check, so it works while data is still loading or
        // after the request failed.
        if (v.getId() == R.id.back_title) {
            finish();
            return;
        }
        // Taps on share buttons made before data has arrived, or after the request failed, are
        // ignored with no message.
        if (null != shareUrl) {
            switch (v.getId()) {
                case R.id.wx_share://微信好友分享
                    // All five cases build the same share: text title_share, image from imageUrl,
                    // link shareUrl, with outcomes sent to umShareListener. They differ only in
                    // the SHARE_MEDIA platform constant.
                    new ShareAction(ShareActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withText(title_share)
                            .withMedia(new UMImage(ShareActivity.this, imageUrl))
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.qq_share://QQ好友分享
                    new ShareAction(ShareActivity.this)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)
                            .withText(title_share)
                            .withMedia(new UMImage(ShareActivity.this, imageUrl))
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.wx_circle_share://微信朋友圈
                    new ShareAction(ShareActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withText(title_share)
                            .withMedia(new UMImage(ShareActivity.this, imageUrl))
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.weibo_share://微博
                    new ShareAction(ShareActivity.this)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(umShareListener)
                            .withText(title_share)
                            .withMedia(new UMImage(ShareActivity.this, imageUrl))
                            .withTargetUrl(shareUrl)
                            .share();
                    break;

                case R.id.qq_zone_share://qq空间分享
                    new ShareAction(ShareActivity.this)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .withText(title_share)
                            .withMedia(new UMImage(ShareActivity.this, imageUrl))
                            .withTargetUrl(shareUrl)
                            .share();
                    break;

            }
        }
    }

    /**
     * Reports each share outcome with a short toast that names the platform. The application
     * context is used so the toast does not hold on to this activity.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Compares the enum name as a string, and the "saved" message is chosen only for the
            // WEIXIN_FAVORITE constant. Every other platform gets the "shared" message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(ShareActivity.this.getApplicationContext(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShareActivity.this.getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this.getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this.getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Shows the base class's progress dialog, then enqueues one of two requests chosen by actId.
     * Both branches handle results the same way. A body with errorCode 200 goes to initView. Any
     * other code shows the server's errorMsg. A null body shows a generic network error.
     */
    private void getDataFromNet() {
        dialog.show();
        if (actId == -1) {
            Call<Back> call = RetrofitUtils.api().merchantChatGroupShare(merchantId);
            // Stored before enqueue so that onDestroy can cancel the call at any point after this.
            shareCall = call;
            call.enqueue(new retrofit2.Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    dialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getErrorCode() == 200) {
                            SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                            initView(response.body().getData());
                        } else {
                            AppUtils.showToast(ShareActivity.this.getApplicationContext(), response.body().getErrorMsg());
                        }
                    } else {
                        AppUtils.showToast(ShareActivity.this.getApplicationContext(), "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    // A canceled call returns here before dismissing the dialog or toasting.
                    if (call.isCanceled()) {
                        return;
                    }
                    dialog.dismiss();
                    AppUtils.showToast(ShareActivity.this.getApplicationContext(), "网络错误，请稍后重试");
                }
            });
        } else {
            Call<Back> call = RetrofitUtils.api().activityChatGroupShare(actId);
            shareCall = call;
            call.enqueue(new retrofit2.Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    dialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getErrorCode() == 200) {
                            SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                            initView(response.body().getData());
                        } else {
                            AppUtils.showToast(ShareActivity.this.getApplicationContext(), response.body().getErrorMsg());
                        }
                    } else {
                        AppUtils.showToast(ShareActivity.this.getApplicationContext(), "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    dialog.dismiss();
                    AppUtils.showToast(ShareActivity.this.getApplicationContext(), "网络错误，请稍后重试");
                }
            });
        }
    }
}
