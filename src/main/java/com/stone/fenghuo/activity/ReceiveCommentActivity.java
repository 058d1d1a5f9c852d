/*
 * Shows the comments the user has received as a list that can be paged, loaded from the server.
 * onCreate binds the views, builds the adapter over commentList, wires pull-to-refresh and
 * load-more, requests page 1 and resets the stored unread-comment count. Both gestures set pageNum
 * and then call getDataFromNet. Its callback either replaces the list (page 1) or appends to it.
 * Every branch of the callback then calls loadFinish, which stops both spinners, hides the footer
 * and dismisses the inherited dialog. pageNum is the state that the listeners and the callback
 * share.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.CommentAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiveCommentActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {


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

    @InjectView(R.id.emptyView_blank_list)
    TextView emptyViewBlankList;
    @InjectView(R.id.recycler_comment_list)
    RecyclerView recyclerCommentList;
    @InjectView(R.id.srl)
    RefreshLayout srl;
    private CommentAdapter commentAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<Comment> commentList = new ArrayList<>();

    private View doingfooterView;
    /**
     * A 1-based page index sent with each request. Refresh resets it to 1 and load-more raises it
     * by one.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_comment);
        // Has to run before any injected field is used, starting with toolbarCommon just below.
        ButterKnife.inject(this);

        toolbarCommon.setTitle("");
        setSupportActionBar(toolbarCommon);

        initView();
        setListener();
        getDataFromNet();
        // The request is only enqueued at this point, so the counter is reset whether or not the
        // load succeeds.
        PreferencesUtils.putInt(this, "unread_comment", 0);
    }

    @Override
    public void initView() {
        commentAdapter = new CommentAdapter(this, commentList);
        recyclerCommentList.setItemAnimator(new DefaultItemAnimator());
        recyclerCommentList.setLayoutManager(new LinearLayoutManager(this));
        recyclerCommentList.setAdapter(commentAdapter);
        // Has to follow the adapter's creation, because setFooter hands the footer view to
        // commentAdapter.
        setFooter(recyclerCommentList);
        title.setText("收到的评论");

        srl.setChildView(recyclerCommentList);
    }

    private void setFooter(RecyclerView recyclerView) {
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, recyclerView, false);
        commentAdapter.setmFooterView(doingfooterView);
    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success branch clear the old items before the
                // fresh page is added.
                pageNum = 1;
                srl.setRefreshing(true);
                getDataFromNet();
            }
        });
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page number is raised before the request is sent; it is lowered again if
                // the request fails, but not if it returns nothing.
                pageNum++;
                srl.setLoading(true);
                getDataFromNet();
                // The footer appears once the request is enqueued, and loadFinish hides it again
                // whatever the outcome.
                AppUtils.showFooter(doingfooterView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
        }
    }

    /**
     * Sends the inherited token and the current pageNum. The callback reads pageNum again when the
     * response arrives.
     */
    private void getDataFromNet() {
        RetrofitUtils.api().
                myReceiveComment(token, pageNum).
                enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        // Counts as success only when a body exists and its error code is 200.
                        // Anything else goes to the else branch.
                        if (response.body() != null && response.body().getErrorCode() == 200) {
                            SLogger.d("<<","-->>"+JSON.toJSONString(response.body().getData()));
                            List<Comment> data = response.body().getData().getReceive_comment_list();
                            // For example, an empty page while 10 comments are already shown only
                            // raises a toast, and the list stays unchanged. An empty page with no
                            // comments at all falls through to the last branch and shows the empty
                            // view.
                            if ((data== null || data.size()==0)&&commentList.size()!=0){
                                AppUtils.showToast(ReceiveCommentActivity.this, "没有更多数据");
                            }else if ((data!=null &&data.size()!=0)||commentList.size()!=0){
                                if (pageNum== 1)
                                    commentList.clear();
                                emptyViewBlankList.setVisibility(View.GONE);
                                commentList.addAll(data);
                                commentAdapter.notifyDataSetChanged();
                            }else{
                                emptyViewBlankList.setVisibility(View.VISIBLE);
                            }
                            loadFinish();
                        } else {
                            // For example, a failed load-more with pageNum 3 goes back to 2, so
                            // the next load asks for page 3 again. Page 1 is never lowered.
                            if (pageNum > 1)
                                pageNum--;
                            loadFinish();
                            // Shows the server's own message when a body exists, and otherwise a
                            // generic network error.
                            AppUtils.showToast(ReceiveCommentActivity.this, response.body() != null ? response.body().getErrorMsg() : "网络错误，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        if (pageNum > 1)
                            pageNum--;
                        loadFinish();
                        AppUtils.showToast(ReceiveCommentActivity.this, "网络错误，请稍后重试");
                    }
                });
    }
    /**
     * Ends every kind of loading at once, whichever gesture started it.
     */
    private void loadFinish(){
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }
}
