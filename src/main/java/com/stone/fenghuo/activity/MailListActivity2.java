/*
 * Shows the address-book screen with the current user's follow, fan and friend counts, and opens a
 * list screen for each. The counts come from an asynchronous userCenterIndex request started in
 * onCreate. The first initView runs before user is set, so its null access is caught and the
 * counts stay blank; the response callback then stores user and calls initView again to fill them.
 * Clicking a row starts BlankListActivity with a TOACTIVITY extra naming the list and a title, and
 * the follow and fan rows also start a fresh fetch of the counts.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Response;

public class MailListActivity2 extends HHBaseActivity implements CommonInterface,View.OnClickListener{

    /**
     * Values sent under the TOACTIVITY key; this screen sends only the first three.
     */
    private static final String TOCARE = "tocare";
    private static final String TOFANS = "tofans";
    private static final String TOFRIENDS = "tofriends";
    private static final String FAVOURITEMINE = "favouritemine";
    private static final String FOOTMINE = "footmine";
    private static final String TOPK = "topk";
    private static final String TOFLASH = "toflash";
    private static final String TOACTIVITY = "toactivity";
    private static final String TOMESSAGE = "tomessage";
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.care_LL)
    LinearLayout carell;
    @InjectView(R.id.fans_LL)
    LinearLayout fansll;
    @InjectView(R.id.friends_LL)
    LinearLayout friendsll;
    @InjectView(R.id.care_Count)
    TextView careCount;
    @InjectView(R.id.fans_Count)
    TextView fansCount;
    @InjectView(R.id.friends_Count)
    TextView friendsCount;


    /**
     * Null until the first successful response; initView reads the counts from it.
     */
    private UserInfo user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maillist2);
        ButterKnife.inject(this);
        getUserInfoFromNet();
        initView();
        setListener();
    }

    @Override
    public void initView() {

        title.setText("通讯录");
        try {
            // Counts are prefixed with an empty string so the numbers become text rather than
            // being taken by setText as resource ids.
            careCount.setText("" + user.getFollow_count());
            fansCount.setText("" + user.getFan_count());
            friendsCount.setText("" + user.getFriend_count());
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
        carell.setOnClickListener(this);
        fansll.setOnClickListener(this);
        friendsll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.care_LL:
                // Refreshes the counts in the background; the list opens without waiting, and the
                // result updates this screen whenever it arrives.
                getUserInfoFromNet();
                Intent toCare = new Intent(this, BlankListActivity.class);
                toCare.putExtra(TOACTIVITY, TOCARE);
                toCare.putExtra("title", "我的关注");
                startActivity(toCare);
                break;
            case R.id.fans_LL:
                getUserInfoFromNet();
                Intent toFans = new Intent(this, BlankListActivity.class);
                toFans.putExtra(TOACTIVITY, TOFANS);
                toFans.putExtra("title", "我的粉丝");
                startActivity(toFans);
                break;
            case R.id.friends_LL:
                Intent toFriends = new Intent(this, BlankListActivity.class);
                toFriends.putExtra(TOACTIVITY, TOFRIENDS);
                toFriends.putExtra("title", "我的好友");
                startActivity(toFriends);
                break;
            default:
                break;
        }
    }



    private void getUserInfoFromNet() {
        // The token comes from the base activity. A null body, a network failure or an exception
        // while handling the reply leaves the current counts unchanged; only a non-200 code shows
        // a message.
        RetrofitUtils.api().userCenterIndex(token).enqueue(new retrofit2.Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getErrorCode() == 200) {
                            user = response.body().getData().getUser_detail();
                            initView();
                        } else {
                            AppUtils.showToast(MailListActivity2.this, response.body().getErrorMsg());
                        }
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
}
