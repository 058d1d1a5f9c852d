/*
 * Shows one challenge entry: it loads the entry's details and comments from the server by the join
 * id passed in the intent, fills the header, participant avatars and comment list, and handles
 * liking, sharing and commenting. onCreate binds the views, registers listeners and starts
 * getDataForNet. The Retrofit callback then replaces the challenge and responseData fields that
 * the click handlers, share setup and comment sending read. Liking goes through zan or cancelZan,
 * and a successful type-1 comment calls getDataForNet again to redraw the page. While the comment
 * bar is open, isShownSoft makes dispatchTouchEvent filter touches through
 * AppUtils.hidenSoftInput.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.CommentRvAdapter;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.model.UserDetails;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.FullyLinearLayoutManager;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every widget registered in setListener; onClick dispatches on the
 * view id.
 */
public class PKDetailsActivity extends HHBaseActivity implements View.OnClickListener, CommonInterface {
    public static final int VIDEO = 0;
    @InjectView(R.id.details_head)
    XCRoundRectImageView detailsHead;
    @InjectView(R.id.details_username)
    TextView detailsUsername;
    @InjectView(R.id.deatils_no)
    TextView deatilsNo;
    @InjectView(R.id.details_time)
    TextView detailsTime;
    @InjectView(R.id.pk_details_miaoshu)
    TextView pkDetailsMiaoshu;
    @InjectView(R.id.details_clv_head_one)
    XCRoundRectImageView detailsClvHeadOne;
    @InjectView(R.id.details_clv_head_two)
    XCRoundRectImageView detailsClvHeadTwo;
    @InjectView(R.id.details_clv_head_three)
    XCRoundRectImageView detailsClvHeadThree;
    @InjectView(R.id.details_clv_head_four)
    XCRoundRectImageView detailsClvHeadFour;
    @InjectView(R.id.details_clv_head_five)
    XCRoundRectImageView detailsClvHeadFive;
    @InjectView(R.id.details_clv_head_six)
    XCRoundRectImageView detailsClvHeadSix;
    @InjectView(R.id.deatils_ic_head_more)
    ImageView deatilsIcHeadMore;
    @InjectView(R.id.details_end_time)
    TextView detailsEndTime;
    @InjectView(R.id.details_join_person)
    TextView detailsJoinPerson;
    @InjectView(R.id.details_look_more)
    TextView detailsLookMore;
    @InjectView(R.id.deatails_checkbox_zan)
    CheckBox deatailsCheckboxZan;
    @InjectView(R.id.details_image_pinglun)
    ImageView detailsImagePinglun;
    @InjectView(R.id.details_iamge_share)
    ImageView detailsIamgeShare;
    @InjectView(R.id.deatils_recyclerview_head)
    LinearLayout deatilsRecyclerviewHead;
    @InjectView(R.id.activity_pkdetails)
    RelativeLayout activityPkdetails;
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.details_recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.details_cover_iamge)
    ImageView detailsCoverIamge;
    @InjectView(R.id.join_user_all)
    LinearLayout joinUserAll;
    @InjectView(R.id.join_user_none)
    TextView joinUserNone;
    @InjectView(R.id.input_comment_LL)
    LinearLayout inputCommentLL;
    @InjectView(R.id.msg_edit_news)
    EditText msgEditNews;
    @InjectView(R.id.send_news)
    TextView sendNews;
    /**
     * Page number sent with the details request; nothing in this class changes it, so every load
     * asks for page 1.
     */
    private int pagenum = 1;
    private View doingfooterView;
    private String token;
    /**
     * Payload of the last successful load; only its share URL is read, when the share listener is
     * set up.
     */
    private ResponseData responseData;
    private View doingheadView;
    private boolean isNeedClear = false;
    /**
     * 软键盘是否显示
     */
    private boolean isShownSoft = false;
    /**
     * Obtained in onCreate; showSoftInput and hideSoftInput both need it to be set.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Starts as an empty instance, so click handlers that read it before the first response still
     * see an object; each successful load replaces it with that load's challenge_join.
     */
    private Challenge challenge = new Challenge();
    Toolbar mToolbar;
    /**
     * Set to 1 when the loaded challenge has challenge_type 1, else 0; getDataForNet uses it to
     * pick the share image.
     */
    private int flag = 0;
    /**
     * The six avatar slots in display order, built by initBanner; slot i shows participant i.
     */
    private List<ImageView> images;
    /**
     * Index of the last avatar slot filled by the most recent non-empty participant list.
     */
    private int count = 0;
    /**
     * Join id from the intent extra pk_join_id, or 0 when the extra is absent; it keys the details
     * request, liking and the cover-image screen.
     */
    private int join_id;
    /**
     * Chooses the request in sendComment: 1 sends a type-1 comment and reloads the page, while any
     * other value sends type 2 with the challenge's user id. Both the pinglun icon click and a
     * successful type-2 send set it back to 1.
     */
    private int commentFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, and inject must run before any view field below is
        // touched.
        setContentView(R.layout.activity_pkdetails);
        ButterKnife.inject(this);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the comment bar that
        // showSoftInput pins to the parent bottom stays above it; STATE_HIDDEN keeps the keyboard
        // closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);   //设置软键盘不自动弹起
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The progress dialog is dismissed on success, on a body with an error code, or on network
        // failure.
        dialog.show();
        title.setText("今日百搭");
        mToolbar = (Toolbar) findViewById(R.id.bar);
        setSupportActionBar(mToolbar);
        // token and join_id must be read before getDataForNet, which sends both.
        token = PreferencesUtils.getString(PKDetailsActivity.this, "token");
        join_id = getIntent().getIntExtra("pk_join_id", 0);
        setListener();
        // The request is asynchronous. Retrofit delivers its callback on the main thread only
        // after onCreate returns, so initBanner below still fills images before the response
        // handler indexes it.
        getDataForNet();
        initPopWin();
        initBanner();
        // Built here so that onStart, which always follows onCreate, can connect it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initBanner() {
        images = new ArrayList<ImageView>();
        images.add(detailsClvHeadOne);
        images.add(detailsClvHeadTwo);
        images.add(detailsClvHeadThree);
        images.add(detailsClvHeadFour);
        images.add(detailsClvHeadFive);
        images.add(detailsClvHeadSix);
    }

    /**
     * Fetches page pagenum of the details for join_id and redraws the header, avatars and comments
     * from the result. It runs from onCreate and again after each successful type-1 comment, and
     * each run replaces the comment adapter instead of appending to it.
     */
    private void getDataForNet() {

        RetrofitUtils.api().challengedetailslist(token, join_id, pagenum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // Only a non-null body is handled: code 200 fills the page, and any other code
                // shows the server's message.
                if (response.body() != null) {
                    if (response.body().getErrorCode() == 200) {
                        ResponseData resData = response.body().getData();
                        SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                        PKDetailsActivity.this.responseData = resData;
                        List<Comment> comment_list = response.body().getData().getComment_list();
                        Challenge challenge_join = response.body().getData().getChallenge_join();
                        // Saved so that later clicks, sharing and commenting use this entry's ids
                        // and URLs.
                        PKDetailsActivity.this.challenge = challenge_join;
                        List<UserDetails> join_user_list = response.body().getData().getChallenge_join().getJoin_user_list();
                        List<Photo> photo_list = response.body().getData().getChallenge_join().getPhoto_list();
                        // Example: challenge_type 1 gives flag 1, so the share image is the first
                        // photo's thumbnail; type 0 or 2 gives flag 0 and the cover image URL.
                        flag = PKDetailsActivity.this.challenge.getChallenge_type() == 1 ? 1 : 0;
                        setShareListener(getResources().getString(R.string.app_name),
                                PKDetailsActivity.this.challenge.getChallenge_name(),
                                flag == 0 ? PKDetailsActivity.this.challenge.getCover_image_url()
                                        : PKDetailsActivity.this.challenge.getPhoto_list().get(0).getThumb_url(),
                                PKDetailsActivity.this.responseData.getShare_url());
                        ImageLoader.displayImg(PKDetailsActivity.this, challenge_join.getHead_image_url(),
                                PKDetailsActivity.this.detailsHead);
                        ImageLoader.displayImg(PKDetailsActivity.this, challenge_join.getCover_image_url(),
                                PKDetailsActivity.this.detailsCoverIamge);
                        detailsUsername.setText(challenge_join.getUsername());
                        // Shows the rank prefixed with No., so rank 3 is shown as No.3.
                        deatilsNo.setText("No." + challenge_join.getRank() + "");
                        detailsTime.setText(challenge_join.getCreate_time());
                        pkDetailsMiaoshu.setText(challenge_join.getDescription());
                        detailsEndTime.setText("截止日期" + challenge_join.getEnd_date());
                        detailsJoinPerson.setText(challenge_join.getJoin_count() + "人参加");
                        // Sets the like box to the server's state; setChecked does not fire
                        // onClick, so no like request is sent here.
                        deatailsCheckboxZan.setChecked(challenge_join.is_collect());
                        // A null or empty user list swaps the avatar row for the "no participants"
                        // view.
                        if (join_user_list == null || join_user_list.isEmpty()) {
                            joinUserAll.setVisibility(View.GONE);
                            joinUserNone.setVisibility(View.VISIBLE);
                        } else {
                            joinUserAll.setVisibility(View.VISIBLE);
                            joinUserNone.setVisibility(View.GONE);
                            for (int i = 0; i < join_user_list.size(); i++) {
                                // Only the first six users get a slot, matching the six entries of
                                // images; the rest are skipped, and deatilsIcHeadMore opens
                                // AllUserActivity for them.
                                if (i < 6) {
                                    ImageLoader.displayImg(PKDetailsActivity.this, join_user_list.get(i).getHead_image_url(),
                                            images.get(i));
                                    images.get(i).setVisibility(View.VISIBLE);
                                    count = i;
                                }
                            }
                            // Example: 3 users give count 2, so slots 3 to 5 are hidden. With 6 or
                            // more users count is 5 and nothing is hidden. A later load shows
                            // again every slot it fills.
                            if (count + 1 < images.size()) {    //隐藏未使用的头像
                                for (int i = count + 1; i < images.size(); i++) {
                                    images.get(i).setVisibility(View.GONE);
                                }
                            }
                        }
                        // A new layout manager and adapter are set on each load, so a reload after
                        // commenting shows the fresh comment_list from scratch.
                        recyclerview.setLayoutManager(new FullyLinearLayoutManager(PKDetailsActivity.this));
                        CommentRvAdapter adapter = new CommentRvAdapter(PKDetailsActivity.this, comment_list);
                        recyclerview.setAdapter(adapter);
                        AppUtils.hideFooter(doingfooterView);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        AppUtils.hideFooter(doingfooterView);
                        AppUtils.showToast(PKDetailsActivity.this, response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.hideFooter(doingfooterView);
                AppUtils.showToast(PKDetailsActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Inflates the footer into doingfooterView with the pk_bg background, without attaching it to
     * view; the hideFooter calls in getDataForNet act on this field.
     */
    private void setFooter(RecyclerView view) {
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
        doingfooterView.setBackgroundColor(this.getResources().getColor(R.color.pk_bg));
    }

    @Override
    public void initView() {

    }

    /**
     * Every clickable widget except the cover image goes to this activity's onClick; the cover
     * image gets its own listener below.
     */
    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
        detailsLookMore.setOnClickListener(this);
        deatilsIcHeadMore.setOnClickListener(this);
        deatailsCheckboxZan.setOnClickListener(this);
        detailsIamgeShare.setOnClickListener(this);
        detailsImagePinglun.setOnClickListener(this);
        sendNews.setOnClickListener(this);
        msgEditNews.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Whitespace-only text counts as non-empty, because TextUtils.isEmpty checks only
            // length, so the button turns red for it; sendComment uses the same test.
            @Override
            public void afterTextChanged(Editable s) {
                //根据输入内容切换发送按钮颜色
                if (!TextUtils.isEmpty(s.toString())) {
                    sendNews.setTextColor(ContextCompat.getColor(PKDetailsActivity.this, R.color.text_red));
                } else {
                    sendNews.setTextColor(ContextCompat.getColor(PKDetailsActivity.this, R.color.filter_black));
                }
            }
        });
        detailsCoverIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLogger.e("点击","点击了 图片");
                Intent intent = new Intent(PKDetailsActivity.this, PKActivityShowImage.class);
                intent.putExtra("pk_join_id", join_id);
                // Reads challenge at click time, so before the first load finishes it sends the
                // cover URL of the empty initial instance.
                intent.putExtra("pk_image", challenge.getCover_image_url());
                startActivity(intent);
            }
        });
    }

    /**
     * back_title closes the screen, and the two "more" views open AllUserActivity and
     * PkTitleActivity with the current challenge id; the remaining cases need a login or a server
     * call.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.deatils_ic_head_more: {
                Intent intent = new Intent(this, AllUserActivity.class);
                intent.putExtra("challenge_id", challenge.getChallenge_id());
                startActivity(intent);
                break;
            }
            case R.id.details_look_more: {
                Intent intent = new Intent(this, PkTitleActivity.class);
                intent.putExtra("challenge_id", challenge.getChallenge_id());
                startActivity(intent);
                break;
            }
            case R.id.deatails_checkbox_zan:
                // A CheckBox has already toggled by the time onClick runs. So "checked" means the
                // user just liked: zan sends collectChallengeJoin and keeps the box
                // checked. "Unchecked" goes to cancelZan, which sends cancelCollectChallengeJoin.
                if (deatailsCheckboxZan.isChecked()) {
                    zan(join_id);
                } else {
                    cancelZan(join_id);
                }
                break;
            case R.id.details_image_pinglun:
                // The comment bar opens only when goLogin returns false, and commentFlag is first
                // reset to 1 so the send is type 1.
                if (!goLogin()) {
                    commentFlag = 1;
                    showSoftInput();
                }
                break;
            case R.id.details_iamge_share:
                // Shows the share popup at the bottom of the toolbar's window and dims this window
                // to alpha 0.7.
                popupWindow.showAtLocation(mToolbar, Gravity.BOTTOM, 0, 0);
                popupWindow.setFocusable(true);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.7f;
                getWindow().setAttributes(params);

                break;
            case R.id.send_news:
                // Sending checks HHApplication.loginFlag directly rather than calling goLogin;
                // when it is false, only a toast is shown.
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

    /**
     * After the base teardown, sets the avatar row back to visible and hides the empty-participant
     * view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        joinUserAll.setVisibility(View.VISIBLE);
        joinUserNone.setVisibility(View.GONE);
    }

    /**
     * Sends the cancel-like request and unchecks the box. The success toast and uncheck run only
     * when the body carries code 200; otherwise the box is checked again.
     */
    public void cancelZan(int join_id) {
        // Network failure shows only the toast and leaves the box as the click set it, unchecked.
        RetrofitUtils.api().cancelCollectChallengeJoin(token, join_id).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    Toast.makeText(PKDetailsActivity.this, "您取消了赞他", Toast.LENGTH_SHORT).show();
                    deatailsCheckboxZan.setChecked(false);
                } else {
                    Toast.makeText(PKDetailsActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                    deatailsCheckboxZan.setChecked(true);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                Toast.makeText(PKDetailsActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the like request and checks the box. Only a body with code 200 counts as success.
     */
    private void zan(int join_id) {
        // Network failure shows only the toast and leaves the box as the click set it, checked.
        RetrofitUtils.api().collectChallengeJoin(token, join_id).enqueue(new Callback<Back>() {

            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    Toast.makeText(PKDetailsActivity.this, "您赞了他", Toast.LENGTH_SHORT).show();
                    deatailsCheckboxZan.setChecked(true);
                } else {
                    Toast.makeText(PKDetailsActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                    deatailsCheckboxZan.setChecked(false);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                Toast.makeText(PKDetailsActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * show the soft input
     * 显示虚拟键盘
     */
    public void showSoftInput() {
        // Replaces the bar's layout params with full width, wrap-content height and
        // ALIGN_PARENT_BOTTOM, then brings the bar in front of its siblings so it draws over the
        // content.
        inputCommentLL.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        inputCommentLL.setLayoutParams(layoutParams);
        inputCommentLL.bringToFront();
        msgEditNews.requestFocus(Gravity.BOTTOM);
        inputMethodManager.showSoftInput(msgEditNews, 0);
        // Setting isShownSoft last makes dispatchTouchEvent start filtering touches only once the
        // bar is in place.
        isShownSoft = true;
    }

    /**
     * hide the soft input
     * 隐藏虚拟键盘
     */
    public void hideSoftInput() {
        // Clears isShownSoft, so dispatchTouchEvent passes touches through normally again.
        inputMethodManager.hideSoftInputFromWindow(msgEditNews.getWindowToken(), 0);
        isShownSoft = false;
        inputCommentLL.setVisibility(View.GONE);
    }

    /**
     * While the comment bar is closed, touches pass through unchanged. While it is open,
     * AppUtils.hidenSoftInput returns a code: 0 dispatches normally; 3 clears the flag, restores
     * the default hint, hides the bar and consumes the touch; 2 hands the event to this activity's
     * onTouchEvent instead of its views; any other value consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isShownSoft) {
            return super.dispatchTouchEvent(ev);
        }
        switch (AppUtils.hidenSoftInput(ev, this)) {
            case 0: {
                return super.dispatchTouchEvent(ev);
            }
            case 3: {
                isShownSoft = false;
                msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                inputCommentLL.setVisibility(View.GONE);
                break;
            }
            case 2: {
                return onTouchEvent(ev);
            }
            default: {
                return true;
            }
        }
        return true;
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        // Sends the text in msgEditNews as a comment on challenge.getJoin_id(). Empty text does
        // nothing; text longer than 50 chars, e.g. 51, only shows a toast; 1 to 50 chars, e.g.
        // exactly 50, is sent.
        String comment = msgEditNews.getText().toString();
        if (!TextUtils.isEmpty(comment)) {
            if (comment.length() > 50) {
                AppUtils.showToast(PKDetailsActivity.this, "您的评论不能超过50个字");
            } else {
                if (commentFlag == 1) {
                    // Type-1 request: on code 200 it clears the field, closes the bar and reloads
                    // with getDataForNet so the new comment appears.
                    RetrofitUtils.api().commentChallengeJoin(token, challenge.getJoin_id(), comment, 1).enqueue(new Callback<Back>() {
                        @Override
                        public void onResponse(Call<Back> call, Response<Back> response) {
                            // A null body here shows the network error toast.
                            if (response.body() == null) {
                                AppUtils.showToast(PKDetailsActivity.this, "网络错误，请稍后重试");
                                return;
                            }
                            if (response.body().getErrorCode() == 200) {
                                AppUtils.showToast(PKDetailsActivity.this, "评论成功");
                                msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                                msgEditNews.setText("");
                                hideSoftInput();
                                getDataForNet();
                            } else {
                                AppUtils.showToast(PKDetailsActivity.this, response.body().getErrorMsg());
                                SLogger.d("<<", "-->>" + response.body().getErrorMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<Back> call, Throwable t) {
                            AppUtils.showToast(PKDetailsActivity.this, "网络错误，请稍后重试");
                        }
                    });
                } else {
                    // The type-2 request adds challenge.getUser_id(); on success it does not
                    // reload, and it sets commentFlag back to 1 so the next send is type 1 again.
                    RetrofitUtils.api().commentChallengeJoin(token, challenge.getJoin_id(), comment, 2, challenge.getUser_id()).enqueue(new Callback<Back>() {
                        @Override
                        public void onResponse(Call<Back> call, Response<Back> response) {
                            if (response.body() == null) {
                                AppUtils.showToast(PKDetailsActivity.this, "网络错误，请稍后重试");
                                return;
                            }
                            if (response.body().getErrorCode() == 200) {
                                AppUtils.showToast(PKDetailsActivity.this, "评论成功");
                                msgEditNews.setText("");
                                msgEditNews.setHint("评论");
                                commentFlag = 1;
                                hideSoftInput();
                            } else {
                                AppUtils.showToast(PKDetailsActivity.this, response.body().getErrorMsg());
                                SLogger.d("<<", "-->>" + response.body().getErrorMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<Back> call, Throwable t) {
                            AppUtils.showToast(PKDetailsActivity.this, "网络错误，请稍后重试");
                        }
                    });
                }
            }
        }
    }

    private GoogleApiClient client;

    /**
     * Builds a fresh view action on each call; onStart and onStop each build their own, and both
     * carry the same name and URL.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("PKDetails Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Connects the client, then starts the view action; onStop ends the action and disconnects in
     * reverse order, so each visible period gets one start and end pair.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
