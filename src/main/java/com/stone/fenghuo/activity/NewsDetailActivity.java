/*
 * Shows a news or activity page in a WebView, with pull-to-refresh reloading it. onCreate reads
 * the id, url, title and page type from the launching intent and shows the loading dialog.
 * initWebView then fills the header, styles the refresh layout and loads the url. The loading
 * dialog and refresh spinner are cleared once the page reports full progress.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Comment;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    private static final int COMMENTNEWS = 1;
    private static final int COMMENTUSER = 2;
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.swipeRefresh_webview)
    SwipeRefreshLayout srl;
    private String announcement_title;
    private int announcement_id;
    private String announcement_url;
    private boolean isCollected = false;
    private List<Comment> commentData = new ArrayList<>();
    private int type;
    /**
     * Values of the web_type extra. NEWS shows the news-list action in the header and ACT hides
     * it. Any other value, including the default 0 when the extra is absent, leaves that view as
     * the layout defines it.
     */
    public static final int NEWS = 1;
    public static final int ACT = 2;
    private Announcement announcement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.inject(this);
        dialog.show();
        Intent intent = getIntent();
        // Falls back to 0 when the launching intent has no such extra.
        announcement_id = intent.getIntExtra("announcement_id", 0);
        announcement_url = intent.getStringExtra("announcement_url");
        announcement_title = intent.getStringExtra("announcement_title");
        type = intent.getIntExtra("web_type", 0);
        SLogger.d("<<", "-->>announcement_id" + announcement_id);
        SLogger.d("<<", "-->>announcement_url" + announcement_url);
        dialog.show();

        initWebView();
        setListener();
    }

    private void initWebView() {
        title.setText(announcement_title);
        if (type == NEWS) {
            editUser.setVisibility(View.VISIBLE);
            editUser.setText("全部资讯");
        } else if (type == ACT) {
            editUser.setVisibility(View.GONE);
        }
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.purple),
                ContextCompat.getColor(this, R.color.yellow),
                ContextCompat.getColor(this, R.color.blue),
                ContextCompat.getColor(this, R.color.bg_grey2));
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        // JavaScript is enabled before the first load so the page's scripts run from the start.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(announcement_url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full progress clears the spinner and the dialog. A reload started by
                // pull-to-refresh also ends here.
                if (newProgress == 100) {
                    srl.setRefreshing(false);
                    dialog.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        //把链接在当前页面打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the navigation was handled here, after loading
                // the link into the same view.
                webView.loadUrl(url);
                return true;
            }
        });
        // With this mode, cached resources are used even when they have expired, and the network
        // is used only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置 缓存模式
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        editUser.setOnClickListener(this);
        backTitle.setOnClickListener(this);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload fires onProgressChanged again, which stops the spinner at 100.
                webView.reload();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Header text opens the full news list and back closes this screen. Other ids are ignored.
        switch (v.getId()) {
            case R.id.edit_user:
                startActivity(new Intent(this, NewsListActivity.class));
                break;
            case R.id.back_title:
                finish();
                break;
            default:
                break;
        }
    }

    private void getDataFromNet() {
        RetrofitUtils.api().activityDetail(token, announcement_id).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    if (response.body().getErrorCode() == 200) {
                        SLogger.d("<<", JSON.toJSONString(response.body().getData()));
                        announcement_url = response.body().getData().getShare_url();
                        initWebView();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(NewsDetailActivity.this, response.body().getErrorMsg());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                SLogger.d("<<", "-->>" + t.toString());
                AppUtils.showToast(NewsDetailActivity.this, "网络错误，请稍后重试");
            }
        });
    }


}
