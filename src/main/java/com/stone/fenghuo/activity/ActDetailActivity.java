/*
 * Shows one event fetched from the server by the "actId" intent extra and lets the user collect
 * it, share it, join it and open related screens. onCreate binds the views, reads actId, shows the
 * inherited progress dialog and starts getDataFromNet. That request's callback stores responseData
 * and act and only then calls initView, which fills the header, status, categories, merchant
 * block, description and record thumbnails. Click and menu handlers read act and responseData, so
 * until the fetch succeeds only the back button does anything. Collect and cancel requests update
 * the menu item through setMyCheck. Joining sends a join request, starts a background chat-group
 * join and opens ChatActivity.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.ActRecordAdapter;
import com.stone.fenghuo.adapter.ImageAdapter;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.model.Record;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActDetailActivity extends HHBaseActivity implements View.OnClickListener {
    private static final String TOFRIENDS = "tofriends";
    private static final int MSGBLUR = 0x00;
    @InjectView(R.id.back_title)
    ImageView back;
    @InjectView(R.id.title)
    TextView titleToolbar;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @InjectView(R.id.act_image_detail)
    ImageView actImageDetail;
    @InjectView(R.id.num_day_act_detail)
    TextView numDayActDetail;
    @InjectView(R.id.time_gap_LL)
    LinearLayout timeGapLL;
    @InjectView(R.id.title_act_detail)
    TextView titleActDetail;
    @InjectView(R.id.price_act)
    TextView priceAct;
    @InjectView(R.id.date_act_detail)
    TextView dateActDetail;
    @InjectView(R.id.address_act_detail)
    TextView addressActDetail;
    @InjectView(R.id.sponsor_act_detail)
    TextView sponsorActDetail;
    @InjectView(R.id.player_header_act_detail_LL)
    LinearLayout playerHeaderActDetailLL;
    @InjectView(R.id.record_image_LL)
    LinearLayout recordImageLL;
    @InjectView(R.id.record_act_LL)
    LinearLayout recordActLL;
    @InjectView(R.id.introduction_text_act_detail)
    TextView introductionTextActDetail;
    @InjectView(R.id.introduction_image_act_detail)
    ImageView introductionImageActDetail;
    @InjectView(R.id.num_record_act_detail)
    TextView numPlayerToDetail;
    @InjectView(R.id.join_play_LL)
    LinearLayout joinPlayLL;
    @InjectView(R.id.join_act_detail)
    ImageView joinActDetail;
    @InjectView(R.id.categoryLL_act_detail)
    LinearLayout categoryActLL;
    @InjectView(R.id.merchant_image)
    CircleImageView merchantImage;
    @InjectView(R.id.name_merchant_act)
    TextView merchantName;
    @InjectView(R.id.nums_join_act_detail)
    TextView numsJoinActDetail;
    @InjectView(R.id.nums_goods_act_detail)
    TextView numsGoodsActDetail;
    @InjectView(R.id.merchant_act_detail)
    LinearLayout merchantActDetail;
    @InjectView(R.id.delete_photo)
    TextView deletePhoto;
    @InjectView(R.id.right_title_image)
    ImageView rightTitleImage;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    /**
     * Bound to the same view id as numPlayerToDetail, so both fields point at one TextView; the
     * click listener set through numPlayerToDetail serves this field too.
     */
    @InjectView(R.id.num_record_act_detail)
    TextView numRecordActDetail;
    @InjectView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.blur_act_image)
    ImageView blurActImage;
    @InjectView(R.id.to_merchant_act)
    LinearLayout toMerchant;
    @InjectView(R.id.time_pre_txt)
    TextView timePreTxt;
    /**
     * Recycled and cleared in onDestroy when non-null.
     */
    private Bitmap mBitmap;
    /**
     * Read from the "actId" extra, with -1 when the extra is absent. It is sent with every request
     * here and forwarded to every screen this one opens.
     */
    private int actId;
    private String shareUrl;
    /**
     * Extra key under which the chat group id is passed to ChatActivity.
     */
    public static final String GROUP_ID = "group_id";
    /**
     * Null until the detail request succeeds; onClick and onOptionsItemSelected test it to decide
     * whether the screen is ready.
     */
    private Act act;
    /**
     * Pixel sizes computed once in onCreate from 30dp, 30dp and 10dp.
     */
    private int headerH = 0;
    private int headerW = 0;
    private int marginR = 0;
    private int recordUserId;
    private int recordId;
    private static final String TORECORD = "torecord";
    private static final String TOACTIVITY = "toactivity";
    /**
     * When true, back calls finish() directly instead of the default back handling.
     */
    private boolean isExitBigImgManual = false;
    private int commentFlag = 0;
    private ImagePagerFragment imagePagerFragment;
    private HashMap<Record, ImageAdapter> imageHash = new HashMap<>();
    private HashMap<Record, ActRecordAdapter.CommentAdapter> commentHash = new HashMap<>();
    private Comment comment;
    private InputMethodManager inputMethodManager;
    /**
     * Gates the soft-input handling in dispatchTouchEvent; cleared there when hidenSoftInput
     * reports result 3.
     */
    private boolean isShownSoft = false;
    private ActRecordAdapter.CommentAdapter commentAdapter;
    private List<Comment> comments = new ArrayList<>();
    private ActRecordAdapter recordAdapter;
    /**
     * Full data payload of the detail response; holds the collect and join flags, the share URL
     * and the record list that initView reads.
     */
    private ResponseData responseData;

    private static final int IMAGEHEIGHT = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
        ButterKnife.inject(this);
        initToolbar();
        // The keyboard starts hidden, and the window resizes rather than being covered when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        headerH = DensityUtils.dip2px(30);
        headerW = DensityUtils.dip2px(30);
        marginR = DensityUtils.dip2px(10);
        // No check is made for -1; the request is sent with whatever value was read.
        actId = getIntent().getIntExtra("actId", -1);
        SLogger.d("<<", "-->>>>act_id__" + actId);
        // Shown here and dismissed by getDataFromNet's callbacks, on both success and failure.
        dialog.show();
        getDataFromNet();
        // Listeners are installed right after the request is enqueued. The callback runs later on
        // the main thread, so the handlers exist before act is set, and they check act for that
        // reason.
        setListener();
    }


    /**
     * Looks the toolbar up again by the same id ButterKnife already bound, then gives it an empty
     * title and a transparent background before installing it as the support action bar.
     */
    private void initToolbar() {
        toolbarCommon = (Toolbar) findViewById(R.id.toolbar_common);
        toolbarCommon.setTitle("");
        toolbarCommon.setBackgroundColor(getResources().getColor(R.color.transparent));
        setSupportActionBar(toolbarCommon);

    }

    /**
     * Set in onCreateOptionsMenu. setMyCheck dereferences it, so that method must only run after
     * the menu has been created.
     */
    private MenuItem collectMenu;

    /**
     * 设置是否收藏
     *
     * @param check
     */
    private void setMyCheck(boolean check) {
        // The checked flag is what onOptionsItemSelected reads to choose between collect and
        // cancel; the icon is switched to match it.
        if (check) {

            collectMenu.setChecked(true);
            collectMenu.setIcon(getResources().getDrawable(R.mipmap.new_collect));
        } else {
            collectMenu.setChecked(false);
            collectMenu.setIcon(getResources().getDrawable(R.mipmap.new_non_collect));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are ignored until the detail has loaded.
        if (act != null) {
            switch (item.getItemId()) {
                case R.id.collect_pk_join:
                    // Continues only when goLogin() returns false.
                    if (!goLogin()) {
                        // The menu state changes only after the server confirms, through
                        // setMyCheck in the request callbacks. Repeated taps before then send the
                        // same request again.
                        if (!item.isChecked()) {
                            collectAct();
                        } else {
                            cancelCollectAct();
                        }
                    }

                    break;
                case R.id.share_pk_join:
                    // Shows the inherited share popup at the bottom, anchored on the back view,
                    // and dims the window to alpha 0.7.
                    popupWindow.showAtLocation(back, Gravity.BOTTOM, 0, 0);
                    popupWindow.setFocusable(true);
                    WindowManager.LayoutParams params = getWindow()
                            .getAttributes();
                    params.alpha = 0.7F;
                    getWindow().setAttributes(params);

                    break;
            }
        }

        // Always falls through to the superclass, whatever case ran.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.menu_toolbar_act, menu);
        // Keeps the collect item so that later network callbacks can change its state and icon.
        collectMenu = menu.findItem(R.id.collect_pk_join);
        return true;
    }

    /**
     * 显示活动详情
     */
    private void initView() {
        // Any NullPointerException from a missing field ends the rest of the rendering. Views
        // already filled keep their content, and the error is only printed.
        try {
           // Share content is the app name, the event name, the event image URL and the share URL
           // from the payload.
           setShareListener(getResources().getString(R.string.app_name),act.getActivity_name(),act.getActivity_image_url(),responseData.getShare_url());
            titleToolbar.setText(act.getActivity_name());
            editUser.setVisibility(View.GONE);
            ImageLoader.displayImg(this, act.getActivity_image_url(), actImageDetail);
            // Status picks the countdown area. 1 hides it; 2 shows it with the countdown text; 3
            // and 4 hide the prefix label and show the "in progress" or "ended" text. Any other
            // value leaves the layout as inflated.
            switch (act.getStatus()) {
                case 1:
                    timeGapLL.setVisibility(View.GONE);
                    break;
                case 2:
                    timeGapLL.setVisibility(View.VISIBLE);
                    numDayActDetail.setText(act.getStart_count_down());
                    break;
                case 3:
                    timePreTxt.setVisibility(View.GONE);
                    numDayActDetail.setText("正在进行");
                    break;
                case 4:
                    timePreTxt.setVisibility(View.GONE);
                    numDayActDetail.setText("已结束");
                    break;
            }
            titleActDetail.setText(act.getActivity_name());
            // Start and end dates are joined with a dash into a single range string.
            dateActDetail.setText(act.getStart_date() + "—" + act.getEnd_date());
            addressActDetail.setText(act.getAddress());

            // Adds one grey rounded label per category. Only labels after the first get a 3dp left
            // margin, so spacing appears only between labels. Labels are appended, so each call to
            // initView adds another set.
            List<String> categories = act.getCategory_list();
            if (categories != null) {
                for (int i = 0; i < categories.size(); i++) {
                    String item = categories.get(i);
                    TextView textView = new TextView(this);
                    textView.setTextAppearance(this, R.style.grey_label);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(i == 0 ? 0 : DensityUtils.dip2px(3), 0, 0, 0);
                    textView.setLayoutParams(lp);
                    textView.setBackground(getResources().getDrawable(R.drawable.corner_bg_grey_solid));
                    textView.setPadding(DensityUtils.dip2px(6), DensityUtils.dip2px(3), DensityUtils.dip2px(6), DensityUtils.dip2px(3));
                    textView.setText(item);
                    categoryActLL.addView(textView);
                }
            }


            ImageLoader.displayImg(this, act.getMerchant_image_url(), merchantImage);
            merchantName.setText(act.getMerchant_name());
            numsJoinActDetail.setText(String.valueOf(act.getJoin_count()));
            numsGoodsActDetail.setText(String.valueOf(act.getGoods_count()));

            // A null description hides the text view. An empty string still leaves it visible.
            if (act.getDescription() != null) {
                introductionTextActDetail.setText(act.getDescription());
            } else {
                introductionTextActDetail.setVisibility(View.GONE);
            }
            if (act.getDescription_image_url() != null) {
                ImageLoader.displayImg(this, act.getDescription_image_url(), introductionImageActDetail);
            } else {
                introductionImageActDetail.setVisibility(View.GONE);
            }

            priceAct.setText(String.valueOf(act.getPrice()));

            // Only the true case is applied. When false, the collect item keeps its inflated
            // state.
            if (responseData.isIs_collect()) {
                setMyCheck(true);
            }



            // A null list gets one placeholder tile that opens the upload screen. A non-null list
            // gets one 105dp square per record, so an empty list adds no tiles at all.
            List<Record> record = responseData.getActivity_record_list();

            if(record==null){
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(105), DensityUtils.dip2px(105));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                lp.setMargins(0, 0, DensityUtils.dip2px(12), 0);
                imageView.setLayoutParams(lp);
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.no_record_act_detail));
                recordImageLL.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The upload screen receives album_flag 0 and this actId under the
                        // "record" key.
                        if (!goLogin()) {
                            Intent intent = new Intent(ActDetailActivity.this, UploadPic2AlbumActivity.class);
                            intent.putExtra("album_flag", 0);
                            intent.putExtra("record", actId);
                            startActivity(intent);
                        }
                    }
                });
            }else{
                SLogger.d("<<", "recordSize--->>" + record.size());


                for (Record item : record) {
                    SLogger.d("<<", "recordSize--->>1111111");
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(105), DensityUtils.dip2px(105));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    lp.setMargins(0, 0, DensityUtils.dip2px(12), 0);
                    imageView.setLayoutParams(lp);
                    ImageLoader.displayImg(this, item.getFile_url(), imageView);
                    recordImageLL.addView(imageView);
                    // Every thumbnail opens the same record list for this event; the clicked
                    // record is not passed on.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActDetailActivity.this, ActivityRecordListActivity.class);
                            intent.putExtra("record", actId);
                            startActivity(intent);
                        }
                    });
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }


    }

    private void getDataFromNet() {
        // token is inherited; the response is handled on the main thread, where initView may touch
        // views.
        RetrofitUtils.api().activityDetail(token, actId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                    try {
                        // Error code 200 means success; any other code shows the server's message
                        // as a toast.
                        if (response.body().getErrorCode() == 200) {
                            SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                            // responseData is assigned before act, and initView reads both.
                            responseData = response.body().getData();
                            act = response.body().getData().getActivity();
                            responseData = response.body().getData();
                            initView();
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            AppUtils.showToast(ActDetailActivity.this, response.body().getErrorMsg());
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                        dialog.dismiss();
                        AppUtils.showToast(ActDetailActivity.this, "网络错误，请稍后重试");
                    }

            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // Any transport failure dismisses the dialog and shows a generic network-error
                // toast.
                dialog.dismiss();
                SLogger.d("<<", "-->>" + t.toString());
                AppUtils.showToast(ActDetailActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * On success the collect item is marked checked; otherwise the server's error message is
     * shown.
     */
    private void collectAct() {
        RetrofitUtils.api().collectActivity(token, actId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(ActDetailActivity.this, "网络错误，请稍后重试");
                } else if (response.body().getErrorCode() == 200) {
                    setMyCheck(true);
                } else {
                    dialog.dismiss();
                    AppUtils.showToast(ActDetailActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(ActDetailActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Mirror of collectAct: on success the collect item is unchecked.
     */
    private void cancelCollectAct() {
        RetrofitUtils.api().cancelCollectActivity(token, actId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(ActDetailActivity.this, "网络错误，请稍后重试");
                } else if (response.body().getErrorCode() == 200) {
                    setMyCheck(false);
                } else {
                    dialog.dismiss();
                    AppUtils.showToast(ActDetailActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(ActDetailActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Shows the dialog, then on success starts the background chat-group join and records is_join
     * locally. It then opens ChatActivity with the group id, actId, image and title.
     */
    private void JoinAct() {
        dialog.show();
        RetrofitUtils.api().joinActivity(token, actId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(ActDetailActivity.this, "网络错误，请稍后重试");
                } else if (response.body().getErrorCode() == 200) {
                    //加入群聊
                    joinGroup();
                    SLogger.d("<<","__....>>"+JSON.toJSONString(response.body().getData()));
                    // Marking the local flag means the next tap on the join button opens the chat
                    // directly, without a new join request.
                    responseData.setIs_join(true);
                    dialog.dismiss();
                    Intent intent = new Intent(ActDetailActivity.this, ChatActivity.class);
                    intent.putExtra(GROUP_ID,act.getChat_group_id());
                    intent.putExtra("actId",actId);
                    intent.putExtra("image",act.getActivity_image_url());
                    intent.putExtra("title",act.getActivity_name());
                    startActivity(intent);

                } else {
                    dialog.dismiss();
                    AppUtils.showToast(ActDetailActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(ActDetailActivity.this, "网络错误，请稍后重试");
            }
        });
    }
    /**
     * Joins the chat group on its own thread. A HyphenateException is only printed, and JoinAct
     * opens the chat screen without waiting for this join to finish.
     */
    private void joinGroup() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().joinGroup(act.getChat_group_id());//需异步处理
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts a reply of type 2 addressed to comment's user on record recordId. On success the
     * shared comments list is replaced by the server's list and commentAdapter is refreshed.
     * comment and commentAdapter must be set before calling.
     */
    private void commentUserRecord(final String content) {
        RetrofitUtils.api().commentActivityRecordUser(token, recordId, content, 2, comment.getUser_id()).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body().getErrorCode() == 200) {
                    comments.clear();
                    comments.addAll(response.body().getData().getComment_list());
                    commentAdapter.notifyDataSetChanged();
                } else {

                    AppUtils.showToast(ActDetailActivity.this, "评论失败");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(ActDetailActivity.this, "评论失败");
            }
        });
    }

    /**
     * Posts a comment of type 1 on record recordId with no target user. On success it replaces the
     * comments list and refreshes commentAdapter the same way commentUserRecord does.
     */
    private void commentRecord(final String content) {
        RetrofitUtils.api().commentActivityRecord(token, recordId, content, 1).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body().getErrorCode() == 200) {
                    comments.clear();
                    comments.addAll(response.body().getData().getComment_list());
                    commentAdapter.notifyDataSetChanged();
                } else {

                    AppUtils.showToast(ActDetailActivity.this, "评论失败");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(ActDetailActivity.this, "评论失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isExitBigImgManual) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * This activity handles clicks for four views. initPopWin prepares the share popup that the
     * share menu action shows.
     */
    private void setListener() {
        back.setOnClickListener(this);
        joinActDetail.setOnClickListener(this);
        numPlayerToDetail.setOnClickListener(this);
        toMerchant.setOnClickListener(this);
        initPopWin();

    }

    public void onClick(View v) {
        // Before the detail loads, only the back button responds.
        if (act == null) {
            switch (v.getId()) {
                case R.id.back_title:
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.join_act_detail:
                    if (!goLogin()) {
                        if (responseData != null) {
                            // If the user has already joined, the chat opens directly. Otherwise
                            // JoinAct runs, and it opens the chat only after the server accepts
                            // the join.
                            if (responseData.isIs_join()) {
                                Intent intent = new Intent(this, ChatActivity.class);
                                intent.putExtra(GROUP_ID,act.getChat_group_id());
                                intent.putExtra("actId",actId);
                                intent.putExtra("image",act.getActivity_image_url());
                                intent.putExtra("title",act.getActivity_name());
                                startActivity(intent);
                            }
                            else {
                                SLogger.d("<<", "-->>>>未报名");
                                JoinAct();
                            }

                        }else{
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra(GROUP_ID,act.getChat_group_id());
                            intent.putExtra("actId",actId);
                            intent.putExtra("image",act.getActivity_image_url());
                            intent.putExtra("title",act.getActivity_name());
                            startActivity(intent);
                        }
                    }

                    break;
                case R.id.to_merchant_act:
                    // Opens the merchant screen for this event's merchant id.
                    Intent intentToMerchant = new Intent(this, SellerActivity.class);
                    intentToMerchant.putExtra("merchant_id", act.getMerchant_id());
                    startActivity(intentToMerchant);
                    break;
                case R.id.num_record_act_detail:
                    // Opens the sign-up list, passing "to_join_user" under the TOACTIVITY key
                    // together with a title and actId.
                    Intent toFriends = new Intent(this, BlankListActivity.class);
                    toFriends.putExtra(TOACTIVITY, "to_join_user");
                    toFriends.putExtra("title", "报名列表");
                    toFriends.putExtra("actId", actId);
                    startActivity(toFriends);
                    break;
                case R.id.back_title:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled after the superclass teardown, then the reference is cleared and
        // a collection is requested.
        super.onDestroy();
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While isShownSoft is set, AppUtils.hidenSoftInput classifies each touch. Result 0
        // dispatches normally, and 2 routes the touch to onTouchEvent. Result 3 clears isShownSoft
        // and commentFlag and consumes the event. Any other result is consumed too, so the touch
        // reaches no child view.
        if (isShownSoft) {
            int type = AppUtils.hidenSoftInput(ev, ActDetailActivity.this);
            switch (type) {
                case 0:
                    return super.dispatchTouchEvent(ev);
                case 2:
                    return onTouchEvent(ev);
                case 3:
                    isShownSoft = false;
                    commentFlag = 0;
                    break;
            }
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
