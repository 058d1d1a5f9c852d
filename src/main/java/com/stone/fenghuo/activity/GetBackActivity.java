/*
 * Runs one screen that serves three flows chosen from intent extras: resetting a forgotten
 * password, quick registration when the title reads "快速注册", and linking a phone number after a
 * third-party login when "pageFlag" is nonzero. The phone field is reformatted as the user types
 * into 3-4-4 groups, and canGetBack enables the next button only at that formatted length.
 * canFinish gates the register button on the code, both passwords and the agreement box. Sending a
 * code starts a countdown in timeTask, which shares codeTime and mHandler with getCode. A
 * successful registration or link ends in a chat-client login through one of the loginHx
 * overloads, which store the token and open the next screen.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.igexin.sdk.PushManager;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.event.LoginEvent;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.third.ThirdLoginInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBackActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    @InjectView(R.id.phone_register)
    EditText phoneRegister;

    @InjectView(R.id.next_btn_register)
    RadioButton nextBtnRegister;

    @InjectView(R.id.back_title)
    ImageView backTitle;

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.delete_photo)
    TextView deletePhoto;
    @InjectView(R.id.right_title_image)
    ImageView rightTitleImage;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @InjectView(R.id.text_hint)
    TextView textHint;
    @InjectView(R.id.code_register)
    EditText codeRegister;
    @InjectView(R.id.send_code_register)
    TextView sendCodeRegister;
    @InjectView(R.id.code_register_LL)
    LinearLayout codeRegisterLL;
    @InjectView(R.id.edit_password)
    EditText editpassword;
    @InjectView(R.id.edit_passwordtow)
    EditText editpasswordtow;
    @InjectView(R.id.btn_register)
    RadioButton btnregister;
    @InjectView(R.id.agree_provision_chk)
    CheckBox checkBox;
    @InjectView(R.id.showagreement)
    TextView textShowAgeree;

    private String mobile;
    private String newPassword;
    private String repeatNewPassword;

    /**
     * Digit count of a phone number once the spaces are stripped. Longer pasted input is rejected
     * in afterTextChanged, and jump requires exactly this length.
     */
    private static final int CHINAMOBILE = 11;
    /**
     * Copied into codeTime on each successful send.
     */
    private static final int CODETIME = 60;//倒计时时间

    public static final String PHONE = "phone";

    /**
     * Group sizes for the phone mask: 3 digits, then 4, giving spaces at indices 3 and 8. spliteC
     * starts at 0 and is switched to -1 on the first formatting pass. Its third break index
     * (3+4-1+2 = 8) then coincides with the second, so no third group appears.
     */
    private int spliteA = 3;
    private int spliteB = 4;
    private int spliteC = 0;
    private String code;
    private String phone;
    /**
     * Remaining countdown seconds. getCode sets it and timeTask decrements it.
     */
    private int codeTime;
    /**
     * Created on the first successful send and reused, so each later send re-posts the same task.
     */
    private Runnable timeRun;
    /**
     * Created with the activity on the main thread. It drives the countdown and is cleared in
     * onDestroy.
     */
    private Handler mHandler = new Handler();
    private String titleStr = "";
    /**
     * A nonzero value selects the third-party linking flow. It is read from the "pageFlag" extra.
     */
    private int thirdFlag = 0;
    /**
     * JSON of a ThirdLoginInfo, parsed again in thirdPartyRegister and in the three-argument
     * loginHx.
     */
    private String infoStr;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getback);
        // Views must be injected before initView and setListener touch them.
        ButterKnife.inject(this);
        // Prefers the push client id and falls back to the platform ANDROID_ID when none is
        // assigned. The result is sent to registerStepTwo.
        deviceId = PushManager.getInstance().getClientid(this);
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        titleStr = getIntent().getStringExtra("title");
        thirdFlag = getIntent().getIntExtra("pageFlag", 0);
        infoStr = getIntent().getStringExtra("third_info");
        if (infoStr != null) {
            SLogger.d("<<", "third-->>" + infoStr);
        }
        initView();
        setListener();
        // Starts with the next button disabled, because the empty phone field is not 13 characters
        // long.
        canGetBack();
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown posts, so timeTask stops re-posting itself and touching views
        // once the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        title.setText(titleStr);
        // The agreement box starts checked, so canFinish depends only on the text fields until the
        // user unticks it.
        checkBox.setChecked(true);
        // Third-party mode shows the code row and its own send button. The next button becomes the
        // finish action that calls thirdPartyRegister.
        if (thirdFlag != 0) {
            textHint.setText("为完善登陆体验，请输入您的手机号");
            sendCodeRegister.setVisibility(View.VISIBLE);
            codeRegisterLL.setVisibility(View.VISIBLE);
            nextBtnRegister.setText("完成");
            sendCodeRegister.setText("发送验证码");
        }
        // Sets the register button's initial disabled look, since the code field starts empty.
        canFinish();
    }

    @Override
    public void setListener() {
        nextBtnRegister.setOnClickListener(this);
        backTitle.setOnClickListener(this);
        sendCodeRegister.setOnClickListener(this);
        // Clicking the box reaches canFinish through onClick, because ticking or unticking it
        // fires no text watcher.
        checkBox.setOnClickListener(this);
        textShowAgeree.setOnClickListener(this);
        btnregister.setOnClickListener(this);
        // One watcher serves both password fields and the code field. Every callback re-checks
        // canFinish(), so the register button follows each edit.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                canFinish();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                canFinish();
            }

            @Override
            public void afterTextChanged(Editable s) {
                canFinish();
            }
        };
        editpassword.addTextChangedListener(watcher);
        editpasswordtow.addTextChangedListener(watcher);
        codeRegister.addTextChangedListener(watcher);
        phoneRegister.addTextChangedListener(new TextWatcher() {

            /*监听*/
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Returns on empty text, which also keeps substring(-1) below from being reached.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    return;
                }
                // A trailing space, for example after deleting back to "138 ", is trimmed so the
                // text never ends in a dangling separator. The resulting setText calls this
                // watcher again.
                String endStr = s.toString().substring(s.length() - 1);
                if (endStr.equals(" ")) {
                    phoneRegister.setText(s.toString().trim());
                    phoneRegister.setSelection(s.toString().trim().length());
                } else if (s != null && s.length() != 0) {
                    // Rebuilds the text. Spaces are kept only at the separator indices and dropped
                    // elsewhere, and a space is inserted before the character that makes the
                    // builder 4 or 9 long. Typing "13812345678" yields "138 1234 5678", which is
                    // 13 characters.
                    StringBuilder newStr = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (spliteC == 0) {
                            spliteC = -1;
                        }
                        if (spliteB == 0) {
                            spliteB = -1;
                        }
                        if (i == spliteA || i == spliteA + spliteB + 1 || i == spliteA + spliteB + spliteC + 2
                                || s.charAt(i) != ' ') {
                            newStr.append(s.charAt(i));
                            if (newStr.length() == spliteA + 1 ||
                                    newStr.length() == spliteA + spliteB + 2 ||
                                    newStr.length() == spliteA + spliteB + spliteC + 3) {
                                if (newStr.charAt(newStr.length() - 1) != ' ') {
                                    newStr.insert(newStr.length() - 1, ' ');
                                }
                            }
                        }
                    }

                    try {
                        // Rewrites the field only when the mask changed the text. The setText
                        // below re-enters this watcher, and this equality check ends that
                        // recursion.
                        if (!newStr.toString().equals(s.toString())) {
                            // Places the cursor one past the edit. On typing it jumps over an
                            // inserted separator, and on deletion it moves back before one.
                            // Example: typing the fourth digit into "138" gives s "1381", start 3,
                            // before 0. newStr "138 1" has a space at index 3, so index becomes 5,
                            // just after the "1".
                            int index = start + 1;
                            if (newStr.charAt(start) == ' ') {
                                if (before == 0) {
                                    index++;
                                } else {
                                    index--;
                                }
                            } else {
                                if (before == 1) {
                                    index--;
                                }
                            }


                            phoneRegister.setText(newStr.toString());
                            phoneRegister.setSelection(index);
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    canGetBack();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                canGetBack();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts digits only, so "138 1234 5678" counts as 11 and passes. A paste of 12 or
                // more digits opens a dialog and clears the field, which runs this watcher again
                // with empty text.
                String number = s.toString().replace(" ", "");
                if (number.length() > CHINAMOBILE) {
                    final MaterialDialog errorDialog = new MaterialDialog(GetBackActivity.this);
                    errorDialog.setTitle("提示");
                    errorDialog.setMessage("您粘贴的号码超出当前区号的位数限制，请手动输入正确的号码");
                    errorDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                        }
                    });
                    errorDialog.show();
                    phoneRegister.setText("");
                } else {
                    // phone holds the digits without separators, and it is what jump and
                    // thirdPartyRegister send.
                    phone = phoneRegister.getText().toString().replace(" ", "");
                    canGetBack();
                }
            }
        });
    }

    /*获取验证码*/
    private void getCode() {
        // Keeps the progress dialog up until the send request answers. On error code 200 the
        // countdown starts from CODETIME on the button that sent the code; that button stays
        // disabled until timeTask re-enables it. Any other code shows the server's message.
        dialog.show();
        RetrofitUtils.api().commonSendMobileCode(phone).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                SLogger.d("<<", "JSON-->" + JSON.toJSONString(response.body()));
                if (response.body().getErrorCode() == 200) {
                    if (thirdFlag != 0) {
                        codeTime = CODETIME;
                        if (timeRun == null) {
                            timeRun = new timeTask();
                        }
                        mHandler.post(timeRun);
                        sendCodeRegister.setEnabled(false);
                    } else {
                        codeTime = CODETIME;
                        if (timeRun == null) {
                            timeRun = new timeTask();
                        }
                        mHandler.post(timeRun);
                        nextBtnRegister.setEnabled(false);
                    }
                } else {
                    AppUtils.showToast(GetBackActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(GetBackActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    public void jump() {
        // Requires exactly 11 digits and a passing AppUtils.isMobile before a code is sent. Both
        // failures show the same format toast.
        if (phone != null && CHINAMOBILE == phone.length()) {
            if (!AppUtils.isMobile(phone)) {
                AppUtils.showToast(this, "手机号码格式有误");
                return;
            }
            SLogger.d("<<", "phone number = " + phone);
            getCode();
        } else {
            AppUtils.showToast(this, "手机号码格式有误");
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.next_btn_register:
                // In third-party mode the next button submits the linking request. Otherwise it
                // sends the reset or registration code and then carries the countdown.
                if (thirdFlag != 0) {
                    thirdPartyRegister();
                } else {
                    jump();
                }
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.agree_provision_chk:
                canFinish();
                break;
            case R.id.showagreement:
                Intent i = new Intent(GetBackActivity.this, ShowAgreement.class);
                startActivity(i);
                break;
            // Visible only in third-party mode, where it is the button that sends the code.
            case R.id.send_code_register:
                jump();
                break;
            default:
                break;
        }
    }

    /*第三方注册*/
    private void thirdPartyRegister() {
        // The trimmed code must pass AppUtils.isCode before any request is built.
        code = codeRegister.getText().toString().trim();
        if (!AppUtils.isCode(code)) {
            AppUtils.showToast(this, "验证码有误，请重新输入");
            return;
        } else {
            // On success the dialog stays open until the three-argument loginHx finishes. The
            // error paths below dismiss it.
            dialog.show();

            // The third-party profile, including its own device id, is forwarded together with the
            // verified phone and code.
            ThirdLoginInfo info = JSON.parseObject(infoStr, ThirdLoginInfo.class);

            RetrofitUtils.api().thirdPartyRegister(phone, code, info.getThirdPartyType(), info.getUid(),
                    info.getUsername(), info.getSex(), info.getHeadImageUrl(),
                    info.getCountry(), info.getProvince(), info.getCity(),
                    info.getDeviceId()).enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    ResponseData resData = response.body().getData();
                    if (response.body().getErrorCode() == 200) {
                        // The response data carries the chat-login username, password and token
                        // for the new account.
                        loginHx(resData.getUsername(), resData.getPassword(), resData.getToken());
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(GetBackActivity.this, response.body().getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    dialog.dismiss();
                    AppUtils.showToast(GetBackActivity.this, "网络错误，请稍后重试");
                }
            });
        }
    }

    private void loginHx(final String username, final String password, final String token) {
        // Analytics label from the third-party type: 1, 2 and 3 map to three short codes. Any
        // other type, or a missing infoStr, leaves it empty and skips the sign-in report.
        String s = "";
        if (infoStr != null) {
            ThirdLoginInfo info = JSON.parseObject(infoStr, ThirdLoginInfo.class);
            switch (info.getThirdPartyType()) {
                case 1:
                    s = "WX";
                    break;
                case 2:
                    s = "QQ";
                    break;
                case 3:
                    s = "WB";
                    break;
                default:
                    break;
            }
        }

        final String sFinal = s;
        SLogger.d("<<", "--Username:->" + username);
        // The success work touches views and starts an activity, so it is posted with
        // runOnUiThread.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /*这个才是第三方注册成功的地方*/
                        dialog.dismiss();
                        //加载会话到内存
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                        SLogger.d("<<", "=============>>conversation SIZE->" + conversations.size());
                        SLogger.d("<<", "登录聊天服务器成功！");
                        // Stores the token, the chat id under "hx_id" and the push flag before
                        // LoginEvent is posted and MainActivity opens.
                        PreferencesUtils.putString(GetBackActivity.this, "token", token);
                        PreferencesUtils.putString(GetBackActivity.this, "hx_id", username);
                        PreferencesUtils.putInt(GetBackActivity.this, "push_switch", Constant.PUSH_ON);
                        EventBus.getDefault().post(new LoginEvent());
                        HHApplication.checkLogin();
                        if (!TextUtils.isEmpty(sFinal)) {
                            MobclickAgent.onProfileSignIn(sFinal, username);
                        }
                        startActivity(new Intent(GetBackActivity.this, MainActivity.class));
                        finish();
                    }
                });
            }


            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(GetBackActivity.this, "登录失败");
                    }
                });
                SLogger.d("main", "登录聊天服务器失败！");
            }
        });
    }


    /*环信登录*/
    private void loginHx(String token) {
        // Used by quick registration. At this point mobile and newPassword hold the username and
        // password that registerStepTwo returned, not the typed values. In this overload the
        // preference writes, LoginEvent and the jump to UserInfoActivity run directly in the
        // callback rather than through runOnUiThread. No dialog is dismissed on success, because
        // register already closed it after step one.
        EMClient.getInstance().login(mobile, newPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                        SLogger.d("<<", "=============>>conversation SIZE->" + conversations.size());
                        SLogger.d("main", "登录聊天服务器成功！");
                    }
                });
                PreferencesUtils.putString(GetBackActivity.this, "token", token);
                PreferencesUtils.putString(GetBackActivity.this, "hx_id", mobile);
                PreferencesUtils.putInt(GetBackActivity.this, "push_switch", Constant.PUSH_ON);
                EventBus.getDefault().post(new LoginEvent());
                HHApplication.checkLogin();
                startActivity(new Intent(GetBackActivity.this, UserInfoActivity.class));
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(GetBackActivity.this, "登录失败");
                    }
                });
                SLogger.d("main", "登录聊天服务器失败！");
            }
        });
    }

    /*是否可以找回密码*/
    public void canGetBack() {
        // Enabled only at 13 characters, the formatted length of 11 digits plus two separators
        // ("138 1234 5678"). The mask in setListener is what makes this length mean a full number.
        int size = phoneRegister.getText().toString().length();
        if (size != 13) {
            nextBtnRegister.setTextColor(Color.rgb(102, 102, 102));
            Drawable drawable = getResources().getDrawable(R.drawable.loginbtn_styleno);
            nextBtnRegister.setBackground(drawable);
            nextBtnRegister.setEnabled(false);
        } else {
            nextBtnRegister.setTextColor(Color.rgb(255, 0, 0));
            Drawable drawable = getResources().getDrawable(R.drawable.checkcode_style);
            nextBtnRegister.setBackground(drawable);
            nextBtnRegister.setEnabled(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // AppUtils.hidenSoftInputASimple returns a code. With 0 the event is dispatched normally,
        // 1 consumes it by returning true, and 2 hands it to onTouchEvent instead of the views.
        // Any other value also returns true.
        boolean isOutside = true;
        switch (AppUtils.hidenSoftInputASimple(ev, this)) {
            case 0:
                isOutside = super.dispatchTouchEvent(ev);
                break;
            case 1:
                break;
            case 2:
                isOutside = onTouchEvent(ev);
                break;
        }
        return isOutside;
    }

    /*注册*/
    private void register() {
        // Passwords are taken untrimmed, and they must be 6 to 12 characters and identical before
        // any request starts.
        newPassword = editpassword.getText().toString();
        repeatNewPassword = editpasswordtow.getText().toString();
        if (newPassword.length() < 6 || newPassword.length() > 12) {
            AppUtils.showToast(this, "请输入6-12位密码");
            return;
        } else if (!newPassword.equals(repeatNewPassword)) {
            AppUtils.showToast(this, "两次密码不一致，请重新输入");
            return;
        } else {


            dialog.show();
            // mobile is re-read from the field with its separators stripped, rather than taken
            // from phone.
            mobile = phoneRegister.getText().toString().replace(" ", "");
            code = codeRegister.getText().toString().trim();

            // The branch follows the title text passed in the "title" extra. Quick registration
            // runs two chained requests; any other title resets the password.
            if (title.getText().equals("快速注册")) {
                RetrofitUtils.api().registerStepOne(mobile, code).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        // The dialog closes after step one, so step two and the chat login run
                        // without it.
                        dialog.dismiss();
                        if (response.body().getErrorCode() == 200) {
                            SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                            String token = response.body().getData().getToken();
                            /*第二步*/
                            RetrofitUtils.api().registerStepTwo(token, newPassword, deviceId).enqueue(new Callback<Back>() {
                                @Override
                                public void onResponse(Call<Back> call, Response<Back> response) {
                                    if (response.body().getErrorCode() == 200) {
                                        /*登录*/
                                        mobile = response.body().getData().getUsername();
                                        newPassword = response.body().getData().getPassword();
                                        SLogger.d("<<", "111-->>" + mobile);
                                        loginHx(response.body().getData().getToken());
                                    } else {
                                        AppUtils.showToast(GetBackActivity.this, response.body().getErrorMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<Back> call, Throwable t) {
                                    dialog.dismiss();
                                    AppUtils.showToast(GetBackActivity.this, "网络错误，请稍后重试");
                                }
                            });
                        } else {
                            SLogger.d("<<", "--->>>" + response.body().getErrorMsg());
                            AppUtils.showToast(GetBackActivity.this, response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(GetBackActivity.this, "网络错误，请稍后重试");
                    }
                });
            } else {
                SLogger.d("<<",
                        "-->" + mobile +
                                "\n-->" + code);
                // Sends both passwords. On success the user is sent to WillLoginActivity to log in
                // again with the new one.
                RetrofitUtils.api().forgetPassword(
                        mobile, code, newPassword, repeatNewPassword).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        dialog.dismiss();
                        SLogger.d("<<", "--.>>>" + JSON.toJSONString(response.body().getData()));
                        if (response.body().getErrorCode() == 200) {
                            AppUtils.showToast(GetBackActivity.this, "修改成功,请重新登录");
                            startActivity(new Intent(GetBackActivity.this, WillLoginActivity.class));
                            finish();
                        } else {
                            SLogger.d("<<", "--->>>" + response.body().getErrorMsg());
                            AppUtils.showToast(GetBackActivity.this, response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(GetBackActivity.this, "网络错误，请稍后重试");
                    }
                });
            }
        }
    }

    //是否能点击完成
    public void canFinish() {
        // Enabled only with a 4-character code, a non-empty phone field, both passwords non-empty
        // and the box ticked. Password length and matching are checked later, in register.
        if (codeRegister.getText().toString().length() == 4
                && !phoneRegister.getText().toString().isEmpty()
                && !editpassword.getText().toString().isEmpty()
                && !editpasswordtow.getText().toString().isEmpty()
                && checkBox.isChecked()) {
            btnregister.setTextColor(Color.rgb(251, 10, 71));
            Drawable drawable = getResources().getDrawable(R.drawable.loginbtn_style);
            btnregister.setBackground(drawable);
            btnregister.setEnabled(true);
        } else {
            btnregister.setTextColor(Color.rgb(102, 102, 102));
            Drawable drawable = getResources().getDrawable(R.drawable.loginbtn_styleno);
            btnregister.setBackground(drawable);
            btnregister.setEnabled(false);
        }

    }

    /**
     * Countdown shown on the button that sent the code (the send button in third-party mode, else
     * the next button). It re-posts itself every second until codeTime reaches
     * 0, then restores "重新发送" and re-enables the button. The decrement happens on the UI thread,
     * after each label is shown.
     */
    class timeTask implements Runnable {
        /**
         * Fixed when the task is built. thirdFlag is set once in onCreate, so the reused task
         * keeps targeting the button that getCode disabled.
         */
        private final TextView button = thirdFlag != 0 ? sendCodeRegister : nextBtnRegister;

        @Override
        public void run() {
            // Example: starting from 60, the labels run from 60s down to 1s, one per second, and
            // the 61st run shows the resend text.
            if (codeTime != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        button.setText(codeTime + "s后获取");
                        codeTime = codeTime - 1;
                    }
                });
                // Re-posts itself every second until codeTime reaches 0. The only removal of
                // pending posts is in onDestroy.
                mHandler.postDelayed(this, 1000);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        button.setText("重新发送");
                        button.setEnabled(true);
                    }
                });
            }
        }
    }
}
