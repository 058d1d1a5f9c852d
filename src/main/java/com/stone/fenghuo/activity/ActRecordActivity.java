/*
 * Shows a paged, pull-to-refresh list of the records of one activity, read by id from the
 * launching intent, and lets the user collect, follow, comment on and reply to them.
 * getDataFromNet fetches page pageNum. For each record it builds an ImageAdapter and a
 * CommentAdapter, stores them in two maps keyed by the record, and then appends to records, which
 * ActRecordAdapter shares with the maps. Row callbacks from ActRecordAdapter record the target of
 * the next action in fields: recordId, commentAdapter, commentRecycler, comment and commentFlag.
 * The send button reads those fields, so a comment or reply callback has to run before a send.
 * Each network callback changes the models and redraws only when the server answers with error
 * code 200.
 */
package com.stone.fenghuo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.adapter.ActRecordAdapter;
import com.stone.fenghuo.adapter.ImageAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.model.Record;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActRecordActivity extends HHBaseActivity implements CommonInterface,View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.right_title_image)
    ImageView postRecord;
    private RecyclerView recyclerView;
    private List<Record> records = new ArrayList<>();
    private ActRecordAdapter recordAdapter;
    private List<ActRecordAdapter.CommentAdapter> commentAdapters = new ArrayList<>();
    private List<ImageAdapter> imageAdapters = new ArrayList<>();
    private RefreshLayout srl;
    /**
     * The 1-based page asked for by getDataFromNet. Load-more raises it before the request, and
     * onRefresh sets it back to 1.
     */
    private int pageNum = 1;
    private int activityId;
    private TextView title;
    private ImageView back;
    private TextView emptyView;
    /**
     * Set by onRefresh. While it is set, the next non-empty page replaces the list and both
     * adapter maps instead of appending to them.
     */
    private boolean isNeedClear = false;
    private boolean isExitBigImgManual = false;
    private ImagePagerFragment imagePagerFragment;
    /**
     * The comment being replied to, set by recordUserComment. commentUserRecord reads its user id,
     * so it has to be set before a send with commentFlag 1.
     */
    private Comment comment;
    /**
     * Adapter of the record the input bar targets. After a successful send its list is replaced
     * with the comment list the server returns.
     */
    private ActRecordAdapter.CommentAdapter commentAdapter;
    private InputMethodManager inputMethodManager;
    private boolean isShownSoft = false;
    /**
     * 0 sends a top-level comment on recordId, and 1 sends a reply to comment. hideSoftInput and a
     * touch handled as case 3 in dispatchTouchEvent both set it back to 0.
     */
    private int commentFlag = 0;
    private int recordUserId;
    private View doingfooterView;
    /**
     * Shared by the comment, reply, collect and cancel-collect requests. Each adapter callback
     * overwrites it just before the request that reads it.
     */
    private int recordId;
    /**
     * These map each loaded record to its own photo adapter and comment adapter. Both maps are
     * passed to ActRecordAdapter in initView and are cleared together with records on a refresh.
     */
    private HashMap<Record,ImageAdapter> imageHash = new HashMap<>();
    private HashMap<Record,ActRecordAdapter.CommentAdapter> commentHash = new HashMap<>();
    @InjectView(R.id.msg_edit_news)
    EditText msgEditNews;
    @InjectView(R.id.send_news)
    TextView sendNews;
    @InjectView(R.id.input_comment_LL)
    LinearLayout inputCommentLL;
    /**
     * Set only by recordComment. commentRecord uses it to reveal the comment list when that list
     * is GONE.
     */
    private RecyclerView commentRecycler;
    private List<Photo> photos;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_record);
        ButterKnife.inject(this);
        // 0 is used when the intent carries no "actId" extra.
        activityId = getIntent().getIntExtra("actId",0);
        userId = PreferencesUtils.getInt(this,"uin");
        // ADJUST_RESIZE shrinks the window to make room for the keyboard, and STATE_HIDDEN keeps
        // the keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // loadFinish dismisses this dialog once the first request ends, whether it succeeds,
        // returns an error code, has no body or fails.
        dialog.show();
        initView();
        setListener();

    }

    @Override
    public void initView() {
        // The title-bar image acts as the post button. onClick opens the upload screen from it.
        postRecord.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_blank_list);
        back = (ImageView) findViewById(R.id.back_title);
        title = (TextView) findViewById(R.id.title);
        srl = (RefreshLayout) findViewById(R.id.swipe_refresh_blank_list);
        emptyView = (TextView) findViewById(R.id.emptyView_blank_list);
        title.setText("活动记录");
        // records and both maps are still empty at this point. getDataFromNet fills them and then
        // either calls notifyDataSetChanged or sets this adapter again.
        recordAdapter = new ActRecordAdapter(this, records,imageHash,commentHash);
        srl.setColorSchemeColors(ContextCompat.getColor(this,R.color.purple),
                ContextCompat.getColor(this,R.color.yellow),
                ContextCompat.getColor(this,R.color.blue),
                ContextCompat.getColor(this,R.color.bg_grey2));
        // Draws the refresh spinner 30dp down from its default start position.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // doingfooterView has to be inflated here because hideFooter below and the load-more
        // listener both use it.
        setFooter(recyclerView);
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.setZoomPhoto(new ActRecordAdapter.ZoomPhoto() {
            @Override
            public void photoClick(View view, int pos, List<String> photos) {
                // The viewer gets the on-screen position and the size of the tapped thumbnail, the
                // tapped index pos, and the full list of photo strings.
                int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);
                imagePagerFragment = ImagePagerFragment.newInstance(
                        photos, pos, screenLocation, view.getWidth(), view.getHeight(), new ImagePagerFragment.CloseFragmentListener(){

                            @Override
                            public void closeFragment() {
                                // The close callback removes the fragment directly and sets
                                // isExitBigImgManual. After that, onBackPressed finishes the
                                // activity instead of popping the back stack, until the viewer is
                                // opened again.
                                getSupportFragmentManager().beginTransaction().remove(imagePagerFragment).commit();
                                isExitBigImgManual = true;
                            }
                        });
                addImagePagerFragment(imagePagerFragment);
            }

            @Override
            public void recordComment(RecyclerView commentR, View v, int id, ActRecordAdapter.CommentAdapter cAdapter) {
                // Targets a top-level comment on this record. The next send uses this record's
                // list and adapter, its id, and flag 0.
                commentRecycler = commentR;
                commentAdapter = cAdapter;
                recordId = id;
                commentFlag = 0;
                msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                showSoftInput();
            }

            @Override
            public void recordUserComment(View v, Comment ct, int id, ActRecordAdapter.CommentAdapter cAdapter) {
               comment = ct;
                // The tapped comment is stored even when it is the user's own. In that case only a
                // toast is shown, and the other targeting fields keep their earlier values.
                if (userId==ct.getUser_id()){
                    AppUtils.showToast(ActRecordActivity.this,"不能回复自己");
                }else {
                    commentAdapter = cAdapter;
                    recordId = id;
                    commentFlag = 1;
                    msgEditNews.setHint("回复："+comment.getUsername());
                    showSoftInput();
                }
            }

            @Override
            public void collectRecord(View v, Record record,int pos) {
                // collectRecordNet sends the recordId field rather than the record, so the field
                // has to be set first. cancelCollectRecord does the same below.
                recordId = record.getRecord_id();
                collectRecordNet(v,record,pos);
            }

            @Override
            public void cancelCollectRecord(View v, Record record,int pos) {
                recordId = record.getRecord_id();
                cancelCollectNet(v,record,pos);
            }

            @Override
            public void followYou(Record record,int pos,int count) {
                // The self-follow check is made only here. Cancelling a follow is sent without it.
                if (record.getUser_id()==userId){
                    AppUtils.showToast(ActRecordActivity.this, "无法关注自己");
                }else {
                    followYouFuc(record,pos,count);
                }

            }

            @Override
            public void cancelFollowYou(Record record,int pos,int count) {
                cancelFollowYouFuc(record,pos,count);
            }
        });
        // The refresh layout is handed the list view so it can detect when the list is scrolled to
        // the end for load-more.
        srl.setChildView(recyclerView);
        AppUtils.hideFooter(doingfooterView);
        // Loads the first page, since pageNum is still 1 at this point.
        getDataFromNet();
    }

    /**
     * replace plus addToBackStack shows the viewer in the photo_to_big_detail container, so the
     * default back action pops it. Resetting isExitBigImgManual sends back presses to the back
     * stack again.
     */
    public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
        this.imagePagerFragment = imagePagerFragment;
        isExitBigImgManual = false;
        getSupportFragmentManager().beginTransaction().replace(R.id.photo_to_big_detail, this.imagePagerFragment).addToBackStack(null).commit();
    }

    private void collectRecordNet(final View v, final Record record, final int pos) {
        Call<Back> collectRecordBack = RetrofitUtils.api().
                collectActivityRecord(token,recordId);
        collectRecordBack.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // An HTTP error has no body and is handled as a failure, in every callback below.
                if (response.body()==null){
                    onFailure(call,null);
                    return;
                }
                // Error codes other than 200 change nothing and show no message.
                if (response.body().getErrorCode()==200){
                    ((ImageView)v).setImageDrawable(
                            ContextCompat.getDrawable(ActRecordActivity.this,
                                    R.mipmap.wish_block));
                    record.setIs_collect(true);
                    UserInfo user = new UserInfo();
                    user.setUser_id(userId);
                    user.setUsername(PreferencesUtils.getString(ActRecordActivity.this,Constant.USER_NAME));
                    // Creates the collector list if it is absent, then appends the current user,
                    // built from the id and the user name stored in preferences.
                    if (record.getCollect_list()==null){
                        record.setCollect_list(new ArrayList<>());
                    }
                    record.getCollect_list().add(user);
                    recordAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }

    private void cancelCollectNet(final View v, final Record record, final int pos) {
        Call<Back> collectRecordBack = RetrofitUtils.api().
                cancelCollectActivityRecord(token,recordId);
        collectRecordBack.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body()==null){
                    onFailure(call,null);
                    return;
                }
                if (response.body().getErrorCode()==200){
                    ((ImageView)v).setImageDrawable(
                            ContextCompat.getDrawable(ActRecordActivity.this,
                                    R.mipmap.wish));
                    record.setIs_collect(false);
                    // A list with exactly one entry is replaced by an empty list. A longer list
                    // has the entries whose user_id matches the stored "uin" removed.
                    List<UserInfo> users = record.getCollect_list();
                    int userId = PreferencesUtils.getInt(ActRecordActivity.this,"uin");
                    if (users.size()==1){
                        record.setCollect_list(new ArrayList<>());
                    }else {
                        for (int i=0;i<users.size();i++){
                            UserInfo user = users.get(i);
                            if (user.getUser_id()==userId){
                                users.remove(user);
                            }
                        }
                    }
                    // Redraws only the tapped row so its collector list and icon match the model.
                    recordAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }

    private void followYouFuc(final Record record,final int pos,final int count) {
        // The author id is captured so the response marks every loaded record by the same author,
        // not only the tapped one.
        final int temoId = record.getUser_id();
        Call<Back> followYouBack = RetrofitUtils.api()
                .followUser(token,record.getUser_id());
        followYouBack.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body()==null){
                    onFailure(call,null);
                    return;
                }
                if (response.body().getErrorCode()==200){
                    for (Record record1:records){
                        if (record1.getUser_id()==temoId){
                            record1.setIs_follow(true);
                        }
                    }
                    // Only rows pos through pos+count-1 are redrawn. For example, pos 2 with count
                    // 3 redraws rows 2, 3 and 4, so count decides which of the changed rows show
                    // the new follow state.
                    recordAdapter.notifyItemRangeChanged(pos,count);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }

    private void cancelFollowYouFuc(final Record record, final int pos, final int count) {
        // As in followYouFuc, the id is captured so every record by this author is unmarked.
        final int temoId = record.getUser_id();
        Call<Back> cancelFollowYouBack = RetrofitUtils.api().
                cancelFollowUser(token,record.getUser_id());
        cancelFollowYouBack.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body()==null){
                    onFailure(call,null);
                    return;
                }
                if (response.body().getErrorCode()==200){
                    for (Record record1:records){
                        if (record1.getUser_id()==temoId){
                            record1.setIs_follow(false);
                        }
                    }
                    recordAdapter.notifyItemRangeChanged(pos,count);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }

    private void commentRecord(String content) {
        Call<Back> commentRecordBack = RetrofitUtils.api()
                .commentActivityRecord(token,recordId,content,1);
        commentRecordBack.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body()==null){
                    onFailure(call,null);
                    return;
                }
                if (response.body().getErrorCode()==200){
                    // Clears the text, closes the keyboard and bar (which also sets commentFlag
                    // back to 0), and replaces the record's comment list with the one the server
                    // returns.
                    msgEditNews.setText("");
                    hideSoftInput();
                    commentAdapter.setCommentList
                            (response.body().getData().getComment_list());
                    // Shows the record's comment list if it is GONE, as it may be for a record
                    // that had no comments before.
                    if (commentRecycler.getVisibility()==View.GONE){
                        commentRecycler.setVisibility(View.VISIBLE);
                    }
                    commentAdapter.notifyDataSetChanged();
                }else {
                    AppUtils.showToast(ActRecordActivity.this,"评论失败");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(ActRecordActivity.this,"评论失败");
            }
        });
    }

    private void commentUserRecord(String content) {
        Call<Back> commentRecordBack = RetrofitUtils.api()
                .commentActivityRecordUser(token,recordId,content,
                        2,comment.getUser_id());
        commentRecordBack.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body()==null){
                    onFailure(call,null);
                    return;
                }
                if (response.body().getErrorCode()==200){
                    msgEditNews.setText("");
                    // On success the reply path refreshes only the adapter. It leaves
                    // commentRecycler and its visibility as they were.
                    hideSoftInput();
                        commentAdapter.setCommentList
                                (response.body().getData().getComment_list());
                    commentAdapter.notifyDataSetChanged();
                }else {
                    AppUtils.showToast(ActRecordActivity.this,"评论失败");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(ActRecordActivity.this,"评论失败");
            }
        });
    }

    private void getDataFromNet() {
        // Requests page pageNum of activityId with the token.
        Call<Back> actRecordBack = RetrofitUtils.api().activityRecordList(token,activityId,pageNum);
        actRecordBack.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body()==null){
                    onFailure(call,null);
                    return;
                }
                if (response.body().getErrorCode()==200){
                    List<Record> recordList = response.body().getData().getActivity_record_list();
                    // An empty or null page shows the empty view when nothing is loaded yet.
                    // Otherwise it shows a no-more-data toast and leaves the list unchanged.
                    if (recordList==null||recordList.size()==0){
                        if (records.size()==0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            AppUtils.showToast(ActRecordActivity.this,"没有更多数据");
                        }
                    }else {
                        // Clearing happens before the new adapters are put, so the maps hold only
                        // entries for the page about to be shown.
                        if (isNeedClear){
                            records.clear();
                            imageHash.clear();
                            commentHash.clear();
                        }
                        emptyView.setVisibility(View.GONE);
                        int i=0;
                        for (Record record1:recordList){
                            // Each record gets its own pair of adapters. A null or empty photo or
                            // comment list becomes a new empty ArrayList, so neither adapter
                            // receives null.
                            ActRecordAdapter.CommentAdapter commentAdapter =
                                    recordAdapter.new CommentAdapter(ActRecordActivity.this,
                                            record1.getComment_list()==null||
                                                    record1.getComment_list().size()==0?
                                                    new ArrayList<>():record1.getComment_list());
                            ImageAdapter imageAdapter =
                                    new ImageAdapter(ActRecordActivity.this,
                                            record1.getPhoto_list()==null||
                                                    record1.getPhoto_list().size()==0?
                                                    new ArrayList<>():record1.getPhoto_list());
                            imageHash.put(record1,imageAdapter);
                            commentHash.put(record1,commentAdapter);
                            SLogger.d("<<","==>i"+i+"=recordId==>>"+record1.getRecord_id());
                            i++;
                        }
                        // The records are appended only after the maps hold an adapter pair for
                        // each of them, so a redraw finds both adapters for every row.
                        records.addAll(recordList);
                        // On refresh the adapter is set again, which drops the old bound views. A
                        // load-more only notifies the adapter of the change.
                        if (isNeedClear){
                            recyclerView.setAdapter(recordAdapter);
                        }else {
                            recordAdapter.notifyDataSetChanged();
                        }
                    }
                    // Reset on every 200 response, including empty ones, so a stale clear never
                    // applies to a later load-more. On error or failure the flag stays set, and
                    // a load-more's page is given back so that it is asked for again.
                    isNeedClear = false;
                    loadFinish();
                }else {
                    // The pageNum > 1 check keeps the page at least 1. For example, a failed load
                    // of page 3 returns it to 2, and the next load-more asks for 3 again.
                    if (pageNum>1)
                        pageNum--;
                    loadFinish();
                    AppUtils.showToast(ActRecordActivity.this,response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                if (pageNum>1)
                    pageNum--;
                loadFinish();
                AppUtils.showToast(ActRecordActivity.this,"网络错误，请稍后重试");
            }
        });
    }
    /**
     * Time of the last accepted load-more, used by the 700 ms throttle in setListener.
     */
    private long lastLoadTime = 0;
    /**
     * Called on every outcome of getDataFromNet. It stops both the refresh and the load
     * indicators, hides the footer and dismisses the dialog.
     */
    private void loadFinish() {
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }
    @Override
    public void onBackPressed() {
        if (isExitBigImgManual){
            finish();
        }else {
            // Without the manual-close flag, the default action pops the viewer's back-stack
            // entry, or finishes the activity when nothing is stacked.
            super.onBackPressed();
        }
    }

    @Override
    public void setListener() {
        srl.setOnRefreshListener(this);
        postRecord.setOnClickListener(this);
        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Ignores load triggers that come within 700 ms of the last accepted one. For
                // example, if a load is accepted at 1000 ms, a trigger at 1500 ms is dropped and
                // one at 1700 ms is accepted.
                if (System.currentTimeMillis() - lastLoadTime >= 700) {
                    AppUtils.showFooter(doingfooterView);
                    pageNum++;
                    getDataFromNet();
                    lastLoadTime = System.currentTimeMillis();
                }
            }
        });
        back.setOnClickListener(this);
        sendNews.setOnClickListener(this);
        msgEditNews.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label is yellow while there is text and the filter_black color when the
                // box is empty.
                if (!TextUtils.isEmpty(s.toString())){
                    sendNews.setTextColor(getResources().getColor(R.color.yellow));
                }else {
                    sendNews.setTextColor(getResources().getColor(R.color.filter_black));
                }
            }
        });
    }

    public static final int REFRESH_NUM = 8;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_title:
                finish();
                break;
            case R.id.right_title_image:
                // The upload screen gets activityId under the "record" key. A RESULT_OK return
                // reloads the list through onActivityResult.
                Intent intent = new Intent(this,UploadPic2AlbumActivity.class);
                intent.putExtra("record",activityId);
                startActivityForResult(intent, 0);
                break;
            case R.id.send_news:
                String commentStr = msgEditNews.getText().toString();
                // length() counts UTF-16 units, so a 50-character comment is sent and a
                // 51-character one is refused with a toast.
                if (commentStr.length()>50){
                    AppUtils.showToast(this,"您的评论不能超过50个字");
                    break;
                }
                // commentFlag, set by the last comment or reply callback, decides which request is
                // sent.
                if (commentFlag==0){
                    commentRecord(commentStr);
                }else {
                    commentUserRecord(commentStr);
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the input bar is shown, every touch first goes through AppUtils.hidenSoftInput. A
        // result of 0 dispatches the touch normally, and 2 gives it only to onTouchEvent. A result
        // of 3 closes the bar and resets the hint and the flag without dispatching the touch. Any
        // other result leaves result true, so the event is consumed.
        boolean result = true;
        if (isShownSoft){
            switch (AppUtils.hidenSoftInput(ev,this)){
                case 0:
                    result = super.dispatchTouchEvent(ev);
                    break;
                case 2:
                    result = onTouchEvent(ev);
                    break;
                case 3:
                    isShownSoft = false;
                    msgEditNews.setHint(getResources().getString(R.string.comment_def_hint));
                    inputCommentLL.setVisibility(View.GONE);
                    commentFlag = 0;
                    break;
            }
        }else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    public void showSoftInput() {
        // The bar is made visible first so the EditText inside it can take focus before the
        // keyboard is requested. isShownSoft then routes touches through dispatchTouchEvent.
        inputCommentLL.setVisibility(View.VISIBLE);
        msgEditNews.requestFocus();
        inputMethodManager.showSoftInput(msgEditNews, 0);
        isShownSoft = true;
    }

    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow
                (msgEditNews.getWindowToken(), 0);
        // Resets the target to a top-level comment and hides the bar, so an earlier reply target
        // does not carry over to the next comment callback.
        commentFlag = 0;
        inputCommentLL.setVisibility(View.GONE);
        isShownSoft = false;
    }
    private void setFooter(RecyclerView view) {
        // The footer is inflated against the list for its layout params but is not attached.
        // AppUtils shows and hides it around load-more.
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a full reload, whatever the requestCode is.
        if (resultCode==Activity.RESULT_OK){
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // onActivityResult also calls this directly, not only the swipe gesture, so the spinner is
        // switched on here. The load then starts again from page 1 and replaces the list.
        isNeedClear = true;
        srl.setRefreshing(true);
        pageNum = 1;
        getDataFromNet();
    }

}
