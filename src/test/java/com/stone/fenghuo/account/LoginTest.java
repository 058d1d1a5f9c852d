/*
 * Drives the login page as a user would, through AccountTestBase's helpers, and checks each
 * outcome on both sides: on the app's side through its saved preferences, HHApplication.loginFlag
 * and the chat client's current user, and on the server's side through its tables of tokens, users
 * and SMS codes. Every test begins at main() and reaches the login page through the 我的 drawer. A
 * WeChat or QQ login works only after that client's package is installed. Binding such an account
 * to a phone then runs through GetBackActivity with the SMS code the server recorded for that
 * number.
 */
package com.stone.fenghuo.account;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.GetBackActivity;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.tools.PreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的 › 登录: phone and password, or a WeChat / QQ account bound to a phone. */
public class LoginTest extends AccountTestBase {

    @Test
    public void loginWithPhoneAndPassword() {
        // Passing false taps the drawer's login entry, not the register entry.
        WillLoginActivity screen = openLogin(main(), false);
        logIn(screen, "13800000001", "helper123");
        MainActivity home = follow(screen, MainActivity.class);
        assertTrue(HHApplication.loginFlag);
        // server.api.tokens maps each issued token to a user id, so the token the app saved must
        // belong to user 1, the account with this number.
        assertEquals(1, (int) server.api.tokens.get(PreferencesUtils.getString(screen, "token")));
        // The chat client signs in with the phone number as its user id.
        assertEquals("13800000001", EMClient.getInstance().getCurrentUser());
        openMine(home);
        // The drawer's name fills in only after the profile answer arrives, so the test polls
        // instead of asserting at once.
        waitFor(() -> text(home, R.id.name_mine_fragment).equals("锋伙小助手"));
        assertEquals(1, PreferencesUtils.getInt(home, "uin"));
        // A hidden no_login_LL_mine shows that the drawer switched to its logged-in layout.
        assertEquals(View.GONE, home.findViewById(R.id.no_login_LL_mine).getVisibility());
    }

    @Test
    public void wrongPasswordAndOverlongNumberAreRefused() {
        WillLoginActivity screen = openLogin(main(), false);
        logIn(screen, "13800000001", "helper124");
        waitFor(() -> toastShown("手机号或密码错误"));
        assertFalse(HHApplication.loginFlag);

        // Twelve digits is one more than an 11-digit mobile. The app refuses it with a dialog,
        // clears the field and leaves the login button disabled.
        type(screen, R.id.username_edit, "138000000012");
        assertNotNull(dialogText("您粘贴的号码超出当前区号的位数限制，请手动输入正确的号码"));
        assertEquals("", text(screen, R.id.username_edit));
        assertFalse(screen.findViewById(R.id.login_btn).isEnabled());

        // The server fails (an HTTP error, no body): the app says so and stays logged out.
        server.api.on("Login/login", r -> {
            throw new IllegalStateException("down");
        });
        // With the failing handler in place, even the correct password gets the network-error
        // toast instead of a login.
        logIn(screen, "13800000001", "helper123");
        waitFor(() -> toastShown("网络错误，请稍后重试"));
        assertFalse(HHApplication.loginFlag);
    }

    @Test
    public void thirdPartyLoginNeedsTheApp() {
        WillLoginActivity screen = openLogin(main(), false);
        // No QQ or WeChat package is installed here, so each tap ends in a toast and starts no
        // screen.
        tap(screen, R.id.qq_login);
        assertTrue(toastShown("还没安装QQ客户端"));
        tap(screen, R.id.wx_login);
        assertTrue(toastShown("还没安装微信客户端"));
    }

    @Test
    public void weChatAccountBindsANewPhoneThenLogsStraightIn() {
        install("com.tencent.mm");
        WillLoginActivity screen = openLogin(main(), false);
        tap(screen, R.id.wx_login);
        GetBackActivity bind = follow(screen, GetBackActivity.class);
        assertEquals("为完善登陆体验，请输入您的手机号", text(bind, R.id.text_hint));
        // With the phone field still empty, asking for a code is refused as a bad format.
        tap(bind, R.id.send_code_register);
        assertTrue(toastShown("手机号码格式有误"));
        type(bind, R.id.phone_register, "13912345678");
        tap(bind, R.id.send_code_register);
        String code = codeSentTo("13912345678");
        // Once the code is requested, the send button turns into a 60-second countdown.
        waitFor(() -> text(bind, R.id.send_code_register).equals("60s后获取"));
        type(bind, R.id.code_register, "12");
        tap(bind, R.id.next_btn_register);
        assertTrue(toastShown("验证码有误，请重新输入"));
        type(bind, R.id.code_register, code);
        // The right code turns the button's label to 完成.
        assertEquals("完成", text(bind, R.id.next_btn_register));
        tap(bind, R.id.next_btn_register);
        opened(bind, MainActivity.class);
        // The bind created a new user whose username starts with "wx", and the token the app saved
        // belongs to that user.
        JSONObject user = server.api.userByMobile("13912345678");
        assertTrue(user.getString("username").startsWith("wx"));
        assertEquals(user.getIntValue("user_id"), (int) server.api.tokens.get(PreferencesUtils.getString(bind, "token")));

        // A second WeChat login opens the main screen directly. It gets a new token for the same
        // user and adds no user, so the binding is kept.
        String first = PreferencesUtils.getString(bind, "token");
        int users = server.api.users.size();
        tap(screen, R.id.wx_login);
        opened(screen, MainActivity.class);
        String second = PreferencesUtils.getString(screen, "token");
        assertFalse(first.equals(second));
        assertEquals(user.getIntValue("user_id"), (int) server.api.tokens.get(second));
        assertEquals(users, server.api.users.size());
    }

    @Test
    public void qqAccountBindsARegisteredPhone() {
        install("com.tencent.mobileqq");
        int users = server.api.users.size();
        WillLoginActivity screen = openLogin(main(), false);
        tap(screen, R.id.qq_login);
        GetBackActivity bind = follow(screen, GetBackActivity.class);
        type(bind, R.id.phone_register, "13800000002");
        tap(bind, R.id.send_code_register);
        type(bind, R.id.code_register, codeSentTo("13800000002"));
        tap(bind, R.id.next_btn_register);
        opened(bind, MainActivity.class);
        // 13800000002 is already registered, so binding adds no user and the token belongs to user
        // 2.
        assertEquals(users, server.api.users.size());
        assertEquals(2, (int) server.api.tokens.get(PreferencesUtils.getString(bind, "token")));
        assertEquals("13800000002", PreferencesUtils.getString(bind, "hx_id"));
    }
}
