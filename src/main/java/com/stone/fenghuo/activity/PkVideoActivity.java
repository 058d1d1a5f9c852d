/*
 * Shows one challenge entry, either a video or a photo set, with its author, rank, score and a
 * paged comment list. A logged-in user can comment, reply, follow, collect, like, share and report
 * it. onCreate binds views and builds the list, listeners and popups, then getDataFromNet loads
 * the entry and the first comment page. The first successful response fills the header once
 * through initChallenge. Pull-to-refresh resets to page one and refetches everything, while
 * load-more fetches further pages through getCommentList. The loading dialog, opened in onCreate
 * or before each request, is closed by loadFinish or by the error paths.
 */
package com.stone.fenghuo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.CommentPkAdapter;
import com.stone.fenghuo.adapter.CommentRecordAdapter;
import com.stone.fenghuo.adapter.ImageAdapter;
import com.stone.fenghuo.adapter.ImagePagerAdapter;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.fragment.FengCoinDialog;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.model.Record;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;
import com.stone.fenghuo.view.ScrollerViewPager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the header and menu buttons and as the refresh listener for
 * srl. The challengeJoinId read from the intent keys every request.
 */
public class PkVideoActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys that a caller uses to pass the entry id and a status.
     */
    public static final String CHALLENGE_JOIN_ID = "challengeJoinId";
    public static final String CHALLENGE_STAUTS = "challenge_status";
    /**
     * flag takes one of two values, VIDEO or PHOTO. UNCHECK and CHECK are stored as view tags to
     * track a manual toggle state, separate from Android's own checked state.
     */
    public static final int VIDEO = 0;
    public static final int PHOTO = 1;
    public static final int UNCHECK = 3;
    public static final int CHECK = 4;
    /**
     * Fragment tag for the coin dialog. showDialog uses it to find and remove a previous instance
     * before showing a new one.
     */
    private static final String COINDIALOG = "coindialog";

    @InjectView(R.id.back)
    ImageView backTitle;

    @InjectView(R.id.video_controller)
    JCVideoPlayer videoController;

    @InjectView(R.id.avatar_pk_video_detail)
    XCRoundRectImageView avatar;

    @InjectView(R.id.name_videp_detail)
    TextView nameUser;

    @InjectView(R.id.decription_video_detail)
    TextView description;

    @InjectView(R.id.ranking_video_detail)
    TextView ranking;

    @InjectView(R.id.days_ago_video_detail)
    TextView daysAgo;

    @InjectView(R.id.recycler_activity_pk_video)
    RecyclerView recyclerActivityPkVideo;
    @InjectView(R.id.header_recycler_pk_video)
    LinearLayout headerRecycler;
    @InjectView(R.id.like_pk_video_LL)
    LinearLayout likePkVideoLL;

    @InjectView(R.id.pk_menu)
    ImageView pkMenu;


    @InjectView(R.id.collect_news_detail)
    ImageView collectNewsDetail;

    @InjectView(R.id.num_comment_news_detail)
    TextView numCommentNewsDetail;

    @InjectView(R.id.comment_news_detail)
    LinearLayout commentNewsDetail;

    @InjectView(R.id.share_news_detail)
    LinearLayout shareNewsDetail;

    @InjectView(R.id.msg_edit_news)
    EditText msgEditNews;

    @InjectView(R.id.send_news)
    TextView sendNews;

    @InjectView(R.id.input_comment_LL)
    LinearLayout inputCommentLL;
    @InjectView(R.id.image_pk_video)
    ImageView imagePkVideo;

    @InjectView(R.id.no_data_pk_video_detail)
    TextView emptyView;

    @InjectView(R.id.swipe_refresh_blank_list)
    RefreshLayout srl;
    @InjectView(R.id.pk_join_photo_pager)
    ScrollerViewPager photoPager;
    @InjectView(R.id.ranking_video_detail_desc)
    TextView rankingdesc;
    @InjectView(R.id.header_LL_recycler_pk_video)
    LinearLayout headerLL;
    @InjectView(R.id.all_score)
    TextView allScore;
    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.pk_menu_LL)
    LinearLayout pkMenuLL;
    @InjectView(R.id.care_LL)
    LinearLayout careLL;
    @InjectView(R.id.collect_LL)
    LinearLayout collectLL;
    @InjectView(R.id.share_LL)
    LinearLayout shareLL;
    @InjectView(R.id.inform_LL)
    LinearLayout informLL;
    @InjectView(R.id.collect_radio)
    RadioButton collectRadio;
    @InjectView(R.id.care_radio)
    RadioButton careRadio;
    @InjectView(R.id.inform_radio)
    RadioButton inforRadio;
    @InjectView(R.id.share_radio)
    RadioButton shareRadio;
    @InjectView(R.id.collect_text)
    TextView collectText;
    @InjectView(R.id.comment_pk)
    ImageView pkComment;
    /**
     * Backing list shared with recyclerPkAdapter. It is changed in place and then announced with
     * notifyDataSetChanged, so assigning a new list to this field would detach it from the
     * adapter.
     */
    private ArrayList<Comment> mData1 = new ArrayList<>();
    /**
     * onRefresh sets this flag. The next response that carries a non-empty comment list consumes
     * it and clears mData1 before appending. An empty response leaves the flag set, so whichever
     * non-empty page arrives next replaces the list.
     */
    private boolean isNeedClear = false;

    private InputMethodManager inputMethodManager;
    /**
     * True while the comment bar is open. dispatchTouchEvent intercepts touches only while this
     * flag is set.
     */
    private boolean isShownSoft = false;
    private CommentPkAdapter recyclerPkAdapter;
    /**
     * The 1-based comment page last requested. Load-more raises it before the request, and
     * getCommentList lowers it again on failure.
     */
    private int pageNum = 1;
    private ImagePagerFragment imagePagerFragment;
    /**
     * Entry id from the intent, or -1 when the extra is missing. It is sent with every request.
     */
    private int challengeJoinId;
    private int recordId;

    private int recordUserId;
    /**
     * otherUserId is the user a reply targets. commentFlag picks the kind of comment: 1 comments
     * on the entry and 2 replies to otherUserId. Tapping a list item switches to 2, and a
     * successful reply switches back to 1.
     */
    private int otherUserId = 0;
    private int commentFlag = 1;
    private Comment comment;
    private List<Comment> comments = new ArrayList<>();
    private HashMap<Record, ImageAdapter> imageHash = new HashMap<>();
    private HashMap<Record, CommentRecordAdapter.CommentAdapter> commentHash = new HashMap<>();
    /**
     * Footer row shown while a load-more request runs and hidden again by loadFinish.
     */
    private View doingfooterView;
    private ResponseData responseData;
    /**
     * Set only by the first successful detail response. Later refreshes reuse it, so the header is
     * never rebuilt. onClick ignores every action except Back while this is null.
     */
    private Challenge challenge;
    /**
     * VIDEO or PHOTO, derived from challenge_type in getDataFromNet. Type 1 gives PHOTO and any
     * other value gives VIDEO.
     */
    private int flag = 0;
    private int challengeStatus = CHECK;


    private boolean dialogShow = false;

    private FengCoinDialog coinDialog;


    /**
     * Serves as the anchor view for both the share popup and the report popup.
     */
    Toolbar mToolbar;

    CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImagePagerAdapter imagePagerAdapter;
    @InjectView(R.id.current_num)
    TextView curNumPager;
    @InjectView(R.id.pager_FL)
    FrameLayout pagerFL;


    /**
     * Reason buttons inside the report popup. Each one keeps CHECK or UNCHECK in its tag so that a
     * second tap can clear it.
     */
    RadioButton informRadio1;
    RadioButton informRadio2;
    RadioButton informRadio3;
    RadioButton informRadio4;
    RadioButton informRadio5;


    TextView informTitle;
    TextView informPkName;
    TextView informDes;
    TextView informRank;
    ImageView informImage;


    Button informBtn;

    /**
     * Report popup built by initInformWin. onClick dims the window before showing it, and its
     * dismiss listener restores full opacity.
     */
    private PopupWindow reportPopup;


    /**
     * Set once the big-image fragment has been closed through its own callback. Until the viewer
     * is opened again, Back finishes the activity instead of popping the back stack.
     */
    private boolean isExitBigImgManual = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_video);
        ButterKnife.inject(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_pk_join);
        setSupportActionBar(mToolbar);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        //设置折叠后TitleBar 字体颜色
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.GREEN);
        // A missing extra yields -1, and that value is then sent to the server as the entry id.
        challengeJoinId = getIntent().getIntExtra(CHALLENGE_JOIN_ID, -1);
        SLogger.d("<<", "-->>challengeJoinId-->" + challengeJoinId);
        // Keeps the keyboard hidden on entry and resizes the window when it appears, so the
        // comment bar at the bottom stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        challengeStatus = getIntent().getIntExtra(CHALLENGE_STAUTS, CHECK);
        videoController.setSkin(R.color.colorAccent, R.color.filter_black,
                R.drawable.skin_seek_progress, R.color.bottom_bg, R.drawable.skin_enlarge_video, R.drawable.skin_shrink_video);
        // Opened before any request and closed by loadFinish or by an error path of
        // getDataFromNet.
        dialog.show();
        // The order matters. initView creates recyclerPkAdapter and the footer, which setListener
        // then uses. initInformWin creates the report views that initChallenge fills once data
        // arrives, so both must run before getDataFromNet can respond.
        initView();
        setListener();
        initPopWin();
        initInformWin();
        getDataFromNet();
    }

    /**
     * Builds the report popup once and wires its controls. inform reads the five reason buttons
     * when the submit button is pressed.
     */
    private void initInformWin() {
        View popView = LayoutInflater.from(this).inflate(R.layout.inform_pop_layout, null);

        // The final true makes the popup focusable. Together with the background drawable set
        // below, this lets Back or a tap outside dismiss it.
        reportPopup = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        reportPopup.setContentView(popView);

        reportPopup.setAnimationStyle(R.style.mypopwindow_anim_style);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.text_red));

        reportPopup.setBackgroundDrawable(dw);
        reportPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 window alpha that onClick applies before showing the popup, so
                // the screen is no longer dimmed after any kind of dismissal.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        informBtn = (Button) popView.findViewById(R.id.btn_inform);
        informRadio1 = (RadioButton) popView.findViewById(R.id.infrom1);
        informRadio2 = (RadioButton) popView.findViewById(R.id.infrom2);
        informRadio3 = (RadioButton) popView.findViewById(R.id.infrom3);
        informRadio4 = (RadioButton) popView.findViewById(R.id.infrom4);
        informRadio5 = (RadioButton) popView.findViewById(R.id.infrom5);
        informImage = (ImageView) popView.findViewById(R.id.image_inform);
        informTitle = (TextView) popView.findViewById(R.id.title_inform);
        informPkName = (TextView) popView.findViewById(R.id.pk_name_inform);
        informDes = (TextView) popView.findViewById(R.id.pk_des_inform);
        informRank = (TextView) popView.findViewById(R.id.pk_rank_inform);
        ImageView close = (ImageView) popView.findViewById(R.id.close_inform);
        // Every reason starts as UNCHECK. The popup is built once in onCreate, so selections
        // survive closing and reopening it.
        informRadio1.setTag(UNCHECK);
        informRadio2.setTag(UNCHECK);
        informRadio3.setTag(UNCHECK);
        informRadio4.setTag(UNCHECK);
        informRadio5.setTag(UNCHECK);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportPopup.dismiss();
            }
        });

        informBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inform();
            }
        });
        // A RadioButton's own click only ever checks it. Each listener therefore flips the tag and
        // forces the checked state to match, so each reason toggles on its own. Example: the first
        // tap sees UNCHECK and checks the button; the second tap sees CHECK and unchecks it.
        informRadio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (informRadio1.getTag().equals(CHECK)) {
                    informRadio1.setTag(UNCHECK);
                    informRadio1.setChecked(false);

                } else {
                    informRadio1.setTag(CHECK);
                    informRadio1.setChecked(true);
                }
            }
        });
        informRadio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (informRadio2.getTag().equals(CHECK)) {
                    informRadio2.setTag(UNCHECK);
                    informRadio2.setChecked(false);


                } else {
                    informRadio2.setTag(CHECK);
                    informRadio2.setChecked(true);
                }
            }
        });
        informRadio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (informRadio3.getTag().equals(CHECK)) {
                    informRadio3.setTag(UNCHECK);
                    informRadio3.setChecked(false);

                } else {
                    informRadio3.setTag(CHECK);
                    informRadio3.setChecked(true);
                }
            }
        });
        informRadio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (informRadio4.getTag().equals(CHECK)) {
                    informRadio4.setTag(UNCHECK);
                    informRadio4.setChecked(false);
                } else {
                    informRadio4.setTag(CHECK);
                    informRadio4.setChecked(true);
                }
            }
        });
        informRadio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (informRadio5.getTag().equals(CHECK)) {
                    informRadio5.setTag(UNCHECK);
                    informRadio5.setChecked(false);
                } else {
                    informRadio5.setTag(CHECK);
                    informRadio5.setChecked(true);
                }
            }
        });
    }


    /**
     * Sets up the swipe container and the comment list. It must run before setListener and before
     * any response, because both use recyclerPkAdapter and doingfooterView.
     */
    @Override
    public void initView() {
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple), ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue), ContextCompat.getColor(this, R.color.bg_grey2));
        // The spinner starts at the top and can travel down to 30 dp, which is converted to pixels
        // for the current screen density.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        // pkMenu's tag records whether the drop-down menu is open, and onClick flips it on each
        // tap.
        pkMenu.setTag(UNCHECK);
        recyclerPkAdapter = new CommentPkAdapter(this, mData1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerActivityPkVideo.setLayoutManager(layoutManager);
        recyclerActivityPkVideo.setItemAnimator(new DefaultItemAnimator());
        recyclerActivityPkVideo.setAdapter(recyclerPkAdapter);
        // The footer can only be made once the adapter exists, because setFooter hands it to
        // recyclerPkAdapter.
        setFooter(recyclerActivityPkVideo);
        srl.setChildView(recyclerActivityPkVideo);
    }

    /**
     * Fills the header, the media area and the report popup preview from challenge once it is
     * known. Everything runs in one try block. An exception, such as get(0) on an empty photo
     * list, stops the fill at that point and is only printed, so the views after it keep their
     * layout defaults.
     */
    private void initChallenge() {
        try {
            title.setText(challenge.getChallenge_name());
            // For VIDEO the share image is the video cover; for PHOTO it is the first photo's
            // thumbnail URL.
            setShareListener(getResources().getString(R.string.app_name), challenge.getChallenge_name(), flag == VIDEO ? challenge.getCover_image_url() : challenge.getPhoto_list().get(0).getThumb_url(), responseData.getShare_url());
            // The header is moved into the list before the media is set up, so it scrolls together
            // with the comments.
            setHeader();
            if (flag == VIDEO) {
                pagerFL.setVisibility(View.GONE);
                videoController.setUp(challenge.getChallenge_video_url(), challenge.getChallenge_name());
                ImageLoader.displayImg(PkVideoActivity.this, challenge.getCover_image_url(), videoController.ivThumb);
            } else {
                // Photo mode hides the player and shows the pager and its counter. photoStrs
                // collects the original-size URLs that are handed to the full-screen viewer on a
                // tap.
                pagerFL.setVisibility(View.VISIBLE);
                videoController.setVisibility(View.GONE);
                imagePagerAdapter = new ImagePagerAdapter(challenge.getPhoto_list(), this, ImageView.ScaleType.FIT_CENTER);
                photoPager.setAdapter(imagePagerAdapter);
                ArrayList<String> photoStrs = new ArrayList<>();
                for (Photo item : challenge.getPhoto_list()
                        ) {
                    photoStrs.add(item.getOriginal());
                }
                photoPager.setOnSingleTouchListener(new MyPagerOnClickListener(photoStrs));
                // The counter is 1-based. With three photos it starts at 1/3, and
                // onPageSelected(2) shows 3/3.
                curNumPager.setText("1/" + challenge.getPhoto_list().size());
                photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        curNumPager.setText(String.valueOf(position + 1) + "/" + challenge.getPhoto_list().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            mCollapsingToolbarLayout.setTitle(challenge.getChallenge_name());
            ImageLoader.displayImg(PkVideoActivity.this, challenge.getHead_image_url(), avatar);
            nameUser.setText(challenge.getUsername());
            // This check can only turn the follow button on. The next check forces it off when the
            // author is the logged-in user, whose id is stored under the uin preference.
            if (challenge.isIs_follow()) {
                careRadio.setChecked(true);
            }
            if (challenge.getUser_id() == PreferencesUtils.getInt(this, "uin")) {
                careRadio.setChecked(false);
            }
            description.setText(challenge.getDescription());
            // Example: rank 4 and a score gap of 12 show NO.4 here and put 12 in the gap text
            // below.
            ranking.setText("NO." + challenge.getRank());
            rankingdesc.setText("距第一名还差" + challenge.getMax_score_diff() + "个赞");
            daysAgo.setText(challenge.getUpload_days() + "天前上传");
            SLogger.d("<<", "-->>" + JSON.toJSONString(challenge));
            if (challenge.is_collect()) {
                collectRadio.setChecked(true);
            } else {
                collectRadio.setChecked(false);
            }
            numCommentNewsDetail.setText("评论" + challenge.getComment_count());
            // The report preview uses the video cover, or for photos the first photo's getThumb
            // value.
            ImageLoader.displayImg(PkVideoActivity.this, flag == VIDEO ? challenge.getCover_image_url() : challenge.getPhoto_list().get(0).getThumb(), informImage);
            informDes.setText("距第一名还差" + challenge.getMax_score_diff() + "个赞");
            informRank.setText("NO." + challenge.getRank());
            informPkName.setText(challenge.getChallenge_name());
            informTitle.setText("举报@" + challenge.getUsername() + "的动态");
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Joins the label of each checked reason, each followed by a comma, and sends them as one
     * report. When no reason is checked it only shows a prompt.
     */
    private void inform() {
        StringBuilder sb = new StringBuilder();
        if (informRadio1.isChecked()) {
            sb.append("垃圾营销,");
        }
        if (informRadio2.isChecked()) {
            sb.append("淫秽色情,");
        }
        if (informRadio3.isChecked()) {
            sb.append("有害信息,");
        }
        if (informRadio4.isChecked()) {
            sb.append("违法信息,");

        }
        if (informRadio5.isChecked()) {
            sb.append("人身攻击,");
        }

        // An empty builder means no reason was chosen. This check also guarantees that the
        // substring below has a trailing comma to drop.
        if (TextUtils.isEmpty(sb.toString())) {
            AppUtils.showToast(this, "请选择举报信息类别");
        } else {
            dialog.show();
            // Example: with reasons 1 and 3 checked, sb holds label1,label3, and the substring
            // removes the last character, so label1,label3 is sent.
            RetrofitUtils.api().report(token, challengeJoinId, sb.toString().substring(0, sb.toString().length() - 1)).enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    SLogger.d("<<", JSON.toJSONString(response.body()));
                    // The loading dialog is dismissed whether or not the body is null.
                    dialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getErrorCode() == 200) {
                            AppUtils.showToast(getApplicationContext(), "感谢您的举报，我们会尽快处理！");
                            // The popup closes only on success. After an error it stays open, and
                            // the user can resend with the same choices.
                            reportPopup.dismiss();
                        } else {
                            AppUtils.showToast(getApplicationContext(), response.body().getErrorMsg());
                        }
                    } else {
                        AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    dialog.dismiss();
                    AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                }
            });
        }
    }

    /**
     * Loads the entry detail together with the first comment page. The first success stores
     * challenge and builds the header. Each success updates the total score and merges comments
     * the same way getCommentList does, then ends loading through loadFinish.
     */
    private void getDataFromNet() {
        RetrofitUtils.api().challengeJoinDetail(challengeJoinId, token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // A null body, such as from a non-2xx HTTP response, is handled as an error.
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    ResponseData resData = response.body().getData();
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                    responseData = resData;
                    // This guard keeps later refreshes from rebuilding the header or trying to
                    // move the header view a second time.
                    if (null == challenge) {
                        challenge = resData.getChallenge_join();
                        // The media type is fixed at the first load, and setHeader, initChallenge
                        // and the share image all read it.
                        flag = challenge.getChallenge_type() == 1 ? PHOTO : VIDEO;
                        initChallenge();
                    }
                    // The score is read from the fresh response rather than the cached challenge,
                    // so each refresh shows the latest total.
                    allScore.setText(String.valueOf(resData.getChallenge_join().getTotal_score()));
                    List<Comment> commentList = resData.getComment_list();
                    // For an empty result, the empty view appears when nothing is listed yet;
                    // otherwise a no-more-data toast is shown. The list is left as it is.
                    if (commentList == null || commentList.size() == 0) {
                        if (mData1.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.showToast(PkVideoActivity.this, "没有更多数据");
                        }
                    } else {

                        // A refresh keeps the old comments on screen until a non-empty page
                        // arrives, then replaces them.
                        if (isNeedClear) {
                            mData1.clear();
                            isNeedClear = false;
                        }
                        emptyView.setVisibility(View.GONE);
                        mData1.addAll(commentList);
                        recyclerPkAdapter.notifyDataSetChanged();
                        SLogger.d("<<", "---->>comment size->" + mData1.size());
                    }
                    loadFinish();

                } else {
                    dialog.dismiss();
                    // Shows the server's message when a body exists, otherwise a generic
                    // network-error text.
                    AppUtils.showToast(PkVideoActivity.this, response.body() != null ? response.body().getErrorMsg() : "网络错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(PkVideoActivity.this, "网络错误，请稍后重试");
            }


        });
    }

    /**
     * Fetches the comment page given by pageNum for load-more. The page number is rolled back
     * on failure but not on an empty page, and every result stops the footer and the spinner.
     */
    private void getCommentList() {
        RetrofitUtils.api().challengeJoinCommentList(challengeJoinId, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // A null body is routed to onFailure with a null Throwable, so it is rolled back
                // like a network error. onFailure never reads t.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    ResponseData resData = response.body().getData();
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                    List<Comment> commentList = resData.getComment_list();
                    if (commentList == null || commentList.size() == 0) {
                        if (mData1.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.showToast(PkVideoActivity.this, "没有更多数据");
                        }
                    } else {

                        if (isNeedClear) {
                            mData1.clear();
                            isNeedClear = false;
                        }
                        emptyView.setVisibility(View.GONE);
                        mData1.addAll(commentList);
                        recyclerPkAdapter.notifyDataSetChanged();
                        SLogger.d("<<", "---->>comment size->" + mData1.size());
                    }
                    loadFinish();

                } else {
                    // A server error undoes the increment made in onLoad, so the next load-more
                    // asks for the same page again. Example: page 2 fails, pageNum drops back to
                    // 1, and the next pull requests page 2 again.
                    pageNum--;
                    loadFinish();
                    AppUtils.showToast(PkVideoActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                pageNum--;
                loadFinish();
                AppUtils.showToast(PkVideoActivity.this, "网络错误，请稍后重试");
            }


        });
    }

    /**
     * Posts the typed text either as a comment on the entry or as a reply, depending on
     * commentFlag. Empty text does nothing. Text over 50 characters is refused locally with a
     * toast before any request is made.
     */
    private void sendComment() {
        String comment = msgEditNews.getText().toString();
        if (!TextUtils.isEmpty(comment)) {

            // length counts UTF-16 units, so 50 Chinese characters pass and 51 are refused.
            if (comment.length() > 50) {
                AppUtils.showToast(this, "您的评论不能超过50个字");
            } else {
                // Mode 1 sends type 1 with no target user.
                if (commentFlag == 1) {
                    RetrofitUtils.api().commentChallengeJoin(token, challengeJoinId, comment, 1).enqueue(new Callback<Back>() {
                        @Override
                        public void onResponse(Call<Back> call, Response<Back> response) {
                            if (response.body() == null) {
                                onFailure(call, null);
                                return;
                            }
                            if (response.body().getErrorCode() == 200) {
                                AppUtils.showToast(PkVideoActivity.this, "评论成功");
                                msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                                msgEditNews.setText("");
                                hideSoftInput();
                                // onRefresh reloads page one and replaces the list, so the new
                                // comment appears among the others.
                                onRefresh();
                            } else {
                                AppUtils.showToast(PkVideoActivity.this, response.body().getErrorMsg());
                                SLogger.d("<<", "-->>" + response.body().getErrorMsg());
                            }

                        }

                        @Override
                        public void onFailure(Call<Back> call, Throwable t) {
                            AppUtils.showToast(PkVideoActivity.this, "网络错误，请稍后重试");
                        }
                    });
                } else {
                    // Reply mode sends type 2 together with otherUserId, the author of the tapped
                    // comment.
                    RetrofitUtils.api().commentChallengeJoin(token, challengeJoinId, comment, 2, otherUserId).enqueue(new Callback<Back>() {
                        @Override
                        public void onResponse(Call<Back> call, Response<Back> response) {
                            if (response.body() == null) {
                                onFailure(call, null);
                                return;
                            }
                            if (response.body().getErrorCode() == 200) {
                                AppUtils.showToast(PkVideoActivity.this, "评论成功");
                                msgEditNews.setText("");
                                msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));

                                // Switches back to plain comment mode, so the next send targets
                                // the entry unless another comment is tapped.
                                commentFlag = 1;
                                hideSoftInput();
                                onRefresh();
                            } else {
                                AppUtils.showToast(PkVideoActivity.this, response.body().getErrorMsg());
                                SLogger.d("<<", "-->>" + response.body().getErrorMsg());
                            }

                        }

                        @Override
                        public void onFailure(Call<Back> call, Throwable t) {
                            AppUtils.showToast(PkVideoActivity.this, "网络错误，请稍后重试");
                        }
                    });
                }
            }
        }
    }


    /**
     * Marks the entry as collected. The radio is checked only after the server confirms, so it
     * mirrors the server state that onClick reads.
     */
    private void collectRecordNet() {
        dialog.show();
        RetrofitUtils.api().collectChallengeJoin(token, challengeJoinId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                SLogger.d("<<", "-->>" + JSON.toJSONString(response.body()));
                dialog.dismiss();
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    AppUtils.showToast(PkVideoActivity.this, "收藏成功");

                    collectRadio.setChecked(true);
                } else {
                    AppUtils.showToast(PkVideoActivity.this, response.body() != null ? response.body().getErrorMsg() : "网络错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(PkVideoActivity.this, "网络错误，请稍后重试");
            }


        });
    }

    /**
     * Removes the entry from the collection. As in collectRecordNet, the radio changes only on a
     * confirmed success and stays as it was on any error.
     */
    private void cancelCollectNet() {
        dialog.show();
        RetrofitUtils.api().cancelCollectChallengeJoin(token, challengeJoinId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                SLogger.d("<<", "-->>" + JSON.toJSONString(response.body()));
                dialog.dismiss();
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    collectRadio.setChecked(false);

                } else {
                    AppUtils.showToast(PkVideoActivity.this, response.body() != null ? response.body().getErrorMsg() : "网络错误，请稍后重试");

                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(PkVideoActivity.this, "网络错误，请稍后重试");
            }


        });
    }

    /**
     * Shared end of the load paths. It stops both the pull spinner and the load-more state, hides
     * the footer and closes the loading dialog, whichever of these was actually active.
     */
    private void loadFinish() {
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }

    /**
     * Stops and releases every JCVideoPlayer so playback does not continue while the activity is
     * not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();

    }

    /**
     * Shows the full-screen viewer in the photo_to_big_detail container and records the
     * transaction on the back stack, so Back first returns from the viewer. Clearing
     * isExitBigImgManual restores that behaviour after an earlier self-close.
     */
    public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
        this.imagePagerFragment = imagePagerFragment;
        isExitBigImgManual = false;
        getSupportFragmentManager().beginTransaction().replace(R.id.photo_to_big_detail, this.imagePagerFragment)
                .addToBackStack(null).commit();
    }

    /**
     * Once the viewer has closed itself, Back finishes the activity directly. Otherwise the
     * default handling runs, which pops a viewer still on the back stack or closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isExitBigImgManual) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wires clicks, list item taps, refresh, load-more and the send-button colour. It needs
     * recyclerPkAdapter and doingfooterView from initView.
     */
    @Override
    public void setListener() {
        avatar.setOnClickListener(this);
        backTitle.setOnClickListener(this);
        pkMenu.setOnClickListener(this);

        pkComment.setOnClickListener(this);
        informLL.setOnClickListener(this);

        shareLL.setOnClickListener(this);
        careLL.setOnClickListener(this);
        collectLL.setOnClickListener(this);

       // Only logs the drag position and returns false, so drag events are not consumed.
       mCollapsingToolbarLayout.setOnDragListener(new View.OnDragListener() {
           @Override
             public boolean onDrag(View v, DragEvent event) {
               int y= (int) event.getY();
                SLogger.d("<<","--->>"+y);
                 return false;
             }
         });
        // Tapping a comment starts a reply to its author. Logged-out users are sent to the login
        // screen instead.
        recyclerPkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                if (!HHApplication.loginFlag) {
                    startActivity(new Intent(PkVideoActivity.this, WillLoginActivity.class));
                } else {
                    commentFlag = 2;
                    msgEditNews.requestFocus();
                    Comment comment = (Comment) model;
                    otherUserId = comment.getUser_id();
                    // Users cannot reply to their own comments. The toast shows, and the comment
                    // bar stays closed even though commentFlag is already 2.
                    if (otherUserId == PreferencesUtils.getInt(PkVideoActivity.this, "uin")) {
                        AppUtils.showToast(PkVideoActivity.this, "禁止对自己进行评论");
                    } else {
                        msgEditNews.setHint("回复" + comment.getUsername() + ":");
                        showSoftInput();
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
        commentNewsDetail.setOnClickListener(this);
        sendNews.setOnClickListener(this);
        likePkVideoLL.setOnClickListener(this);

        srl.setOnRefreshListener(this);
        // Load-more shows the footer and advances to the next page before requesting it.
        // getCommentList rolls pageNum back if the request fails.
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                AppUtils.showFooter(doingfooterView);
                pageNum++;
                getCommentList();
            }
        });

        msgEditNews.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send text turns red when there is input and returns to the default colour
                // when the field is cleared.
                if (!TextUtils.isEmpty(s.toString())) {
                    sendNews.setTextColor(ContextCompat.getColor(PkVideoActivity.this, R.color.text_red));

                } else {
                    sendNews.setTextColor(ContextCompat.getColor(PkVideoActivity.this, R.color.filter_black));

                }
            }
        });
    }

    /**
     * Moves the header for the current media type out of the layout and into the adapter as its
     * header row. Video entries use headerRecycler and photo entries use headerLL. A view may have
     * only one parent, so it must be removed first. Each try block logs a failure instead, such as
     * a null parent when the view has already been moved.
     */
    private void setHeader() {
        if (flag == VIDEO) {
            try {
                ViewGroup viewGroup = (ViewGroup) headerRecycler.getParent();
                viewGroup.removeView(headerRecycler);
                recyclerPkAdapter.setmHeaderView(headerRecycler);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                ViewGroup viewGroup = (ViewGroup) headerLL.getParent();
                viewGroup.removeView(headerLL);
                recyclerPkAdapter.setmHeaderView(headerLL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Back always finishes. Every other action runs only once challenge has loaded. Logged-out
     * users are sent to the login screen. Actions guarded by goLogin stop there, while the
     * unguarded ones still run.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
        if (challenge != null) {
            if (!HHApplication.loginFlag) {
                startActivity(new Intent(PkVideoActivity.this, WillLoginActivity.class));
            }
            switch (v.getId()) {
                case R.id.care_LL:
                    // The follow button's checked state decides the action: unchecked follows and
                    // checked unfollows. Following oneself is refused with a toast.
                    if (!careRadio.isChecked()) {
                        if (challenge.getUser_id() == PreferencesUtils.getInt(this, "uin")) {
                            AppUtils.showToast(this, "不能关注自己");

                        } else {
                            followYou();
                        }


                    } else {
                        cancelFollowYou();
                    }
                    break;
                case R.id.pk_menu:
                    // The tag toggles the drop-down. UNCHECK opens pkMenuLL and stores CHECK;
                    // CHECK closes it again.
                    if (pkMenu.getTag().equals(UNCHECK)) {
                        pkMenuLL.setVisibility(View.VISIBLE);
                        pkMenu.setTag(CHECK);
                    } else {
                        pkMenuLL.setVisibility(View.GONE);
                        pkMenu.setTag(UNCHECK);
                    }
                    break;
                // A like plays the scale animation first, and the coin dialog opens only when the
                // animation ends.
                case R.id.like_pk_video_LL:
                    if (!goLogin()) {
                        likeAnim();
                    }
                    break;
                case R.id.avatar_pk_video_detail:
                    Intent intent = new Intent(this, UserHomePageActivity.class);
                    // The author id is passed as a String extra under uin, not as an int.
                    intent.putExtra("uin", String.valueOf(challenge.getUser_id()));
                    intent.putExtra("type", "个人");
                    startActivity(intent);
                    break;
                case R.id.comment_pk:
                    if (!goLogin()) {
                        commentFlag = 1;
                        showSoftInput();
                    }
                    break;

                case R.id.share_LL:
                    // popupWindow is set up by initPopWin. The window is dimmed to 0.7 while the
                    // popup shows.
                    popupWindow.showAtLocation(mToolbar, Gravity.BOTTOM, 0, 0);
                    popupWindow.setFocusable(true);

                    WindowManager.LayoutParams shareParams = getWindow().getAttributes();
                    shareParams.alpha = 0.7f;
                    getWindow().setAttributes(shareParams);
                    break;
                case R.id.collect_LL:
                    if (!goLogin()) {

                        // The collect state is read from the radio, which changes only after a
                        // confirmed request.
                        if (!collectRadio.isChecked()) {
                            SLogger.d("item", "-->>" + 3);
                            collectRecordNet();
                        } else {
                            SLogger.d("item", "-->>" + 4);

                            cancelCollectNet();
                        }

                    }
                    break;
                case R.id.inform_LL:
                    // The report popup opens centred and dims the window, and its dismiss listener
                    // sets alpha back to 1.
                    reportPopup.showAtLocation(mToolbar, Gravity.CENTER, 0, 0);
                    reportPopup.setFocusable(true);

                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getWindow().setAttributes(params);
                    break;
                case R.id.send_news:

                    // Sending repeats the login check with its own toast, because the earlier
                    // redirect does not stop this case.
                    if (!HHApplication.loginFlag) {
                        Toast.makeText(this, "请登录后再操作", Toast.LENGTH_SHORT).show();
                    } else {
                        sendComment();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Follows the entry's author. On success, both the cached challenge and the radio are updated,
     * so the next tap chooses unfollow.
     */
    private void followYou() {
        dialog.show();
        RetrofitUtils.api().followUser(token, challenge.getUser_id()).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "-->>>" + JSON.toJSONString(response.body().getData()));
                    challenge.setIs_follow(true);
                    careRadio.setChecked(true);
                } else {
                    Toast.makeText(PkVideoActivity.this, "关注失败，稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(PkVideoActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unfollows the author and, on success, clears both the cached flag and the radio, mirroring
     * followYou.
     */
    private void cancelFollowYou() {
        dialog.show();
        RetrofitUtils.api().cancelFollowUser(token, challenge.getUser_id()).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "-->>>" + JSON.toJSONString(response.body().getData()));
                    challenge.setIs_follow(false);
                    careRadio.setChecked(false);
                } else {
                    Toast.makeText(PkVideoActivity.this, "取消关注失败，稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(PkVideoActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Scales the like row from 1.0 to 1.3 around its centre, once, over 300 ms, and opens the coin
     * dialog when the animation ends. Because fillAfter keeps its default of false, the row snaps
     * back to normal size at the end.
     */
    private void likeAnim() {
        float fromZoom = 1.0f;
        float toZoom = 1.3f;
        ScaleAnimation zoomAnim1 = new ScaleAnimation(fromZoom, toZoom, fromZoom, toZoom,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomAnim1.setDuration(300);
        // Applies the starting scale before the animation begins.
        zoomAnim1.setFillBefore(true);
        zoomAnim1.setRepeatCount(0);
        likePkVideoLL.startAnimation(zoomAnim1);
        zoomAnim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Removes any coin dialog still registered under COINDIALOG, then shows a new one for this
     * entry, so repeated likes do not stack dialogs.
     */
    private void showDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(COINDIALOG);
        // The removal is committed only when an old dialog exists. The new dialog is added through
        // its own show call.
        if (fragment != null) {
            ft.remove(fragment);
            ft.commit();
        }
        coinDialog = FengCoinDialog.newInstance(1, challengeJoinId);
        coinDialog.show(getSupportFragmentManager(), COINDIALOG);
        dialogShow = true;
    }

    /**
     * Inflates the footer with the list as its layout parent but without attaching it, so it gets
     * RecyclerView layout params. The adapter places it in the list.
     */
    private void setFooter(RecyclerView view) {
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
        recyclerPkAdapter.setmFooterView(doingfooterView);
    }

    /**
     * Also called after a successful comment. It resets to page one, marks the list for
     * replacement and refetches the full detail. The spinner is switched on here because this
     * method also runs without a pull gesture.
     */
    @Override
    public void onRefresh() {
        isNeedClear = true;
        srl.setRefreshing(true);
        pageNum = 1;
        getDataFromNet();
    }

    /**
     * Shows the comment bar, focuses the field and asks for the keyboard. isShownSoft makes
     * dispatchTouchEvent watch for touches while the bar is open.
     */
    public void showSoftInput() {
        inputCommentLL.setVisibility(View.VISIBLE);
        msgEditNews.requestFocus();
        inputMethodManager.showSoftInput(msgEditNews, 0);
        isShownSoft = true;
    }

    /**
     * Hides the keyboard using the field's window token and closes the bar. The hint is left as it
     * is, and callers reset it.
     */
    public void hideSoftInput() {

        inputMethodManager.hideSoftInputFromWindow(msgEditNews.getWindowToken(), 0);

        isShownSoft = false;
        inputCommentLL.setVisibility(View.GONE);
    }

    /**
     * While the comment bar is open, AppUtils.hidenSoftInput classifies each event, and the
     * returned code picks the route. Code 0 dispatches normally, and code 2 sends the event only
     * to the activity's onTouchEvent. With any other code, handled stays true and the event is
     * consumed without dispatch. When the bar is closed, every event takes the normal path.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = true;
        if (isShownSoft) {
            switch (AppUtils.hidenSoftInput(ev, this)) {
                case 0:
                    handled = super.dispatchTouchEvent(ev);
                    break;
                case 2:
                    handled = onTouchEvent(ev);
                    break;
                // Closes the bar and resets the hint, but the keyboard itself is not hidden
                // through inputMethodManager here.
                case 3:
                    isShownSoft = false;
                    msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));

                    inputCommentLL.setVisibility(View.GONE);
                    break;
            }
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }


    /**
     * Opens the full-screen photo viewer at the tapped page, using the original-size URLs captured
     * when the pager was set up.
     */
    class MyPagerOnClickListener implements ScrollerViewPager.OnSingleTouchListener {


        private ArrayList<String> photos;

        private MyPagerOnClickListener(ArrayList<String> photos) {
            this.photos = photos;
        }

        @Override
        public void onSingleTouch(View v, int positon) {
            // The tapped view's screen position and size go to the viewer along with the URL list
            // and the page index.
            int[] screenLocation = new int[2];
            v.getLocationOnScreen(screenLocation);
            imagePagerFragment = ImagePagerFragment.newInstance(photos, positon,
                    screenLocation, v.getWidth(), v.getHeight(), new ImagePagerFragment.CloseFragmentListener() {
                        @Override
                        public void closeFragment() {
                            // commitAllowingStateLoss lets the removal run even after state has
                            // been saved, but that change is then lost if the state is restored.
                            // The flag set next makes Back finish the activity.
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
}
