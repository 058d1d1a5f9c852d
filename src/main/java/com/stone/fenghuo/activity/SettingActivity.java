/*
 * Shows the settings screen: it binds its views, displays the external cache size and the stored
 * push preference, and routes taps on its rows to other screens or to confirmation dialogs.
 * onCreate fixes the order of layout, view binding, initView, then setListener. Clearing the cache
 * deletes all chat conversations and the external cache directory. Logging out signs out of the
 * chat client and calls the server logout; on success it empties the stored account values and
 * closes the screen.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gc.materialdesign.views.Switch;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.event.LoginOutEvent;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.FileUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置界面
 */
public class SettingActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    @InjectView(R.id.back_title)
    ImageView backTitle;//标题左边按钮图片
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.reset_personal_LL)
    LinearLayout resetPerson;
    @InjectView(R.id.reset_password_LL)
    LinearLayout resetPasswordLL;
    @InjectView(R.id.notify_msg_LL)
    LinearLayout notifyMsgLL;
    @InjectView(R.id.send_score_LL)
    LinearLayout sendScoreLL;
    @InjectView(R.id.cache_num)
    TextView cacheNum;
    @InjectView(R.id.clear_cache_LL)
    LinearLayout clearCacheLL;
    @InjectView(R.id.callback_suggest_LL)
    LinearLayout callbackSuggestLL;
    @InjectView(R.id.login_out)
    TextView loginOut;
    @InjectView(R.id.push_switch)
    Switch pushSwitch;
    @InjectView(R.id.delete_photo)
    TextView deletePhoto;
    @InjectView(R.id.right_title_image)
    ImageView rightTitleImage;
    @InjectView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @InjectView(R.id.share_app_LL)
    LinearLayout shareAppLL;
    @InjectView(R.id.about_LL)
    LinearLayout aboutLL;
    /**
     * One mebibyte, 1024 times 1024 bytes, used to turn the byte count of the cache folder into
     * the whole megabytes shown in cacheNum.
     */
    private static final int BYTES_PER_MB = 1048576;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView because injection looks the views up in the inflated layout;
        // every @InjectView field stays null until this call, so initView and setListener have to
        // come after it.
        ButterKnife.inject(this);
        initView();
        setListener();
    }

    @Override
    public void initView() {
        title.setText("设置");
        File cacheDir = getExternalCacheDir();
        // The switch is turned on only when the stored value equals PUSH_ON; any other value,
        // including one never written, leaves the view in its default state.
        if (PreferencesUtils.getInt(getApplicationContext(), "push_switch") == Constant.PUSH_ON) {
            pushSwitch.setChecked(true);
        }
        long size = FileUtils.getFolderSize(cacheDir);
        // Integer division drops the remainder: a 3,500,000-byte cache gives 3500000 / 1048576 = 3
        // and shows "3M", and anything under one MB shows "0M".
        cacheNum.setText(String.valueOf(size / BYTES_PER_MB) + "M");
    }

    @Override
    public void setListener() {
        editUser.setOnClickListener(this);
        resetPasswordLL.setOnClickListener(this);
        backTitle.setOnClickListener(this);
        loginOut.setOnClickListener(this);
        resetPerson.setOnClickListener(this);
        sendScoreLL.setOnClickListener(this);
        clearCacheLL.setOnClickListener(this);
        aboutLL.setOnClickListener(this);
        // Attached only after initView has called setChecked, so restoring the saved state does
        // not write it back; each later toggle stores PUSH_ON or PUSH_OFF under the same
        // "push_switch" key that initView reads.
        pushSwitch.setOncheckListener(new Switch.OnCheckListener() {
            @Override
            public void onCheck(Switch aSwitch, boolean isChecked) {
                if (isChecked) {
                    PreferencesUtils.putInt(getApplicationContext(), "push_switch", Constant.PUSH_ON);
                } else {
                    PreferencesUtils.putInt(getApplicationContext(), "push_switch", Constant.PUSH_OFF);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            //1.点击编辑用户参数个人信息的那个按钮后，开始到编辑用户参数个人信息界面
            case R.id.edit_user:
                startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
                break;
            case R.id.reset_personal_LL:
                // The user info screen opens only when goLogin returns false; a true result skips
                // it.
                if (!goLogin()) {
                    startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
                }
                break;
            case R.id.reset_password_LL:
                startActivity(new Intent(SettingActivity.this, ResetPassword.class));
                break;
            case R.id.clear_cache_LL:
                final MaterialDialog cleanDialog = new MaterialDialog(this);
                cleanDialog.setTitle("提示");
                cleanDialog.setMessage("确定清除缓存，您缓存的数据将丢失？");
                cleanDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cleanDialog.dismiss();
                    }
                });
                // Confirming runs the whole clean at once: conversations are deleted, the external
                // cache is emptied, and the label is set to "0M" directly instead of measuring the
                // folder again.
                cleanDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除所有会话
                        deleteAllConversation();
                        FileUtils.cleanExternalCache(SettingActivity.this);
                        AppUtils.showToast(SettingActivity.this, "清除成功！");
                        cacheNum.setText("0M");
                        cleanDialog.dismiss();
                    }
                });
                cleanDialog.show();
                break;
            case R.id.about_LL:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.login_out:
                final MaterialDialog mDialog = new MaterialDialog(this);
                mDialog.setTitle("提示");
                mDialog.setMessage("确定退出？");
                mDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                // The dialog is not dismissed here; loginOut shows its own dialog and finishes the
                // activity when the server reports success.
                mDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOut();
                    }
                });
                mDialog.show();
                break;
        }
    }

    /**
     * 删除所有会话
     */
    private void deleteAllConversation() {
        //先复制一份，避免ConcurrentModificationException
        ArrayList<EMConversation> allConversation = new ArrayList<>();
        allConversation.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        for (int i = 0; i < allConversation.size(); i++) {
            // Walks the copy by index and deletes each conversation by its id through the chat
            // manager; an empty conversation map simply skips the loop.
            EMClient.getInstance().chatManager().deleteConversation(allConversation.get(i).conversationId(), true);
        }
    }

    /**
     * 1.退出环信用户
     * 2.退出网络登录用户，清空相关数据
     */
    private void loginOut() {
        // dialog is shown for the duration of the request and dismissed first in both onResponse
        // and onFailure.
        dialog.show();
        //环信登出
        EMClient.getInstance().logout(true);
        // Sends the current token to the logout endpoint with enqueue, so the call returns at once
        // and the callbacks below decide what happens next.
        RetrofitUtils
                .api()
                .logout(token)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        dialog.dismiss();
                        // 200 is the success code carried in the response body; any other code
                        // shows the server's error message and keeps both the stored account data
                        // and this screen.
                        if (response.body().getErrorCode() == 200) {
                            //告诉其他界面，此用户已经退出登录
                            EventBus.getDefault().post(new LoginOutEvent());
                            // Each account value is overwritten with an empty string, or -1 for
                            // uin, and checkLogin runs only after all of them are written.
                            PreferencesUtils.putString(SettingActivity.this, "token", "");
                            PreferencesUtils.putInt(SettingActivity.this, "uin", -1);
                            PreferencesUtils.putString(SettingActivity.this, "hx_id", "");
                            PreferencesUtils.putString(SettingActivity.this, "avatar", "");
                            PreferencesUtils.putString(SettingActivity.this, Constant.USER_NAME, "");
                            HHApplication.checkLogin();
                            //友盟统计
                            MobclickAgent.onProfileSignOff();
                            SettingActivity.this.finish();
                        } else {
                            AppUtils.showToast(SettingActivity.this, response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        // A failed request leaves the stored account values untouched even though
                        // the chat client has already been logged out.
                        AppUtils.showToast(SettingActivity.this, "网络错误，请稍后重试");
                    }
                });
    }
}
