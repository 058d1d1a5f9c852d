/*
 * Signs a user in with a phone number and password. A watcher on the phone field spaces the digits
 * into groups and records the space-free number in phone. A click on the login button sends phone,
 * password and the push client id to the app server. The chat credentials in the reply are then
 * used to log into the Hyphenate chat service. Only after both logins succeed are the token and
 * chat id stored, a LoginEvent posted and the main screen opened, and the progress dialog stays up
 * across both steps.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends HHBaseActivity implements CommonInterface,View.OnClickListener{

    @InjectView(R.id.username_edit)
    EditText phoneEdit;
    @InjectView(R.id.password_edit)
    EditText passwordEdit;
    @InjectView(R.id.login_btn)
    RadioButton loginBtn;
    @InjectView(R.id.forget_password)
    TextView forgetPassword;

    /**
     * Space-free phone number, written only by afterTextChanged; login() sends whatever it last
     * held, which is null if the field was never edited.
     */
    private String phone;
    private String password;

    /**
     * Digit group lengths used when spacing the number: 3 then 4, so 13812345678 shows as 138 1234
     * 5678. The loop in onTextChanged turns a 0 here into -1, so with spliteC at 0 the second and
     * third separator tests both fall on index 8 and on a built length of 9.
     */
    private int spliteA = 3;
    private int spliteB = 4;
    private int spliteC = 0;


    /**
     * Maximum digit count, spaces excluded, that the phone field accepts before it is cleared.
     */
    private static final int CHINAMOBILE = 11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        initView();
        setListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        loginBtn.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher()  {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Empty text, as after the field is cleared, needs no formatting.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    return;
                }
                // 如果点的最后一个是空字符则return
                if (s.toString().substring(s.length() - 1).equals(" ")) {
                    // The trailing space is trimmed away and the cursor put at the end; setText
                    // re-enters this watcher with the trimmed text, which is then formatted
                    // normally.
                    phoneEdit.setText(s.toString().trim());
                    phoneEdit.setSelection(s.toString().trim().length());
                    return;
                }

                StringBuilder sb = new StringBuilder();
                if (s == null || s.length() == 0) {
                    return;
                }
                // Rebuilds the text: typed spaces are dropped unless they sit at a separator index
                // (3 or 8), and a space is inserted before whichever character makes the built
                // text 4 or 9 long. Tracing 13812345678: '1381' becomes '138 1', '138 12345'
                // becomes '138 1234 5', and the result is '138 1234 5678'.
                for (int i = 0; i < s.length(); i++) {
                    // 分隔长度为0时改为-1
                    if (spliteC == 0) {
                        spliteC = -1;
                    }
                    if (spliteB == 0) {
                        spliteB = -1;
                    }
                    // 去除不在分隔符位置上的原有空格
                    if (i != spliteA && i != spliteA + spliteB + 1
                            && i != spliteA + spliteB + spliteC + 2
                            && s.charAt(i) == ' ') {
                        continue;
                    }
                    // 添加点
                    sb.append(s.charAt(i));
                    if (sb.length() == spliteA + 1
                            || sb.length() == spliteA + spliteB + 2
                            || sb.length() == spliteA + spliteB + spliteC
                            + 3) {
                        if (sb.charAt(sb.length() - 1) == ' ') {
                            continue;
                        } else {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // 此判断循环调用
                try {
                    // Only text that differs is written back; setText re-triggers this listener,
                    // and once the text already matches its formatted form this test ends the
                    // recursion.
                    if (!sb.toString().equals(s.toString())) {
                        // The cursor starts just past the edited character. If the formatted text
                        // has a space there, it moves one further on insertion (before == 0) or
                        // one back on deletion; otherwise it moves back one when a single
                        // character was removed. Typing the fourth digit at start 3 gives '138 1',
                        // which has a space at index 3, so the cursor goes to 5, after the new
                        // digit.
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
                        phoneEdit.setText(sb.toString());
                        // 光标移到修改位置附近
                        phoneEdit.setSelection(index);
                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Digits are counted without spaces, so the 13 characters of '138 1234 5678' count
                // as 11 and pass.
                String ns = s.toString().replace(" ", "");
                // 限制当前编辑框的位数为手机号区号的位数限制
                if (ns.length() > CHINAMOBILE) {
                    // More than 11 digits, typically from a paste, shows a notice and empties the
                    // field; clearing re-enters this watcher with empty text, which stores an
                    // empty string in phone.
                    final MaterialDialog errorDialog = new MaterialDialog(LoginActivity.this);
                    errorDialog.setTitle("提示");
                    errorDialog.setMessage("您粘贴的号码超出当前区号的位数限制，请手动输入正确的号码");
                    errorDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                        }
                    });
                    errorDialog.show();
                    // 限制当前编辑框位数，当前编辑框位数限制为手机号区号的标准位数
                    phoneEdit.setText("");
                } else {
                    phone = phoneEdit.getText().toString().replace(" ", "");
                }
            }
        });
    }


    private void login() {
        // The dialog comes from the base activity; each failure path here dismisses it, but on
        // success it stays shown until loginHx finishes.
        dialog.show();
        password = passwordEdit.getText().toString();

       // The push SDK's client id for this device is sent along with the credentials.
       String clientid = PushManager.getInstance().getClientid(this);
        RetrofitUtils.api().login(phone,password,clientid).enqueue(new retrofit2.Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // Any code other than 200 is a failure whose message is shown. A null body
                // (non-2xx HTTP) is reported like a network error.
                if (response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(LoginActivity.this, "网络错误，请稍后重试");
                    return;
                }
                if (response.body().getErrorCode() != 200) {
                    dialog.dismiss();
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body()));
                    AppUtils.showToast(LoginActivity.this, response.body().getErrorMsg());
                } else {
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                    // The reply carries the chat-service username and password plus the session
                    // token; the token is saved only once the chat login succeeds.
                    loginHx(response.body().getData().getUsername(), response.body().getData().getPassword(), response.body().getData().getToken());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(LoginActivity.this, "网络错误，请稍后重试");
            }
        });
    }


    private void loginHx(final String username, String password, final String token) {

        SLogger.d("<<","--Username:->"+username);

        // The chat SDK calls back off the UI thread, so UI work in onSuccess and onError is posted
        // with runOnUiThread.
        EMClient.getInstance().login(username,password,new EMCallBack() {//回调

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        //加载所有的会话到内存
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                        SLogger.d("<<","=============>>conversation SIZE->"+conversations.size()+"");
                        SLogger.d("<<","登录聊天服务器成功！");
                        // Token, chat id and a default of push on are saved before the LoginEvent
                        // is posted and the main screen started; finish() drops the login screen
                        // from the back stack.
                        PreferencesUtils.putString(LoginActivity.this, "token", token);
                        PreferencesUtils.putString(LoginActivity.this, "hx_id", username);
                        PreferencesUtils.putInt(LoginActivity.this,"push_switch", Constant.PUSH_ON);//初始登录默认设置为接受消息
                        EventBus.getDefault().post(new LoginEvent());
                        HHApplication.checkLogin();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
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
                        AppUtils.showToast(LoginActivity.this,"登录失败");
                    }
                });
                SLogger.d("main", "登录聊天服务器失败！" + message);
            }
        });
    }





    @Override
    public void onClick(View v) {
        // Only the login button is registered with this listener; any other id falls through.
        switch (v.getId()){
            case R.id.login_btn:
                login();
                break;
            default:
                break;
        }
    }
}
