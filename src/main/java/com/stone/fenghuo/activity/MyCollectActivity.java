/*
 * Shows how many merchants, goods, activities and challenges the user has collected, and opens a
 * list screen for a chosen category. onCreate inflates and injects the views, sets the title,
 * wires the listeners, then sends an asynchronous request. On success the callback stores the
 * response in resData and calls initView, which fills the four count labels. Clicking a category
 * row starts BlankListActivity with extras naming that category, and the back arrow finishes the
 * activity.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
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
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Response;

//我的收藏


public class MyCollectActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    /**
     * These fields are assigned by the generated injector, so they must stay non-private.
     */
    @InjectView(R.id.tips_merchant)
    TextView tipsMerchant;
    @InjectView(R.id.merchant_collect)
    LinearLayout merchantCollect;
    @InjectView(R.id.tips_commodity)
    TextView tipsCommodity;
    @InjectView(R.id.commodity_collect)
    LinearLayout commodityCollect;
    @InjectView(R.id.tips_act)
    TextView tipsAct;
    @InjectView(R.id.act_collect)
    LinearLayout actCollect;
    @InjectView(R.id.tips_pk)
    TextView tipsPk;
    @InjectView(R.id.pk_collect)
    LinearLayout pkCollect;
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
     * Stays null until a response with error code 200 arrives.
     */
    ResponseData resData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // Must run after setContentView so the ids resolve, and before the title and listener
        // setup, which dereference the injected fields.
        ButterKnife.inject(this);
        title.setText("我的收藏");
        setListener();
        // The request comes last so the views and listeners already exist when the callback calls
        // initView.
        getCollectDataFromNet();
    }

    @Override
    public void initView() {
        // If resData is still null, the NullPointerException is caught and the labels keep their
        // layout text.
        try {
            // String.valueOf makes the count plain text, so an int count is not taken by setText
            // as a string resource id.
            tipsAct.setText(String.valueOf(resData.getActivity_collect_count()));
            tipsCommodity.setText(String.valueOf(resData.getGoods_collect_count()));
            tipsMerchant.setText(String.valueOf(resData.getMerchant_collect_count()));
            tipsPk.setText(String.valueOf(resData.getChallenge_collect_count()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        actCollect.setOnClickListener(this);
        pkCollect.setOnClickListener(this);
        merchantCollect.setOnClickListener(this);
        commodityCollect.setOnClickListener(this);
        backTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getCollectDataFromNet() {
        // token comes from HHBaseActivity, and enqueue returns at once while the call runs in the
        // background.
        RetrofitUtils.api().collectIndex(token).enqueue(new retrofit2.Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    // A null body throws here before the error-code check; the catch below then
                    // swallows it, and the screen stays unchanged.
                    SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                    // Only code 200 counts as success; any other code shows the server's errorMsg
                    // in a toast.
                    if (response.body().getErrorCode() == 200) {
                        resData = response.body().getData();
                        initView();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // dialog comes from HHBaseActivity; this path covers transport failures where no
                // response was received at all.
                dialog.dismiss();
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The Intent is built before the switch; only the four category rows register this
        // listener, so one of the cases always adds extras.
        Intent intent = new Intent(MyCollectActivity.this, BlankListActivity.class);
        switch (v.getId()) {
            case R.id.merchant_collect:
                // Each case sets "toactivity" to the row's id name and "title" to the heading for
                // the opened screen, for example "merchant_collect" and "收藏的商家".
                intent.putExtra("toactivity", "merchant_collect");
                intent.putExtra("title", "收藏的商家");
                break;
            case R.id.commodity_collect:
                intent.putExtra("toactivity", "commodity_collect");
                intent.putExtra("title", "收藏的商品");
                break;
            case R.id.act_collect:
                intent.putExtra("toactivity", "act_collect");
                intent.putExtra("title", "收藏的活动");
                break;
            case R.id.pk_collect:
                intent.putExtra("toactivity", "pk_collect");
                intent.putExtra("title", "收藏的挑战");
                break;
        }
        startActivity(intent);
    }
}
