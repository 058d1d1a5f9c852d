/*
 * Shows one activity's records in a three-column grid, loaded page by page from the server with
 * pull-to-refresh and load-more. retrofitActRec requests page pageNum for activityId and appends
 * the result to actData, the list the adapter draws from. onRefresh sets pageNum back to 1 and
 * raises isNeedClear so that the next non-empty page replaces the old items, while the load
 * listener raises pageNum to fetch the next page. Each request ends in loadFinish or loadFail,
 * which stop both spinners, hide the footer and dismiss the dialog. A toolbar item opens the
 * upload screen, and a RESULT_OK reply triggers a refresh.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.ActivityRecordAdapter;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Record;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityRecordListActivity extends HHBaseActivity implements CommonInterface ,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    /**
     * Shared with the adapter: items are added or cleared here and the adapter is then notified.
     */
    private List<Record> actData = new ArrayList<>();
    private ActivityRecordAdapter adapter;
    @InjectView(R.id.recyclerview_activityrecord)RecyclerView recyclerView;
    @InjectView(R.id.emptyView_blank_list)TextView emptyView;
    @InjectView(R.id.swipe_refresh_blank_list) RefreshLayout srl;
    @InjectView(R.id.back_title)ImageView back;
    @InjectView(R.id.title)TextView title;
    @InjectView(R.id.edit_user) TextView editUser;
    @InjectView(R.id.delete_photo) TextView deletePhoto;
    @InjectView(R.id.right_title_image) ImageView rightTitleImage;
    @InjectView(R.id.rl_title) LinearLayout rlTitle;

    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;

    /**
     * Sent unchanged as the token argument of every list request.
     */
    private String token = "12345678";
    /**
     * Load-more footer inflated in setFooter, shown by the load listener and hidden by loadFinish.
     */
    private View doingfooterView;
    /**
     * 1-based page index: reset to 1 on refresh, raised by one per load-more, and stepped back by
     * loadFail when above 1.
     */
    private int pageNum =1;
    private int activityId;
    private String pageFlag;
    private boolean isNeedClear = false;                        //是否需清除数据，当下拉刷新时，先清除

    /**
     * initToolbar sets the action bar before inject binds the views, and inject must run before
     * title, srl or recyclerView are used. Retrofit on Android delivers callbacks on the main
     * thread, so the response to the request enqueued here cannot be handled before onCreate
     * returns, and by then initView has built the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityrecord);
        initToolbar();
        ButterKnife.inject(this);
        // Falls back to -1 when the intent carries no record extra; this id is sent with every
        // request and passed on to the upload screen.
        activityId = getIntent().getIntExtra("record",-1);
        // The dialog is dismissed in onResponse on both branches and in onFailure.
        dialog.show();
        title.setText("活动记录");
        retrofitActRec();
        initView();
        setListener();
    }

    /**
     * Blanks the toolbar's own title so only the layout's title text shows; making the toolbar the
     * action bar lets onCreateOptionsMenu add its menu.
     */
    private void initToolbar() {
        toolbarCommon = (Toolbar) findViewById(R.id.toolbar_common);
        toolbarCommon.setTitle("");
        setSupportActionBar(toolbarCommon);
    }

    /**
     * The adapter must exist before setFooter, which hands it the footer, and before setListener,
     * which registers its click listener. The footer starts hidden and appears only during a
     * load-more.
     */
    @Override
    public void initView() {
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple), ContextCompat.getColor(this, R.color.yellow), ContextCompat.getColor(this, R.color.blue), ContextCompat.getColor(this, R.color.bg_grey2));
        // Places the refresh spinner 30dp down from the top, converted to pixels.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30.0F));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ActivityRecordAdapter(actData, this);
        setFooter(recyclerView);
        recyclerView.setAdapter(adapter);
        srl.setChildView(recyclerView);
        AppUtils.hideFooter(doingfooterView);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While goLogin() returns true, the tap goes straight to the superclass and the upload
        // screen is not opened.
        if (goLogin()) return super.onOptionsItemSelected(item);
        switch (item.getItemId()){
                    case R.id.add_record_list:            //添加活动记录
                        if(goLogin()){
                            break;
                        }
                        Intent intentAdd2 = new Intent(this,UploadPic2AlbumActivity.class);
                        intentAdd2.putExtra("record",activityId);
                        intentAdd2.putExtra("album_flag",0);
                        // Sends the activity id and an album flag of 0; the request code 0 is not
                        // checked when the result comes back.
                        startActivityForResult(intentAdd2,0);
                        break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Any RESULT_OK, whatever the request code, reloads the list from page 1; other results change
     * nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_record_list, menu);
        return true;
    }


    /**
     * Fetches page pageNum of activityId's records. On errorCode 200 with an empty page, an empty
     * actData shows the empty view and otherwise a no-more-data toast appears; a non-empty page is
     * appended, after actData is cleared first if a refresh asked for it. For example, with 12
     * items shown and page 2 empty, the list stays at 12 and the toast appears.
     */
    private void retrofitActRec(){
        RetrofitUtils.api().activityRecordList(token,activityId,pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try{
                    // Any exception in here, including a null body or a null getData(), is caught
                    // and printed; the spinners, footer and dialog are then reset.
                    if(response.body().getErrorCode()==200){
                        List<Record> actRe = response.body().getData().getActivity_record_list();
                        if(actRe==null || actRe.size()==0){
                            if(actData.size()==0){
                                emptyView.setVisibility(View.VISIBLE);
                            }else{
                                AppUtils.showToast(ActivityRecordListActivity.this,"没有更多数据");
                            }
                        }else{
                            // Only a refresh sets this flag. If the refreshed page comes back
                            // empty, the flag stays set and the old items remain until a later
                            // non-empty page clears them.
                            if(isNeedClear){
                                actData.clear();
                                actData.clear();
                                isNeedClear=false;
                            }
                            emptyView.setVisibility(View.GONE);
                            actData.addAll(actRe);
                            adapter.notifyDataSetChanged();
                        }
                        loadFinish();
                        dialog.dismiss();

                    }else{
                        // A non-200 code counts as a failed load, so pageNum is rolled back and
                        // the server's message is shown.
                        dialog.dismiss();
                        loadFail();
                        AppUtils.showToast(ActivityRecordListActivity.this,response.body().getErrorMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFail();
                }

            }

            // On failure the spinners and footer are reset and pageNum is rolled back, so the next
            // load asks for the page that failed again.
            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                loadFail();
                AppUtils.showToast(ActivityRecordListActivity.this,"网络错误，请稍后重试");
            }
        });
    }

    /**
     * Example: a load-more that moved pageNum from 2 to 3 fails, so pageNum returns to 2 and the
     * next load-more asks for page 3 again; at page 1 it stays 1.
     */
    private void loadFail() {
        if (pageNum > 1) pageNum--;
        loadFinish();
    }

    /**
     * Called at the end of every request, success or not, so neither spinner nor the footer is
     * left showing.
     */
    private void loadFinish() {
        srl.setRefreshing(false);
        srl.setLoading(false);
        AppUtils.hideFooter(doingfooterView);
        dialog.dismiss();
    }


    @Override
    public void setListener() {
        back.setOnClickListener(this);
        srl.setOnRefreshListener(this);

        srl.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The footer stays visible until loadFinish hides it once the request ends.
                AppUtils.showFooter(doingfooterView);
                pageNum++;                      //页数自加，请求数据
                retrofitActRec();
            }
        });
        // Each tapped cell's model is cast to a Record, and its record id is sent to
        // RecordActivity as actRecordId.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Intent intent = new Intent(ActivityRecordListActivity.this,RecordActivity.class);
                intent.putExtra("actRecordId",((Record) model).getRecord_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (v.getId()){
            case R.id.back_title:            //返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置footer
     */
    private void setFooter(RecyclerView view) {
        //加载更多时的提示布局
        doingfooterView = LayoutInflater.from(this).inflate(R.layout.footer_recycler, view, false);
        // The adapter keeps this footer view, and AppUtils.showFooter and hideFooter act on this
        // same view.
        adapter.setmFooterView(doingfooterView);
    }

    /**
     * Runs from the pull gesture and from onActivityResult; it raises isNeedClear so the first
     * page replaces the current items instead of being appended.
     */
    @Override
    public void onRefresh() {
        isNeedClear=true;
        srl.setRefreshing(true);
        pageNum=1;
        retrofitActRec();
    }

}
