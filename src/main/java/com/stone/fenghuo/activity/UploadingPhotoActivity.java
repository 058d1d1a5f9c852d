/*
 * Shows the signed-in user's photo list and lets them add up to nine photos at a time. On start it
 * fetches the list with the stored token and, in parallel, the OSS storage configuration that
 * creates ossUtils. Picking photos starts one OSS upload per file. Each success adds the file's
 * bucket URL to photosUpload and counts down waitNum; when the count reaches zero, the URLs are
 * sent to the server as JSON and the list is fetched again. The shared loading dialog is shown and
 * dismissed across these asynchronous callbacks.
 */
package com.stone.fenghuo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.HomepageGvAdapter;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.model.PhotoUpload;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.OSSUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.tools.photos_select.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传作品
 */

public class UploadingPhotoActivity extends HHBaseActivity {
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.uploading_more)
    ImageView uploadingMore;
    @InjectView(R.id.uploading_gv)
    GridView uploadingGv;
    @InjectView(R.id.uploading_sv)
    ScrollView uploadingSv;
    private File headFile;
    private String token;
    private File zoomFile;
    /**
     * Receives the thumbnail URL returned to UploadImageFile and starts out empty.
     */
    private String headUrl = "";
    /**
     * Folder prefix placed in every photo URL that ossUploadFile builds.
     */
    private static final String IMAGE_PATH = "image/";
    private static final String VIDEO_PATH = "video/";
    /**
     * Set only by a successful getOSSConfig response and passed to OSSUtils.getInstance;
     * bucket_name and endpoint are also used to build each uploaded file's URL.
     */
    private String access_key_id;
    private String access_key_secret;
    private String bucket_name;
    private String endpoint;
    private OSSUtils ossUtils;
    /**
     * Collects the OSS URLs of the batch's successful uploads; it is cleared when a batch is picked.
     */
    private final ArrayList<PhotoUpload> photosUpload = new ArrayList<PhotoUpload>();
    /**
     * Number of uploads in the current batch that have not yet succeeded. onActivityResult sets it
     * to the selection size, and each successful OSS callback lowers it by one; the batch is
     * submitted when it reaches zero.
     */
    private int waitNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploading_photo);
        // Must follow setContentView so the injected views exist to be found, and must precede
        // initView, which uses them.
        ButterKnife.inject(this);
        // Read once and reused by every request this screen makes.
        token = PreferencesUtils.getString(this, "token");
        // The dialog stays up until the photo list request answers; OSS config loads in parallel,
        // so an upload picked before it arrives is refused with 上传失败.
        dialog.show();
        initView();
        getDataForNet();
        getOSSConfig();
    }

    private void initView() {
        backTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title.setText("上传作品");
        // The add button is the only entry to the photo picker.
        uploadingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPhotoGrid();
            }
        });
    }

    private void goPhotoGrid() {
        // The permission request is asynchronous, so the picker starts right away whatever the
        // user answers; no request is made when Android reports that a rationale should be shown.
        checkPermission();
        PhotoPickerIntent intent = new PhotoPickerIntent(UploadingPhotoActivity.this);
        // Up to nine photos, with no camera tile and no GIFs; 123 is the request code that
        // onActivityResult matches.
        intent.setPhotoCount(9);
        intent.setShowCamera(false);
        intent.setShowGif(false);
        startActivityForResult(intent, 123);

    }

    private void getDataForNet() {
        RetrofitUtils.api().getPhotoList(token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // Dismissed on every response, including error codes, so the opening dialog always
                // ends.
                dialog.dismiss();
                // Only an errorCode of 200 changes the views; an empty body or any other code
                // leaves them as laid out.
                if (response.body() != null && response.body().getErrorCode() == 200) {
                    List<Photo> list = response.body().getData().getPhoto_list();
                    // A null list hides the grid's scroll view but still shows the add button, so
                    // the first photos can be uploaded.
                    if (list != null) {
                        HomepageGvAdapter gvAdapter = new HomepageGvAdapter(UploadingPhotoActivity.this, list);
                        uploadingGv.setAdapter(gvAdapter);
                        uploadingSv.setVisibility(View.VISIBLE);
                        uploadingMore.setVisibility(View.VISIBLE);
                    } else {
                        uploadingSv.setVisibility(View.GONE);
                        uploadingMore.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds {"key":[...]} from the uploads in list order. The put inside the loop stores the same
     * growing array under "key" on each pass, so the result equals one put after the loop. An
     * empty list yields "{}", with no key at all.
     */
    public static String ConvertListToJson(List<PhotoUpload> uploads) throws JSONException {
        JSONObject jo = new JSONObject();
        JSONArray keyArray = new JSONArray();

        for (int i = 0; i < uploads.size(); i++) {
            keyArray.put(uploads.get(i));
            jo.put("key", keyArray);
        }
        return jo.toString();
    }

    /**
     * Sends all collected OSS URLs in one request; it is reached on the UI thread once waitNum
     * hits zero.
     */
    private void uploadingPhoto() throws JSONException {

        try {
            String photostr = ConvertListToJson(photosUpload);
            RetrofitUtils.api().upLoadingPhotos(token, photostr).enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    if (response.body() != null && response.body() != null) {
                        // Code 10045 shows 未找到该照片; any other code in a non-null body refreshes the
                        // list through getDataForNet and closes the dialog.
                        if (response.body().getErrorCode() == 10045) {
                            Toast.makeText(UploadingPhotoActivity.this, "未找到该照片", Toast.LENGTH_SHORT).show();
                        } else {
                            getDataForNet();
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(UploadingPhotoActivity.this, "上传照片失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "上传照片失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the list, counter and views unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123: {
                    if (data != null) {
                        dialog.show();
                        ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // Uploads need the ossUtils built by getOSSConfig; without it the whole
                        // batch is refused before the counter or list is touched.
                        if (null == ossUtils) {
                            dialog.dismiss();
                            AppUtils.showToast(this, "上传失败");
                            break;
                        }
                        // The counter is set before any upload starts, so no callback can count
                        // from a stale value. Example: three photos give waitNum 3, and the third
                        // success takes it to 0 and submits all three URLs.
                        waitNum = list.size();
                        photosUpload.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Every picked file uses flag 0, the only flag whose success is
                            // recorded for submission.
                            ossUploadFile(0, new File(list.get(i)).getAbsolutePath());

                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * oss 上传文件*
     */
    private void ossUploadFile(final int flag, final String filePath) {
        // Does nothing when ossUtils is null; flag 0 marks a photo of the current batch.
        if (null != ossUtils) {
            ossUtils.ossUpload(filePath, flag, new OSSUtils.OssCallBack() {
                @Override
                public void onProgress(PutObjectRequest uploadRequest, long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(PutObjectRequest uploadRequest, PutObjectResult uploadResult) {
                    File file = new File(filePath);

                    String oss_path = "http://" + bucket_name + "." + endpoint + File.separator + IMAGE_PATH + file.getName();

                    if (flag == 0) {
                        photosUpload.add(new PhotoUpload(oss_path));
                        waitNum--;
                        if (waitNum <= 0) {
                            // The dialog dismissal and the submit request are posted to the UI
                            // thread from this upload callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    try {
                                        uploadingPhoto();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                    // Logged for every success, whatever the flag.
                    SLogger.d("<<", "-->>upload finish-->" + uploadRequest.getUploadFilePath() + "-->endpoint:->" + endpoint);
                }

                @Override
                public void onFailure(PutObjectRequest uploadRequest, ClientException clientExcepion, ServiceException serviceException) {
                    // A failed file never lowers waitNum, so that batch is not submitted; each
                    // failure closes the dialog and shows 上传失败.
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("<<", serviceException.getErrorCode());
                        Log.e("<<", serviceException.getRequestId());
                        Log.e("<<", serviceException.getHostId());
                        Log.e("<<", serviceException.getRawMessage());
                    }
                    dialog.dismiss();
                    AppUtils.showToast(UploadingPhotoActivity.this, "上传失败");
                }
            });
        }
    }

    /**
     * 获取服务器 oss配置 */
    private void getOSSConfig() {
        RetrofitUtils.api().getOSSConfig(token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // An empty body returns silently and leaves ossUtils as it was, so uploads stay
                // refused if it was never set.
                if (response.body() == null) {
                    return;
                }
                ResponseData resData = response.body().getData();
                // On 200 the four values replace any earlier ones, and OSSUtils.getInstance is
                // called with them; any other code shows the server's message and keeps the
                // previous ossUtils.
                if (response.body().getErrorCode() == 200) {
                    access_key_id = resData.getAccess_key_id();
                    access_key_secret = resData.getAccess_key_secret();
                    bucket_name = resData.getBucket_name();
                    endpoint = resData.getEndpoint();
                    ossUtils = OSSUtils.getInstance(UploadingPhotoActivity.this.getApplication(), endpoint, bucket_name, access_key_id, access_key_secret);
                } else {
                    AppUtils.showToast(UploadingPhotoActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * 检查权限调用*/
    private void checkPermission() {
        // 110 is the request code for this permission request.
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
            }
        }
    }

    /**
     * 图片上传*/
    private void UploadImageFile(File mFile) {
        // Encodes the file as Base64 and posts it with upLoadingPhoto; a null encoding closes the
        // dialog and shows 图片解析出错 without sending anything.
        if (mFile != null) {
            String b64 = PhotoUtils.imgToBase64(mFile.getAbsolutePath());
            if (b64 == null) {
                dialog.dismiss();
                AppUtils.showToast(this, "图片解析出错");
            } else {
                SLogger.d("file", "--->>" + b64);
                RetrofitUtils.api().upLoadingPhoto(token, b64).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        // On 200 the returned thumbnail URL is kept in headUrl; otherwise the
                        // server's message is shown. The dialog closes in both cases.
                        if (response.body().getErrorCode() == 200) {
                            headUrl = response.body().getData().getThumb();
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            AppUtils.showToast(UploadingPhotoActivity.this, response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and resets both views to the opposite of their loaded state.
        uploadingSv.setVisibility(View.VISIBLE);
        uploadingMore.setVisibility(View.GONE);
    }
}
