/*
 * Runs the startup screen. On first launch (preference "splash" still 0) it plays a looping intro
 * video; otherwise it shows an animated image. Meanwhile it asks the server for the current
 * version. If the server's version is newer than the installed versionName, or upgrade is forced,
 * a dialog offers the download and the app goes no further. On any other outcome, including
 * errors, initSplash runs. On first launch initSplash shows a four-page guide that ends in a
 * button; on later launches it opens MainActivity after 1500 ms.
 */
package com.stone.fenghuo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.adapter.MeBasePagerAdapter;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.VersionCheckBack;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.GifView;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.CustomVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends HHBaseActivity {
    GifView imagesplash;
    ViewPager viewPager;
    private CustomVideoView videoview;
    Button btn;
    private static final String SPLASH = "splash";
    /**
     * Created while the activity is being built on the main thread, so the delayed launches posted
     * through it run on the UI thread.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        viewPager = (ViewPager) findViewById(R.id.install_first_viewpager);
        btn = (Button) findViewById(R.id.btn_splash);
        initView();
        getVersionCode();
    }

    /**
     * Fire-and-forget fetch that uses the base class's token. On errorCode 200 it saves the user
     * id under "uin" and the username in preferences. Any exception, such as a null body, is
     * caught and only printed, and network failures are ignored.
     */
    private void getUserInfoFromNet() {
        Call<Back> call = RetrofitUtils.api().userCenterIndex(token);
        call.enqueue(new retrofit2.Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    dialog.dismiss();
                    if (response.body().getErrorCode() == 200) {
                        SLogger.d("<<", "userinfo-------->>>" + JSON.toJSONString(response.body().getData()));
                        UserInfo user = response.body().getData().getUser_detail();
                        PreferencesUtils.putInt(SplashActivity.this, "uin", user.getUser_id());
                        PreferencesUtils.putString(SplashActivity.this, Constant.USER_NAME, user.getUsername());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {

            }
        });
    }

    private void initView() {
        imagesplash = (GifView) findViewById(R.id.image_splash);
        imagesplash.setMovieResource(R.mipmap.splashgif);
        // A "splash" value of 0 marks the first launch. Only then is videoview assigned, which the
        // guide button in initSplash relies on.
        if (PreferencesUtils.getInt(getApplicationContext(), SPLASH, 0) == 0) {
            videoview = (CustomVideoView) findViewById(R.id.videos);
            // Builds an android.resource URI for the video from the package name and a fixed
            // number.
            String path = String.format("android.resource://" + getPackageName() + "/2131165186");
            Log.w("路径", path);
            videoview.setVideoURI(Uri.parse(path));
            videoview.start();
            // Restarting on completion makes the video loop until the guide button calls
            // stopPlayback.
            videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoview.start();
                }
            });
        } else {
            imagesplash.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the pager with four fixed drawables. The splash button is shown and enabled only while
     * page index 3, the last page, is selected. Swiping to page 2 hides it again; page 3 shows it.
     */
    void initViewPager() {

        List<Drawable> list = new ArrayList<Drawable>();
        list.add(getResources().getDrawable(R.mipmap.tm1));
        list.add(getResources().getDrawable(R.mipmap.tm2));
        list.add(getResources().getDrawable(R.mipmap.tm3));
        list.add(getResources().getDrawable(R.mipmap.tm4));

        viewPager.setAdapter(new PagerAdapter(list, SplashActivity.this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.w("position>>>", "position:" + position);
                if (position == 3) {
                    btn.setEnabled(true);
                    btn.setVisibility(View.VISIBLE);
                } else {
                    btn.setEnabled(false);
                    btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first-launch flag is set as soon as the guide is built. The guide therefore does not
        // come back even if the user leaves before pressing the button.
        PreferencesUtils.putInt(getApplicationContext(), SPLASH, 1);
    }

    /**
     * Posts an empty form to a fixed URL with the version info in the query string. OkHttp
     * delivers both callbacks off the main thread, so each one moves its UI work onto it through
     * runOnUiThread.
     */
    public void getVersionCode() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "http://api.service.example/Base/Common/getCurrentVersion?source=android&version_code=9&version=1.2.3";
        RequestBody formBody = new FormBody.Builder()
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure still lets the app continue into initSplash, with an error
                // toast on top.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSplash();
                        AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(final okhttp3.Call call, final okhttp3.Response response) throws IOException {
                // The body is read on the background thread. If reading fails, text stays null,
                // and parsing or dereferencing it then ends in the catch below, which also calls
                // initSplash.
                String text = null;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String bodyText = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final VersionCheckBack versionCheckBack = JSON.parseObject(bodyText, VersionCheckBack.class);
                            if (versionCheckBack.getErrorCode() == 200) {
                                String localVersion = getVersionName();
                                // Argument order matters: true only when the server version is
                                // strictly greater than the local one.
                                boolean isStale = compareVersionCode(versionCheckBack.getData().getCurrent_version(), localVersion);
                                boolean force_upgrade = versionCheckBack.getData().getForce_upgrade();
                                // In this branch initSplash is never called. The only way on is
                                // the dialog button, which opens the download URL and finishes
                                // this activity.
                                if (isStale || force_upgrade) {
                                    MaterialDialog mDialog = new MaterialDialog(SplashActivity.this);
                                    mDialog.setTitle("提示");
                                    mDialog.setMessage("您的App版本过久，请更新至最新版获得更好用户体验");
                                    mDialog.setPositiveButton("确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Uri uri = Uri.parse(versionCheckBack.getData().getDownload_url());
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                    mDialog.show();
                                } else
                                    initSplash();
                            } else {
                                initSplash();
                            }
                        } catch (Exception e) {
                            initSplash();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts the user-info fetch in parallel when logged in, then picks the guide or the delayed
     * launch. It must run on the UI thread, because it touches views and reads the same "splash"
     * flag as initView.
     */
    private void initSplash() {
        if (HHApplication.loginFlag) {
            getUserInfoFromNet();
        }
        if (PreferencesUtils.getInt(getApplicationContext(), SPLASH, 0) == 0) {
            viewPager.setVisibility(View.VISIBLE);
            initViewPager();
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setVisibility(View.GONE);
                    videoview.stopPlayback();
                    videoview.setVisibility(View.GONE);
                    imagesplash.setVisibility(View.VISIBLE);
                    btn.setEnabled(false);
                    // Shows the animated image for 1500 ms before MainActivity opens. The button
                    // is disabled first, so a second tap cannot post a second launch.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }
                    }, 1500);
                }
            });
        } else {
            viewPager.setVisibility(View.GONE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 1500);
        }

    }

    /**
     * Splits both strings on dots and compares the segments as integers from left to right; the
     * first unequal pair decides. For example, "1.2.10" against "1.2.9" gives 10 > 9, so true.
     * "1.2" against "1.2.0" reads the missing segment as 0 and ends equal, so false. A non-numeric
     * segment throws NumberFormatException.
     */
    private boolean compareVersionCode(String version1, String version2) {
        boolean z = false;
        String[] s1 = version1.split("\\.");
        String[] s2 = version2.split("\\.");
        //string数组转int 一个个大
        for (int i = 0; s1.length > i || s2.length > i; i++) {
            int v1 = 0, v2 = 0;
            if (s1.length > i)
                v1 = Integer.valueOf(s1[i]);
            if (s2.length > i)
                v2 = Integer.valueOf(s2[i]);
            if (v1 > v2) {
                z = true;
                break;
            } else if (v1 < v2) {
                z = false;
                break;
            } else {
                z = false;
            }
        }
        return z;
    }


    /**
     * Returns the installed package's versionName, which is the local side of the comparison.
     */
    private String getVersionName() throws Exception
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * Each guide page is a new ImageView showing one drawable with CENTER_CROP, so the image fills
     * the page and any overflow is cropped.
     */
    class PagerAdapter extends MeBasePagerAdapter<Drawable> {
        public PagerAdapter(List<Drawable> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View fetchItemView(Drawable drawable) {
            ImageView imageView = new ImageView(SplashActivity.this);
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }
}
