/*
 * Drives a phone-number sign-up screen and, through a title check, a password-reset request. The
 * phone field reformats digits as 3-4-4 groups while the user types, and its length gates the
 * send-code button. A send request starts a 60-second countdown on that button through mHandler
 * and timeTask. Registration is two chained Retrofit calls: the first exchanges phone and code for
 * a token, and the second sets the password and device id. Login to the chat server then follows,
 * and local login state is saved. onDestroyView drops pending countdown ticks.
 */
package com.stone.fenghuo.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ShowAgreement;
import com.stone.fenghuo.activity.UserInfoActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.event.LoginEvent;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 注册和找回密码
 *
 */

public class RegisterFragment extends BaseFragment implements CommonInterface, View.OnClickListener {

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

    /**
     * Push client id, or the secure Android ID as a fallback; set in onCreateView and sent with
     * registerStepTwo.
     */
    private String deviceId;
    private String phone;
    /**
     * Countdown start value in seconds; each tick of timeTask covers one second.
     */
    private static final int CODETIME = 60;
    /**
     * Seconds remaining on the send-code button; getCode resets it to CODETIME, and timeTask
     * decrements it on the UI thread until it reaches 0.
     */
    private int codeTime;
    private String code;
    private String newPassword;
    private String repeatNewPassword;
    /**
     * Created lazily once and then reused, so removeCallbacks in getCode can cancel a running
     * countdown before a new one starts.
     */
    private Runnable timeRun;
    private String mobile;
    /**
     * Sizes of the phone-number groups used by the formatter. spliteA is the first group, spliteB
     * the second, and spliteC the third.
     */
    private int spliteA = 3;
    private int spliteB = 4;
    /**
     * The formatter changes spliteC from 0 to -1 on its first pass and it stays -1, so the kept
     * and inserted space positions are 3 and 8.
     */
    private int spliteC = 0;
    /**
     * Maximum digit count once spaces are stripped; longer input is rejected in afterTextChanged.
     */
    private static final int CHINAMOBILE = 11;
    /**
     * Posts the countdown ticks; onDestroyView clears all of its callbacks.
     */
    private Handler mHandler = new Handler();
    private String titleStr = "";
    /**
     * Read from the "pageFlag" intent extra; any non-zero value shows the verification-code row
     * and changes the hint and button texts.
     */
    private int thirdFlag = 0;

    public static final String PHONE = "phone";


