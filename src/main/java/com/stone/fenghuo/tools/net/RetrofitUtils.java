package com.stone.fenghuo.tools.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.tools.PreferencesUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Builds, once, the Retrofit proxy of ApiHelper: the backend's base URL, an OkHttp client and
 * fastjson to read the answers into the model beans (their fields too, as some have no setter).
 * Every request carries the stored session token, so that the backend knows the user even where
 * the call itself names none (the home feed's daily sign-in). Callbacks run on the main thread, as
 * the callers touch their views in them.
 */
public class RetrofitUtils {

    private static final String BASE_URL = "http://api.service.example/Base/";

    private static ApiHelper apiHelper;

    public static synchronized ApiHelper api() {
        if (apiHelper == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String token = PreferencesUtils.getString(HHApplication.getContext(), "token");
                            if (!TextUtils.isEmpty(token) && request.url().queryParameter("token") == null) {
                                HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    }).build())
                    .addConverterFactory(Retrofit2ConverterFactory.create().setParserFeatures(new Feature[]{Feature.SupportNonPublicField}))
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            apiHelper = retrofit.create(ApiHelper.class);
        }
        return apiHelper;
    }
}
