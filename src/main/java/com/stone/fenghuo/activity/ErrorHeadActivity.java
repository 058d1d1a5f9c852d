/*
 * Shows a login-conflict notice and, once the user confirms it, wipes the stored session and sends
 * the user back to the login entry screen. onCreate reads the "error_key" extra and hands the
 * "override_login" case to loginOverride. That method builds the dialog, and its button does the
 * local cleanup. loginOut does the same cleanup, but only after the server accepts a logout
 * request made with the inherited token, and it also signs out of the Hyphenate chat client.
 */
package com.stone.fenghuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.config.Constant;
import com.stone.fenghuo.event.LoginOutEvent;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ErrorHeadActivity extends HHBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_head);
        Intent intent = getIntent();
        SLogger.d("<<","登陆冲突了。。。。。。");
        String error = intent.getStringExtra("error_key");
        // Only "override_login" is handled; any other value leaves the activity showing just its
        // layout with no dialog.
        switch (error){
            case "override_login":
                SLogger.d("<<","登陆冲突了。。。。。。");
                loginOverride();
                break;
        }
    }
    /**
     * getDeclaredField sees only fields declared by that exact class, so the lookup climbs exactly
     * two superclasses above the dialog's runtime class to reach mShowing. A change in the
     * dialog's class hierarchy throws here, and any such failure is caught and only printed.
     */
    private void notDismiss(Dialog dialog) {
        try {
            Field field = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            //   将mShowing变量设为false，表示对话框已关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loginOverride(){
        final MaterialDialog dialogM = new MaterialDialog(this);
        dialogM.setMessage("您已经在其他手机端登录，如果不是本人操作请重置密码！");
        dialogM.setPositiveButton("确定",new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Every stored session value is blanked, with uin reset to -1 rather than removed,
                // before the login state is rechecked and listeners are told through
                // LoginOutEvent.
                PreferencesUtils.putString(ErrorHeadActivity.this,"token","");
                PreferencesUtils.putInt(ErrorHeadActivity.this,"uin",-1);
                PreferencesUtils.putString(ErrorHeadActivity.this,"hx_id","");
                PreferencesUtils.putString(ErrorHeadActivity.this,"avatar","");
                PreferencesUtils.putString(ErrorHeadActivity.this,Constant.USER_NAME,"");
                HHApplication.checkLogin();
                EventBus.getDefault().post(new LoginOutEvent());
                // Clears the tracked activity stack and finishes this one too, then starts
                // WillLoginActivity from the application context so the login screen is what
                // remains.
                AppUtils.removeAllAct();
                finish();
                Intent toLogin = new Intent(getApplicationContext(), WillLoginActivity.class);
                startActivity(toLogin);


            }
        });

        dialogM.show();
    }

    /**
     * Receives the dialog that triggered it so that dialog can be closed when the server answers;
     * the inherited dialog is shown while the request is in flight.
     */
    private void loginOut(final MaterialDialog dialog1){
        dialog.show();
        RetrofitUtils.api().logout(token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog1.dismiss();
                dialog.dismiss();
                // Only an error code of 200 clears the session; any other code shows the server's
                // message and the user stays signed in.
                if (response.body().getErrorCode()==200){
                    PreferencesUtils.putString(ErrorHeadActivity.this,"token","");
                    PreferencesUtils.putInt(ErrorHeadActivity.this,"uin",-1);
                    PreferencesUtils.putString(ErrorHeadActivity.this,"hx_id","");
                    PreferencesUtils.putString(ErrorHeadActivity.this,"avatar","");
                    PreferencesUtils.putString(ErrorHeadActivity.this,Constant.USER_NAME,"");
                    // This extra step, absent from loginOverride, also ends the Hyphenate chat
                    // session.
                    EMClient.getInstance().logout(true);
                    HHApplication.checkLogin();
                    EventBus.getDefault().post(new LoginOutEvent());
                    AppUtils.removeAllAct();
                    finish();
                    Intent toLogin = new Intent(getApplicationContext(), WillLoginActivity.class);
                    startActivity(toLogin);
                }else {
                    AppUtils.showToast(getApplicationContext(),response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                // On a network failure only the inherited dialog is dismissed; dialog1 stays
                // shown.
                dialog.dismiss();
                AppUtils.showToast(getApplicationContext(),"网络错误，请稍后重试");
            }
        });
    }
}
