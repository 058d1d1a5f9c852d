/*
 * Lets the user pick or capture photos or one video, uploads each file to OSS storage, and
 * publishes a description with the resulting URLs, either as a challenge entry or as an activity
 * record. onCreate reads the mode flags from the Intent, asks the server for OSS settings and at
 * once opens the camera, recorder or a picker. The chosen files come back through
 * onActivityResult; photos are compressed first, then each file goes to ossUploadFile. Upload
 * callbacks build public URLs from the bucket and endpoint and store them in photos, photoShowed,
 * videoUrl and captureUrl, while waitNum counts the photo uploads still pending and the inherited
 * progress dialog stays open. Tapping the publish button calls finishUpload, which sends the text
 * and the collected URLs through Retrofit and closes the screen on success.
 */
package com.stone.fenghuo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.ImageAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.model.Photos;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.model.UploadPhoto;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.MD5Util;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.YiYiToast;
import com.stone.fenghuo.tools.net.OSSUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.tools.photos_select.PhotoCompresser;
import com.stone.fenghuo.view.recycler.AdjustGLManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;
import me.iwf.photopicker.PhotoUtils;
import me.iwf.photopicker.fragment.ImagePagerFragment;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadPic2AlbumActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    /**
     * Set by the generated ViewInjector.inject call in onCreate; all of them are null until
     * ButterKnife.inject has run.
     */
    @InjectView(R.id.back_title) ImageView backTitle;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.edit_user) TextView editUser;
    @InjectView(R.id.rl_title) LinearLayout rlTitle;
    @InjectView(R.id.pics_will_upload) RecyclerView picsWillUpload;
    @InjectView(R.id.pics_to_album) RecyclerView picsToAlbum;
    @InjectView(R.id.record_des_et) EditText recordDescEt;
    @InjectView(R.id.input_text_tv) TextView inputText;
    @InjectView(R.id.video_upload) ImageView videoUpload;

    /**
     * Request code of the three-permission request in checkPermission, matched again in
     * onRequestPermissionsResult.
     */
    private final static int PERMISSION_CODE_CAMERA = 115;
    public static final String RECORD = "record";
    /**
     * Suffix of the character counter, so a 12-character description shows as 12/140.
     */
    private static final String TEXT_NUM = "/140";
    /**
     * Folder prefixes used in the public URLs built in ossUploadFile: VIDEO_PATH for the uploaded
     * video and IMAGE_PATH for every photo, cover frames included.
     */
    private static final String VIDEO_PATH = "video/";
    private static final String IMAGE_PATH = "image/";
    private static final String ALBUM_POS = "album_pos";
    /**
     * File name the camera writes to; it is set just before takePhoto and read back for request
     * 520, so it must still hold when that result arrives.
     */
    private String imageName;
    /**
     * Placeholder tile with photo_id -1 and an empty thumb; the grid click handler treats that id
     * as the add button.
     */
    private Photo photoAdd = new Photo();
    /**
     * Paths returned by the multi-photo picker; onActivityResult compresses and uploads each of
     * them in photo mode.
     */
    private List<String> photoSelected = new ArrayList<>();
    /**
     * Count of photo uploads still outstanding: it is set to the number of picked paths, lowered
     * by each successful upload, and the grid refreshes once it is no longer above zero.
     */
    private int waitNum = 0;
    /**
     * Backing list of imageAdapter: the placeholder first, then one Photo for each uploaded image
     * URL.
     */
    private List<Photo> photoShowed = new ArrayList<>();
    /**
     * Collects an UploadPhoto for each uploaded image URL; finishUpload serializes it into the
     * JSON array sent with the description.
     */
    private Photos photos = new Photos();
    /**
     * Set once a photo publish request gets a non-null answer, error codes included; onBackPressed
     * then asks before leaving.
     */
    private boolean isUpload = false;
    private int challengeID;
    private int activityId;
    private String recordDesc;
    private AlertDialog mPhotoDialog;
    private View photoView;
    private int pageFlag = 0;  //记录时相册页面跳转的标志位
    private String captureUrl; //record视频封面照片
    private String endpoint ;
    private String bucket_name;
    private String access_key_id;
    private String access_key_secret;
    /**
     * Local path of the recorded or picked video, from request 519 or 600.
     */
    private String videoCapture;
    /**
     * Public URL of the uploaded video, sent together with captureUrl by joinChallengeVideo.
     */
    private String videoUrl;
    private ImagePagerFragment imagePagerFragment;
    /**
     * Stays null until getOSSConfig receives a 200 answer; ossUploadFile checks it before each
     * upload.
     */
    private OSSUtils ossUtils;

    /**
     * 默认的照片类型
     */
    public static final int PHOTO = 0;

    /**
     * 默认的视频类型
     */
    public static final int VIDEO = 1;

    /**
     * 默认的多选类别
     */
    public static final int ALBUM = 1;

    /**
     * 默认的拍照类别
     */
    public static final int CAMERA = 2;
    /**
     * Intent extra that chooses the first screen: CAMERA opens the camera or the recorder, and any
     * other value (ALBUM by default) opens a picker.
     */
    public static final String UPLOAD_WAY = "upload_way";
    private ImageAdapter imageAdapter;
    /**
     * Limit passed to the photo picker; the video picker is limited to 1 instead.
     */
    public static final int MAX_SELECTED = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic2_album);
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        SLogger.d("<<", "-->?OnCreate!UPLOADPIC2ALBUM");
        Intent intent = getIntent();
        // album_flag sets the mode used across the class: 0 is photo mode and 1 is video mode with
        // a cover frame.
        pageFlag = intent.getIntExtra("album_flag", 0);
        // Challenge id used by joinChallenge and joinChallengeVideo; 0 when the extra is absent.
        challengeID = intent.getIntExtra("actId", 0);
        activityId = intent.getIntExtra(RECORD, -1); //当id不为-1时，普通发布记录

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        PhotoUtils.initUtils(this);
        // The OSS config comes back asynchronously. Uploads started before it arrives fail with
        // 上传失败 in ossUploadFile.
        getOSSConfig();
        // dialog is the progress dialog from the base class; it covers the uploads and publish
        // requests, so a tap outside it must not close it.
        dialog.setCanceledOnTouchOutside(false);
        // initView must run before setListener, because it creates imageAdapter, on which
        // setListener registers the click handler; both need the views bound by
        // ButterKnife.inject.
        initView();
        setListener();
        // The screen opens straight into capture or picking, and the result returns through
        // onActivityResult with code 519, 520, 522 or 600.
        int uploadWay = getIntent().getIntExtra(UPLOAD_WAY, ALBUM);
        if (uploadWay == CAMERA) {
            if (pageFlag == 1) {
                startActivityForResult(new Intent(this, RecorderActivity.class), 519); //打开VideoRecorder
            } else {
                // The MD5 of the current time in milliseconds gives every capture a new file name
                // ending in .jpg.
                imageName = MD5Util.MD5Encode(System.currentTimeMillis() + "", "fenghuo") + ".jpg";
                com.stone.fenghuo.tools.photos_select.PhotoUtils.takePhoto(this, 520, imageName, null);
            }
        } else {
            if (pageFlag == 1) {
                goVideoGrid();
            } else {
                goPhotoGrid();
            }
        }
    }

    @Override
    public void initView() {
        // activityId -1 means a challenge entry. Any other value means an activity record, which
        // changes the title, the hint and the publish request in finishUpload.
        title.setText(activityId == -1 ? "上传作品" : "发布记录");
        editUser.setText("发布");
        if(activityId != -1) {
            recordDescEt.setHint("说点什么吧");
        }
        editUser.setTextColor(getResources().getColor(R.color.text_gray));
        editUser.setVisibility(View.VISIBLE);
        photoAdd.setPhoto_id(-1);
        photoAdd.setThumb("");
        // The placeholder goes in first, so the grid shows an add tile before any photo is
        // uploaded.
        photoShowed.add(photoAdd);
        imageAdapter = new ImageAdapter(this, photoShowed);
        picsWillUpload.setLayoutManager(new AdjustGLManager(this, 5));
        picsWillUpload.setItemAnimator(new DefaultItemAnimator());
        picsWillUpload.setAdapter(imageAdapter);

        // Photo mode shows only the grid; video mode shows only the video tile, whose click opens
        // the source dialog.
        if (pageFlag == 0) {
            videoUpload.setVisibility(View.GONE);
        } else {
            picsWillUpload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
        videoUpload.setOnClickListener(this);
        editUser.setOnClickListener(this);

        recordDescEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter and the colour of the publish button follow each edit, and the
                // button turns red when there is text plus photo entries or a cover URL. The
                // colour is only a hint: finishUpload itself checks only that the text is not
                // empty.
                recordDesc = recordDescEt.getText().toString();
                inputText.setText(recordDesc.length() + TEXT_NUM);
                if ((photoShowed.size() > 0 || captureUrl != null) && recordDesc.length() > 0) {
                    editUser.setTextColor(getResources().getColor(R.color.text_red));
                } else {
                    editUser.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }
        });

        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                Photo photo = (Photo) model;
                // Only the placeholder tile reacts to taps; taps on uploaded photos do nothing.
                if (photo.getPhoto_id() == -1) {
                    checkPermission();
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {
            }
        });
    }

    private void getOSSConfig() {
        RetrofitUtils.api().getOSSConfig(token).enqueue(new Callback<Back>() {
            @Override public void onResponse(Call<Back> call, Response<Back> response) {
                // Retrofit gives a null body for a non-2xx reply, so that case and a network
                // failure both leave ossUtils null and only show a toast.
                if(response.body() == null) {
                    AppUtils.showToast(UploadPic2AlbumActivity.this, "网络错误，请稍后重试");
                    return;
                }
                ResponseData resData = response.body().getData();
                // On 200 the keys, bucket and endpoint are kept; bucket_name and endpoint are
                // later joined into the public URL of each uploaded file.
                if(response.body().getErrorCode() == 200) {
                    access_key_id = resData.getAccess_key_id();
                    access_key_secret = resData.getAccess_key_secret();
                    bucket_name = resData.getBucket_name();
                    endpoint = resData.getEndpoint();
                    ossUtils = OSSUtils.getInstance(getApplication(),endpoint,bucket_name,access_key_id,access_key_secret);
                } else {
                    AppUtils.showToast(UploadPic2AlbumActivity.this, response.body().getErrorMsg());
                }
            }

            @Override public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(UploadPic2AlbumActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    private void showUploadPhotoDialog() {

        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own content when it is first shown and would cover an earlier view.
        mPhotoDialog = new AlertDialog.Builder(this).create();
        mPhotoDialog.show();
        Window window = mPhotoDialog.getWindow();
        photoView = getLayoutInflater().inflate(R.layout.photo_select_layout, null);
        window.setContentView(photoView);
        // All three options route back to onClick in this activity.
        photoView.findViewById(R.id.album_txt).setOnClickListener(this);
        photoView.findViewById(R.id.camera_txt).setOnClickListener(this);
        photoView.findViewById(R.id.cancel_txt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The camera_txt, album_txt and cancel_txt cases come from the source dialog layout, so
        // mPhotoDialog is already set whenever they fire.
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.edit_user:
                finishUpload();
                break;
            case R.id.video_upload:
                showUploadPhotoDialog();
                break;
            case R.id.camera_txt:
                mPhotoDialog.dismiss();
                // In photo mode, camera_txt takes a photo (request 520); otherwise it opens
                // RecorderActivity (request 519). album_txt likewise chooses between the photo and
                // the video picker.
                if (pageFlag == 0) {
                    imageName = MD5Util.MD5Encode(System.currentTimeMillis() + "", "fenghuo") + ".jpg";
                    com.stone.fenghuo.tools.photos_select.PhotoUtils.takePhoto(this, 520, imageName, null);
                } else {
                    startActivityForResult(new Intent(this, RecorderActivity.class), 519); //打开VideoRecorder
                }
                break;
            case R.id.album_txt:
                mPhotoDialog.dismiss();
                if (pageFlag == 0) {
                    goPhotoGrid();
                } else {
                    goVideoGrid();
                }
                break;
            case R.id.cancel_txt:
                mPhotoDialog.dismiss();
                break;
        }
    }

    private void goPhotoGrid(){
        // Photo picker without a camera tile or GIFs and with at most MAX_SELECTED items; the
        // chosen paths return under SELECTED_PHOTOS with request 522.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(MAX_SELECTED);
        intent.setShowCamera(false);
        intent.setShowGif(false);
        startActivityForResult(intent, 522);
    }

    /**
     * 跳转到视频选择
     */
    private void goVideoGrid() {
        // The same picker, switched to its video view and limited to one item; the path returns
        // with request 600.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(false);
        intent.setShowGif(false);
        intent.setShowView(VIDEO);
        startActivityForResult(intent, 600);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODE_CAMERA) {
            // The indexes assume the order of the array built in checkPermission: camera, read
            // storage, write storage. All three must be granted before the source dialog opens.
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    permissions[2].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    ) {
                showUploadPhotoDialog();
            } else {
            // This branch runs when the camera request is refused. It
            // shows the notice unless the rationale flag is set for all three permissions.
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                    ) {
                android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage("需要权限，否则无法正常使用相册！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
            }
        }
    }

    private void checkPermission() {
        // Camera and both storage permissions are needed. If any of them is missing, all three are
        // requested together and the answer continues in onRequestPermissionsResult.
        int permissionLocation1 = ContextCompat.checkSelfPermission(UploadPic2AlbumActivity.this, Manifest.permission.CAMERA);
        int permissionLocation2 = ContextCompat.checkSelfPermission(UploadPic2AlbumActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionLocation3 = ContextCompat.checkSelfPermission(UploadPic2AlbumActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionLocation1 == PackageManager.PERMISSION_GRANTED
                && permissionLocation3 == PackageManager.PERMISSION_GRANTED
                && permissionLocation2 == PackageManager.PERMISSION_GRANTED) {
            //有权限，可以调用相册
            showUploadPhotoDialog();
        } else {
            ActivityCompat.requestPermissions(UploadPic2AlbumActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog opens before the result is inspected. It is closed later by the
        // dismiss calls below or by the upload callbacks in ossUploadFile.
        dialog.show();
        if (resultCode == RESULT_OK) {
            File path = null;
            List<String> paths =null;
            switch (requestCode) {
                case 519:
                    if (data != null) {
                        // RecorderActivity returns the path of the recorded file under video_file.
                        videoCapture = data.getStringExtra("video_file");
                        SLogger.d("<<", "videoCapture--->>>" + videoCapture);
                    }
                    break;
                case 520:
                    // Reads back the file the camera wrote under imageName; a null result counts
                    // as a failed capture and is handled below.
                    path = com.stone.fenghuo.tools.photos_select.PhotoUtils.onPhotoFromCamera(this, imageName);
                    break;
                case 522:
                    if (data != null) {
                        //返回已选择照片地址
                        paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    } else {
                        // With no data, paths stays null and photoSelected is emptied, so nothing
                        // is uploaded again.
                        dialog.dismiss();
                        photoSelected.clear();
                    }
                    if (paths != null) {
                        photoSelected.clear();
                        photoSelected.addAll(paths);
                        // Example: three picked paths set waitNum to 3, and the third successful
                        // upload brings it to 0 and refreshes the grid.
                        waitNum = photoSelected.size();
                    }
                    break;
                case 600:
                    if (data != null) {
                        // Only the first path is used, which matches the picker limit of one.
                        videoCapture = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
                    } else {
                        dialog.dismiss();
                    }
                    break;
            }
            // Request 520 is handled on its own. Every other code is handled by mode: photo mode
            // uploads photoSelected, and video mode uploads videoCapture.
            if (requestCode == 520) {
                if (path == null) {
                    dialog.dismiss();
                    YiYiToast.shortShow("照相失败，请检查相机！");
                } else {
                    // The compressed copy is uploaded, not the camera file, and only once
                    // PhotoCompresser reports that it is done.
                    new PhotoCompresser(200, path, new PhotoCompresser.CompressCallBack() {
                        @Override public void onCompressDone(File outputFile) {
                            ossUploadFile(PHOTO,outputFile.getAbsolutePath());
                        }
                    }, this).execute();
                }
            } else if(pageFlag == 0){
                // Each path gets its own compression job, and its upload starts from that job's
                // callback; waitNum counts the successful uploads down.
                for(String item : photoSelected) {
                    SLogger.d("<<", "--->>>>" + item);
                    File selectedFile = new File(item);
                    new PhotoCompresser(200, selectedFile, new PhotoCompresser.CompressCallBack() {
                        @Override public void onCompressDone(File outputFile) {
                            SLogger.d("<<", "--->>>>-------------------》》》" + outputFile.getName());
                            ossUploadFile(PHOTO,outputFile.getAbsolutePath());
                        }
                    },this).execute();
                }
            } else {
                // For requests 519 and 600 this uploads the video; the video's success callback
                // then uploads its cover frame.
                if(videoCapture != null) {
                    ossUploadFile(VIDEO,videoCapture);
                } else {
                    dialog.dismiss();
                }
            }

        }else {
            dialog.dismiss();
        }
    }

    private void finishUpload() {
        // Only the description is required here; publishing with no uploaded media is not blocked.
        String desc = recordDescEt.getText().toString();
        if(TextUtils.isEmpty(desc)) {
            AppUtils.showToast(this, "说点什么吧！");
        } else {
            dialog.show();
            if (pageFlag == 0) {
                String photosJson = JSONObject.toJSONString(photos);//转化为json格式的字符串
                SLogger.d("<<","---->>"+ photosJson);
                // This relies on the key "photoJson" appearing in the serialized Photos object. It
                // keeps the text after the first occurrence of that key and drops its quote and
                // colon and the closing brace, so the string sent is the JSON array of the list.
                String photoJsonTail= photosJson.split("photoJson")[1];
                SLogger.d("<<","---->>"+ photoJsonTail);
                // Example: for {"photoJson":[{"url":"u"}]} the tail after the key is
                // ":[{"url":"u"}]}, and cutting two characters from the front and one from the end
                // leaves [{"url":"u"}].
                String photoJsonArray = photoJsonTail.substring(2,photoJsonTail.length() - 1);
                SLogger.d("<<","---->>"+ photoJsonArray);
                dialog.show();
                // activityId -1 sends the photos as an entry for challengeID; any other value adds
                // them as a record of activity activityId.
                if(activityId == -1) {
                    RetrofitUtils.api().joinChallenge(token, challengeID, desc, photoJsonArray).enqueue(new Callback<Back>() {
                        @Override public void onResponse(Call<Back> call, Response<Back> response) {
                            if(response.body() == null) {
                                // A null body is handled like a network failure: onFailure is
                                // called with a null Throwable, which it does not read.
                                onFailure(call, null);
                                return;
                            }
                            if(response.body().getErrorCode() == 200) {
                                AppUtils.showToast(UploadPic2AlbumActivity.this, "上传成功");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                AppUtils.showToast(UploadPic2AlbumActivity.this, response.body().getErrorMsg());
                            }
                            // isUpload is set for any answer that has a body, whether it succeeded
                            // or carried an error code.
                            isUpload = true;
                            dialog.dismiss();
                        }

                        @Override public void onFailure(Call<Back> call, Throwable t) {
                            dialog.dismiss();
                            AppUtils.showToast(UploadPic2AlbumActivity.this, "网络错误，请稍后重试");
                        }
                    });
                } else {
                    RetrofitUtils.api().addActivityRecord(token, activityId, desc, photoJsonArray).enqueue(new Callback<Back>() {
                        @Override public void onResponse(Call<Back> call, Response<Back> response) {
                            if(response.body() == null) {
                                onFailure(call, null);
                                return;
                            }
                            if(response.body().getErrorCode() == 200) {
                                AppUtils.showToast(UploadPic2AlbumActivity.this, "发布成功");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                AppUtils.showToast(UploadPic2AlbumActivity.this, response.body().getErrorMsg());
                            }
                            isUpload = true;
                            dialog.dismiss();
                        }

                        @Override public void onFailure(Call<Back> call, Throwable t) {
                            dialog.dismiss();
                            AppUtils.showToast(UploadPic2AlbumActivity.this, "网络错误，请稍后重试");
                        }
                    });
                }
            } else {
                SLogger.d("<<","-->>videoUrl->" + videoUrl + "\n-->" + captureUrl + "\n-->desc-->>" + desc + "\n-->>challengeId-->" + challengeID);
                // Video mode sends the uploaded video URL and the cover URL; each is null if its
                // upload has not succeeded. Unlike the photo requests, this path leaves isUpload
                // unchanged.
                RetrofitUtils.api().joinChallengeVideo(token, challengeID, desc, videoUrl, captureUrl).enqueue(new Callback<Back>() {
                    @Override public void onResponse(Call<Back> call, Response<Back> response) {
                        if(response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        dialog.dismiss();
                        if(response.body().getErrorCode() == 200) {
                            AppUtils.showToast(UploadPic2AlbumActivity.this, "上传成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            AppUtils.showToast(UploadPic2AlbumActivity.this, response.body().getErrorMsg());
                        }
                    }

                    @Override public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(UploadPic2AlbumActivity.this, "网络错误，请稍后重试");
                    }
                });
            }
        }
    }

    /**
     * Writes the bitmap as PNG into the disk cache directory under fileName and returns that File
     * even when writing failed. A file already there is overwritten, because FileOutputStream
     * truncates it, and a null bitmap throws NullPointerException at compress, which is not caught
     * here.
     */
    public File saveBitmapFile(Bitmap bitmap,String fileName) {
        File file = com.stone.fenghuo.tools.photos_select.PhotoUtils.getDiskCacheDir(this, fileName);//将要保存图片的路径
        if(file.exists()) {
            SLogger.d("<<", "upload to Album--->>exist!!!");
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);//scale default 100
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Uploads one file and, on success, records its public URL. A video upload chains a second
     * upload of its cover frame, and a photo upload either joins the photo list (photo mode) or
     * becomes captureUrl (video mode).
     */
    private void ossUploadFile (final int flag, final String filePath) {
        // ossUtils is created only when the OSS config request answers with 200. Before that, or
        // after a failed config request, this method starts nothing and closes the progress dialog.
        if(ossUtils != null) {
            ossUtils.ossUpload(filePath, flag, new OSSUtils.OssCallBack() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (flag == VIDEO) {
                        try {
                            File videoFile = new File(filePath);
                            File imageFile = getCaptureFile(filePath);
                            videoUrl = "http://" + bucket_name + "." + endpoint + File.separator + VIDEO_PATH + videoFile.getName();
                            // The cover frame is uploaded as PHOTO, so its success reaches the
                            // photo branch below, which sets captureUrl in video mode. A null
                            // cover file throws NullPointerException here, and the catch below
                            // reports the failure.
                            ossUploadFile(PHOTO,imageFile.getAbsolutePath());
                        }catch (NullPointerException e){
                            dialog.dismiss();
                            AppUtils.showToast(UploadPic2AlbumActivity.this, "上传失败");
                            e.printStackTrace();
                        }
                    } else {
                        File imageFile = new File(filePath);
                        String imageUrl = "http://" + bucket_name + "." + endpoint + File.separator + IMAGE_PATH + imageFile.getName();
                        if (pageFlag == 0) {
                            Photo img = new Photo();
                            img.setThumb(imageUrl);
                            img.setOriginal(imageUrl);
                            photoShowed.add(img);
                            UploadPhoto uploadPhoto = new UploadPhoto();
                            uploadPhoto.setUrl(imageUrl);
                            photos.getPhotoJson().add(uploadPhoto);
                            waitNum--;
                            // Only the last outstanding upload refreshes the grid and closes the
                            // dialog; setting the adapter again redraws the whole of photoShowed.
                            if (waitNum <= 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        picsWillUpload.setAdapter(imageAdapter);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            SLogger.d("<<", "-->>upload capture-->" + imageUrl);
                            captureUrl = imageUrl;
                            // View work goes through runOnUiThread so that it runs on the main
                            // thread whichever thread delivered the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageLoader.displayImg(UploadPic2AlbumActivity.this, captureUrl, videoUpload);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                    SLogger.d("<<", "-->>upload finish-->" + request.getUploadFilePath() + "-->endpoint:->" + endpoint);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        Log.e("<<", serviceException.getErrorCode());
                        Log.e("<<", serviceException.getRequestId());
                        Log.e("<<", serviceException.getHostId());
                        Log.e("<<", serviceException.getRawMessage());
                    }
                    // A failure closes the dialog at once, even if other photo uploads are still
                    // pending.
                    dialog.dismiss();
                    AppUtils.showToast(UploadPic2AlbumActivity.this, "上传失败");
                }
            });
        } else if (dialog.isShowing()) {
            dialog.dismiss();
            AppUtils.showToast(UploadPic2AlbumActivity.this, "上传失败");
        }
    }

    /**
     * Builds the cover image for a video: a cached bitmap stored under the video path if there is
     * one, otherwise an extracted frame that is then cached under that path. The frame is saved as
     * a PNG named from the MD5 of token plus the current time, and the result is null when the
     * video file does not exist.
     */
    private File getCaptureFile (String filePath) {
        Bitmap bitmap = PhotoUtils.getDiskLruHelper().getAsBitmap(filePath);
        if (bitmap == null) {
            SLogger.d("<<", "---->>>>>bitmap == null");
            bitmap = getVideoThumbnail(filePath);
            AppUtils.getDiskLruHelper().put(filePath, bitmap);
        }
        File videoFile = new File(filePath);
        File file = null;
        if (videoFile != null && videoFile.exists()) {
            SLogger.d("<<", "---->>>>>file =>>>>>" + videoFile.getName());
            String fileName = null;
            if (videoFile.getName().contains(".")) {
                fileName = videoFile.getName().split("\\.")[0];
            }
            // If no frame could be obtained, the bitmap is null and saveBitmapFile throws
            // NullPointerException, which the catch in ossUploadFile handles.
            file = saveBitmapFile(bitmap, MD5Util.MD5Encode(token + System.currentTimeMillis(),"")+".png");
        } else {
            SLogger.d("<<", "---->>>>>file == null");
        }
        return file;
    }

    /**
     * Returns a representative frame of the video, or null when the source cannot be read; the
     * retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        }catch(IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // The prompt is shown instead of leaving right away once a publish attempt was answered.
        if(isUpload) {
            showDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The cancel button only closes the prompt; the confirm button also closes the screen.
     */
    private void showDialog(){
        final MaterialDialog mDialog = new MaterialDialog(this);
        mDialog.setTitle("提示");
        mDialog.setMessage("退出后将不上传图片？");
        mDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });

        mDialog.show();
    }
}
