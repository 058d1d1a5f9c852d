/*
 * Registers through two pages: WillLoginActivity's register page (openLogin with true) and
 * GetBackActivity's quick register. Both read the SMS code the server recorded, through
 * codeSentTo. A successful registration opens UserInfoActivity, stores the password on the server
 * and logs the user in. The other tests walk the refusals in order and check that leaving the page
 * mid-countdown raises nothing.
 */
package com.stone.fenghuo.account;

import com.hyphenate.chat.EMClient;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.GetBackActivity;
import com.stone.fenghuo.activity.ShowAgreement;
import com.stone.fenghuo.activity.UserInfoActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.tools.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的 › 注册 and 登录 › 快速注册: phone, SMS code and a password twice. */
public class RegisterTest extends AccountTestBase {

    @Test
    public void registerWithPhoneCodeAndPassword() {
        // Passing true opens the same WillLoginActivity, but on its register page.
        WillLoginActivity screen = openLogin(main(), true);
        type(screen, R.id.phone_register, "13812345678");
        assertEquals("138 1234 5678", text(screen, R.id.phone_register));
        // Here next_btn_register sends the code and then shows the countdown.
        tap(screen, R.id.next_btn_register);
        String code = codeSentTo("13812345678");
        waitFor(() -> text(screen, R.id.next_btn_register).equals("60s后获取"));
        // One second of idling lowers the countdown by one, from 60s to 59s.
        idleFor(1000);
        assertEquals("59s后获取", text(screen, R.id.next_btn_register));

        // The code typed last still enables 注册.
        type(screen, R.id.edit_password, "abc123");
        type(screen, R.id.edit_passwordtow, "abc123");
        type(screen, R.id.code_register, code);
        tap(screen, R.id.btn_register);
        opened(screen, UserInfoActivity.class);
        assertTrue(server.api.checkPassword(server.api.userByMobile("13812345678"), "abc123"));
        assertTrue(HHApplication.loginFlag);
        assertEquals("13812345678", PreferencesUtils.getString(screen, "hx_id"));
        // The chat client logs in under the phone number.
        assertEquals("13812345678", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void badPasswordsAWrongCodeAndATakenNumberAreRefused() {
        WillLoginActivity screen = openLogin(main(), true);
        type(screen, R.id.phone_register, "13800000001");
        tap(screen, R.id.next_btn_register);
        // 13800000001 already has an account, so the code request is refused.
        waitFor(() -> toastShown("该手机号已注册"));

        type(screen, R.id.phone_register, "13812345678");
        tap(screen, R.id.next_btn_register);
        String code = codeSentTo("13812345678");
        // Picks a code certain to differ from the one sent.
        type(screen, R.id.code_register, code.equals("1111") ? "2222" : "1111");
        type(screen, R.id.edit_password, "abc");
        type(screen, R.id.edit_passwordtow, "abc");
        // Length and then match are checked before anything is sent. Only the wrong code needs the
        // server, so that toast is awaited, and no user is created.
        tap(screen, R.id.btn_register);
        assertTrue(toastShown("请输入6-12位密码"));
        type(screen, R.id.edit_password, "abc123");
        type(screen, R.id.edit_passwordtow, "abc124");
        tap(screen, R.id.btn_register);
        assertTrue(toastShown("两次密码不一致，请重新输入"));
        type(screen, R.id.edit_passwordtow, "abc123");
        tap(screen, R.id.btn_register);
        waitFor(() -> toastShown("验证码错误"));
        assertNull(server.api.userByMobile("13812345678"));
        // Tapping the agreement box clears it, which disables 注册.
        tap(screen, R.id.agree_provision_chk);
        assertFalse(screen.findViewById(R.id.btn_register).isEnabled());

        tap(screen, R.id.showagreement);
        opened(screen, ShowAgreement.class);
    }

    @Test
    public void quickRegisterFromTheLoginPage() {
        WillLoginActivity login = openLogin(main(), false);
        tap(login, R.id.forget_register);
        GetBackActivity screen = follow(login, GetBackActivity.class);
        assertEquals("快速注册", text(screen, R.id.title));
        type(screen, R.id.phone_register, "13812345678");
        assertEquals("138 1234 5678", text(screen, R.id.phone_register));
        tap(screen, R.id.next_btn_register);
        String code = codeSentTo("13812345678");
        waitFor(() -> text(screen, R.id.next_btn_register).equals("60s后获取"));
        type(screen, R.id.edit_password, "abc123");
        type(screen, R.id.edit_passwordtow, "abc124");
        type(screen, R.id.code_register, code);
        tap(screen, R.id.btn_register);
        assertTrue(toastShown("两次密码不一致，请重新输入"));
        type(screen, R.id.edit_passwordtow, "abc123");
        tap(screen, R.id.btn_register);
        opened(screen, UserInfoActivity.class);
        assertTrue(server.api.checkPassword(server.api.userByMobile("13812345678"), "abc123"));
        assertTrue(HHApplication.loginFlag);
    }

    @Test
    public void leavingDuringTheCodeCountdownIsQuiet() {
        // Built through a controller so the test can pause, stop and destroy the screen itself.
        // PAGEFLAG 1 opens the page with the register fields used below.
        ActivityController<WillLoginActivity> left = Robolectric.buildActivity(WillLoginActivity.class,
                intent(WillLoginActivity.class).putExtra(WillLoginActivity.PAGEFLAG, 1)).setup();
        WillLoginActivity screen = left.get();
        type(screen, R.id.phone_register, "13812345678");
        tap(screen, R.id.next_btn_register);
        waitFor(() -> text(screen, R.id.next_btn_register).equals("60s后获取"));
        // Idling two seconds after destroy lets the countdown keep ticking on a gone screen. The
        // test passes if nothing throws.
        left.pause().stop().destroy();
        idleFor(2000);
    }
}
