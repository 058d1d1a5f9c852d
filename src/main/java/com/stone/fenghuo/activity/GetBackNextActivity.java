/*
 * Second step of password recovery: the phone number arrives as the "phone" intent extra, and a
 * 60-second resend countdown starts as soon as the screen opens. A shared TextWatcher re-runs
 * canFinish on every edit, so the finish button is enabled only while the code has exactly 4
 * characters and both password fields are filled. Clicking finish checks the passwords locally,
 * then posts forgetPassword; on errorCode 200 it opens WillLoginActivity and closes this screen.
 * The countdown state (codeTime, timeRun) lives on mHandler, and onDestroy clears that handler.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码下一步
 */

public class GetBackNextActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    /**
     * Populated by ButterKnife.inject in onCreate, so these are null before that call and after a
     * reset.
     */
    @InjectView(R.id.back_title_register_next)
    ImageView backTitle;
    @InjectView(R.id.close_login)
    ImageView closeLogin;
    @InjectView(R.id.password_next_register)
    EditText passwordNextRegister;
    @InjectView(R.id.password_next_confirm_register)
    EditText passwordNextConfirmRegister;
    @InjectView(R.id.finish_register_btn)
    RadioButton finishRegisterBtn;
    @InjectView(R.id.send_code_register)
    TextView sendCodeRegister;
    @InjectView(R.id.code_register)
    EditText codeRegister;

    /**
     * Snapshots of the inputs taken in register and sent with the request; nothing else reads
     * them.
     */
    private String newPassword;
    private String repeatNewPassword;
    private String code;
    /**
     * Read from the "phone" extra, which is null when the extra is absent, and passed to both API
     * calls.
     */
    private String mobile;
    /**
     * Starting value of the countdown; each tick of timeTask lowers codeTime by one, once per
     * second.
     */
    private static final int CODETIME = 60;
    /**
     * Shared between timeTask and the click handler; setting it back to CODETIME restarts the
     * count.
     */
    private int codeTime;
    /**
     * Created lazily and reused, so every restart posts the same runnable instance on mHandler.
     */
    private Runnable timeRun;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getback_next);
        // Must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.inject(this);
        mobile = getIntent().getStringExtra("phone");
        initView();
        setListener();
        // All three fields start empty, so this leaves the finish button disabled and grey.
        canFinish();

        // Starts the countdown and disables the resend link at once. Unlike the click path, no
        // code is requested here.
        codeTime = CODETIME;
        if (timeRun == null) {
            timeRun = new timeTask();
        }
        mHandler.post(timeRun);
        sendCodeRegister.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so timeTask stops touching views once the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
        finishRegisterBtn.setOnClickListener(this);
        sendCodeRegister.setOnClickListener(this);

        // One watcher serves all three fields, and each of its callbacks re-evaluates canFinish,
        // so the button state follows every keystroke.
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
        codeRegister.addTextChangedListener(watcher);
        passwordNextRegister.addTextChangedListener(watcher);
        passwordNextConfirmRegister.addTextChangedListener(watcher);
    }

    /**
     * Validates before any network work. Length must be 6 to 12 inclusive: "12345" (5 characters)
     * is rejected and "123456" passes. The confirmation must then match exactly. The progress
     * dialog is shown only after both checks pass.
     */
    private void register() {
        newPassword = passwordNextRegister.getText().toString();
        repeatNewPassword = passwordNextConfirmRegister.getText().toString();
        if (newPassword.length() < 6 || newPassword.length() > 12) {
            AppUtils.showToast(this, "请输入6-12位密码");
            return;
        }

        if (!newPassword.equals(repeatNewPassword)) {
            AppUtils.showToast(this, "两次密码不一致，请重新输入");
            return;
        }
        dialog.show();
        // Only the code is trimmed; both passwords are sent exactly as typed.
        code = codeRegister.getText().toString().trim();
        SLogger.d("<<", "-->" + mobile);
        RetrofitUtils.api().forgetPassword(mobile, code, newPassword, repeatNewPassword)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        dialog.dismiss();
                        // A response without a body is treated the same as a network failure.
                        if (response.body() == null) {
                            AppUtils.showToast(GetBackNextActivity.this, "网络错误，请稍后重试");
                            return;
                        }
                        SLogger.d("<<", "--.>>>" + JSON.toJSONString(response.body().getData()));
                        // Success is judged by errorCode 200 inside the body, not by the HTTP
                        // status alone. Any other code shows the server's errorMsg and leaves the
                        // user on this screen.
                        if (response.body().getErrorCode() == 200) {
                            AppUtils.showToast(GetBackNextActivity.this, "修改成功,请重新登录");
                            startActivity(new Intent(GetBackNextActivity.this, WillLoginActivity.class));
                            finish();
                        } else {
                            SLogger.d("<<", "--->>>" + response.body().getErrorMsg());
                            AppUtils.showToast(GetBackNextActivity.this, response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(GetBackNextActivity.this, "网络错误，请稍后重试");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The link is only enabled once the countdown has reached zero, so at most one
            // timeTask run is pending when this restarts it from 60 and disables the link again.
            case R.id.send_code_register: {
                codeTime = CODETIME;
                if (timeRun == null) {
                    timeRun = new timeTask();
                }
                mHandler.post(timeRun);
                sendCodeRegister.setEnabled(false);
                getCode();
            }
            break;

            case R.id.back_title_register_next: {
                finish();
            }
            break;


            case R.id.finish_register_btn: {
                register();
            }
            break;
        }
    }

    /**
     * 发送验证码
     */
    private void getCode() {
        // Only failures produce a toast; a successful send just dismisses the dialog.
        dialog.show();
        RetrofitUtils.api().commonSendMobileCode(mobile)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        dialog.dismiss();
                        if (response.body() == null) {
                            AppUtils.showToast(GetBackNextActivity.this, "网络错误，请稍后重试");
                            return;
                        }
                        if (response.body().getErrorCode() != 200) {
                            AppUtils.showToast(GetBackNextActivity.this, response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(GetBackNextActivity.this, "网络错误，请稍后重试");
                    }
                });
    }

    /**
     * 验证码为4位且两次密码都已填写时 完成按钮才可以点击
     */
    public void canFinish() {
        // The code must be exactly 4 characters, so "123" or "12345" keep the button disabled.
        // Enabled shows pink text on the pressed background; disabled shows grey text on the
        // normal one.
        if (codeRegister.getText().toString().length() == 4
                && !passwordNextRegister.getText().toString().isEmpty()
                && !passwordNextConfirmRegister.getText().toString().isEmpty()) {
            finishRegisterBtn.setTextColor(Color.rgb(251, 10, 71));
            finishRegisterBtn.setBackgroundResource(R.mipmap.denglukuangpress);
            finishRegisterBtn.setEnabled(true);
        } else {
            finishRegisterBtn.setTextColor(Color.rgb(102, 102, 102));
            finishRegisterBtn.setBackgroundResource(R.mipmap.denglukuangnor);
            finishRegisterBtn.setEnabled(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Routing depends on the value returned by AppUtils.hidenSoftInputASimple. A result of 0
        // dispatches the event normally, 2 sends it only to onTouchEvent, and any other value
        // returns true without dispatching it.
        boolean hidenFlag = true;
        switch (AppUtils.hidenSoftInputASimple(ev, this)) {
            case 0: {
                hidenFlag = super.dispatchTouchEvent(ev);
            }
            break;
            case 2: {
                hidenFlag = onTouchEvent(ev);
            }
            break;

            default:
                break;
        }
        return hidenFlag;
    }

    /**
     * Runs on mHandler's main-thread looper, so the runOnUiThread bodies execute immediately.
     * Trace from 60: the link shows "60s后获取" and codeTime drops to 59, and so on down to "1s后获取"
     * and 0. The next tick shows "重新发送" and re-enables the link without reposting, which ends the
     * loop.
     */
    class timeTask implements Runnable {
        @Override
        public void run() {
            if (codeTime != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeRegister.setText(codeTime + "s后获取");
                        codeTime--;
                    }
                });
                mHandler.postDelayed(this, 1000);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeRegister.setText("重新发送");
                        sendCodeRegister.setEnabled(true);
                    }
                });
            }
        }
    }
}
