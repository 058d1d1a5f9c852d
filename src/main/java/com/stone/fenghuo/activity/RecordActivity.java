/*
 * Shows one activity record with its author, description, date, photo strip and a paged comment
 * list, and lets the user comment on the record or reply to a commenter. onCreate binds the views,
 * builds the comment adapter with header and footer, registers listeners, then requests the record
 * detail, whose response fills photoUrls, commentss and the header through initTop.
 * Pull-to-refresh resets pageNum to 1 and reloads the detail, while load-more advances pageNum and
 * fetches only comments. Sending a comment posts it and reloads comment page 1, and tapping a
 * photo opens a full-screen pager.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.CommentPkAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.model.FileMy;
import com.stone.fenghuo.model.Record;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordActivity extends HHBaseActivity implements CommonInterface, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key that carries the record id; onCreate falls back to -1 when it is absent.
     */
    public static final String ACT_RECORD_ID = "actRecordId";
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
    @InjectView(R.id.avatar_user)
    CircleImageView avatarUser;
    @InjectView(R.id.name_user)
    TextView nameUser;
    @InjectView(R.id.motto_user)
    TextView mottoUser;
    @InjectView(R.id.care_video_detail)
    TextView careVideoDetail;
    @InjectView(R.id.date_record)
    TextView dateRecord;
    @InjectView(R.id.decription_record)
    TextView decriptionRecord;
    @InjectView(R.id.image_LL_recycler_record)
    LinearLayout imageLLRecyclerRecord;
    @InjectView(R.id.comment_recycler_record)
    RecyclerView commentRecyclerRecord;
    @InjectView(R.id.empty_view)
    TextView emptyView;
    @InjectView(R.id.srl)
    RefreshLayout srl;
    @InjectView(R.id.msg_edit_news)
    EditText msgEditNews;
    @InjectView(R.id.send_news)
    TextView sendNews;
    @InjectView(R.id.input_comment_LL)
    LinearLayout inputCommentLL;
    @InjectView(R.id.comment_tv)
    TextView commentTv;
    @InjectView(R.id.header_recycler_record)
    LinearLayout headerLL;
    private CommentPkAdapter commentAdapter;
    private LinearLayoutManager commentLM;
    private View doingfooterView;
    /**
     * Id read from the intent and sent with every detail, comment-list and comment request.
     */
    private int activityRecordId;
    private Record record;
    /**
     * Selects the comment request: 1 posts a comment on the record, and 2 posts a reply to
     * otherUserId. The menu item and a comment tap set it, and a successful reply resets it to 1.
     */
    private int commentFlag = 1;
    /**
     * Comment page to request, starting at 1. A page-1 response replaces the lists instead of
     * appending to them.
     */
    private int pageNum = 1;
    /**
     * Photo URLs of the record in display order, handed to the image pager when a photo is tapped.
     */
    private List<String> photoUrls = new ArrayList<>();
    private List<Comment> commentss = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Image views of the photo strip in the same order as photoUrls, so indexOf on a tapped view
     * gives that photo's index.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * True while the comment input bar is shown. dispatchTouchEvent routes touches through
     * AppUtils.hidenSoftInput only in this state.
     */
    private boolean isShownSoft = false;
    private Comment lastComment;
    /**
     * Author id of the comment being replied to, used when commentFlag is 2.
     */
    private int otherUserId;
    private InputMethodManager inputMethodManager;
    private ImagePagerFragment imagePagerFragment;
    /**
     * Set when the image pager closes itself and cleared when a new pager is added. onBackPressed
     * finishes the activity while it is true.
     */
    private boolean isExitBigImgManual = false;
    /**
     * Share link from the detail response, passed to setShareListener in initTop.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Views must be bound before setSupportActionBar and initView touch them.
        ButterKnife.inject(this);
        setSupportActionBar(toolbarCommon);
        activityRecordId = getIntent().getIntExtra(ACT_RECORD_ID, -1);
        // Resizes the window for the keyboard so the input bar stays above it, and keeps the
        // keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // initView creates commentAdapter, which setListener needs before it can register the item
        // click listener. The detail request is sent only after the adapter and views are in
        // place.
        initView();
        setListener();
        getDataFromNet();
        initPopWin();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions run only when goLogin() returns false. The superclass handler is called in
        // every case.
        if (!goLogin())
            switch (item.getItemId()) {
                // Opens the input bar for a comment on the record itself rather than a reply.
                case R.id.comment_record:
                    if (!goLogin()) {
                        commentFlag = 1;
                        showSoftInput();
                    }
                    break;
                case R.id.share_record:
                    // Shows popupWindow at the bottom of the window, anchored on title, and dims
                    // the window to 70% opacity while it is up.
                    popupWindow.showAtLocation(title, Gravity.BOTTOM, 0, 0);
                    popupWindow.setFocusable(true);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getWindow().setAttributes(params);
                    break;
                default:
                    break;
            }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView() {
        editUser.setVisibility(View.GONE);
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        // Sets the spinner's end offset to 30dp, converted to pixels.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30.0f));
        Comment comment = new Comment();
        comment.setComment_id(-1);
        lastComment = comment;
        commentAdapter = new CommentPkAdapter(RecordActivity.this, commentss);
        commentLM = new LinearLayoutManager(RecordActivity.this);
        commentRecyclerRecord.setLayoutManager(commentLM);
        commentRecyclerRecord.setItemAnimator(new DefaultItemAnimator());
        commentRecyclerRecord.setAdapter(commentAdapter);
        srl.setChildView(commentRecyclerRecord);
        // A view can have only one parent, so headerLL is removed from the layout before the
        // adapter takes it as its header row, after which it scrolls with the comments. A failure
        // here is only logged.
        try {
            ViewGroup viewGroup = (ViewGroup) headerLL.getParent();
            viewGroup.removeView(headerLL);
            commentAdapter.setmHeaderView(headerLL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The footer is attached here because commentAdapter must already exist.
        setFooter(commentRecyclerRecord);
        title.setText("活动相册");
    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatarUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // record is null until getDataFromNet succeeds, so a tap before then is ignored.
                // "uin" is the stored id of the current user.
                if (record == null)
                    return;
                if (record.getUser_id() == PreferencesUtils.getInt(RecordActivity.this, "uin")) {
                    startActivity(new Intent(RecordActivity.this, UserInfoActivity.class));
                } else {
                    Intent intent = new Intent(RecordActivity.this, OtherDetailActivity.class);
                    intent.putExtra("uin", record.getUser_id());
                    startActivity(intent);
                }
            }
        });
        // Tapping a comment prepares a reply to its author: commentFlag becomes 2 and otherUserId
        // takes the author id. The input bar then opens with a hint naming that author, unless the
        // author is the current user, in which case only a toast is shown.
        commentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                if (!goLogin()) {
                    commentFlag = 2;
                    msgEditNews.requestFocus();
                    Comment comment = (Comment) model;
                    otherUserId = comment.getUser_id();
                    if (otherUserId == PreferencesUtils.getInt(RecordActivity.this, "uin")) {
                        AppUtils.showToast(RecordActivity.this, "禁止对自己进行评论");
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
        srl.setOnRefreshListener(this);
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // pageNum is advanced before the request and rolled back if the request fails.
                AppUtils.showFooter(doingfooterView);
                pageNum++;
                getCommentList();
            }
        });
        sendNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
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
                // The send label turns red when the box has text and another color when it is
                // empty. Only the color changes, because sendComment itself ignores empty text.
                if (!TextUtils.isEmpty(s.toString()))
                    sendNews.setTextColor(ContextCompat.getColor(RecordActivity.this, R.color.text_red));
                else
                    sendNews.setTextColor(ContextCompat.getColor(RecordActivity.this, R.color.filter_black));
            }
        });
    }

    /**
     * Fills the header from record. The share image is the first photo, or none when there are no
     * photos.
     */
    private void initTop() {
        try {
            setShareListener(getResources().getString(R.string.app_name), record.getDescription(), photoUrls.isEmpty() ? null : photoUrls.get(0), shareUrl);
            ImageLoader.displayImg(RecordActivity.this, record.getHead_image_url(), avatarUser);
            nameUser.setText(record.getUsername());
            decriptionRecord.setText(record.getDescription());
            dateRecord.setText(record.getCreate_time());
            mottoUser.setText(record.getMotto());
            commentTv.setText("评论 " + record.getComment_count());
            // careVideoDetail is shown only when the record reports its author as a friend.
            if (record.isIs_friend()) {
                careVideoDetail.setVisibility(View.VISIBLE);
            } else {
                careVideoDetail.setVisibility(View.GONE);
            }
            // The strip is emptied before the views are appended, so each refresh shows one copy
            // of the photos.
            imageLLRecyclerRecord.removeAllViews();
            imageViewList.clear();
            for (String item : photoUrls) {
                View itemView = LayoutInflater.from(RecordActivity.this).inflate(R.layout.grid_image_item_big, null);
                final ImageView imageView = (ImageView) itemView.findViewById(R.id.image_item);
                ImageLoader.displayImg(RecordActivity.this, item, imageView);
                imageLLRecyclerRecord.addView(itemView);
                imageViewList.add(imageView);
                // The click finds the photo's index through imageViewList and passes the view's
                // screen position and size along with it, so the pager opens on the tapped photo.
                // For example, tapping the second of three photos passes index 1.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] screenLocation = new int[2];
                        v.getLocationOnScreen(screenLocation);
                        imagePagerFragment = ImagePagerFragment.newInstance(photoUrls, imageViewList.indexOf(v), screenLocation, v.getWidth(), v.getHeight(), new ImagePagerFragment.CloseFragmentListener() {
                            @Override
                            public void closeFragment() {
                                // The pager is removed with commitAllowingStateLoss, which does
                                // not throw after the activity state is saved. isExitBigImgManual
                                // then makes the next Back press finish the activity.
                                getSupportFragmentManager().beginTransaction().remove(imagePagerFragment).commitAllowingStateLoss();
                                isExitBigImgManual = true;
                            }
                        });
                        addImagePagerFragment(imagePagerFragment);
                    }
                });
            }
        } catch (NullPointerException e) {
            // A NullPointerException while filling the header is logged, and the views set before
            // it keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the record detail with one comment page and updates both lists: page 1 replaces
     * photoUrls and commentss, and any other page appends to them. A code other than 200 stops the
     * spinners and shows the server's message.
     */
    private void getDataFromNet() {
        retrofit2.Call<Back> call = RetrofitUtils.api().activityRecordDetail(token, activityRecordId, pageNum);
        call.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // response.body() is null on an HTTP error, which is handled as a failure.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    ResponseData resData = response.body().getData();
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                    record = resData.getActivity_record();
                    shareUrl = resData.getShare_url();
                    // A missing record yields no files here.
                    List<FileMy> files = record != null ? record.getFile_list() : null;
                    // Photos are replaced only when the response has files. For example, a refresh
                    // returning 3 files clears the old list and adds those 3 URLs.
                    if (files != null && files.size() > 0) {
                        if (pageNum == 1)
                            photoUrls.clear();
                        for (FileMy item : files)
                            photoUrls.add(item.getFile_url());
                    }
                    // initTop runs after photoUrls is rebuilt, so the strip and the share image
                    // use the new URLs.
                    if (record != null)
                        initTop();
                    // With comments, the empty view is hidden and the list is redrawn. With none,
                    // page 1 clears the list and emptyView is shown.
                    if (resData.getComment_list() != null && resData.getComment_list().size() > 0) {
                        if (pageNum == 1)
                            commentss.clear();
                        commentss.addAll(resData.getComment_list());
                        emptyView.setVisibility(View.GONE);
                        commentTv.setVisibility(View.VISIBLE);
                        SLogger.d("<<", JSON.toJSONString(commentss));
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        if (pageNum == 1)
                            commentss.clear();
                        commentAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    loadFinish();
                } else {
                    loadFinish();
                    AppUtils.showToast(RecordActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // The network failure path stops only the dialog and the refresh spinner.
                dialog.dismiss();
                srl.setRefreshing(false);
                AppUtils.showToast(RecordActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Fetches page pageNum of comments alone, without the token, and merges it into commentss:
     * page 1 replaces the list and later pages append. Load-more and a successful send both use
     * it.
     */
    private void getCommentList() {
        retrofit2.Call<Back> call = RetrofitUtils.api().activityRecordCommentList(activityRecordId, pageNum);
        call.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    ResponseData resData = response.body().getData();
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                    List<Comment> commentList = resData.getComment_list();
                    // An empty page shows a toast when comments are already listed and the empty
                    // view otherwise, leaving commentss unchanged.
                    if (commentList == null || commentList.size() == 0) {
                        if (commentss.size() != 0)
                            AppUtils.showToast(RecordActivity.this, "没有更多数据");
                        else
                            emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        if (pageNum == 1)
                            commentss.clear();
                        commentss.addAll(commentList);
                        commentAdapter.notifyDataSetChanged();
                    }
                    loadFinish();
                } else {
                    // Server error path: the page is rolled back and the spinners are stopped.
                    if (pageNum > 1)
                        pageNum--;
                    loadFinish();
                    AppUtils.showToast(RecordActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // Rolls back the page that onLoad advanced so the next load asks for it again. For
                // example, a load from page 2 requests page 3, fails, and pageNum returns to 2.
                if (pageNum > 1)
                    pageNum--;
                loadFinish();
                isLoading = false;
                AppUtils.showToast(RecordActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Posts the text in msgEditNews as a comment on the record when commentFlag is 1, or as a
     * reply to otherUserId for any other value. Empty text does nothing, and text over 50 chars is
     * rejected with a toast. Length counts UTF-16 units, so 51 characters are refused.
     */
    private void sendComment() {
        String comment = msgEditNews.getText().toString();
        if (!TextUtils.isEmpty(comment)) {
            if (comment.length() > 50) {
                AppUtils.showToast(RecordActivity.this, "您的评论不能超过50个字");
                return;
            } else if (commentFlag == 1) {
                retrofit2.Call<Back> call = RetrofitUtils.api().commentActivityRecord(token, activityRecordId, comment, 1);
                call.enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        if (response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        if (response.body().getErrorCode() == 200) {
                            AppUtils.showToast(RecordActivity.this, "评论成功");
                            msgEditNews.setText("");
                            msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                            hideSoftInput();
                            // After success the box is cleared and hidden and page 1 is reloaded,
                            // so the new comment appears in a list rebuilt from scratch.
                            pageNum = 1;
                            getCommentList();
                        } else
                            AppUtils.showToast(RecordActivity.this, "评论失败");
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        AppUtils.showToast(RecordActivity.this, "评论失败");
                    }
                });
            } else {
                retrofit2.Call<Back> call = RetrofitUtils.api().commentActivityRecordUser(token, activityRecordId, comment, 2, otherUserId);
                call.enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        if (response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        if (response.body().getErrorCode() == 200) {
                            AppUtils.showToast(RecordActivity.this, "评论成功");
                            msgEditNews.setText("");
                            msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                            // A successful reply switches back to plain comments, so the next send
                            // targets the record again.
                            commentFlag = 1;
                            hideSoftInput();
                            pageNum = 1;
                            getCommentList();
                        } else
                            AppUtils.showToast(RecordActivity.this, "评论失败");
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        AppUtils.showToast(RecordActivity.this, "评论失败");
                    }
                });
            }
        }
    }


    /**
     * Stops the load-more and refresh indicators, hides the footer and dismisses dialog. Every
     * non-null response in both fetch methods ends here.
     */
    private void loadFinish() {
        srl.setLoading(false);
        srl.setRefreshing(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }

    private void setFooter(RecyclerView view) {
        // Inflates the footer with the RecyclerView as parent so it gets matching layout params,
        // but does not attach it. The adapter holds it, and AppUtils shows or hides it around
        // loads.
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
        commentAdapter.setmFooterView(doingfooterView);
    }

    /**
     * Pull-to-refresh reloads the whole detail from page 1, which replaces both the photos and the
     * comments.
     */
    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        pageNum = 1;
        getDataFromNet();
    }

    /**
     * Shows the input bar, focuses the box and asks for the keyboard. Setting isShownSoft makes
     * dispatchTouchEvent start filtering touches.
     */
    public void showSoftInput() {
        inputCommentLL.setVisibility(View.VISIBLE);
        msgEditNews.requestFocus();
        inputMethodManager.showSoftInput(msgEditNews, 0);
        isShownSoft = true;
    }

    /**
     * Reverses showSoftInput: hides the keyboard using the box's window token, then hides the bar.
     */
    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(msgEditNews.getWindowToken(), 0);
        isShownSoft = false;
        inputCommentLL.setVisibility(View.GONE);
    }

    /**
     * 软键盘显示时，由 AppUtils.hidenSoftInput 判断触摸事件的处理方式，
     * 需要时隐藏评论输入框。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // flag starts true, so any code not handled below consumes the touch without dispatching
        // it. Code 0 dispatches normally, 2 gives the event only to onTouchEvent, and 3 consumes
        // it while closing the input bar and restoring the default hint.
        boolean flag = true;
        if (isShownSoft) {
            switch (AppUtils.hidenSoftInput(ev, this)) {
                case 0:
                    flag = super.dispatchTouchEvent(ev);
                    break;
                case 2:
                    flag = onTouchEvent(ev);
                    break;
                case 3:
                    isShownSoft = false;
                    msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                    inputCommentLL.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            flag = super.dispatchTouchEvent(ev);
        }
        return flag;
    }

    public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
        this.imagePagerFragment = imagePagerFragment;
        isExitBigImgManual = false;
        // Puts the pager in the photo_to_big_detail container and adds the transaction to the back
        // stack, so Back pops the pager. Clearing isExitBigImgManual first keeps Back from turning
        // into finish().
        getSupportFragmentManager().beginTransaction().replace(R.id.photo_to_big_detail, this.imagePagerFragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // Once the viewer has closed itself, Back finishes the activity until the viewer is
        // opened again.
        if (isExitBigImgManual) {
            finish();
        } else {
            // Otherwise Back pops the pager transaction when one is on the back stack, or finishes
            // as usual.
            super.onBackPressed();
        }
    }
}
