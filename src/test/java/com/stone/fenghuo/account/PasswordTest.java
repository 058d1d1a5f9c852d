/*
 * Tests two ways of changing a password, each proven by logging in again. The SMS reset flow must
 * leave only the new password working. The in-settings change is first walked through each refusal
 * in turn: empty original, bad length, mismatch, then a wrong original, and only then the success.
 * The first three refusals come at once, while the wrong original needs the server's answer, so
 * those checks wait.
 */
package com.stone.fenghuo.account;

import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.GetBackActivity;
import com.stone.fenghuo.activity.ResetPassword;
import com.stone.fenghuo.activity.SettingActivity;
import com.stone.fenghuo.activity.WillLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 登录 › 忘记密码 (reset by SMS) and 我的 › 设置 › 修改密码 (change while logged in). */
public class PasswordTest extends AccountTestBase {

    @Test
    public void forgottenPasswordIsResetBySms() {
        WillLoginActivity login = openLogin(main(), false);
        tap(login, R.id.forget_password);
        GetBackActivity screen = follow(login, GetBackActivity.class);
        assertEquals("修改密码", text(screen, R.id.title));
        type(screen, R.id.phone_register, "13800000002");
        // On this screen next_btn_register is what requests the code.
        tap(screen, R.id.next_btn_register);
        String code = codeSentTo("13800000002");
        // This picks a code certain to differ from the one sent: 2222 if the server sent 1111,
        // otherwise 1111.
        type(screen, R.id.code_register, code.equals("1111") ? "2222" : "1111");
        type(screen, R.id.edit_password, "newpass1");
        type(screen, R.id.edit_passwordtow, "newpass1");
        tap(screen, R.id.btn_register);
        waitFor(() -> toastShown("验证码错误"));
        type(screen, R.id.code_register, code);
        tap(screen, R.id.btn_register);
        waitFor(() -> toastShown("修改成功,请重新登录"));

        WillLoginActivity again = follow(screen, WillLoginActivity.class);
        // After the reset, a password other than newpass1 is refused.
        logIn(again, "13800000002", "xiaoming1");
        waitFor(() -> toastShown("手机号或密码错误"));
        logIn(again, "13800000002", "newpass1");
        opened(again, MainActivity.class);
    }

    @Test
    public void changePasswordWhileLoggedIn() {
        loginAs("13800000001");
        MainActivity main = openMine(main());
        tap(main, R.id.to_all_setting_mine_LL);
        SettingActivity settings = follow(main, SettingActivity.class);
        tap(settings, R.id.reset_password_LL);
        ResetPassword screen = follow(settings, ResetPassword.class);

        tap(screen, R.id.complete_reset_password);
        assertTrue(toastShown("请填写原密码"));
        type(screen, R.id.original_password, "helper123");
        type(screen, R.id.new_password_et, "12345");
        type(screen, R.id.ensure_password_et, "12345");
        tap(screen, R.id.complete_reset_password);
        assertTrue(toastShown("请输入6-12位密码"));
        type(screen, R.id.new_password_et, "abcdef");
        type(screen, R.id.ensure_password_et, "abcdeg");
        tap(screen, R.id.complete_reset_password);
        assertTrue(toastShown("两次输入密码不一致"));
        // Only the server can refuse a wrong original password, so this toast is awaited rather
        // than asserted at once.
        type(screen, R.id.original_password, "helper124");
        type(screen, R.id.ensure_password_et, "abcdef");
        tap(screen, R.id.complete_reset_password);
        waitFor(() -> toastShown("原密码错误"));
        type(screen, R.id.original_password, "helper123");
        tap(screen, R.id.complete_reset_password);
        waitFor(() -> toastShown("设置成功"));
        assertTrue(screen.isFinishing());

        // A fresh login page with the new password shows that the change reached the server.
        WillLoginActivity login = start(intent(WillLoginActivity.class));
        logIn(login, "13800000001", "abcdef");
        opened(login, MainActivity.class);
    }
}