    private String infoStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_register, container, false);
        ButterKnife.inject(this, v);
        // Uses the push SDK's client id as the device id. When that id is null, the secure
        // ANDROID_ID is used instead.
        deviceId = PushManager.getInstance().getClientid(getActivity());
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Both extras must be read before initView, because initView branches on thirdFlag.
        titleStr = getActivity().getIntent().getStringExtra("title");
        thirdFlag = getActivity().getIntent().getIntExtra("pageFlag", 0);
        /*--------------------保存第三方信息---------------------*/
        infoStr = getActivity().getIntent().getStringExtra("third_info");
        // The third-party info string is only logged here.
        if (infoStr != null) {
            SLogger.d("<<", "third-->>" + infoStr);
        }
        // ButterKnife.inject above must already have run, because these calls read the view
        // fields. canRegister runs last, so the send-code button starts disabled while the phone
        // field holds fewer than 13 characters.
        initView();
        setListener();
        canRegister();
        return v;

    }

    @Override
    public void initView() {
        title.setText("快速注册");
        checkBox.setChecked(true);
        // With the default pageFlag of 0 these texts are left as they are.
        if (thirdFlag != 0) {
            textHint.setText("为完善登陆体验，请输入您的手机号");
            sendCodeRegister.setVisibility(View.VISIBLE);
            codeRegisterLL.setVisibility(View.VISIBLE);
            nextBtnRegister.setText("完成");
            sendCodeRegister.setText("发送验证码");
        }
        // The fields are still empty here, so the register button starts greyed out and disabled.
        canFinish();
    }


    @Override
    public void setListener() {
        nextBtnRegister.setOnClickListener(this);
        backTitle.setOnClickListener(this);
        sendCodeRegister.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        textShowAgeree.setOnClickListener(this);
        btnregister.setOnClickListener(this);
        // One watcher shared by the code and both password fields; any edit re-evaluates the register button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                canFinish();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                canFinish();
            }

            @Override
            public void afterTextChanged(Editable s) {
                canFinish();
            }
        };
        // These three fields affect only canFinish; the phone field gets its own watcher below.
        editpassword.addTextChangedListener(watcher);
        editpasswordtow.addTextChangedListener(watcher);
        codeRegister.addTextChangedListener(watcher);
        // Reformats the phone number while the user types, and updates both the send-code button
        // state and the phone field.
        phoneRegister.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                canGetBack();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returns early on an empty field, which also covers the setText("") issued by
                // afterTextChanged.
                if (TextUtils.isEmpty(s) || s.length() == 0)
                    return;

                // A trailing space is trimmed away. setText re-enters this watcher with the
                // trimmed text, so the formatting branch then runs on that pass.
                if (s.toString().substring(s.length() - 1).equals(" ")) {

                    phoneRegister.setText(s.toString().trim());
                    phoneRegister.setSelection(s.toString().trim().length());
                } else {

                    if (s == null || s.length() == 0)
                        return;
                    // Rebuilds the text in 3-4-4 form. Spaces are kept only at the separator
                    // indices, and a space is inserted when a group fills. For example,
                    // "13812345678" becomes "138 1234 5678", which is 13 characters.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // After these guards spliteC is -1, so both the second and third position
                        // checks evaluate to 8. A typed space at any other index is dropped.
                        if (spliteC == 0) {
                            spliteC = -1;
                        }
                        if (spliteB == 0) {
                            spliteB = -1;
                        }
                        // 跳过分隔位置以外的空格，并按 3-4-4 格式插入空格
                        if (i == spliteA || i == spliteA + spliteB + 1
                                || i == spliteA + spliteB + spliteC + 2 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            // When a digit makes sb 4 or 9 characters long, a space goes in before
                            // it. For example, "1381" becomes "138 1".
                            if ((sb.length() == spliteA + 1 || sb.length() == spliteA + spliteB + 2
                                    || sb.length() == spliteA + spliteB + spliteC + 3)
                                    && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }

                    }

                    // Only rewrites the field when formatting changed it, so the nested setText
                    // does not loop forever. The cursor is then moved past any inserted space.
                    try {
                        if (!sb.toString().equals(s.toString())) {
                            // Worked case: "138" plus a typed "1" gives start=3 and before=0. sb
                            // is "138 1", sb.charAt(3) is a space, and so index becomes 5, which
                            // puts the cursor after the "1".
                            int index = start + 1;
                            if (sb.charAt(start) == ' ') {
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
                            phoneRegister.setText(sb.toString());
                            phoneRegister.setSelection(index);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // A computed index outside the new text is caught and logged here, leaving
                        // the field text as already set.
                        e.printStackTrace();
                    }

                    canGetBack();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts digits with the spaces removed. A pasted number longer than 11 digits
                // shows a dialog and clears the field.
                String ss = s.toString().replace(" ", "");
                if (ss.length() > CHINAMOBILE) {
                    final MaterialDialog errorDialog = new MaterialDialog(getActivity());
                    errorDialog.setTitle("提示");
                    errorDialog.setMessage("您粘贴的号码超出当前区号的位数限制，请手动输入正确的号码");
                    errorDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                        }
                    });
                    errorDialog.show();
                    // Clearing the field re-enters the watcher, and onTextChanged's empty check
                    // then returns early.
                    phoneRegister.setText("");
                } else {
                    // phone holds the digits only, and jump validates this value.
                    phone = phoneRegister.getText().toString().replace(" ", "");
                    canGetBack();
                }
            }
        });
    }


    /*
     * 获取验证码
     */
    private void getCode() {
        // Shows the progress dialog, which both callbacks dismiss. A null body or failure shows a
        // network-error toast, and an error code other than 200 shows the server message.
        dialog.show();
        RetrofitUtils.api().sendMobileCode(phone).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                if (response.body() == null) {
                    AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                    return;
                }
                if (response.body().getErrorCode() != 200) {
                    AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                } else {
                    // On success the countdown restarts from 60 and nextBtnRegister is disabled
                    // until timeTask reaches 0.
                    codeTime = CODETIME;
                    if (timeRun == null) {
                        timeRun = new timeTask();
                    }

                    // Cancels any pending tick before posting, so repeated successful sends do not
                    // run two countdowns at once.
                    mHandler.removeCallbacks(timeRun);
                    mHandler.post(timeRun);
                    nextBtnRegister.setEnabled(false);
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
            }
        });
    }

    /**
     * 发验证码
     */
    public void jump() {

        // Sends a code only for exactly 11 digits that also pass AppUtils.isMobile. Both failure
        // paths show the same format toast.
        if (phone != null && CHINAMOBILE == phone.length()) {
            if (!AppUtils.isMobile(phone)) {
                AppUtils.showToast(getContext(), "手机号码格式有误");
                return;
            }
            SLogger.d("<<", "phone number = " + phone);
            getCode();//发送验证码

        } else {
            AppUtils.showToast(getContext(), "手机号码格式有误");
            return;
        }
    }


    /*
     *
     * 验证码倒计时
     * */
    class timeTask implements Runnable {
        @Override
        public void run() {
            // Each run shows the remaining seconds, decrements codeTime on the UI thread and
            // reposts itself one second later. When codeTime is 0 it shows the resend text and
            // re-enables the button. From 60, the button counts down 60 times over about a minute.
            if (codeTime != 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nextBtnRegister.setText(codeTime + "s" + "后获取");
                        codeTime -= 1;
                    }
                });
                mHandler.postDelayed(this, 1000);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nextBtnRegister.setText("重新发送");
                        nextBtnRegister.setEnabled(true);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Both send-code views route through jump. Tapping the agreement checkbox re-evaluates the
        // register button, because unchecking it disables registration.
        switch (v.getId()) {
            case R.id.back_title:
                getActivity().finish();
                break;
            case R.id.next_btn_register:
                jump();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.agree_provision_chk:
                canFinish();
                break;
            case R.id.showagreement://跳转同意协议
                Intent intent = new Intent(getActivity(), ShowAgreement.class);
                startActivity(intent);
                break;
            case R.id.send_code_register:
                jump();
                break;
        }
    }

    /*
     *改变获取验证码的颜色和背景
     * */
    public void canRegister() {
        // Compares against 13, the length of a fully formatted number with its two spaces; 11 bare
        // digits would not pass.
        if (phoneRegister.getText().toString().length() != 13) {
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

    /*
     *改变注册按钮的颜色和背景
     * */
    public void canFinish() {
        // Enables registration only when the code is exactly 4 characters, the phone field is
        // non-empty, both password fields are non-empty and the agreement box is checked.
        if (codeRegister.getText().toString().length() == 4 && !phoneRegister.getText().toString().isEmpty()
                && !editpassword.getText().toString().isEmpty() && !editpasswordtow.getText().toString().isEmpty()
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

    /*
     *改变获取验证码的颜色和背景
     * */
    public void canGetBack() {
        // Uses the same 13-character test and styling as canRegister, and runs on each phone-field
        // change.
        if (phoneRegister.getText().toString().length() != 13) {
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

    /**
     * 注册
     */
    private void register() {
        // Checks that the password is 6 to 12 characters and that both entries are equal before
        // any network call. Both checks stop with a toast.
        newPassword = editpassword.getText().toString();
        repeatNewPassword = editpasswordtow.getText().toString();


        if (newPassword.length() < 6 || newPassword.length() > 12) {
            AppUtils.showToast(getActivity(), "请输入6-12位密码");
            return;
        }

        if (!newPassword.equals(repeatNewPassword)) {
            AppUtils.showToast(getActivity(), "两次密码不一致，请重新输入");
            return;
        } else {

            dialog.show();
            code = codeRegister.getText().toString().trim();
            mobile = phoneRegister.getText().toString().replace(" ", "");

            // Chooses the flow by the title text. initView sets "快速注册", which selects
            // registration; any other title sends a password reset.
            if (title.getText().equals("快速注册")) {//注册

                // Step one sends the unspaced mobile and the trimmed code, and a 200 response
                // carries the token needed by step two.
                RetrofitUtils.api().registerStepOne(mobile, code).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        dialog.dismiss();
                        if (response.body() == null) {
                            AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                            return;
                        }
                        if (response.body().getErrorCode() == 200) {
                            SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                            String token = response.body().getData().getToken();

                            // The progress dialog stays up across both calls; step two dismisses
                            // it only on a null body or failure.
                            RetrofitUtils.api().registerStepTwo(token, newPassword, deviceId).enqueue(new Callback<Back>() {
                                @Override
                                public void onResponse(Call<Back> call, Response<Back> response) {
                                    if (response.body() == null) {
                                        dialog.dismiss();
                                        AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                                        return;
                                    }
                                    if (response.body().getErrorCode() == 200) {
                                        // Replaces mobile and newPassword with the username and
                                        // password returned by the server, and loginHx logs in to
                                        // chat with those values.
                                        mobile = response.body().getData().getUsername();
                                        newPassword = response.body().getData().getPassword();
                                        SLogger.d("<<", "111-->>" + response.body().getData().getUsername());
                                        loginHx(response.body().getData().getToken());
                                    } else {
                                        AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<Back> call, Throwable t) {
                                    dialog.dismiss();
                                    AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                                }
                            });
                        } else {
                            SLogger.d("<<", "--->>>" + response.body().getErrorMsg());
                            AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                    }
                });
            } else {//找回密码
                // The reset request sends both password entries along with the mobile and code. On
                // a 200 response the user is sent to the login screen and this activity is
                // finished.
                SLogger.d("<<", "-->" + mobile + "\n-->" + code);
                RetrofitUtils.api().forgetPassword(mobile, code, newPassword, repeatNewPassword).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        dialog.dismiss();
                        if (response.body() == null) {
                            AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                            return;
                        }
                        SLogger.d("<<", "--.>>>" + JSON.toJSONString(response.body().getData()));

                        if (response.body().getErrorCode() == 200) {
                            AppUtils.showToast(getActivity(), "修改成功,请重新登录");
                            startActivity(new Intent(getActivity(), WillLoginActivity.class));
                            getActivity().finish();
                        } else {
                            SLogger.d("<<", "--->>>" + response.body().getErrorMsg());
                            AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                    }
                });
            }

        }
    }


    /**
     * 注册成功以后直接登录环信聊天服务器
     */
    private void loginHx(final String token) {
        // Logs in to the chat server with the mobile and newPassword fields, which were set just
        // before in step two. On success it stores the token from step two, the chat id and push
        // switch, and then opens user info and finishes.
        EMClient.getInstance().login(mobile, newPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 加载所有会话到内存
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
                        SLogger.d("<<", "=============>>conversation SIZE->" + map.size());
                        SLogger.d("main", "登录聊天服务器成功！");
                    }
                });

                // The stored "hx_id" is the server-returned username that was copied into mobile.
                PreferencesUtils.putString(getActivity(), "token", token);
                PreferencesUtils.putString(getActivity(), "hx_id", mobile);
                PreferencesUtils.putInt(getActivity(), "push_switch", Constant.PUSH_ON);

                // Announces the login to EventBus subscribers before the screen changes.
                EventBus.getDefault().post(new LoginEvent());
                HHApplication.checkLogin();
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                getActivity().finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // Shows the failure toast through runOnUiThread and leaves the user on this
                // screen.
                dialog.dismiss();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(getActivity(), "登录失败");
                    }
                });
                SLogger.d("main", "登录聊天服务器失败！");
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending tick, so timeTask stops once the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
