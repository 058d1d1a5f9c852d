/*
 * Runs the login screen: phone and password login against the app's backend through Retrofit,
 * followed by a login to the Hyphenate chat client with the credentials the backend returns, which
 * stores the session and opens MainActivity. QQ and WeChat login use UMShareAPI: onClick starts
 * OAuth, umAuthListener requests the profile, umGetInfoListener turns it into a ThirdLoginInfo,
 * and checkThirdLogin either logs in through loginHx or opens GetBackActivity. The phone field
 * formats input as 3-4-4 digit groups, and canLogin enables the button only for a fully formatted
 * number plus a password. deviceId, phone, thirdPartyType and the inherited dialog are shared
 * across these callbacks.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.exceptions.HyphenateException;
import com.igexin.sdk.PushManager;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.activity.GetBackActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.event.LoginEvent;
import com.stone.fenghuo.event.LoginOutEvent;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.third.ThirdLoginInfo;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseFragment implements CommonInterface, View.OnClickListener, WillLoginActivity.fragmentOnResult {
    @InjectView(R.id.username_edit)
    EditText phoneEdit;
    @InjectView(R.id.password_edit)
    EditText passwordEdit;
    @InjectView(R.id.login_btn)
    RadioButton loginBtn;
    @InjectView(R.id.forget_password)
    TextView forgetPassword;
    @InjectView(R.id.forget_register)
    TextView forgetrigist;
    @InjectView(R.id.wx_login)
    ImageView wxLogin;
    @InjectView(R.id.qq_login)
    ImageView qqLogin;


    /**
     * Set in initView and used for client install checks, OAuth, profile requests and forwarding
     * activity results.
     */
    private UMShareAPI mShareAPI;

    /**
     * Key of the user id in WeChat's profile map; QQ_UIN below is the key used for QQ.
     */
    private static final String WX_UIN = "unionid";
    private static final String QQ_UIN = "openid";
    /**
     * Push client id, or ANDROID_ID when that is null; sent with both the phone login and the
     * third-party check.
     */
    private String deviceId;
    /**
     * Phone digits with the formatting spaces removed, kept up to date by the phone watcher;
     * login() sends this value instead of reading the field.
     */
    private String phone;
    private String password;
    private InputMethodManager inputMethodManager;

    /**
     * Platform codes stored in thirdPartyType and sent to the backend as the third-party type.
     */
    private static final int WX = 1;
    private static final int QQ = 2;
    private static final int WEIBO = 3;
    /**
     * Used as the digit limit for the phone number: more than 11 digits clears the field.
     */
    private static final int CHINAMOBILE = 11;
    @InjectView(R.id.username_edit)
    EditText usernameEdit;
    /**
     * Set by the QQ or WeChat button before OAuth starts and read later by umGetInfoListener and
     * checkThirdLogin, so it holds the platform of the last tapped button.
     */
    private int thirdPartyType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WillLoginActivity) getActivity()).setListener(this);
        PushManager.getInstance().initialize(getActivity());
        deviceId = PushManager.getInstance().getClientid(getActivity());
        // Falls back to the system ANDROID_ID when the push SDK returns no client id.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_login, container, false);
        // Must run before initView, setListener and canLogin, which all use the bound fields.
        ButterKnife.inject(this, v);
        initView();
        setListener();
        // Sets the initial disabled look, since both fields start empty.
        canLogin();
        return v;
    }

    @Override
    public void initView() {
        mShareAPI = UMShareAPI.get(getActivity());
        Drawable drawablePhone = getResources().getDrawable(R.drawable.phone);
        // setCompoundDrawables draws nothing without bounds, so each icon gets explicit bounds;
        // here a 50 by 75 pixel box starting 30 pixels in.
        drawablePhone.setBounds(30, 5, 80, 80);
        phoneEdit.setCompoundDrawables(drawablePhone, null, null, null);
        Drawable drawablePass = getResources().getDrawable(R.drawable.password);
        drawablePass.setBounds(30, 5, 80, 80);
        Drawable drawablePassrigth = getResources().getDrawable(R.drawable.dopen);
        // The right-hand password icon uses its own bounds, an 80 by 40 box starting 20 pixels to
        // the left.
        drawablePassrigth.setBounds(-20, 0, 60, 40);
        passwordEdit.setCompoundDrawables(drawablePass, null, drawablePassrigth, null);
    }

    @Override
    public void setListener() {
        // Every listener goes to onClick; the two edit fields have no case there and fall through
        // to default.
        loginBtn.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        forgetrigist.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the button whenever the password changes.
                canLogin();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                canLogin();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 这里判断是否插入 空格
                canLogin();
                // A typed trailing space is removed and the cursor moved to the end; the setText
                // call re-enters this watcher with the trimmed text.
                if (!TextUtils.isEmpty(s) && s.length() != 0) {
                    if (s.toString().substring(s.length() - 1).equals(" ")) {
                        phoneEdit.setText(s.toString().trim());
                        phoneEdit.setSelection(s.toString().trim().length());
                    } else {


                        if (s == null || s.length() == 0) {
                            return;
                        }

                        // Rebuilds the text with spaces after the 3rd and 7th digits. Example: s
                        // "1381" appends "138", then at i 3 appends '1'; the length reaches 4 with
                        // a non-space last char, so a space is inserted before it, giving "138 1".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < s.length(); i++) {
                            // spliteC is 0, so it is turned into -1 on the first pass and stays
                            // -1; this makes the third separator position equal to the second
                            // (3+4-1+2 = 8), leaving only two breaks.
                            if (spliteC == 0) {
                                spliteC = -1;
                            }
                            if (spliteB == 0) {
                                spliteB = -1;
                            }

                            // Indexes 3 and 8 are the separator slots: the char there is kept even
                            // if it is a space, while spaces anywhere else are dropped.
                            if (i == spliteA || i == spliteA + spliteB + 1 || i == spliteA + spliteB + spliteC + 2) {
                                sb.append(s.charAt(i));
                                if ((sb.length() == spliteA + 1 || sb.length() == spliteA + spliteB + 2 || sb.length() == spliteA + spliteB + spliteC + 3) && sb.charAt(sb.length() - 1) != ' ') {
                                    sb.insert(sb.length() - 1, ' '); // 在最后一个字符之前插入空格
                                }
                            } else {
                                if (s.charAt(i) != ' ') {
                                    sb.append(s.charAt(i));
                                    if ((sb.length() == spliteA + 1 || sb.length() == spliteA + spliteB + 2 || sb.length() == spliteA + spliteB + spliteC + 3) && sb.charAt(sb.length() - 1) != ' ') {
                                        sb.insert(sb.length() - 1, ' '); // 在最后一个字符之前插入空格
                                    }
                                }
                            }
                        }

                        try {
                            // Only rewrites when the formatting changed; setText re-enters this
                            // watcher, and the second pass builds an identical string and stops
                            // here.
                            if (!sb.toString().equals(s.toString())) {
                                // Cursor placement. Example: typing a fourth digit gives s "1381",
                                // start 3, before 0; sb is "138 1", sb[3] is a space and before is
                                // 0, so index becomes 5, after the new digit. A one-char deletion
                                // moves it back by one.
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
                                phoneEdit.setSelection(index);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                canLogin();
                String ns = s.toString().replace(" ", "");
                // Counts digits without spaces; above 11 a dialog tells the user the pasted number
                // is too long. Clearing the field re-runs the watchers with empty text, which sets
                // phone to "" through the else branch.
                if (ns.length() > CHINAMOBILE) {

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
                    phoneEdit.setText("");
                } else {
                    // Keeps the spaceless digits that login() sends.
                    phone = phoneEdit.getText().toString().replace(" ", "");
                }

            }
        });
    }


    /**
     * Shows the progress dialog and reads the password at tap time. On error code 200 it passes
     * the chat username, password and token from the response to loginHx, leaving the dialog open
     * until the chat login finishes. Any other code shows the server's message, and a null body or
     * a failed call shows the network error toast.
     */
    private void login() {

        dialog.show();
        password = passwordEdit.getText().toString();
        SLogger.d("<<", "-->" + phone + "\n-->" + deviceId);
        RetrofitUtils.api().login(phone, password, deviceId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body().getData()));
                    loginHx(response.body().getData().getUsername(), response.body().getData().getPassword(), response.body().getData().getToken());
                } else {
                    dialog.dismiss();
                    SLogger.d("<<", "-->>" + JSON.toJSONString(response.body()));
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

    /**
     * Hold the credentials of the latest chat login attempt, set in loginHx.
     */
    String uName, pwd, tk;

    /**
     * Shared by phone login and third-party login. If any credential is null it stops with a
     * failure toast. Otherwise the chat login runs asynchronously, and its callbacks move UI work
     * onto the main thread through runOnUiThread.
     */
    private void loginHx(String username, String password, String token) {

        if (username == null || password == null || token == null) {
            dialog.dismiss();
            AppUtils.showToast(getActivity(), "登录失败");
            return;
        }
        uName = username;
        pwd = password;
        tk = token;
        SLogger.d("<<", "--Username:->" + username);
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {

                // Loads groups and conversations before the screen switch. A HyphenateException
                // here is logged and the login still completes.
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                } catch (HyphenateException e) {
                    SLogger.d("<<", "__---->" + e.getMessage());
                    e.printStackTrace();
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                        SLogger.d("<<", "=============>>conversation SIZE->" + conversations.size());
                        SLogger.d("<<", "登录聊天服务器成功！");

                        // Stores the token and chat id and turns push on, then posts LoginEvent,
                        // calls checkLogin, signs the Umeng profile in and opens MainActivity, in
                        // that order.
                        PreferencesUtils.putString(getActivity(), "token", token);
                        PreferencesUtils.putString(getActivity(), "hx_id", username);
                        PreferencesUtils.putInt(getActivity(), "push_switch", Constant.PUSH_ON);

                        EventBus.getDefault().post(new LoginEvent());
                        HHApplication.checkLogin();
                        MobclickAgent.onProfileSignIn(username);
                        startActivity(new Intent(getActivity(), MainActivity.class));


                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                SLogger.e("状态", "progress:" + progress + ",status:" + status);
            }

            @Override
            public void onError(int code, String message) {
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

    /**
     * Logs out of the chat client first, then tells the backend using the inherited token. On code
     * 200 it clears the stored token, uin, chat id, avatar and user name, posts LoginOutEvent and
     * signs off the Umeng profile.
     */
    private void loginOut() {
        dialog.show();
        EMClient.getInstance().logout(true);
        RetrofitUtils.api().logout(token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                if (response.body().getErrorCode() == 200) {
                    EventBus.getDefault().post(new LoginOutEvent());
                    PreferencesUtils.putString(getContext(), "token", "");
                    PreferencesUtils.putInt(getContext(), "uin", -1);
                    PreferencesUtils.putString(getContext(), "hx_id", "");
                    PreferencesUtils.putString(getContext(), "avatar", "");
                    PreferencesUtils.putString(getContext(), Constant.USER_NAME, "");
                    HHApplication.checkLogin();
                    MobclickAgent.onProfileSignOff();
                } else {
                    AppUtils.showToast(getContext(), response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(getContext(), "网络错误，请稍后重试");
            }
        });

    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.forget_register:
                Intent intentRegister = new Intent(getActivity(), GetBackActivity.class);
                intentRegister.putExtra("third_info", "");
                intentRegister.putExtra("title", "快速注册");
                intentRegister.putExtra("pageFlag", 0);
                startActivity(intentRegister);
                getActivity().finish();
                break;
            case R.id.forget_password:
                Intent intent = new Intent(getActivity(), GetBackActivity.class);
                intent.putExtra("third_info", "");
                intent.putExtra("title", "修改密码");
                intent.putExtra("pageFlag", 0);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.qq_login:
                dialog.show();
                thirdPartyType = QQ;
                platform = SHARE_MEDIA.QQ;
                if (!mShareAPI.isInstall(getActivity(), platform)) {
                    AppUtils.showToast(getActivity(), "还没安装QQ客户端");
                    dialog.dismiss();
                    return;
                }
                break;
            case R.id.wx_login:
                dialog.show();
                thirdPartyType = WX;
                SLogger.d("<<", "--->>>wx_login");
                platform = SHARE_MEDIA.WEIXIN;
                if (!mShareAPI.isInstall(getActivity(), platform)) {
                    AppUtils.showToast(getActivity(), "还没安装微信客户端");
                    dialog.dismiss();
                    return;
                }
                break;
            default:
                break;
        }
        if (platform != null) {
            mShareAPI.doOauthVerify(getActivity(), platform, umAuthListener);
        }

    }

    /**
     * After OAuth succeeds it requests the user's profile for the same platform. Errors and
     * cancels are only logged.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(getActivity(), platform, umGetInfoListener);
            if (data != null) {
                SLogger.d("<<", "auth data---》》" + data.toString());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SLogger.d("<<", "auth-->>>>FAILED");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SLogger.d("<<", "auth-->>>>CANCELED");
        }
    };

    /**
     * Maps each platform's profile keys onto ThirdLoginInfo according to thirdPartyType. WeChat's
     * sex is parsed from a numeric string, while QQ's gender text maps 男 to 1 and anything else to
     * 2. QQ supplies no country, so it is set to empty. The result is always handed to
     * checkThirdLogin.
     */
    private UMAuthListener umGetInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                SLogger.d("<<", "info data---》》" + data.toString());
                ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
                switch (thirdPartyType) {
                    case WX:
                        thirdLoginInfo.setUid(data.get(WX_UIN));
                        thirdLoginInfo.setDeviceId(deviceId);
                        thirdLoginInfo.setCity(data.get("city"));
                        thirdLoginInfo.setCountry(data.get("country"));
                        thirdLoginInfo.setHeadImageUrl(data.get("headimgurl"));
                        thirdLoginInfo.setProvince(data.get("province"));
                        thirdLoginInfo.setSex(Integer.valueOf(data.get("sex")));
                        thirdLoginInfo.setUsername(data.get("nickname"));
                        thirdLoginInfo.setThirdPartyType(WX);
                        break;
                    case QQ:
                        thirdLoginInfo.setUid(data.get(QQ_UIN));
                        thirdLoginInfo.setDeviceId(deviceId);
                        thirdLoginInfo.setCity(data.get("city"));
                        thirdLoginInfo.setCountry("");//QQ 没有
                        thirdLoginInfo.setHeadImageUrl(data.get("profile_image_url"));
                        thirdLoginInfo.setProvince(data.get("province"));
                        thirdLoginInfo.setSex(data.get("gender").equals("男") ? 1 : 2);
                        thirdLoginInfo.setUsername(data.get("screen_name"));
                        thirdLoginInfo.setThirdPartyType(QQ);
                        break;
                    default:
                        break;
                }
                checkThirdLogin(thirdLoginInfo);

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SLogger.d("<<", "info-->>>>FAILED");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SLogger.d("<<", "info-->>>>CANCELED");
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the injector's reset so the fragment drops its view references along with the view.
        ButterKnife.reset(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any progress dialog still showing when the fragment stops, for example after
        // MainActivity is started.
        dialog.dismiss();
    }

    // 登录按钮状态
    public void canLogin() {
        if (!passwordEdit.getText().toString().isEmpty()
                && phoneEdit.getText().toString().length() == 13) {
            loginBtn.setTextColor(Color.rgb(255, 255, 255));
            Drawable drawable = getResources().getDrawable(
                    R.drawable.loginbtn_style);
            loginBtn.setBackground(drawable);
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setTextColor(Color.rgb(102, 102, 102));
            Drawable drawable = getResources().getDrawable(
                    R.drawable.loginbtn_styleno);
            loginBtn.setBackground(drawable);
            loginBtn.setEnabled(false);
        }
    }

    /**
     * Digit group sizes for the phone formatter; see the spliteC adjustment in onTextChanged.
     */
    private int spliteA = 3;
    private int spliteB = 4;
    private int spliteC = 0;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // UMShareAPI needs the result of the QQ or WeChat auth screen before it can call
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks the backend whether this platform uid already belongs to a user. If it does, it logs in
     * through loginHx, using the returned mobile as the chat username. If not, it opens
     * GetBackActivity with the profile as JSON and pageFlag 1, without finishing the host. A null
     * body is handled as a network failure.
     */
    private void checkThirdLogin(ThirdLoginInfo thirdLoginInfo) {
        dialog.show();
        RetrofitUtils.api().thirdPartyCheck(thirdPartyType, thirdLoginInfo.getUid(), deviceId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                SLogger.d("<<", "--->>" + JSON.toJSONString(response.body()));
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    ResponseData responseData = response.body().getData();
                    SLogger.d("<<", "--->>" + JSON.toJSONString(responseData));
                    if (responseData.isIs_current_user()) {
                        loginHx(responseData.getMobile(),
                                responseData.getPassword(),
                                responseData.getToken());
                    } else {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), GetBackActivity.class);
                        intent.putExtra("third_info", JSON.toJSONString(thirdLoginInfo));
                        intent.putExtra("title", "修改密码");
                        intent.putExtra("pageFlag", 1);
                        startActivity(intent);
                    }
                } else {
                    dialog.dismiss();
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
