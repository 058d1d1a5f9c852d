/*
 * Lets a signed-in user change their password. onCreate inflates the layout, binds the views, sets
 * the title and routes the back icon and the submit button to onClick. On submit, the three fields
 * are checked in a fixed order, and the first failing check shows a toast and stops. Only input
 * that passes every check reaches resetPassword, which calls the changePassword endpoint with the
 * inherited token. The reply either closes the screen on success or shows the server's message,
 * and it dismisses the inherited dialog on every failure path.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPassword extends HHBaseActivity implements CommonInterface,View.OnClickListener{

    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.original_password)
    EditText originalPassword;
    @InjectView(R.id.new_password_et)
    EditText newPasswordEt;
    @InjectView(R.id.ensure_password_et)
    EditText ensurePasswordEt;
    @InjectView(R.id.complete_reset_password)
    RadioButton completeResetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must follow setContentView, because binding looks views up in the inflated layout.
        // initView and setListener dereference the bound fields, so they must come after it.
        ButterKnife.inject(this);
        initView();
        setListener();
    }

    public void initView() {
        title.setText("修改密码");
        
    }

    public void setListener() {
        backTitle.setOnClickListener(this);
        completeResetPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.complete_reset_password:
                // Values are read at click time, so each submit sees the current text.
                String currentPassword = originalPassword.getText().toString();
                String newPassword = newPasswordEt.getText().toString();
                String repeatNewPassword = ensurePasswordEt.getText().toString();
                // Emptiness is checked field by field, in screen order, so the toast always names
                // the first blank field.
                if (TextUtils.isEmpty(currentPassword)){
                    AppUtils.showToast(this,"请填写原密码");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)){
                    AppUtils.showToast(this,"请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(repeatNewPassword)){
                    AppUtils.showToast(this,"请再次输入新密码");
                    return;
                }
                // Bounds are inclusive: a 5-character password such as "abc12" is rejected, while
                // 6 and 12 characters pass. Only the new password is measured, because the
                // equality check below forces the repeat to the same length.
                if (newPassword.length() < 6 || newPassword.length() > 12) {
                    AppUtils.showToast(this,"请输入6-12位密码");
                    return;
                }
                // Runs after the length check, so a short mismatched pair reports the length rule
                // first.
                if (!newPassword.equals(repeatNewPassword)){
                    AppUtils.showToast(this,"两次输入密码不一致");
                    return;
                }
                resetPassword(currentPassword,newPassword,repeatNewPassword);
                break;
        }
    }

    private void resetPassword(String currentPassword, String newPassword, String repeatNewPassword) {

        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so they
        // can touch views and finish the activity.
        RetrofitUtils.api().changePassword(token,currentPassword,newPassword,repeatNewPassword)
                .enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        // Retrofit leaves body() null when no body was parsed, for example on a
                        // non-2xx HTTP status.
                        if (response.body() == null) {
                            dialog.dismiss();
                            AppUtils.showToast(ResetPassword.this,"网络错误，请稍后重试");
                            return;
                        }
                        // Success is signalled by an error code of 200 inside the payload, not by
                        // the HTTP status. On success the screen simply finishes.
                        if (response.body().getErrorCode() == 200){
                            AppUtils.showToast(ResetPassword.this,"设置成功");
                            finish();
                        }else {
                            dialog.dismiss();
                            AppUtils.showToast(ResetPassword.this,response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        dialog.dismiss();
                        AppUtils.showToast(ResetPassword.this,"网络错误，请稍后重试");
                    }
                });

    }

}
