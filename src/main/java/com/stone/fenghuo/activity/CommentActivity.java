/*
 * Lists comments for an announcement page by page and lets the user post a new comment or reply to
 * someone else's. getDataFromNet loads page pageNum into the shared comments list that the adapter
 * displays; pull-to-refresh resets to page 1 and marks the list for clearing, and reaching the end
 * loads the next page. Tapping a comment switches sending into reply mode for that user, and a
 * successful send refreshes from page 1. While the soft keyboard is marked as shown, touch
 * dispatch goes through a helper that decides whether each event is passed on, redirected or
 * consumed.
 */
package com.stone.fenghuo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.CommentPkAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论列表界面
 */

public class CommentActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Comment types sent to the server: 1 posts on the announcement, 2 replies to another user and
     * also sends otherUserId.
     */
    private static final int COMMENTNEWS = 1;
    private static final int COMMENTUSER = 2;

    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.comment_recycler_list)
    RecyclerView commentRecyclerList;
    @InjectView(R.id.swipe_refresh_comment_list)
    RefreshLayout srl;
    @InjectView(R.id.msg_edit_news)
    EditText msgEditNews;
    @InjectView(R.id.send_news)
    TextView sendNews;
    @InjectView(R.id.input_comment_LL)
    LinearLayout inputCommentLL;


    private CommentPkAdapter commentPkAdapter;
    private View doingfooterView;

    List<Comment> comments = new ArrayList<>();
    /**
     * Reply state: COMMENTUSER together with otherUserId routes the next send as a reply until a
     * reply succeeds or one's own comment is tapped.
     */
    private int commentFlag = COMMENTNEWS;
    private int otherUserId = 0;
    /**
     * One-based page of the next request; onLoad raises it before fetching and onRefresh resets it
     * to 1.
     */
    private int pageNum = 1;


    private InputMethodManager inputMethodManager;
    /**
     * Tracks whether the keyboard is treated as open; dispatchTouchEvent only intercepts touches
     * while it is true.
     */
    private boolean isShownSoft = false;
    /**
     * Set by onRefresh so the old list stays on screen until a non-empty page arrives, then
     * cleared together with the list.
     */
    private boolean isNeedClear = false;

    private int announcementId;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.inject(this);
        dialog.show();
        // The announcement id is fixed at 1 for every request this screen makes.
        announcementId = 1;
        //输入法弹出时调整布局，不覆盖输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //获取输入管理器，控制输入法
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // initView must run before getDataFromNet: the callback uses emptyView, the adapter and
        // the footer view that initView creates.
        initView();
        setListener();
        getDataFromNet();
    }

    /**
     * 从网络获取数据
     */
    private void getDataFromNet() {
        RetrofitUtils.api().announcementCommentList(token, announcementId, pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200) {
                        List<Comment> commentList = response.body().getData().getComment_list();
                        if ((commentList == null || commentList.size() == 0) && comments.size() == 0) {
                            //暂无内容提示
                            emptyView.setVisibility(View.VISIBLE);
                        } else if ((commentList == null || commentList.size() == 0) && comments.size() != 0) {
                            //表示没有更多数据
                            AppUtils.showToast(CommentActivity.this, "没有更多数据");
                            // An empty page past the first steps pageNum back so the next load
                            // asks for the same page again; for example an empty page 3 returns
                            // pageNum to 2, and the next onLoad requests 3 again.
                            if (pageNum > 1) pageNum--;
                        } else if ((commentList != null && commentList.size() != 0) || comments.size() != 0) {
                            // Reached only with a non-empty page; after a refresh the old comments
                            // are dropped here, just before the page 1 results are appended.
                            if (isNeedClear) {
                                isNeedClear = false;
                                comments.clear();
                            }
                            emptyView.setVisibility(View.GONE);
                            comments.addAll(commentList);
                            commentPkAdapter.setmData(comments);
                            commentPkAdapter.notifyDataSetChanged();
                        }
                        //取消相应提示
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        AppUtils.hideFooter(doingfooterView);
                        dialog.dismiss();
                    } else {
                        // On a server error the dialog and the refresh indicators are closed.
                        srl.setRefreshing(false);
                        srl.setLoading(false);
                        AppUtils.hideFooter(doingfooterView);
                        dialog.dismiss();
                        AppUtils.showToast(CommentActivity.this, response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    // A null body or missing data throws above, so a malformed response ends the
                    // same way as a network failure.
                    e.printStackTrace();
                    srl.setRefreshing(false);
                    srl.setLoading(false);
                    AppUtils.hideFooter(doingfooterView);
                    dialog.dismiss();
                    AppUtils.showToast(CommentActivity.this, "网络错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                srl.setRefreshing(false);
                srl.setLoading(false);
                AppUtils.hideFooter(doingfooterView);
                dialog.dismiss();
                AppUtils.showToast(CommentActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * 发布评论
     */
    private void sendComment() {
        // Empty input is ignored without a message, and more than 50 chars (UTF-16 units, as
        // String.length counts) is refused before any request.
        String comment = msgEditNews.getText().toString();
        if (!TextUtils.isEmpty(comment)) {
            if (comment.length() > 50) {
                AppUtils.showToast(this, "您的评论不能超过50个字");
            } else if (commentFlag == COMMENTNEWS) {
                // A plain comment sends type 1 and no user id; on success the text is cleared, the
                // keyboard hidden and the list reloaded from page 1 through onRefresh.
                RetrofitUtils.api().commentAnnouncement(token, announcementId, COMMENTNEWS, comment).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        if (response.body() != null && response.body().getErrorCode() == 200) {
                            AppUtils.showToast(CommentActivity.this, "评论成功");
                            msgEditNews.setText("");
                            hideSoftInput();//隐藏输入法
                            onRefresh();//刷新页面数据
                        } else {
                            AppUtils.showToast(CommentActivity.this, "评论失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        AppUtils.showToast(CommentActivity.this, "评论失败");
                    }
                });
            } else {
                // A reply carries type 2 and otherUserId from the tapped comment; a failure keeps
                // reply mode, so the next send still targets that user.
                RetrofitUtils.api().commentAnnouncement(token, announcementId, COMMENTUSER, comment, otherUserId).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        if (response.body() != null && response.body().getErrorCode() == 200) {
                            //回复评论成功,恢复状态
                            AppUtils.showToast(CommentActivity.this, "评论成功");
                            msgEditNews.setText("");
                            // Success restores the default hint and plain-comment mode;
                            // otherUserId keeps its old value but is only read in reply mode.
                            msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                            commentFlag = COMMENTNEWS;
                            hideSoftInput();
                            onRefresh();
                        } else {
                            AppUtils.showToast(CommentActivity.this, "评论失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        AppUtils.showToast(CommentActivity.this, "评论失败");
                    }
                });
            }
        }

    }

    @Override
    public void initView() {
         /*设置加载进度条颜色*/
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        // The refresh spinner starts at offset 0 and comes to rest 30dp down.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30.0F));

        msgEditNews.setHint("说两句吧：");
        title.setText("评论列表");
        // emptyView is looked up by id rather than bound, and the first non-empty page hides it
        // again.
        emptyView = findViewById(R.id.no_data_text);
        inputCommentLL.setVisibility(View.VISIBLE);//设置评论输入区可见
        commentPkAdapter = new CommentPkAdapter(this, comments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentRecyclerList.setLayoutManager(layoutManager);
        commentRecyclerList.setItemAnimator(new DefaultItemAnimator());
        commentRecyclerList.setAdapter(commentPkAdapter);
        commentPkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                //点击后回复该评论,输入框获取焦点
                commentFlag = COMMENTUSER;
                msgEditNews.requestFocus();
                Comment comment = (Comment) model;
                otherUserId = comment.getUser_id();
                // The poster is compared with the id stored under the uin preference; a match
                // drops back to plain mode with the default hint instead of opening the keyboard.
                if (otherUserId == PreferencesUtils.getInt(CommentActivity.this, "uin")) {
                    AppUtils.showToast(CommentActivity.this, "禁止对自己进行评论");
                    commentFlag = COMMENTNEWS;
                    msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                } else {
                    //显示回复提示
                    msgEditNews.setHint("回复" + comment.getUsername() + ":");
                    showSoftInput();
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {
            }
        });
        srl.setChildView(commentRecyclerList);
        // The footer must be inflated and handed to the adapter in setFooter before hideFooter can
        // use it; it stays hidden until a load starts.
        setFooter(commentRecyclerList);
        AppUtils.hideFooter(doingfooterView);
    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
        sendNews.setOnClickListener(this);
        msgEditNews.setOnClickListener(this);//点击输入框时标记软键盘已显示

        msgEditNews.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //评论框有内容时发送按钮显示黄色，否则显示灰色
                if (!TextUtils.isEmpty(s.toString())) {
                    sendNews.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.yellow));
                } else {
                    sendNews.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.filter_black));
                }

            }
        });
        srl.setOnRefreshListener(this);
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Shows the loading footer and requests the next page; the callback hides the
                // footer again and steps pageNum back if that page is empty.
                AppUtils.showFooter(doingfooterView);
                pageNum++;
                getDataFromNet();
            }
        });
    }

    private void setFooter(RecyclerView view) {
        // Inflated against the list for its layout params without being attached to it, then given
        // to the adapter as its footer.
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
        commentPkAdapter.setmFooterView(doingfooterView);
    }

    public void showSoftInput() {
        // Flag 0 requests no special show behaviour; isShownSoft is set whether or not the
        // keyboard actually appears.
        inputMethodManager.showSoftInput(msgEditNews, 0);
        isShownSoft = true;
    }

    public void hideSoftInput() {
        // Hides using the input's window token and clears the flag, so touches pass straight
        // through again.
        inputMethodManager.hideSoftInputFromWindow(msgEditNews.getWindowToken(), 0);
        isShownSoft = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // result defaults to true, so any type that reaches no dispatching branch below, including
        // 3, is consumed without reaching the views.
        boolean result = true;
        if (isShownSoft) {
            int type = AppUtils.hidenSoftInput(ev, this);
            switch (type) {
                case 0://进入点击处理
                    result = super.dispatchTouchEvent(ev);//按钮、列表区域向下路由
                    break;
                case 2://进入拖动处理
                    result = onTouchEvent(ev);//拖动区域向上路由
                    break;
                // Type 3 clears the flag and restores the hint while swallowing this event;
                // commentFlag and otherUserId are not reset here, so the next send is still a
                // reply.
                case 3:
                    isShownSoft = false;
                    msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));//恢复默认提示
                    break;
                default:
                    break;
            }
        } else {
            result = super.dispatchTouchEvent(ev);// 软键盘没有显示，向下路由
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.msg_edit_news:
                // Tapping the field only marks the keyboard as shown, which turns on the touch
                // routing in dispatchTouchEvent.
                isShownSoft = true;
                break;
            case R.id.send_news:
                sendComment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Runs both from the pull gesture and after a successful send, so the spinner is turned on
        // explicitly for the second case.
        srl.setRefreshing(true);
        //恢复从第一页开始
        isNeedClear = true;
        // The current comments stay until the response arrives; if page 1 comes back empty while
        // comments exist, only the no-more-data toast appears and isNeedClear stays set.
        pageNum = 1;
        getDataFromNet();
    }
}
