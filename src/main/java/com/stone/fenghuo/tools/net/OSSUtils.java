package com.stone.fenghuo.tools.net;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.Collections;

/**
 * Uploads local files to the app's Aliyun OSS bucket with the settings the server hands out
 * (endpoint host, bucket, access key). A photo (flag 0) goes under "image/", a video (flag 1)
 * under "video/", keeping its file name, so it is then served at
 * http://bucket.endpoint/image/name (or video/name). Callbacks arrive on the SDK's threads.
 */
public class OSSUtils {

    private static final int VIDEO = 1;

    private static OSSUtils instance;

    private final OSS oss;
    private final String endpoint;
    private final String bucketName;
    private final String accessKeyId;
    private final String accessKeySecret;

    public interface OssCallBack {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    private OSSUtils(Context context, String endpoint, String bucketName, String accessKeyId, String accessKeySecret) {
        this.endpoint = endpoint;
        this.bucketName = bucketName;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        ClientConfiguration conf = new ClientConfiguration();
        // The endpoint is the bucket's own domain rather than an aliyuncs.com host; listing it
        // here keeps the SDK addressing the bucket as a sub-domain (bucket.endpoint).
        conf.setCustomCnameExcludeList(Collections.singletonList(endpoint));
        oss = new OSSClient(context, "http://" + endpoint,
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret), conf);
    }

    public static synchronized OSSUtils getInstance(Context context, String endpoint, String bucketName,
                                                    String accessKeyId, String accessKeySecret) {
        if (instance == null || !instance.endpoint.equals(endpoint) || !instance.bucketName.equals(bucketName)
                || !instance.accessKeyId.equals(accessKeyId) || !instance.accessKeySecret.equals(accessKeySecret)) {
            instance = new OSSUtils(context, endpoint, bucketName, accessKeyId, accessKeySecret);
        }
        return instance;
    }

    /**
     * Starts the upload of localFilePath; the outcome goes to callBack. The SDK finishes uploads on
     * its own threads; their outcomes are handed on one at a time, as the callers count and collect
     * them in plain fields.
     */
    public void ossUpload(String localFilePath, int flag, final OssCallBack callBack) {
        String objectKey = (flag == VIDEO ? "video/" : "image/") + new File(localFilePath).getName();
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callBack.onProgress(request, currentSize, totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                synchronized (OSSUtils.class) {
                    callBack.onSuccess(request, result);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                synchronized (OSSUtils.class) {
                    callBack.onFailure(request, clientException, serviceException);
                }
            }
        });
    }
}
