/*
 * Runs the second registration step. It takes the number passed under RegisterActivity.PHONE and
 * starts the 60-second resend countdown at once. The finish button is enabled only while the code
 * field has 4 characters and a password is present. Finishing checks the code again with
 * registerStepOne, then sends the returned token, the password and the push client id to
 * registerStepTwo. It then logs into the chat service with the username and password that step
 * returns. Only after that login succeeds are the token, chat id and push setting stored, a
 * LoginEvent posted and UserInfoActivity opened.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.igexin.sdk.PushManager;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterNextActivity extends HHBaseActivity implements CommonInterface,View.OnClickListener {

    @InjectView(R.id.back_title_register_next) ImageView backTitle;
    @InjectView(R.id.close_login) ImageView closeLogin;
    @InjectView(R.id.password_next_register) EditText passwordNextRegister;
    @InjectView(R.id.finish_register_btn) RadioButton finishRegisterBtn;
    @InjectView(R.id.send_code_register) TextView sendCodeRegister;
    @InjectView(R.id.code_register) EditText codeRegister;


    private Handler mHandler = new Handler();
    private int codeTime;
    private static final int CODETIME = 60;
    /**
     * Push client id, read once in onCreate and sent with registerStepTwo.
     */
    private String deviceId;
    /**
     * mobile starts as the number from the intent and password as typed. Both are replaced by the
     * server's username and password before loginHx reads them.
     */
    private String mobile,code,password;
    private Runnable timeRun;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        ButterKnife.inject(this);

        mobile = getIntent().getStringExtra(RegisterActivity.PHONE);
        deviceId = PushManager.getInstance().getClientid(this);
        initView();
        setListener();
        // Sets the disabled look of the button before anything is typed.
        canFinish();
        // Starts the same 60-second resend lock as the first screen; the label stays disabled
        // until timeTask reaches 0.
        codeTime = CODETIME;
        if(timeRun == null)
            timeRun = new timeTask();
        mHandler.post(timeRun);
        sendCodeRegister.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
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

        // One watcher serves both fields and calls canFinish in every phase, so the button follows
        // the current text of both. The afterTextChanged call runs last and sees the final text.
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
    }

    /**
     * The password length is checked locally to 6–12 characters; for example, a 5-character
     * password gets a toast and no request is made. The code is checked only by canFinish's
     * 4-character rule on the button.
     */
    private void register(){
        password = passwordNextRegister.getText().toString();
        if(password.length()<6 || password.length()>12){
            AppUtils.showToast(this,"请输入6-12位密码");
            return;
        }else{
            dialog.show();
            code = codeRegister.getText().toString().trim();
            // Step one runs again with mobile and the code typed on this screen. Its token is not
            // stored; it is used only for step two.
            RetrofitUtils.api().registerStepOne(mobile, code).enqueue(new Callback<Back>() {
                @Override
                public void onResponse(Call<Back> call, Response<Back> response) {
                    dialog.dismiss();
                    if(response.body() == null){
                        AppUtils.showToast(RegisterNextActivity.this,"网络错误，请稍后重试");
                        return;
                    }
                    if(response.body().getErrorCode() == 200){
                        String token = response.body().getData().getToken();
                            // The step-two callback does not dismiss the dialog. It stays up until
                            // loginHx's error path dismisses it or a successful login finishes the
                            // activity.
                            RetrofitUtils.api().registerStepTwo(token,password,deviceId).enqueue(new Callback<Back>() {
                                @Override
                                public void onResponse(Call<Back> call, Response<Back> response) {
                                    if(response.body() == null){
                                        AppUtils.showToast(RegisterNextActivity.this,"网络错误，请稍后重试");
                                        return;
                                    }
                                    if(response.body().getErrorCode() == 200){
                                        // These server values overwrite the fields, and loginHx
                                        // reads the fields rather than taking them as arguments.
                                        mobile = response.body().getData().getUsername();
                                        password = response.body().getData().getPassword();
                                        loginHx(response.body().getData().getToken());
                                    }else {
                                        AppUtils.showToast(RegisterNextActivity.this,response.body().getErrorMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<Back> call, Throwable t) {
                                    dialog.dismiss();
                                    AppUtils.showToast(RegisterNextActivity.this,"网络错误，请稍后重试");
                                }
                            });
                    }else {
                        SLogger.d("<<","--->>>"+response.body().getErrorMsg());
                        AppUtils.showToast(RegisterNextActivity.this, response.body().getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<Back> call, Throwable t) {
                    dialog.dismiss();
                    AppUtils.showToast(RegisterNextActivity.this,"网络错误，请稍后重试");
                }
            });

        }
    }

    /**
     * Logs into the chat client with mobile and password. On success, loading groups and
     * conversations is posted to the UI thread, while the preference writes, the LoginEvent,
     * checkLogin and navigation run directly in the callback. On error, only the dialog and a
     * toast are handled.
     */
    private void loginHx(final String token){
        EMClient.getInstance().login(mobile, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Map<String, EMConversation> list = EMClient.getInstance().chatManager().getAllConversations();
                        SLogger.d("<<","=============>>conversation SIZE->" + list.size());
                        SLogger.d("main", "登录聊天服务器成功！");
                    }
                });
                // The token saved is the one from registerStepTwo, passed in as the argument;
                // hx_id is the server username now held in mobile.
                PreferencesUtils.putString(RegisterNextActivity.this,"token",token);
                PreferencesUtils.putString(RegisterNextActivity.this,"hx_id",mobile);
                PreferencesUtils.putInt(RegisterNextActivity.this, "push_switch", Constant.PUSH_ON);
                // Posted after the preference writes are issued, followed by checkLogin and the
                // move to UserInfoActivity.
                EventBus.getDefault().post(new LoginEvent());
                HHApplication.checkLogin();
                startActivity(new Intent(RegisterNextActivity.this,UserInfoActivity.class));
                RegisterNextActivity.this.finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // By this point the server registration has already succeeded, but nothing is
                // stored locally.
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AppUtils.showToast(RegisterNextActivity.this, "登录失败");
                    }
                });
                SLogger.d("main", "登录聊天服务器失败！");
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.send_code_register:
                // The countdown starts before getCode, so the label is locked even if the request
                // fails.
                codeTime = CODETIME;
                if(timeRun == null)
                    timeRun = new timeTask();
                mHandler.post(timeRun);
                sendCodeRegister.setEnabled(false);
                getCode();
                break;
            case R.id.back_title_register_next:
                RegisterNextActivity.this.finish();
                break;
            case R.id.finish_register_btn:
                // canFinish refreshes the button state first; register then applies its own
                // password length check.
                canFinish();
                register();
                break;
        }
    }

    /**
     * Same flow as the first screen's code request, but it sends mobile from the intent.
     */
    private void getCode() {
        dialog.show();
        RetrofitUtils.api().sendMobileCode(mobile).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                    dialog.dismiss();
                    if(response.body() == null){
                        AppUtils.showToast(RegisterNextActivity.this,"网络错误，请稍后重试");
                        return;
                    }
                    if(response.body().getErrorCode() != 200){
                        AppUtils.showToast(RegisterNextActivity.this,response.body().getErrorMsg());
                    }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(RegisterNextActivity.this,"网络错误，请稍后重试");
            }
        });

    }

    /**
     * Enables the button only when the code text is exactly 4 characters and the password is
     * non-empty, and switches the text colour and background to match. For example, code "1234"
     * with password "a" enables it, but register then rejects "a" as shorter than 6.
     */
    public void canFinish(){
        if(codeRegister.getText().toString().length() == 4 && !passwordNextRegister.getText().toString().isEmpty()){
            finishRegisterBtn.setTextColor(Color.rgb(251, 10, 71));
            finishRegisterBtn.setBackgroundResource(R.mipmap.denglukuangpress);
            finishRegisterBtn.setEnabled(true);
        }else {
            finishRegisterBtn.setTextColor(Color.rgb(102,102,102));
            finishRegisterBtn.setBackgroundResource(R.mipmap.denglukuangnor);
            finishRegisterBtn.setEnabled(false);
        }
    }

    /**
     * Same countdown as the first screen: the label shows 60 down to 1 on the main thread, then
     * "重新发送" appears and the label is enabled again.
     */
    class timeTask implements Runnable{
        @Override
        public void run() {
            if(codeTime != 0){
                runOnUiThread(new Runnable() {
                    public void run() {
                        sendCodeRegister.setText(codeTime + "s后获取");
                        codeTime --;
                    }
                });
                mHandler.postDelayed(this,1000);
            }else {
                // stop
                runOnUiThread(new Runnable() {
                    public void run() {
                        sendCodeRegister.setText("重新发送");
                        sendCodeRegister.setEnabled(true);
                    }
                });
            }
        }
    }
}
