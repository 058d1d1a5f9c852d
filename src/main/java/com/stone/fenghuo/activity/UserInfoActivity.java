/*
 * Shows and edits the user's profile. On creation it fetches the profile and the OSS upload
 * settings through two independent Retrofit calls, and initView fills the form once the profile
 * arrives. Tapping 完成 validates the form and posts the edited fields. A new head image goes from
 * camera or album to crop, optional rotation, compression and OSS upload, and ends by setting
 * headUrl. Each step is chained through onActivityResult request codes or async callbacks. Sex,
 * city and birthday are sent from sexFlag, city and birthDay rather than read back from the views.
 * A successful save posts an UpdateUserEvent and closes the activity.
 */
package com.stone.fenghuo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.event.UpdateUserEvent;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.model.UserInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.MD5Util;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.OSSUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.tools.photos_select.PhotoCompresser;
import com.stone.fenghuo.tools.photos_select.PhotoUtils;
import com.stone.fenghuo.view.MyDateDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is the click listener for the form rows and the photo dialog's items, and it is
 * also the OnDateSetListener given to MyDateDialog.
 */
public class UserInfoActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Request code for CityActivity. onActivityResult matches it alongside the literal codes 520,
     * 521 and 110 used by the photo flow.
     */
    private static final int CITYREQUESTCODE = 3;
    private static final String IMAGE_PATH = "image/";
    private static final String VIDEO_PATH = "video/";
    /**
     * These OSS settings and bucket_name stay unset until getOSSConfig succeeds. bucket_name and
     * endpoint are also reused to build the public URL of an uploaded head image.
     */
    private String access_key_id;
    private String access_key_secret;

    private String bucket_name;

    /**
     * UserInfoActivity$$ViewInjector assigns these fields directly when ButterKnife.inject runs in
     * onCreate, so they cannot be private. They stay null until that call.
     */
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.user_head)
    CircleImageView userHead;
    @InjectView(R.id.user_head_setting)
    LinearLayout userHeadSetting;
    @InjectView(R.id.user_name)
    EditText userName;
    @InjectView(R.id.user_name_setting)
    LinearLayout userNameSetting;
    @InjectView(R.id.user_motto)
    EditText userMotto;
    @InjectView(R.id.user_motto_setting)
    LinearLayout userMottoSetting;
    @InjectView(R.id.user_sex)
    TextView userSex;
    @InjectView(R.id.user_sex_setting)
    LinearLayout userSexSetting;
    @InjectView(R.id.user_city)
    TextView userCity;
    @InjectView(R.id.user_city_setting)
    LinearLayout userCitySetting;
    @InjectView(R.id.user_bday)
    TextView userBday;
    @InjectView(R.id.user_bday_setting)
    LinearLayout userBdaySetting;

    /**
     * Remote URL of the head image. It starts empty and is filled from the fetched profile or from
     * a finished upload. setUserInfo refuses to submit while it is empty.
     */
    private String headUrl = "";
    private String endpoint;
    /**
     * Profile returned by getDataFromNet. It is null until that call succeeds, and setUserInfo
     * mutates it in place before sending it in UpdateUserEvent.
     */
    private UserInfo user;
    private AlertDialog.Builder sexDialogBuilder;
    private RadioButton maleBtn;
    private RadioButton femaleBtn;
    public static final int REQUEST_PHOTO = 250;
    private View photoView;
    private AlertDialog mPhotoDialog;
    /**
     * headFile is the raw photo from the camera or the album. zoomFile is the crop output,
     * replaced by the rotated copy when rotation was needed.
     */
    private File headFile;
    private File zoomFile;
    /**
     * File name for the camera shot, kept between the capture request and its result so that
     * onPhotoFromCamera can find the same file.
     */
    private String imageName;
    /**
     * Year, 1-based month and day used to preset the date dialog. It holds today's date until a
     * stored birthday or a picked date overwrites it.
     */
    private int[] dateDefault = new int[3];
    private boolean isCalendaClick = false;
    /**
     * 1 means 男 and 2 means 女. setUserInfo sends this value, not the text shown in userSex.
     */
    private int sexFlag = 1;
    /**
     * city and birthDay are the values setUserInfo sends; the city and birthday views only mirror
     * them.
     */
    private String city = "";
    private String birthDay = "";
    /**
     * Null until getOSSConfig succeeds. ossUploadFile checks it before each upload.
     */
    private OSSUtils ossUtils;
    private View sexChooseView;
    private boolean isShowSoft = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.inject(this);
        // Every outcome of getDataFromNet dismisses this progress dialog; getOSSConfig never
        // touches it.
        dialog.show();
        // Keeps the keyboard closed on entry, even though the name and motto fields are editable.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // ----------get date----------
        Calendar c = Calendar.getInstance();
        // Today's date is the fallback birthday. initView replaces it with the stored birthday
        // when one exists.
        dateDefault[0] = c.get(Calendar.YEAR);
        // months are kept 1-based, like in onDateSet
        dateDefault[1] = c.get(Calendar.MONTH) + 1;
        dateDefault[2] = c.get(Calendar.DATE);
        // Both requests are enqueued and return at once, so their callbacks may arrive in either
        // order after onCreate ends.
        getDataFromNet();
        setListener();
        getOSSConfig();
    }

    /**
     * Builds a new sex dialog on every tap, so the radio buttons start from the current sexFlag.
     * The initial check is set before the listeners are attached, which stops that first
     * setChecked from rewriting userSex.
     */
    private void initAlertDialog() {
        sexChooseView = LayoutInflater.from(this).inflate(R.layout.sex_choose_dialog, null);
        sexDialogBuilder = new AlertDialog.Builder(this).setView(sexChooseView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        maleBtn = (RadioButton)sexChooseView.findViewById(R.id.male_btn);
        femaleBtn = (RadioButton)sexChooseView.findViewById(R.id.female_btn);
        if(sexFlag == 1){
            maleBtn.setChecked(true);
        } else{
            femaleBtn.setChecked(true);
        }
        // The two listeners keep exactly one button checked. Unchecking male checks female;
        // female's listener then sets sexFlag 2 and 女 and unchecks male, which is already
        // unchecked and fires nothing more.
        maleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sexFlag = 1;
                    femaleBtn.setChecked(false);
                    userSex.setText("男");
                } else{
                    sexFlag = 2;
                    femaleBtn.setChecked(true);
                    userSex.setText("女");
                }

            }
        });

        femaleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sexFlag = 2;
                    maleBtn.setChecked(false);
                    userSex.setText("女");
                } else{
                    sexFlag = 1;
                    maleBtn.setChecked(true);
                    userSex.setText("男");
                }
            }
        });
        // The positive button only dismisses the dialog, because the listeners have already
        // applied the choice as it was made.
        sexDialogBuilder.show();
    }

    /**
     * Runs after getDataFromNet stores user. The outer catch covers a null user and a birthday
     * that is not three dash-separated numbers. Fields set before the failing step keep their new
     * values.
     */
    @Override
    public void initView() {
        title.setText("个人资料");
        editUser.setVisibility(View.VISIBLE);
        editUser.setText("完成");
        try {
            // Image loading failures are swallowed on their own so the rest of the form is still
            // filled.
            try {
                ImageLoader.displayHeadImg(this, user.getHead_image_url(), userHead);
            } catch (Exception e) {}
            // Seeding headUrl and city from the profile lets setUserInfo pass validation without a
            // new upload or a new city choice.
            headUrl = user.getHead_image_url();
            city = user.getCity();
            userName.setText(user.getUsername());
            userMotto.setText(user.getMotto() == null ? "" : user.getMotto());
            // Any sex value other than "1", including null, is shown as 女 with sexFlag 2.
            userSex.setText("1".equals(user.getSex()) ? "男" : "女");
            sexFlag = "1".equals(user.getSex()) ? 1 : 2;
            userCity.setText(user.getCity());
            userBday.setText(user.getBirthday());
            if (user.getBirthday() != null) {
                birthDay = user.getBirthday();
                // A birthday of "1990-5-3" gives dateDefault {1990, 5, 3}. parseInt accepts
                // zero-padded parts too, and a non-numeric part throws NumberFormatException.
                String[] bStrs = user.getBirthday().split("-");
                dateDefault[0] = Integer.parseInt(bStrs[0]);
                dateDefault[1] = Integer.parseInt(bStrs[1]);
                dateDefault[2] = Integer.parseInt(bStrs[2]);
            } else {
                // With no stored birthday, today's date is sent as birthDay in year-month-day form
                // without zero padding, unless a date is picked.
                birthDay = dateDefault[0] + "-" + dateDefault[1] + "-" + dateDefault[2];
            }

        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }

    }

    /**
     * get user info from net
     */
    private void getDataFromNet() {
        // A null body, a non-200 errorCode and a network failure each close the dialog and show a
        // toast, leaving user null and the form unfilled. Only errorCode 200 reaches initView.
        Call<Back> call = RetrofitUtils.api().profileEditIndex(token);
        call.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    user = response.body().getData().getUser();
                    dialog.dismiss();
                    initView();
                } else {
                    dialog.dismiss();
                    AppUtils.showToast(UserInfoActivity.this, response.body().getErrorMsg());
                }

            }
            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Checks head image, city, name and motto in that order and reports only the first one
     * missing; sex and birthday are not checked. Before sending, user is updated in place, so the
     * posted event carries the edited values without reading them back from the reply.
     */
    private void setUserInfo() {
        String username = userName.getText().toString();
        String motto = userMotto.getText().toString();
        if (TextUtils.isEmpty(headUrl)) {
            Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(city)) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(motto)) {
            Toast.makeText(this, "请填写签名", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            user.setHead_image_url(headUrl);
            user.setCity(city);
            user.setUsername(username);
            user.setMotto(motto);
            Call<Back> call = RetrofitUtils.api().profileEdit(token, headUrl, username, sexFlag, city, birthDay, motto);
            call.enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    if (response.body() == null) {
                        // A null body is handled as a network failure, which closes the dialog and
                        // shows the generic error.
                        onFailure(call, null);
                        return;
                    }
                    dialog.dismiss();
                    if (response.body().getErrorCode() == 200) {
                        // Stores the new name locally, and stores the user id under "uin" only
                        // when it is non-zero. It then posts the edited user on the default
                        // EventBus before this activity finishes.
                        PreferencesUtils.putString(UserInfoActivity.this,
                                Constant.USER_NAME, user.getUsername());
                        if (user.getUser_id() != 0) {
                            PreferencesUtils.putInt(UserInfoActivity.this, "uin", user.getUser_id());
                        }
                        UpdateUserEvent updateUserEvent = new UpdateUserEvent();
                        updateUserEvent.setUser(user);
                        EventBus.getDefault().post(updateUserEvent);
                        AppUtils.showToast(UserInfoActivity.this, "修改成功");
                        finish();
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(UserInfoActivity.this, response.body().getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    dialog.dismiss();
                    AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
                }
            });
        }
    }

    @Override
    public void setListener() {
        // Only the rows and title buttons are wired here. The photo dialog's items are wired each
        // time that dialog is built.
        backTitle.setOnClickListener(this);
        userHeadSetting.setOnClickListener(this);
        userSexSetting.setOnClickListener(this);
        userCitySetting.setOnClickListener(this);
        userBdaySetting.setOnClickListener(this);
        editUser.setOnClickListener(this);
        userName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                this.finish();
                break;
            case R.id.edit_user:
                setUserInfo();
                break;
            case R.id.user_head_setting:
                // The dialog is shown before its window receives the custom layout, and the layout
                // is inflated again on each tap. Its three items call back into this method as
                // album_txt, camera_txt and cancel_txt.
                mPhotoDialog = new AlertDialog.Builder(this).create();
                mPhotoDialog.show();
                Window window = mPhotoDialog.getWindow();
                photoView = getLayoutInflater().inflate(
                        R.layout.photo_select_layout, null);
                window.setContentView(photoView);
                photoView.findViewById(R.id.album_txt).setOnClickListener(this);
                photoView.findViewById(R.id.camera_txt).setOnClickListener(this);
                photoView.findViewById(R.id.cancel_txt).setOnClickListener(this);
                break;
            case R.id.user_sex_setting:
                initAlertDialog();
                break;
            case R.id.user_city_setting:
                startActivityForResult(new Intent(this, CityActivity.class),
                        CITYREQUESTCODE);
                break;
            case R.id.user_bday_setting:
                showCalendeDialog();
                break;
            case R.id.camera_txt:
                mPhotoDialog.dismiss();
                // The file name is MD5Encode of the current time in milliseconds plus .jpg.
                // onActivityResult matches the camera result under request code 520.
                imageName = MD5Util.MD5Encode("" + System.currentTimeMillis(),
                        "fenghuo")
                        + ".jpg";
                PhotoUtils.takePhoto(this, 520, imageName, null);
                break;
            case R.id.album_txt:
                mPhotoDialog.dismiss();
                goPhotoGrid();
                break;
            case R.id.cancel_txt:
                mPhotoDialog.dismiss();
                break;
        }
    }

    /**
     * Asks for read access, then opens the picker at once without waiting for the answer. The
     * picker allows one photo, hides its camera and GIFs, and returns under code 521.
     */
    private void goPhotoGrid() {
        checkPermission();
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(false);
        intent.setShowGif(false);
        startActivityForResult(intent, 521);
    }

    /**
     * When the permission is missing and a rationale should be shown, nothing is requested.
     * Otherwise code 110 is requested. Its answer goes to onRequestPermissionsResult, not
     * onActivityResult, so it is not confused with the crop case 110.
     */
    private void checkPermission() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        110);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CITYREQUESTCODE:
                    String cityName = data.getStringExtra("TOMAIN");
                    // "NOTCHOSEN" in the TOMAIN extra keeps the current city; any other value
                    // replaces both the city and its label.
                    if (!cityName.equals("NOTCHOSEN")) {
                        city = cityName;
                        userCity.setText(city);
                    }
                    break;
                case 520:
                    // The camera file reaches the crop screen through a FileProvider URI whose
                    // authority is the package name plus ".provider". photoZoom is given 110, the
                    // same code handled by the case below.
                    headFile = PhotoUtils.onPhotoFromCamera(this, imageName);
                    zoomFile = PhotoUtils.photoZoom(
                            this,
                            FileProvider.getUriForFile(this,
                                    getApplicationContext().getPackageName() + ".provider",
                                    headFile), 110, 1, 1);
                    break;
                case 521:
                    // Only the first selected path is used. An empty or missing list leaves
                    // headFile and zoomFile unchanged, and no crop starts.
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if(paths != null && paths.size() > 0) {
                        headFile = new File(paths.get(0));
                        zoomFile = PhotoUtils.photoZoom(
                                this,
                                FileProvider.getUriForFile(this,
                                        getApplicationContext().getPackageName() + ".provider",
                                        headFile), 110, 1, 1);
                    }
                    break;
                case 110:
                    // The dialog stays up through rotation, compression and upload, and the
                    // outcomes of ossUploadFile close it.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    // The rotation task runs asynchronously, so the cropped file is compressed
                    // once it finishes, or right away when no rotation is needed.
                    if (zoomFile != null) {
                        int degree = PhotoUtils.readPictureDegree(zoomFile.getAbsolutePath());
                        if(degree != 0){
                            PhotoUtils.DegreeImgTask task = new PhotoUtils.DegreeImgTask(this, zoomFile, degree,
                                    new PhotoUtils.onDegreeImgFinishListerner() {
                                        @Override
                                        public void onDegreeImgFinish(File file) {
                                            zoomFile = file;
                                            compressAndUpload(file);
                                        }
                                    });
                            task.execute();
                        } else {
                            compressAndUpload(zoomFile);
                        }
                    } else {
                        // Without a crop output, the uncropped headFile is uploaded as it is and
                        // the rotation check is skipped.
                        compressAndUpload(headFile);
                    }
                    break;
            }
        }
    }

    /**
     * PhotoCompresser runs asynchronously. When it reports its output file, that path is uploaded
     * through ossUploadFile with flag 0.
     */
    private void compressAndUpload(File file) {
        PhotoCompresser compresser = new PhotoCompresser(200, file, new PhotoCompresser.CompressCallBack() {
            @Override
            public void onCompressDone(File outputFile) {
                ossUploadFile(0, outputFile.getAbsolutePath());

            }
        }, this);
        compresser.execute();
    }

    /**
     * get oss config
     */
    private void getOSSConfig() {
        // The reply carries the key pair, bucket and endpoint. A null body falls through to
        // onFailure, and no branch shows or dismisses the progress dialog.
        Call<Back> call = RetrofitUtils.api().getOSSConfig(token);
        call.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                ResponseData resData = response.body().getData();
                if (response.body().getErrorCode() == 200) {
                    access_key_id = resData.getAccess_key_id();
                    access_key_secret = resData.getAccess_key_secret();
                    bucket_name = resData.getBucket_name();
                    endpoint = resData.getEndpoint();
                    // The upload client can only be built after this response arrives. Until then,
                    // uploads are refused with 上传失败.
                    ossUtils = OSSUtils.getInstance(getApplication(), endpoint, bucket_name, access_key_id, access_key_secret);
                } else {
                    AppUtils.showToast(UserInfoActivity.this, response.body().getErrorMsg());
                }

            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * AliYun OSS upload
     *
     * @param uploadFilePath     file path
     */
    private void ossUploadFile(int flag, final String uploadFilePath) {
        // If the OSS config has not arrived yet, nothing is uploaded, the progress dialog
        // shown for case 110 is closed and an error is shown.
        if(ossUtils != null) {
            // flag is passed unchanged to OSSUtils.ossUpload.
            ossUtils.ossUpload(uploadFilePath, flag,
                    new OSSUtils.OssCallBack() {
                        @Override
                        public void onProgress(PutObjectRequest request,
                                               long currentSize, long totalSize) {
                        }

                        @Override
                        public void onSuccess(PutObjectRequest request,
                                              PutObjectResult result) {
                            File imageFile = new File(uploadFilePath);
                            headUrl = "http://"
                                    + bucket_name
                                    + "."
                                    + endpoint
                                    + File.separator
                                    + IMAGE_PATH
                                    + imageFile.getName();
                            SLogger.d("<<", "-->>upload capture-->" + headUrl);
                            // Showing the image and closing the dialog are posted to the main
                            // thread, where view updates must run. headUrl is already set before
                            // this runs.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageLoader.displayImg(UserInfoActivity.this, headUrl, userHead);
                                    dialog.dismiss();
                                }
                            });
                            SLogger.d("<<",
                                    "-->>upload finish-->"
                                            + request.getUploadFilePath()
                                            + "-->endpoint:->" + endpoint);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request,
                                              ClientException clientExcepion,
                                              ServiceException serviceException) {
                            // 请求异常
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
                            // Both failure paths end the same way: the dialog shown for the crop
                            // result closes, 上传失败 appears, and headUrl is left unchanged.
                            dialog.dismiss();
                            AppUtils.showToast(UserInfoActivity.this, "上传失败");
                        }
                    });
        } else {
            dialog.dismiss();
            AppUtils.showToast(UserInfoActivity.this, "上传失败");
        }
    }

    /**
     * File upload
     *
     * @param headFile
     */
    private void UploadImageFile(File headFile) {

        // A null file does nothing. Otherwise the file is encoded as Base64 and posted with
        // uploadImage. A null encoding means the file could not be read or encoded and ends with
        // 图片解析出错. A 200 reply makes its thumb the new headUrl.
        if (headFile != null) {
            String imageBase64 = PhotoUtils.imgToBase64(headFile.getAbsolutePath());
            if (imageBase64 == null) {
                dialog.dismiss();
                AppUtils.showToast(UserInfoActivity.this, "图片解析出错");
            } else {
                SLogger.d("file", "--->>" + imageBase64);
                Call<Back> call = RetrofitUtils.api().uploadImage(token, imageBase64);
                call.enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        if (response.body().getErrorCode() == 200) {
                            headUrl = response.body().getData().getThumb();
                            ImageLoader.displayImg(UserInfoActivity.this, headUrl, userHead);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            AppUtils.showToast(UserInfoActivity.this, response.body().getErrorMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                    }
                });
            }
        }
    }

    /**
     * Show date dialog
     */
    private void showCalendeDialog() {
        // dateDefault holds a 1-based month, so one is subtracted for Calendar; {Y, 5, 3} becomes
        // month index 4 and opens on May 3. Calendar is lenient by default, so an out-of-range day
        // rolls forward: {Y, 4, 31} opens on May 1.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(dateDefault[0], dateDefault[1] - 1, dateDefault[2]);

        MyDateDialog pickerDialog = new MyDateDialog(this, 3,
                this, mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // DatePicker months are 0-based, so one is added. Picking index 4, day 3 stores year-5-3
        // without zero padding, the same form initView parses back.
        birthDay = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        userBday.setText(birthDay);
        dateDefault[0] = year;
        dateDefault[1] = monthOfYear + 1;
        dateDefault[2] = dayOfMonth;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The value returned by hidenSoftInputASimple picks the route. 0 dispatches normally to
        // the views. 2 skips the view tree and goes straight to onTouchEvent. Any other value
        // consumes the event with true and delivers it nowhere.
        boolean flag = true;
        switch (AppUtils.hidenSoftInputASimple(ev, this)) {
            case 0:
                flag = super.dispatchTouchEvent(ev);
                break;
            case 2:
                flag = onTouchEvent(ev);
                break;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
