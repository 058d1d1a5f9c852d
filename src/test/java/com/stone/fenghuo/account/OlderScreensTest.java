/*
 * Starts each older account screen directly from an Intent through open, instead of reaching it by
 * taps, then walks one flow on it. The register and reset flows read the SMS code the server
 * recorded, through codeSentTo. Each flow then checks the stored password on the server or the
 * saved hx_id. The last test only checks that each simple screen shows its text and closes.
 */
package com.stone.fenghuo.account;

import android.content.Intent;

import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ForgetPasswrd;
import com.stone.fenghuo.activity.GetBackNextActivity;
import com.stone.fenghuo.activity.LoginActivity;
import com.stone.fenghuo.activity.NoLoginActivity;
import com.stone.fenghuo.activity.RegisterActivity;
import com.stone.fenghuo.activity.RegisterNextActivity;
import com.stone.fenghuo.activity.UserInfoActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.tools.PreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The older account screens, each started by its own Intent. */
public class OlderScreensTest extends AccountTestBase {

    /**
     * Adds the "phone" extra only when one is given. GetBackNextActivity is opened with a number,
     * and the other screens are opened with null.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, String phone) {
        Intent intent = intent(screen);
        if (phone != null) {
            intent.putExtra("phone", phone);
        }
        return start(intent);
    }

    @Test
    public void loginActivityLogsIn() {
        LoginActivity screen = open(LoginActivity.class, null);
        type(screen, R.id.username_edit, "13800000001");
        // The field spaces the number into groups of 3, 4 and 4 as it is typed, so "13800000001"
        // shows as "138 0000 0001".
        assertEquals("138 0000 0001", text(screen, R.id.username_edit));
        type(screen, R.id.password_edit, "helper123");
        tap(screen, R.id.login_btn);
        opened(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(HHApplication.loginFlag);
    }

    @Test
    public void registerInTwoSteps() {
        RegisterActivity first = open(RegisterActivity.class, null);
        type(first, R.id.phone_register, "13812345678");
        // The shared layout hides this older screen's send button (only third-party binding shows it).
        first.findViewById(R.id.send_code_register).performClick();
        String code = codeSentTo("13812345678");
        waitFor(() -> text(first, R.id.send_code_register).equals("60s后获取"));
        type(first, R.id.code_register, code);
        tap(first, R.id.next_btn_register);
        RegisterNextActivity next = follow(first, RegisterNextActivity.class);
        // The phone number reaches the second step as the "phone" extra.
        assertEquals("13812345678", next.getIntent().getStringExtra("phone"));

        type(next, R.id.code_register, code);
        // "abc12" has five characters, one under the six-character minimum.
        type(next, R.id.password_next_register, "abc12");
        tap(next, R.id.finish_register_btn);
        assertTrue(toastShown("请输入6-12位密码"));
        type(next, R.id.password_next_register, "abc123");
        tap(next, R.id.finish_register_btn);
        opened(next, UserInfoActivity.class);
        assertTrue(server.api.checkPassword(server.api.userByMobile("13812345678"), "abc123"));
        // hx_id is saved as the phone number.
        assertEquals("13812345678", PreferencesUtils.getString(next, "hx_id"));
    }

    @Test
    public void getBackNextResetsThePassword() {
        GetBackNextActivity screen = open(GetBackNextActivity.class, "13800000002");
        // The countdown starts as soon as the screen opens, with no tap needed.
        assertEquals("60s后获取", text(screen, R.id.send_code_register));
        // Idling 61000 ms runs the 60-second countdown past its end, so the button offers a
        // resend.
        idleFor(61000);
        assertEquals("重新发送", text(screen, R.id.send_code_register));
        tap(screen, R.id.send_code_register);
        type(screen, R.id.code_register, codeSentTo("13800000002"));
        type(screen, R.id.password_next_register, "newpass1");
        type(screen, R.id.password_next_confirm_register, "newpass2");
        tap(screen, R.id.finish_register_btn);
        assertTrue(toastShown("两次密码不一致，请重新输入"));
        type(screen, R.id.password_next_confirm_register, "newpass1");
        tap(screen, R.id.finish_register_btn);
        waitFor(() -> toastShown("修改成功,请重新登录"));
        opened(screen, WillLoginActivity.class);
        assertTrue(server.api.checkPassword(server.api.userByMobile("13800000002"), "newpass1"));
    }

    @Test
    public void forgetPasswrdAndNoLoginShowAndClose() {
        ForgetPasswrd forget = open(ForgetPasswrd.class, null);
        assertNotNull(findText(forget.getWindow().getDecorView(), "忘记密码"));
        forget.onBackPressed();
        assertTrue(forget.isFinishing());

        NoLoginActivity noLogin = open(NoLoginActivity.class, null);
        assertNotNull(findText(noLogin.getWindow().getDecorView(), "登录后才能使用此功能"));
        tap(noLogin, R.id.close_no_login);
        assertTrue(noLogin.isFinishing());
    }
}
