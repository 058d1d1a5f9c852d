/*
 * Shows another user's profile. The target id arrives as the "uin" intent extra, one network
 * request loads the user, and only a successful answer fills the header, follow buttons and a
 * two-page pager of PK and activity lists through initView. Until then user stays null, and the
 * handlers that need it do nothing. Follow and unfollow update both the server and the local user
 * flags, and both chat entry points send a greeting through the chat SDK before opening
 * SingleChatActivity; on destroy, the user's name, avatar and chat id are saved on an existing
 * conversation.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.easemob.ConversationExt;
import com.stone.fenghuo.easemob.MessageFHShow;
import com.stone.fenghuo.fragment.OtherDetailFragment;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.FixedViewpager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 别人的详情页面
 */
public class OtherDetailActivity extends HHBaseActivity implements CommonInterface,
        View.OnClickListener {

    /**
     * Tab key passed to the first fragment; the second fragment gets the literal "other_act".
     */
    private static final String PKLL = "pkll";

    @InjectView(R.id.avatar_other_detail)
    XCRoundRectImageView avatarOtherDetail;
    @InjectView(R.id.other_nickname)
    TextView nameOtherDetail;
    @InjectView(R.id.other_motto)
    TextView otherMotto;
    @InjectView(R.id.to_follow)
    ImageView toFollow;
    @InjectView(R.id.to_unfollow)
    ImageView toUnfollow;
    @InjectView(R.id.care_num_other)
    TextView careNumOther;
    @InjectView(R.id.care_other_detail)
    TextView careOtherDetail;
    @InjectView(R.id.fans_num_other)
    TextView fansNumOther;
    @InjectView(R.id.like_num_other)
    TextView likeNumOther;

    @InjectView(R.id.back_title)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.messages)
    ImageView messages;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;

    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @InjectView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @InjectView(R.id.other_pk)
    TextView otherPK;
    @InjectView(R.id.other_act)
    TextView otherAct;
    @InjectView(R.id.viewpager)
    FixedViewpager viewpager;

    @InjectView(R.id.blur_image_gone)
    ImageView blurImageGone;
    @InjectView(R.id.blur_image_pk)
    ImageView blurImage;
    @InjectView(R.id.app_bar_other)
    AppBarLayout appBarLayout;
    @InjectView(R.id.Blingta)
    TextView Blingta;

    /**
     * Both are created together in initView for pages 0 and 1 of the pager. A non-null rpf1 marks
     * that the adapter is already installed.
     */
    OtherDetailFragment rpf1;
    OtherDetailFragment rpf2;

    private List<String> tabList;
    /**
     * Filled in onCreate; headerW and headerH read the same dimension, so they are always equal.
     */
    private int marginR;
    private int headerW;
    private int headerH;
    public static final String USERID = "userId";

    /**
     * Id of the profile being shown, or -1 if the intent lacked the extra. It is sent with the
     * profile, follow and unfollow requests.
     */
    private int userId;
    private String headUrl = "https://www.baidu.com/img/bd_logo1.png";
    /**
     * Null until the profile request returns errorCode 200. Click handlers check it before use,
     * and followYou, unFollow and sendHelloMsg are only reached from paths that already checked
     * it.
     */
    private UserInfo user;
    /**
     * Greeting texts loaded in onCreate; sendHelloMsg picks from them at random, so the array
     * needs at least one entry.
     */
    private String[] sayHiStrs;
    private FragmentManager fm;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before getDataFromNet, which sends this id.
        userId = getIntent().getIntExtra("uin",-1);
        setContentView(R.layout.new_activity_other_detail);
        fm = getSupportFragmentManager();
        // Binding must follow setContentView and come before the action bar, listener and click
        // handler set-up below, which all use the injected fields.
        ButterKnife.inject(this);
        setSupportActionBar(toolbarCommon);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog stays up until the profile request answers or fails, and outside touches
        // are disabled so it cannot be cancelled that way.
        dialog.show();
        headerH = (int) getResources().getDimension(R.dimen.header_circle_little);
        headerW = (int) getResources().getDimension(R.dimen.header_circle_little);
        marginR = DensityUtils.dip2px(10);
        // Retrofit delivers the answer later on the main thread, so initView runs after onCreate
        // has finished, including the greeting array load below.
        getDataFromNet();
        setListener();
        sayHiStrs = getResources().getStringArray(R.array.say_hi);
        Blingta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLogger.e("其他人主页","点击BlingTa");
                // An open chat screen is finished first so the one started below replaces it. The
                // chat id is the user's mobile number, and the Bling extra sets this entry point
                // apart from the messages button.
                if(SingleChatActivity.instance != null) {
                    SingleChatActivity.instance.finish();
                }
                if(user!=null){
                    sendHelloMsg(user.getMobile(),false);
                    Intent intent = new Intent(OtherDetailActivity.this, SingleChatActivity.class);
                    intent.putExtra("hx_id",user.getMobile());
                    intent.putExtra("张三",user.getUsername());
                    intent.putExtra("avatar",user.getHead_image_url());
                    intent.putExtra("Bling",true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        try{
            // All user fields are read inside one try block. If any of them is null, the remaining
            // labels and button states are skipped, while the toolbar and pager set-up after the
            // block still run.
            title.setText(user.getUsername());
            ImageLoader.displayImg(this, user.getHead_image_url(), avatarOtherDetail);
            ImageLoader.getInstance().setBlurImage(this, user.getHead_image_url(), blurImage, blurImageGone);
            headUrl = user.getHead_image_url();
            nameOtherDetail.setText(user.getUsername());
            careNumOther.setText(user.getFollow_count() + "");
            fansNumOther.setText(user.getFan_count() + "");
            likeNumOther.setText(user.getCollect_count() + "");

            // The stored "uin" preference is compared with the profile's id. On one's own profile
            // the follow button is hidden; otherwise is_follow picks which of the two buttons
            // shows.
            if (user.getUser_id() == PreferencesUtils.getInt(this, "uin")) {
                toFollow.setVisibility(View.GONE);
            } else if (user.isIs_follow()) {
                toUnfollow.setVisibility(View.VISIBLE);
                toFollow.setVisibility(View.GONE);
            } else {
                toUnfollow.setVisibility(View.GONE);
                toFollow.setVisibility(View.VISIBLE);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.bg_gray_more));
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        // Initial tab state: PK is selected, shown by the underline drawable and tag 1. onClick
        // reads these tags to ignore taps on the tab that is already selected.
        otherAct.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        otherPK.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources()
                .getDrawable(R.mipmap.gradient_tab_line));
        otherPK.setTag(1);
        otherAct.setTag(0);
        // Guarded so a repeated call creates neither new fragments nor a second adapter.
        if (rpf1 == null) {
            rpf1 = OtherDetailFragment.newInstance(userId, PKLL);
            rpf2 = OtherDetailFragment.newInstance(userId, "other_act");
            FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Position 0 is the PK list and 1 the activity list, matching the tab tags and
                    // setCurrentItem calls in onClick.
                    return position == 0 ? rpf1 : rpf2;
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    String s;
                    switch (position) {
                        case 0:
                            s = "TA参加的PK";
                            break;
                        case 1:
                            s = "TA参加的活动";
                            break;

                        // Positions other than 0 and 1 fall back to the PK title; getCount never
                        // yields them.
                        default:
                            s = "TA参加的PK";
                            break;
                    }
                    return s;
                }
            };
            viewpager.setAdapter(fragmentPagerAdapter);
        }
    }

    private void getDataFromNet() {
        RetrofitUtils.api().userIndex(token,userId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // body() is null on non-2xx HTTP responses, so those are handled first;
                // success is signalled by errorCode 200 inside the body.
                if (response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(OtherDetailActivity.this, "网络错误，请稍后重试");
                    return;
                }
                // Only errorCode 200 assigns user and builds the view. Any other code shows the
                // server's message and leaves the screen unfilled.
                if (response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                    user = response.body().getData().getUser();
                    dialog.dismiss();
                    initView();
                } else {
                    dialog.dismiss();
                    AppUtils.showToast(OtherDetailActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(OtherDetailActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    @Override
    public void setListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Tracks three app-bar states and changes the title only on transitions. Offset 0
                // is fully expanded, an offset whose size reaches the total scroll range is
                // collapsed, and anything between is intermediate. With a range of 300, offset
                // -300 collapses and shows the title, and a later -150 hides it again.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        title.setVisibility(View.INVISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        title.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Coming from expanded, the title is already invisible, so only the step from
                    // collapsed to intermediate has to hide it.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            title.setVisibility(View.INVISIBLE);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        back.setOnClickListener(this);
        otherAct.setOnClickListener(this);
        otherPK.setOnClickListener(this);
        messages.setOnClickListener(this);
        // Both buttons share one case, which picks follow or unfollow from user.isIs_follow().
        toFollow.setOnClickListener(this);
        toUnfollow.setOnClickListener(this);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.to_unfollow:
            case R.id.to_follow://加关注
                if (user != null) {
                    if (!user.isIs_follow()) {
                        followYou();
                    } else {
                        unFollow();
                    }
                }
                break;
            case R.id.messages://发私信
                if (user != null) {
                    // Sends a greeting and then opens the chat. Unlike the Blingta path, it does
                    // not close an open chat screen and does not pass the Bling flag.
                    sendHelloMsg(user.getMobile(), false);
                    intent = new Intent(this, SingleChatActivity.class);
                    intent.putExtra("hx_id", user.getMobile());
                    intent.putExtra("张三", user.getUsername());
                    intent.putExtra("avatar", user.getHead_image_url());
                    startActivity(intent);
                }
                break;
            case R.id.other_pk:
                // Ignored before the profile loads or when PK is already the selected tab (tag 1).
                // Otherwise it moves the underline and tags and pages to 0.
                if (user == null || otherPK.getTag().equals(1)) {
                    return;
                } else {
                    otherAct.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    otherPK.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources()
                            .getDrawable(R.mipmap.gradient_tab_line));
                    otherPK.setTag(1);
                    otherAct.setTag(0);
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.other_act:
                // Mirror of the PK case, for page 1.
                if (user == null || otherAct.getTag().equals(1)) {
                    return;
                } else {
                    otherPK.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    otherAct.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources()
                            .getDrawable(R.mipmap.gradient_tab_line));
                    otherAct.setTag(1);
                    otherPK.setTag(0);
                    viewpager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // There is nothing to store when the profile never loaded.
        if (user == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(user.getMobile());
        if (conversation != null) {
            // Only an empty ext field is filled, so data already on the conversation is kept. The
            // JSON holds the other user's avatar, name and chat id, which is the mobile number.
            if (TextUtils.isEmpty(conversation.getExtField())) {
                ConversationExt ext = new ConversationExt();
                ext.setOther_avatar(user.getHead_image_url());
                ext.setOther_name(user.getUsername());
                ext.setOther_hx(user.getMobile());
                conversation.setExtField(JSON.toJSONString(ext));
            }
        }
    }

    /**
     * Filled through setPkListener, where the order of registration decides which slot a listener
     * gets.
     */
    private OtherRefreshListener PKListener;
    private OtherRefreshListener actListener;

    /**
     * The first listener registered goes to PKListener, and each later call replaces actListener.
     * A PK-page listener therefore has to be registered first to land in PKListener.
     */
    public void setPkListener(OtherRefreshListener mListener) {
        if (PKListener == null) {
            PKListener = mListener;
        } else {
            actListener = mListener;
        }
    }

    public interface OtherRefreshListener {
        void onRefresh();

        void onLoad();
    }

    private void unFollow() {
        // On success, clears both is_follow and is_friend and swaps the buttons. An empty body or
        // a non-200 code shows a failure toast and leaves the state unchanged.
        RetrofitUtils.api().cancelFollowUser(token, userId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    user.setIs_follow(false);
                    user.setIs_friend(false);
                    toFollow.setVisibility(View.VISIBLE);
                    toUnfollow.setVisibility(View.GONE);
                } else {
                    Toast.makeText(OtherDetailActivity.this, "取消关注失败，稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                Toast.makeText(OtherDetailActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void followYou() {
        // On errorCode 200, swaps the buttons and sets is_follow. When the server reports that the
        // two users became friends, it also sets is_friend and sends the friend greeting to the
        // mobile number returned in the response. A body with another code changes nothing and
        // shows no message.
        RetrofitUtils.api().followUser(token, userId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "--->" + JSON.toJSONString(response.body().getData()));
                    boolean isFriend = response.body().getData().isIs_become_friend();
                    AppUtils.showToast(getApplicationContext(), "关注成功");
                    toFollow.setVisibility(View.GONE);
                    toUnfollow.setVisibility(View.VISIBLE);
                    if (isFriend) {
                        String hx_id = response.body().getData().getMobile();
                        sendHelloMsg(hx_id, true);
                        user.setIs_friend(true);
                        user.setIs_follow(true);
                    } else {
                        user.setIs_follow(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });

    }

    private void sendHelloMsg(String hx_id, boolean becameFriends) {
        // The message body and the shown text are picked independently: the body takes one random
        // greeting, and showMsg is either the fixed friend line or a second random pick.
        // (int)(Math.random() * n) yields 0 to n-1; with 4 greetings, 0.8 gives 3.2 and index 3.
        EMMessage txtMsg = EMMessage.createTxtSendMessage(sayHiStrs[(int) (Math.random() * sayHiStrs.length)], hx_id);
        MessageFHShow msgExtra = new MessageFHShow();
        String showMsg = becameFriends ? "我们已经是好友啦" : sayHiStrs[(int) (Math.random() * sayHiStrs.length)];
        msgExtra.setMessage(showMsg);
        // attach_info carries both sides' names and avatars plus the sender's id from preferences,
        // serialized to JSON with fastjson.
        msgExtra.setUserName(PreferencesUtils.getString(getApplicationContext(), Constant.USER_NAME));
        msgExtra.setUserImageUrl(PreferencesUtils.getString(getApplicationContext(), "avatar"));
        msgExtra.setIsHello(false);
        msgExtra.setCounterUserImageUrl(user.getHead_image_url());
        msgExtra.setMobile(user.getMobile());
        msgExtra.setUserId(PreferencesUtils.getInt(getApplicationContext(), "uin"));
        msgExtra.setCounterUserName(user.getUsername());
        txtMsg.setAttribute("attach_info", JSON.toJSONString(msgExtra));

        try {
            // The push title carries the same text as the extra message.
            txtMsg.setAttribute("em_apns_ext", new JSONObject()
                    .put("em_push_title", PreferencesUtils.getString(getApplicationContext(), Constant.USER_NAME) + ": " + showMsg));
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Sending is handed to the chat SDK's chat manager, and no result is checked here.
        EMClient.getInstance().chatManager().sendMessage(txtMsg);
    }
}
