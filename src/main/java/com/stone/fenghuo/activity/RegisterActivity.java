/*
 * Runs the first registration step. As the user types a mobile number, the field is reformatted
 * into spaced groups of 3 and 4 digits. The user then requests an SMS code and submits the number
 * with that code. The text watcher keeps the field phone holding only the digits, and both click
 * paths read it. Requesting a code starts a countdown that timeTask reposts on mHandler once a
 * second until the send button is enabled again, and onDestroy drops those posts. A successful
 * check stores the returned token and hands the number on to RegisterNextActivity.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends HHBaseActivity implements CommonInterface,View.OnClickListener{

    @InjectView(R.id.close_login)ImageView closeLogin;
    @InjectView(R.id.phone_register)EditText phoneRegister;
    @InjectView(R.id.send_code_register)TextView sendCodeRegister;
    @InjectView(R.id.code_register)EditText codeRegister;
    @InjectView(R.id.next_btn_register)RadioButton nextBtnRegister;


    /**
     * phone holds the typed number with its spaces removed and is set in afterTextChanged; code is
     * read from its field only when moving on.
     */
    private String phone, code;
    // 指定几位要空
    private int spliteA = 3;
    private int spliteB = 4;
    private int spliteC = 0;
    /**
     * Created during construction, so it posts to the activity's main-thread looper; the countdown
     * runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown; reset to CODETIME on each send and decremented by
     * timeTask.
     */
    private int codeTime;
    private static final int CODETIME = 60;
    /**
     * Digit count a number must have: pasted input longer than 11 digits is rejected, and only
     * exactly 11 digits may request a code.
     */
    private static final int CHINAMOBILE = 11;
    /**
     * Intent extra key for the number; RegisterNextActivity reads it with the same constant.
     */
    public static final String PHONE = "phone";
    /**
     * Created once on the first send and reused, so repeated sends post the same runnable.
     */
    private Runnable timeRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come before setListener, which dereferences the bound fields.
        ButterKnife.inject(this);

        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown posts so timeTask stops touching views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        nextBtnRegister.setOnClickListener(this);
        sendCodeRegister.setOnClickListener(this);

        phoneRegister.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText calls below, which re-enter this
                // method. The loop ends once the text already equals its formatted form.
                if (!TextUtils.isEmpty(s) && s.length() != 0) {
                    // A trailing space is trimmed and the cursor moved to the end. For example,
                    // deleting the 4 from "123 4" leaves "123 ", which becomes "123".
                    if (s.toString().substring(s.length() - 1).equals(" ")) {
                        phoneRegister.setText(s.toString().trim());
                        phoneRegister.setSelection(s.toString().trim().length());
                    } else if (s != null && s.length() != 0) {
                        StringBuilder sb = new StringBuilder();
                        // Rebuilds the text one character at a time. Spaces outside the gap
                        // indexes are dropped. When the builder reaches length 4 or 9 and its last
                        // character is not a space, a space is inserted before that character. For
                        // example, "1234" becomes "123 4".
                        for (int i = 0; i < s.length(); i++) {
                            // 段长为0时改为-1
                            if (spliteC == 0) {
                                spliteC = spliteC - 1;
                            }
                            if (spliteB == 0) {
                                spliteB = spliteB - 1;
                            }
                            // 分割位置以外的空格直接跳过
                            if ((i != spliteA) && (i != spliteA + spliteB + 1) && (i != spliteA + spliteB + spliteC + 2) && s.charAt(i) == ' ') {
                                continue;
                            } else {
                                sb.append(s.charAt(i));
                                //只要超过了分割数字的位置，而且他已经不是空格符号了，说明这个符合被移动过了
                                if (((sb.length() == spliteA + 1) || (sb.length() == spliteA + spliteB + 2) || (sb.length() == spliteA + spliteB + spliteC + 3)) && sb.charAt(sb.length() - 1) != ' ') {
                                    //那么这里就主动添加一个空格进入
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                        try {
                            // Only a changed result is written back, and this check is what stops
                            // the re-entry through setText.
                            if (!sb.toString().equals(s.toString())) {
                                //那么我们就得出了正确的格式化后的字符串，在这里，我们应该把新的值，给放置进EditText中
                                int index = start + 1;
                                //需要判断一下，前一位移动下表的key
                                //是否为空格，如果为空格则需要后移一位
                                //如果不是空格，则保持原来的就好了
                                if (sb.charAt(start) == ' ') {
                                    // index starts just past the edited position. If the formatted
                                    // text has a space there, an insert (before 0) moves the
                                    // cursor forward over it and a delete moves it back;
                                    // otherwise, a one-character delete moves it back one. For
                                    // example, typing the 4th digit gives start 3 and "123 4";
                                    // charAt(3) is a space, so index is 5, right after the new
                                    // digit.
                                    if (before == 0) {
                                        //判断数组动画为 +1 还是-1
                                        index++;
                                    } else {
                                        index--;
                                    }
                                } else {
                                    //现在知道了，我们根据了现在是EditText中的下表，还有格式化的字符串，以及判断数组的动画方向
                                    //我们就能得到我们需要的下标的位置了
                                    if (before == 1) {
                                        index--;
                                    }
                                }
                                // 把新的值赋值
                                phoneRegister.setText(sb.toString());
                                //移动格式化EditText的下标
                                phoneRegister.setSelection(index);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            // start can point past the rebuilt string once spaces are dropped, so
                            // charAt or setSelection may throw; the error is printed and this
                            // formatting pass is abandoned.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts digits without spaces. More than 11, such as a pasted 13-digit number,
                // shows a dialog and clears the field. Clearing re-runs the watcher on empty text,
                // so phone ends up empty.
                String srt = s.toString().replace(" ", "");
                if (srt.length() > CHINAMOBILE) {
                    final MaterialDialog errorDialog = new MaterialDialog(RegisterActivity.this);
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
                    // Keeps phone as bare digits, the form that onClick checks and the server
                    // receives.
                    phone = phoneRegister.getText().toString().replace(" ", "");
                }
            }
        });
    }

    /**
     * Sends phone to the code endpoint and shows the base activity's dialog until a callback
     * arrives. A success shows nothing more, because the countdown started in onClick is already
     * running. A non-200 code shows the server's message, and a failed call shows a network toast.
     */
    private void getCode() {
        dialog.show();
        RetrofitUtils.api().sendMobileCode(phone).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                    dialog.dismiss();
                    // Any HTTP response reaches here; body() is null for a non-2xx status. Code
                    // 200 means the request was accepted.
                    if(response.body() == null){
                        AppUtils.showToast(RegisterActivity.this,"网络错误，请稍后重试");
                        return;
                    }
                    // Any errorCode other than 200 is a rejection by the server, and its message
                    // is shown as is.
                    if(response.body().getErrorCode() != 200){
                        AppUtils.showToast(RegisterActivity.this, response.body().getErrorMsg());
                    }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(RegisterActivity.this,"网络错误，请稍后重试");
            }
        });

    }

    /**
     * The dialog is shown before validation, so the early exit must dismiss it. A code that fails
     * AppUtils.isCode never reaches the server. On 200, the token is saved under "token" and the
     * number is passed on as an extra.
     */
    private void goToNextStep(){
        dialog.show();
        code = codeRegister.getText().toString().trim();
        if (!AppUtils.isCode(code)){
            dialog.dismiss();
            AppUtils.showToast(this, "验证码有误，请重新输入");
            return;
        }
        RetrofitUtils.api().registerStepOne(phone, code).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                    if(response.body() == null){
                        AppUtils.showToast(RegisterActivity.this,"网络错误，请稍后重试");
                        return;
                    }
                    if(response.body().getErrorCode() != 200){
                        SLogger.d("<<","--->>>"+response.body().getErrorMsg());
                        AppUtils.showToast(RegisterActivity.this, response.body().getErrorMsg());
                    }else {
                        PreferencesUtils.putString(RegisterActivity.this, "token", response.body().getData().getToken());
                        Intent intent = new Intent(RegisterActivity.this,RegisterNextActivity.class);
                        intent.putExtra(PHONE,phone);
                        startActivity(intent);
                        // Finishing here means pressing back on the next screen does not return to
                        // this one.
                        RegisterActivity.this.finish();
                    }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(RegisterActivity.this,"网络错误，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.next_btn_register:
                goToNextStep();
                break;
            case R.id.send_code_register:
                // A code is requested only when phone has exactly 11 digits and passes
                // AppUtils.isMobile; both failures show the same toast. The countdown starts right
                // after the request is queued, whatever its outcome, and the button stays disabled
                // until timeTask reaches 0.
                if (phone != null && CHINAMOBILE == phone.length()) {
                    if (!AppUtils.isMobile(phone)) {
                        AppUtils.showToast(this, "手机号码格式有误");
                        return;
                    }
                    SLogger.d("<<","phone number = " + phone);
                    getCode();
                    codeTime = CODETIME;
                    if(timeRun == null)
                        timeRun = new timeTask();
                    // post runs timeTask at once, so "60s" shows before the first one-second
                    // delay.
                    mHandler.post(timeRun);
                    sendCodeRegister.setEnabled(false);
                }else {
                    AppUtils.showToast(this,"手机号码格式有误");
                }
                break;
        }
    }

    /**
     * While codeTime is not 0, each run shows the remaining seconds and reposts itself a second
     * later; at 0 it restores the resend label and enables the button. mHandler runs on the main
     * thread, so runOnUiThread runs its block immediately. The label therefore counts 60 down to 1
     * over 60 runs, and the 61st run sees 0.
     */
    class timeTask implements Runnable{
        @Override
        public void run() {
            if(codeTime != 0){
                runOnUiThread(new Runnable() {
                    public void run() {
                        sendCodeRegister.setText(codeTime + "s后获取");
                        codeTime--;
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
