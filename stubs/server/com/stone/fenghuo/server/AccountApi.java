/*
 * The stand-in backend's account endpoints: SMS codes, registration in two steps, login with a
 * password or a bound third-party account, password reset and change, logout.
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class AccountApi {
    private final ApiService api;
    private final Random random = new Random();
    /** Registration tokens of step one, by the mobile they were issued for. */
    private final Map<String, String> pending = new HashMap<>();
    /** Third-party accounts ("type:uid") bound to users. */
    private final Map<String, JSONObject> bound = new HashMap<>();

    private AccountApi(ApiService api) {
        this.api = api;
    }

    static void register(ApiService api) {
        AccountApi a = new AccountApi(api);
        api.on("Login/registerSendMobileCode", r -> {
            a.notRegistered(r.str("mobile"));
            return a.sendCode(r.str("mobile"));
        });
        api.on("Common/SendMobileCode", r -> a.sendCode(r.str("mobile")));
        api.on("Login/registerStepOne", r -> {
            a.checkCode(r.str("mobile"), r.str("code"), false);
            a.notRegistered(r.str("mobile"));
            String token = "reg-" + Integer.toHexString(a.random.nextInt(Integer.MAX_VALUE));
            a.pending.put(token, r.str("mobile"));
            return ApiService.data("token", token);
        });
        api.on("Login/registerStepTwo", r -> {
            String mobile = a.pending.remove(r.str("token"));
            if (mobile == null) {
                throw new ApiService.Refusal(1003, "注册已过期，请重新获取验证码");
            }
            a.notRegistered(mobile);
            api.smsCodes.remove(mobile);
            return a.session(api.createUser(newUser("锋伙" + mobile.substring(7), mobile, "1", "", ""), r.str("password")));
        });
        api.on("Login/login", r -> {
            JSONObject user = api.userByMobile(r.str("mobile"));
            if (user == null || !api.checkPassword(user, r.str("password"))) {
                throw new ApiService.Refusal(1004, "手机号或密码错误");
            }
            return a.session(user);
        });
        api.on("Login/thirdPartyCheck", r -> {
            JSONObject user = a.bound.get(r.str("thirdPartyType") + ":" + r.str("uid"));
            if (user == null) {
                return ApiService.data("is_current_user", false);
            }
            JSONObject data = a.session(user);
            data.put("is_current_user", true);
            data.put("mobile", user.getString("mobile"));
            return data;
        });
        api.on("Login/thirdPartyRegister", r -> {
            a.checkCode(r.str("mobile"), r.str("code"), true);
            JSONObject user = api.userByMobile(r.str("mobile"));
            if (user == null) {
                user = api.createUser(newUser(r.str("username"), r.str("mobile"), r.str("sex"), r.str("headImageUrl"),
                        r.params.getOrDefault("city", "")), Integer.toHexString(a.random.nextInt(Integer.MAX_VALUE)));
            }
            a.bound.put(r.str("thirdPartyType") + ":" + r.str("uid"), user);
            return a.session(user);
        });
        api.on("Login/forgetPassword", r -> {
            a.checkCode(r.str("mobile"), r.str("code"), true);
            JSONObject user = api.userByMobile(r.str("mobile"));
            if (user == null) {
                throw new ApiService.Refusal(1005, "该手机号未注册");
            }
            a.newPassword(user, r.str("newPassword"), r.str("repeatNewPassword"));
            return null;
        });
        api.on("Login/changePassword", r -> {
            JSONObject user = r.user();
            if (!api.checkPassword(user, r.str("currentPassword"))) {
                throw new ApiService.Refusal(1006, "原密码错误");
            }
            a.newPassword(user, r.str("newPassword"), r.str("repeatNewPassword"));
            return null;
        });
        api.on("Login/logout", r -> {
            r.user();
            api.tokens.remove(r.str("token"));
            return null;
        });
    }

    /** A refusal where the mobile has an account already. */
    private void notRegistered(String mobile) {
        if (api.userByMobile(mobile) != null) {
            throw new ApiService.Refusal(1002, "该手机号已注册");
        }
    }

    /** A new user's public fields: no motto, birthday, coins or follows yet. */
    private static JSONObject newUser(String username, String mobile, String sex, String headImageUrl, String city) {
        return ApiService.data("username", username, "mobile", mobile, "sex", sex, "head_image_url", headImageUrl, "motto", "",
                "city", city, "birthday", "", "score", "0", "follow_count", "0", "fan_count", "0", "friend_count", "0");
    }

    /** "Sends" a 4-digit code by keeping it (and logging it) for the mobile. */
    private Object sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiService.Refusal(1001, "手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        api.smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return null;
    }

    /**
     * Checks the last code sent to the mobile; use spends it. Registration checks it in step one
     * (again on a later screen) and spends it when step two creates the account.
     */
    private void checkCode(String mobile, String code, boolean use) {
        if (!code.equals(api.smsCodes.get(mobile))) {
            throw new ApiService.Refusal(1007, "验证码错误");
        }
        if (use) {
            api.smsCodes.remove(mobile);
        }
    }

    private void newPassword(JSONObject user, String password, String repeat) {
        if (!password.equals(repeat)) {
            throw new ApiService.Refusal(1008, "两次输入密码不一致");
        }
        if (password.length() < 6 || password.length() > 12) {
            throw new ApiService.Refusal(1009, "请输入6-12位密码");
        }
        api.setPassword(user, password);
    }

    /** A new session: the token, and the chat account to log in with. */
    private JSONObject session(JSONObject user) {
        return ApiService.data("token", api.login(user), "username", user.getString("mobile"),
                "password", api.chatPassword(user));
    }
}
