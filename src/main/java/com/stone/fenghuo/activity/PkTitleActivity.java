/*
 * Shows one challenge: a collapsing header with image, description and status, and a two-page
 * pager listing ranked and newest entries. It also offers a floating menu that opens the upload
 * screen for video or photo. onCreate binds the views, shows the dialog and requests the challenge
 * detail. The response fills topChallenge, flag and the two list JSON strings, then calls
 * initTopView. initTopView fills the header according to the challenge status and builds the two
 * fragments and the pager adapter once. topChallenge gates the tab clicks, flag shapes the upload
 * intents, and an OK result from the upload screen refreshes both fragments.
 */
package com.stone.fenghuo.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.PkTitleVideoAdapter;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.fragment.PkTitleFragment;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.FixedViewpager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PkTitleActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    /**
     * Passed to PkTitleFragment.newInstance as the list kind: RANK for page 0 and TIME for page 1.
     */
    public static final int TIME = 4;
    public static final int RANK = 3;
    /**
     * Intent extra key holding the challenge id. If the extra is absent, the id read in onCreate
     * is -1.
     */
    public static final String CHALLENGE_ID = "challenge_id";

    /**
     * Sent in the detail request, to both fragments, and as "actId" in every upload intent.
     */
    private int challengeId;

    private List<Challenge> joinChallenges = new ArrayList<>();

    private List<UserInfo> userInfos = new ArrayList<>();

    /**
     * Starts at 1 and is replaced by the challenge type once a detail with a non-null challenge
     * arrives. When it equals 2, both upload intents also carry album_flag 1.
     */
    private int flag = 1;
    private final static int PHOTO = 1;
    private final static int VIDEO = 2;

    @InjectView(R.id.image_ranking_top)
    ImageView imageRankingTop;
    @InjectView(R.id.pk_title_desc)
    TextView pkDesc;
    @InjectView(R.id.top_PK_FL)
    FrameLayout topPKFL;
    @InjectView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.viewpager)
    FixedViewpager viewpager;
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @InjectView(R.id.fab_menu_anim)
    ImageView fabMenuAnim;
    @InjectView(R.id.circle_menu_main)
    FrameLayout circleMenuMain;
    @InjectView(R.id.bg_float_btn)
    TextView bgFloat;
    @InjectView(R.id.ranking_pk)
    TextView rankPk;
    @InjectView(R.id.time_pk)
    TextView timePk;
    @InjectView(R.id.app_bar_title)
    AppBarLayout appBarLayout;
    @InjectView(R.id.time_out_pk_title)
    TextView timeOut;
    @InjectView(R.id.pk_time_down)
    LinearLayout pkTimeDown;
    @InjectView(R.id.pk_day_one)
    TextView pkDayOne;
    @InjectView(R.id.pk_day_two)
    TextView pkDayTwo;
    @InjectView(R.id.pk_hour_one)
    TextView pkHourOne;
    @InjectView(R.id.pk_hour_two)
    TextView pkHourTwo;
    @InjectView(R.id.pk_minute_one)
    TextView pkMinuteOne;
    @InjectView(R.id.pk_minute_two)
    TextView pkMinuteTwo;

    /**
     * Both fragments are created together in initTopView. They stay null until a detail response
     * reaches that code, which is why onActivityResult checks each one before use.
     */
    private PkTitleFragment rankFragment, timeFragment;
    private PkTitleVideoAdapter adapter;
    private Challenge topChallenge;
    /**
     * JSON text of the rank and time lists from the last response. Each is handed to its fragment
     * as an argument when the fragments are first created.
     */
    private String rankJson, timeJson;
    private FloatingActionMenu fabMenu;
    private FragmentManager fm;
    /**
     * Kept so that onDestroy can cancel a request that is still running.
     */
    private Call<Back> detailCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SLogger.e("PkTitleActivity","onCreate");
        // The layout must be inflated before ButterKnife.inject, which looks the views up in it.
        // The toolbar can only be set as the action bar after inject has assigned it.
        setContentView(R.layout.activity_pk_title);
        ButterKnife.inject(this);
        fm = getSupportFragmentManager();
        setSupportActionBar(toolbarCommon);
        // The dialog is closed when a response body arrives or the request fails. On a null
        // body it stays up.
        dialog.show();
        // A missing extra yields -1, and that value is sent as-is in the detail request.
        challengeId = getIntent().getIntExtra(CHALLENGE_ID, -1);
        // initView builds fabMenu, which the bgFloat click listener registered in setListener
        // calls close on.
        initView();
        setListener();
        // 拉取挑战数据
        getDataFromNet();
    }

    private void getDataFromNet() {
        // The call is stored before enqueueing so that onDestroy can cancel it.
        detailCall = RetrofitUtils.api().challengeDetail(challengeId);
        detailCall.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() != null) {
                    // An error code of 200 counts as success. Any other code dismisses the dialog
                    // and shows the server's error message as a toast.
                    if (response.body().getErrorCode() == 200) {
                        dialog.dismiss();
                        // A NullPointerException thrown here is swallowed after the dialog is
                        // gone. For example, if getData() is null, initTopView is never reached
                        // and topChallenge stays null. The page then keeps its inflated state and
                        // only the back button reacts.
                        try {
                            SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                            ResponseData resData = response.body().getData();
                            // 赋值
                            topChallenge = resData.getChallenge_detail();
                            List<Challenge> rankChallenge = resData.getRank_list();
                            List<Challenge> timeChallenge = resData.getTime_list();
                            // The lists are turned into strings so they can be passed to the
                            // fragments through newInstance.
                            rankJson = JSONArray.toJSONString(rankChallenge);
                            timeJson = JSONArray.toJSONString(timeChallenge);
                            // When challenge_detail is null, flag keeps its default and
                            // initTopView takes its empty-challenge branch.
                            if (topChallenge != null) {
                                flag = topChallenge.getChallenge_type();
                            }
                            // 样式赋值
                            initTopView();
                        } catch (NullPointerException e) {
                        }
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(PkTitleActivity.this, response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // Cancelling in onDestroy also lands here. Returning early keeps a destroyed
                // activity from touching its dialog or showing a toast.
                if (call.isCanceled()) {
                    return;
                }
                dialog.dismiss();
                AppUtils.showToast(PkTitleActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    private void initTopView() {
        // Any NullPointerException from a missing value below is printed and ignored. Views
        // updated before the failure keep their new values, and if it happens before the fragment
        // block the pager gets no adapter.
        try {
            if (topChallenge == null) {
                // 挑战为null, 隐藏顶部布局
                topPKFL.setVisibility(View.GONE);
            } else {
                // 当前有挑战活动
                title.setText(topChallenge.getChallenge_name());
                ImageLoader.displayImg(PkTitleActivity.this, topChallenge.getChallenge_image_url(), imageRankingTop);
                pkDesc.setText(topChallenge.getDescription());
                // 判断活动是否结束
                if (topChallenge.getStatus() == Constant.DOING_PK) {
                    // The current time is formatted as "yyyy-MM-dd HH:mm:ss" and passed with the
                    // end time to AppUtils.date. Its first six characters are then read as two day
                    // digits, two hour digits and two minute digits. For example, "021305" shows
                    // days 0 2, hours 1 3 and minutes 0 5. The result must have at least six
                    // characters.
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = sDateFormat.format(new Date());
                    String date1 = AppUtils.date(date, topChallenge.getEnd_time());
                    char[] chs = date1.toCharArray();
                    pkDayOne.setText(String.valueOf(chs[0]));
                    pkDayTwo.setText(String.valueOf(chs[1]));
                    pkHourOne.setText(String.valueOf(chs[2]));
                    pkHourTwo.setText(String.valueOf(chs[3]));
                    pkMinuteOne.setText(String.valueOf(chs[4]));
                    pkMinuteTwo.setText(String.valueOf(chs[5]));
                } else if (topChallenge.getStatus() == Constant.END_PK) {
                    // 改为无挑战界面
                    pkTimeDown.setVisibility(View.GONE);
                    // An ended challenge swaps the countdown for a fixed message and hides the
                    // floating menu, so no upload can start.
                    timeOut.setVisibility(View.VISIBLE);
                    timeOut.setText("挑战已结束");
                    circleMenuMain.setVisibility(View.GONE);
                } else if (topChallenge.getStatus() == Constant.WAITING_PK) {
                    // 改为无挑战界面
                    pkTimeDown.setVisibility(View.GONE);
                    // A waiting challenge follows the same path as an ended one, with a different
                    // message. For a status matching none of the three constants, the header keeps
                    // its inflated countdown views.
                    timeOut.setVisibility(View.VISIBLE);
                    timeOut.setText("挑战即将开始");
                    circleMenuMain.setVisibility(View.GONE);
                }

                // 有挑战界面
                title.setText(topChallenge.getChallenge_name());
                //清空最新作品的icon
                timePk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // The rank tab starts out selected, with the underline and tag 1 on rankPk and tag
                // 0 on timePk. onClick compares these Integer tags to 1 to skip clicks on the tab
                // that is already selected.
                rankPk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.underline));
                rankPk.setTag(1);
                timePk.setTag(0);
                //创建Fragment
                if (rankFragment == null) {
                    rankFragment = PkTitleFragment.newInstance(challengeId, rankJson, RANK);
                    timeFragment = PkTitleFragment.newInstance(challengeId, timeJson, TIME);
                    //给viewpager设置适配器
                    FragmentPagerAdapter ftAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            // Page 0 is the rank list and every other position is the time list.
                            // getCount limits positions to 0 and 1.
                            return position == 0 ? rankFragment : timeFragment;
                        }

                        @Override
                        public int getCount() {
                            return 2;
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            String title;
                            switch (position) {
                                case 0:
                                    title = "排行榜";
                                    break;
                                case 1:
                                    title = "最新作品";
                                    break;
                                default:
                                    // Reached only for positions beyond 1, which getCount does not
                                    // produce.
                                    title = "排行榜";
                                    break;
                            }
                            return title;
                        }
                    };
                    viewpager.setAdapter(ftAdapter);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private char[] cutString(String str) {
        char[] chs = str.toCharArray();
        return chs;
    }

    @Override
    public void initView() {
        // The title colours differ for the expanded and collapsed states. A colour that contrasts
        // with the header image is needed here because the title only shows when the toolbar is
        // collapsed.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.bg_gray_more));
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        initFloatButton();
    }

    private void initFloatButton() {
        // One builder serves both sub-buttons. setContentView swaps in each icon before its build,
        // so the video icon becomes the first sub-button and the camera icon the second.
        final SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        ImageView rlIcon2 = new ImageView(this);
        ImageView rlIcon3 = new ImageView(this);
        rlIcon2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_action_video_light));
        rlIcon3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_action_camera_light));
        // The menu hangs off circleMenuMain, so hiding that frame for ended or waiting challenges
        // also removes the way to open the menu. The two sub-buttons fan out between -45 and -90
        // degrees at the radius_medium distance.
        fabMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(rLSubBuilder.setContentView(rlIcon2).build())
                .addSubActionView(rLSubBuilder.setContentView(rlIcon3).build())
                .setStartAngle(-45)
                .setEndAngle(-90)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.radius_medium))
                .attachTo(circleMenuMain)
                .build();
        fabMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                // bgFloat acts as an overlay while the menu is open, and tapping it closes the
                // menu with animation. fabMenuAnim rotates from 0 to 135 degrees on open and back
                // to 0 on close.
                bgFloat.setVisibility(View.VISIBLE);
                ObjectAnimator animation = ObjectAnimator.ofFloat(fabMenuAnim, "rotation", 0f, 135f);
                animation.start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                bgFloat.setVisibility(View.GONE);
                ObjectAnimator animation = ObjectAnimator.ofFloat(fabMenuAnim, "rotation", 135f, 0f);
                animation.start();
            }

        });

        rlIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu without animation before the next screen starts.
                fabMenu.close(false);
                // 检测是否登录(是否可以上传视频)
                if (!goLogin()) {
                    // upload_way is 2 for the video icon and 1 for the camera icon. The flag == 2
                    // branch differs only by the extra album_flag 1. The upload screen opens only
                    // when goLogin() returns false.
                    if (flag == 2) {
                        Intent intent = new Intent(PkTitleActivity.this, UploadPic2AlbumActivity.class);
                        intent.putExtra("actId", challengeId);
                        intent.putExtra("album_flag", 1);
                        intent.putExtra("upload_way", 2);
                        startActivityForResult(intent, 10);
                    } else {
                        Intent intent = new Intent(PkTitleActivity.this, UploadPic2AlbumActivity.class);
                        intent.putExtra("actId", challengeId);
                        intent.putExtra("upload_way", 2);
                        startActivityForResult(intent, 10);
                    }
                }
            }
        });
        rlIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(false);
                // 检测是否登录
                if (!goLogin()) {
                    // Same branching as the video button, but with upload_way 1.
                    if (flag == 2) {
                        Intent intent = new Intent(PkTitleActivity.this, UploadPic2AlbumActivity.class);
                        intent.putExtra("actId", challengeId);
                        intent.putExtra("album_flag", 1);
                        intent.putExtra("upload_way", 1);
                        startActivityForResult(intent, 10);
                    } else {
                        Intent intent = new Intent(PkTitleActivity.this, UploadPic2AlbumActivity.class);
                        intent.putExtra("actId", challengeId);
                        intent.putExtra("upload_way", 1);
                        startActivityForResult(intent, 10);
                    }

                }
            }
        });
    }

    @Override
    public void setListener() {
        rankPk.setOnClickListener(this);
        timePk.setOnClickListener(this);
        backTitle.setOnClickListener(this);
        //监听collapsing 滚动
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded. An absolute offset at or beyond
                // getTotalScrollRange means fully collapsed, and anything in between is
                // intermediate. For example, with a range of 300, -300 counts as collapsed and
                // shows the title, while -150 counts as intermediate and hides it when coming from
                // collapsed. Tracking the state means visibility changes only once per transition,
                // not on every scroll event.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        title.setVisibility(View.GONE);
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        title.setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            title.setVisibility(View.GONE);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
        bgFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any RESULT_OK reload triggers a refresh of each
        // fragment that exists.
        if (resultCode == RESULT_OK) {
            if (rankFragment != null) {
                rankFragment.onRefresh();
            }
            if (timeFragment != null) {
                timeFragment.onRefresh();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Without a loaded challenge only back is handled. The tab views have no tags and the
        // pager may have no adapter, so the tab cases are skipped.
        if (topChallenge == null) {
            if (v.getId() == R.id.back_title) {
                finish();
            }
        } else {
            switch (v.getId()) {
                case R.id.back_title:
                    finish();
                    break;
                case R.id.ranking_pk:
                    // Clicking the tab that is already selected changes nothing. Otherwise the
                    // underline and the tags move across, and the pager switches to the matching
                    // page.
                    if (!(rankPk.getTag().equals(1))) {
                        //清空最新相片的icon
                        timePk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        rankPk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.underline));
                        rankPk.setTag(1);
                        timePk.setTag(0);
                        viewpager.setCurrentItem(0);
                    }
                    break;
                case R.id.time_pk:
                    // Mirrors the rank case for page 1: the underline moves to timePk and the tags
                    // swap.
                    if (!(timePk.getTag().equals(1))) {
                        //清空排行榜的icon
                        rankPk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        timePk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.underline));
                        timePk.setTag(1);
                        rankPk.setTag(0);
                        viewpager.setCurrentItem(1);
                    }
                    break;

            }
        }
    }

    private void testUpload(Map<String, RequestBody> map) {
        RetrofitUtils.api().uploadFile(map).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "__----->>>12434234234234234234");
                } else {
                    SLogger.d("<<", "__----->>>166666666666666666");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                SLogger.d("<<", "--->>>>failedddddd" + t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The detail request is cancelled before the base teardown runs. Its onFailure callback
        // then sees isCanceled and returns without touching the views.
        if (detailCall != null) {
            detailCall.cancel();
        }
        super.onDestroy();
        pkTimeDown.setVisibility(View.VISIBLE);
        timeOut.setVisibility(View.GONE);
    }


}
