package com.stone.fenghuo.tools.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds, once, the Retrofit proxy of ApiHelper: the backend's base URL, an OkHttp client and
 * fastjson to read the answers into the model beans. Callbacks run on the main thread, as the
 * callers touch their views in them.
 */
public class RetrofitUtils {

    private static final String BASE_URL = "http://api.service.example/Base/";

    private static ApiHelper apiHelper;

    public static synchronized ApiHelper api() {
        if (apiHelper == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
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
