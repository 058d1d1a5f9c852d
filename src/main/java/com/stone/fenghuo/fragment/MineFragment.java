/*
 * Shows the user's own profile page, with avatar, name, motto, follow/fan/friend counts and rows
 * that open other screens. onCreateView binds the views, then either fetches the profile with the
 * stored token or shows only the login/register block. getUserInfoFromNet fills user, writes id,
 * name and avatar to preferences, then calls initView to paint the header. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy. Between those calls its
 * onEventMainThread handlers refetch or reset the screen on login, logout, profile update and new
 * push events. HHApplication.loginFlag chooses the starting state.
 */
package com.stone.fenghuo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.clazz.StackBlurManager;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.activity.BlankListActivity;
import com.stone.fenghuo.activity.MyCollectActivity;
import com.stone.fenghuo.activity.MyFengCoinActivity;
import com.stone.fenghuo.activity.MyLabelActivity;
import com.stone.fenghuo.activity.SettingActivity;
import com.stone.fenghuo.activity.UserHomePageActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.event.LoginEvent;
import com.stone.fenghuo.event.LoginOutEvent;
import com.stone.fenghuo.event.NewPush;
import com.stone.fenghuo.event.UpdateUserEvent;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.ThreadPoolManager;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener, so the single onClick dispatches by view id for every
 * view registered in setListener.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The TO* and *MINE values below go under the TOACTIVITY extra key and tell the target
     * activity which list to show.
     */
    private static final String TOCARE = "tocare";
    private static final String TOFANS = "tofans";
    private static final String TOFRIENDS = "tofriends";
    private static final String TOPK = "topk";
    private static final String TOFLASH = "toflash";
    private static final String TOACTIVITY = "toactivity";
    private static final String TOMESSAGE = "tomessage";
    private static final String FAVOURITEMINE = "favouritemine";
    private static final String FOOTMINE = "footmine";

    /**
     * These fields have no access modifier because MineFragment$$ViewInjector assigns them
     * directly. They are null before onCreateView and after onDestroyView.
     */
    @InjectView(R.id.avatar_mine_fragment)
    XCRoundRectImageView avatarMineFragment;
    @InjectView(R.id.name_mine_fragment)
    TextView nameMineFragment;
    @InjectView(R.id.location_mine_fragment)
    TextView locationMineFragment;
    @InjectView(R.id.num_care_mine_fragment)
    TextView numCareMineFragment;
    @InjectView(R.id.num_fans_mine_fragment)
    TextView numFansMineFragment;
    @InjectView(R.id.num_friends_mine_fragment)
    TextView numFriendsMineFragment;
    @InjectView(R.id.pk_mine_fragment)
    LinearLayout pkMineFragment;
    @InjectView(R.id.num_red_message_mine)
    TextView numRedMessageMine;
    @InjectView(R.id.to_all_message_mine_LL)
    LinearLayout toAllMessageMineLL;
    @InjectView(R.id.to_all_favourite_mine_LL)
    LinearLayout toAllFavouriteMineLL;
    @InjectView(R.id.num_red_fengcoin_mine)
    TextView numRedFengcoinMine;
    @InjectView(R.id.to_all_fengcoin_mine_LL)
    LinearLayout toAllFengcoinMineLL;
    @InjectView(R.id.num_red_setting_mine)
    TextView numRedSettingMine;
    @InjectView(R.id.to_all_setting_mine_LL)
    LinearLayout toAllSettingMineLL;
    @InjectView(R.id.to_all_label_mine_LL)
    LinearLayout toAllLabelMineLL;
    @InjectView(R.id.care_LL_mine)
    LinearLayout careLL;
    @InjectView(R.id.fans_LL_mine)
    LinearLayout fansLL;
    @InjectView(R.id.friends_LL_mine)
    LinearLayout friendsLL;
    @InjectView(R.id.blur_mineFL)
    FrameLayout blurFL;

    @InjectView(R.id.blur_head_mine)
    ImageView blurHead;
    @InjectView(R.id.blur_gone_mine)
    ImageView goneHead;

    @InjectView(R.id.foot_mine_LL)
    LinearLayout footMineLL;
    //高斯模糊的bitmap,当页面销毁的时候需要回收
    private Bitmap mBitmap;

    /**
     * Null until a userCenterIndex response reports success. onResume refetches while it is still
     * null and loginFlag is set.
     */
    private UserInfo user;
    /**
     * Start as "0" and are overwritten with the counts from the last successful response in
     * initView.
     */
    private String numCare = "0";
    private String numFans = "0";
    private String numFriends = "0";
    /**
     * Read from the "token" preference in onCreateView and on LoginEvent, and sent with every
     * userCenterIndex request.
     */
    private String token;

    @InjectView(R.id.to_login_mine)
    TextView toLoginMine;
    @InjectView(R.id.to_register_mine)
    TextView toRegisterMibe;

    @InjectView(R.id.no_login_LL_mine)
    LinearLayout noLoginLLMine;
    @InjectView(R.id.top_LL_mine)
    LinearLayout topLLMine;
    @InjectView(R.id.function_LL_mine)
    LinearLayout functionLLMine;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The onEventMainThread methods below receive
        // events only between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run before the visibility changes and setListener below, because both use the
        // injected fields.
        ButterKnife.inject(this, v);

        //如果登录了,去联网请求数据.
        if (HHApplication.loginFlag) {
            // The token is read before the request because getUserInfoFromNet sends the token
            // field, not a parameter.
            token = PreferencesUtils.getString(getActivity(), "token");
            getUserInfoFromNet();
        } else {

            //页面显示登录,注册
            noLoginLLMine.setVisibility(View.VISIBLE);

            //隐藏底部模块
            functionLLMine.setVisibility(View.GONE);
            //隐藏上面模块
            topLLMine.setVisibility(View.GONE);
        }

        // Runs in both branches, so the hidden rows also get listeners and respond once a
        // LoginEvent makes them visible.
        setListener();

        return v;
    }

    /**
     * 设置界面数据
     */
    private void initView() {
        // A NullPointerException from a null user or a null view is caught below and the update
        // stops there. An example is a response that arrives after ButterKnife.reset.
        try {
            ImageLoader.displayImg(getActivity(), user.getHead_image_url(), avatarMineFragment);
            nameMineFragment.setText(user.getUsername());
            // An empty motto hides the line, and a non-empty one shows it again.
            if (TextUtils.isEmpty(user.getMotto())) {
                locationMineFragment.setVisibility(View.GONE);
            } else {
                locationMineFragment.setVisibility(View.VISIBLE);
                locationMineFragment.setText(user.getMotto());
            }
            // Appending an empty string passes setText a String, so a null count would appear as
            // the text null.
            numCareMineFragment.setText(user.getFollow_count() + "");
            numFansMineFragment.setText(user.getFan_count() + "");
            numFriendsMineFragment.setText(user.getFriend_count() + "");

            // Replaces the "0" defaults with the counts just shown.
            numCare = user.getFollow_count();
            numFans = user.getFan_count();
            numFriends = user.getFriend_count();

            ImageLoader.displayImg(this, user.getHead_image_url(), avatarMineFragment);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 高斯模糊头像
     */
    private void applyBlur(final int radius, Bitmap bitmap) {
        // Blurs the bitmap at the given radius on a ThreadPoolManager thread. It keeps the result
        // in mBitmap, so onDestroy can recycle it.
        final StackBlurManager stackBlurManager = new StackBlurManager(bitmap);
        ThreadPoolManager.getinstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mBitmap = stackBlurManager.process(radius);
                    // Views may only be touched on the main thread, so the result is posted back.
                    // If the fragment is detached, getActivity() returns null and the exception is
                    // caught below.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            blurHead.setImageBitmap(mBitmap);
                            // The blurred image is stored in the disk cache under the avatar URL
                            // as its key.
                            AppUtils.getDiskLruHelper().put(user.getHead_image_url(), mBitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 联网请求个人信息数据
     */
    private void getUserInfoFromNet() {
        // Asynchronous. Retrofit on Android delivers these callbacks on the main thread, so
        // initView can touch views directly.
        RetrofitUtils.api().userCenterIndex(token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    // A null body, as Retrofit returns for non-2xx responses, is ignored without a
                    // message.
                    if (response.body() != null) {
                        // Only errorCode 200 counts as success. Any other code shows the server's
                        // error message as a toast and leaves user unchanged.
                        if (response.body().getErrorCode() == 200) {
                            user = response.body().getData().getUser_detail();
                            // Id, name and avatar URL are stored in preferences so that other
                            // screens can read them without a request.
                            PreferencesUtils.putInt(getActivity(), "uin", user.getUser_id());
                            PreferencesUtils.putString(getActivity(), Constant.USER_NAME, user.getUsername());
                            PreferencesUtils.putString(getActivity(), "avatar", user.getHead_image_url());
                            // Runs after user is assigned, because initView reads every value from
                            // that field.
                            initView();
                        } else {
                            AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the screen and user as they were. A later onResume retries
            // only while user is still null.
            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when no profile has loaded, for example after a failed request. Once user
        // is set, resuming does not refresh.
        if (user == null && HHApplication.loginFlag) {
            getUserInfoFromNet();
        }
    }

    private void setListener() {
        // Each view here routes to onClick. Tapping one whose id has no case there does nothing.
        avatarMineFragment.setOnClickListener(this);
        careLL.setOnClickListener(this);
        fansLL.setOnClickListener(this);
        friendsLL.setOnClickListener(this);
        pkMineFragment.setOnClickListener(this);
        toAllMessageMineLL.setOnClickListener(this);
        toAllFavouriteMineLL.setOnClickListener(this);
        toAllFengcoinMineLL.setOnClickListener(this);
        toAllSettingMineLL.setOnClickListener(this);
        toAllLabelMineLL.setOnClickListener(this);
        toLoginMine.setOnClickListener(this);
        toRegisterMibe.setOnClickListener(this);
        nameMineFragment.setOnClickListener(this);
        footMineLL.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields so the fragment no longer holds the destroyed view hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_mine_fragment:
                // Only a logged-in user opens the home page. The "type" extra tells
                // UserHomePageActivity to show the user's own page.
                if (HHApplication.loginFlag) {
                    Intent intent = new Intent(getActivity(), UserHomePageActivity.class);
                    intent.putExtra("type", "自己");
                    startActivity(intent);
                }
                break;

            case R.id.to_login_mine:
                Intent toLogin = new Intent(getActivity(), WillLoginActivity.class);
                // Login and register share WillLoginActivity. pageflag 0 opens the login page and
                // 1 opens the register page.
                toLogin.putExtra("pageflag", 0);
                startActivity(toLogin);
                break;

            case R.id.to_register_mine:
                Intent toRegister = new Intent(getActivity(), WillLoginActivity.class);
                toRegister.putExtra("pageflag", 1);
                startActivity(toRegister);
                break;

            case R.id.care_LL_mine:
                // Starts a profile refresh while the list opens. The response updates this screen
                // in the background.
                getUserInfoFromNet();
                Intent toCare = new Intent(getActivity(), BlankListActivity.class);
                // BlankListActivity hosts several lists. The TOACTIVITY value picks which one, and
                // "title" sets its heading.
                toCare.putExtra(TOACTIVITY, TOCARE);
                toCare.putExtra("title", "我的关注");
                startActivity(toCare);
                break;

            case R.id.fans_LL_mine:
                getUserInfoFromNet();
                Intent toFans = new Intent(getActivity(), BlankListActivity.class);
                toFans.putExtra(TOACTIVITY, TOFANS);
                toFans.putExtra("title", "我的粉丝");
                startActivity(toFans);
                break;

            case R.id.friends_LL_mine:
                Intent toFriends = new Intent(getActivity(), BlankListActivity.class);
                toFriends.putExtra(TOACTIVITY, TOFRIENDS);
                toFriends.putExtra("title", "我的好友");
                startActivity(toFriends);
                break;

            case R.id.pk_mine_fragment:
                Intent toPk = new Intent(getActivity(), BlankListActivity.class);
                toPk.putExtra(TOACTIVITY, TOPK);
                toPk.putExtra("title", "我的PK");
                startActivity(toPk);
                break;

            case R.id.foot_mine_LL:
                Intent toFoot = new Intent(getActivity(), BlankListActivity.class);
                toFoot.putExtra(TOACTIVITY, FOOTMINE);
                toFoot.putExtra("title", "我的足迹");
                startActivity(toFoot);
                break;

            case R.id.to_all_favourite_mine_LL:
                // The favourites screen gets the same TOACTIVITY and title extras, but from
                // MyCollectActivity.
                Intent toFavou = new Intent(getActivity(), MyCollectActivity.class);
                toFavou.putExtra(TOACTIVITY, FAVOURITEMINE);
                toFavou.putExtra("title", "我的收藏");
                startActivity(toFavou);
                break;

            case R.id.to_all_fengcoin_mine_LL:
                Intent toFengCoin = new Intent(getActivity(), MyFengCoinActivity.class);
                startActivity(toFengCoin);
                break;

            case R.id.to_all_label_mine_LL:
                startActivity(new Intent(getActivity(), MyLabelActivity.class));
                break;

            case R.id.to_all_setting_mine_LL:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Updates the header from the event's user without a request. A local variable shadows the
     * field, so the user field is not replaced. Unlike initView, the motto line is shown even when
     * the motto is empty.
     */
    public void onEventMainThread(UpdateUserEvent event) {
        if (event.getUser() != null) {
            UserInfo user = event.getUser();
            ImageLoader.displayImg(getActivity(), user.getHead_image_url(), avatarMineFragment);
            nameMineFragment.setText(user.getUsername());
            locationMineFragment.setVisibility(View.VISIBLE);
            locationMineFragment.setText(user.getMotto());

            // Mirrors the preference writes in getUserInfoFromNet so other screens see the new
            // name and avatar.
            PreferencesUtils.putString(getActivity(), Constant.USER_NAME, user.getUsername());
            PreferencesUtils.putString(getActivity(), "avatar", user.getHead_image_url());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK refetches the profile, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK) {
            getUserInfoFromNet();
        }
    }

    public void onEventMainThread(NewPush event) {
        // A push can change counts or messages, so the whole profile is fetched again.
        getUserInfoFromNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the blurred bitmap's memory and drops the reference. The null check skips this
        // when no blur was produced.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
        // After this call no further events reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restores the logged-out look: default avatar, hidden motto, "no login" name and zero counts.
     * Only the views change, and the user and token fields keep their values.
     */
    public void onEventMainThread(LoginOutEvent loginOutEvent) {
        //退出登录,重置数据及界面
        avatarMineFragment.setImageDrawable(getResources().getDrawable(R.mipmap.default_head));
        locationMineFragment.setVisibility(View.GONE);
        nameMineFragment.setText(getResources().getString(R.string.no_login));
        numCareMineFragment.setText("0");
        numFansMineFragment.setText("0");
        numFriendsMineFragment.setText("0");

        noLoginLLMine.setVisibility(View.VISIBLE);
        topLLMine.setVisibility(View.GONE);
        functionLLMine.setVisibility(View.GONE);
    }

    //登录成功后刷新界面
    public void onEventMainThread(LoginEvent loginEvent) {
        // The token is read first because getUserInfoFromNet sends the token field.
        token = PreferencesUtils.getString(getActivity(), "token");

        //去联网请求用户信息
        getUserInfoFromNet();

        //隐藏登录注册模块
        noLoginLLMine.setVisibility(View.GONE);
        //显示上面模块
        topLLMine.setVisibility(View.VISIBLE);
        //显示底部模块
        functionLLMine.setVisibility(View.VISIBLE);
    }
}
