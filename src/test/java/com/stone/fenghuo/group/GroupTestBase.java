package com.stone.fenghuo.group;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.easemob.MessageFHShow;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


/**
 * The group chat room of merchant 1 (the 商家 list's first) with me (13800000001) and 小明
 * (13800000002) as members, on a phone of a common size (the room's game panel leaves a small
 * one few messages).
 */
@Config(qualifiers = "w360dp-h780dp")
abstract class GroupTestBase extends AppTestBase {
    static final String ME = "13800000001";
    static final String XIAOMING = "13800000002";
    static final String GROUP = "3000000001";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The room as the 商家 list opens it: the merchant's id, image, name and coordinates (floats). */
    Intent merchantRoom() {
        JSONObject m = server.api.find("merchants", "merchant_id", 1);
        return intent(ChatActivity.class)
                .putExtra("group_id", GROUP).putExtra("merchant_id", 1)
                .putExtra("image", m.getString("merchant_image_url")).putExtra("title", m.getString("merchant_name"))
                .putExtra("latitude", m.getFloatValue("latitude")).putExtra("longitude", m.getFloatValue("longitude"));
    }

    /** Logs me in, makes me and the others members of the group, and opens the room. */
    ChatActivity enterRoom(String... others) {
        loginAs(ME);
        server.im.addGroupMember(GROUP, ME);
        for (String other : others) {
            server.im.addGroupMember(GROUP, other);
        }
        ChatActivity room = start(merchantRoom());
        // The room has walked me in once the app logs the server's answer, and its long connection
        // is open once the flashlight server's greeting came.
        waitFor(() -> ShadowLog.getLogsForTag("<<").stream().anyMatch(l -> l.msg.equals("walk in " + GROUP + " -> 200")));
        waitFor(() -> ShadowLog.getLogsForTag("<<").stream().anyMatch(l -> l.msg.startsWith("pushed ")));
        return room;
    }

    /** Waits until the text shows under the view; the phone's frames run meanwhile. */
    static View waitShown(View root, String text) {
        waitFor(() -> {
            idleFor(20);
            return findText(root, text) != null;
        });
        return findText(root, text);
    }

    /** A user who is not in the seed: name and mobile. */
    JSONObject newUser(String name, String mobile) {
        JSONObject user = new JSONObject();
        user.put("username", name);
        user.put("mobile", mobile);
        user.put("head_image_url", "");
        return server.api.createUser(user, "secret123");
    }

    /** Another member's message to the group, with the attach_info its app puts on it (danmu 0 for chat). */
    void groupMessage(String from, String text, int danmu) {
        JSONObject sender = server.api.userByMobile(from);
        MessageFHShow show = new MessageFHShow();
        show.setIsGroup(true);
        show.setGroupId(GROUP);
        show.setIsMerchant(true);
        show.setActId(1);
        show.setMessage(text);
        show.setDanmu(danmu);
        show.setUserName(sender.getString("username"));
        show.setUserId(sender.getIntValue("user_id"));
        server.im.send(from, GROUP, text, true, Collections.singletonMap("attach_info", JSON.toJSONString(show)));
    }

    /** Another member's request to the backend (GET) or, for a path starting with ':', to the flashlight server. */
    static JSONObject as(String mobile, String path) {
        Request.Builder request;
        if (path.startsWith(":")) {
            request = new Request.Builder().url("http://203.0.113.10:9502/" + path.substring(1))
                    .post(new FormBody.Builder().add("chat_group_id", GROUP).add("mobile", mobile).build());
        } else {
            request = new Request.Builder().url("http://api.service.example/Base/" + path + "?chat_group_id=" + GROUP + "&mobile=" + mobile);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
