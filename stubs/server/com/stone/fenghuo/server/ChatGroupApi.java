/*
 * The stand-in backend's chat group endpoints (a room's details, share card and members) and the
 * flashlight server at 203.0.113.10:9502 (addProgress, flashlightInfo, activateFlashlight). A
 * chat group is the room of the activity or merchant whose chat_group_id it is; its members are
 * the chat service's. The room's flashlight game, per group: who is in the room (walkIn/walkOut),
 * the queue (flash joins it; its head is the one invited), the head's round (each other member
 * helps once; at the target the round is complete and the head may activate the flashlight, which
 * invites the next; a round not complete in ROUND_SECONDS passes the turn on), and the energy
 * given (each member once; the bar is full when every member gave). Its long connection (a
 * WebSocket on the same address, chat_group_id and mobile in the upgrade's query) greets a member
 * with the game's state, and after each walk in or out, queueing, help and activation pushes the
 * new state to every member present whose connection is open.
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

class ChatGroupApi {
    /** SocketMsg.response_type: the game's state, the head's prompt to activate, the next one invited. */
    private static final int BALL_NUM = 1;
    private static final int POP_UP = 2;
    private static final int FLASH = 3;
    private static final int ROUND_SECONDS = 60;
    /** Helpers a round needs at most; fewer when fewer others are in the room as it starts. */
    private static final int MAX_TARGET = 3;

    /** The game of one chat group (kept in api.rooms); members by mobile. */
    static class Room {
        final Set<String> present = new LinkedHashSet<>();
        /** The open long connections, each with its member. */
        final Map<WebSocket, String> sockets = new LinkedHashMap<>();
        final List<String> queue = new ArrayList<>();
        final Set<String> helpers = new LinkedHashSet<>();
        final Set<String> givers = new LinkedHashSet<>();
        int target;
        long deadline;
    }

    static void register(ApiService api) {
        api.on("Activity/activityChatGroupDetail", r -> detail(api, r, "activities", "activity_id", "activityId", "activity"));
        api.on("Merchant/merchantChatGroupDetail", r -> detail(api, r, "merchants", "merchant_id", "merchantId", "merchant"));
        api.on("Activity/activityChatGroupShare", r -> ApiService.data("activity", api.find("activities", "activity_id", r.num("activityId")).clone(),
                "share_url", "http://api.service.example/Share/activity?activityId=" + r.num("activityId")));
        api.on("Merchant/merchantChatGroupShare", r -> ApiService.data("merchant", api.find("merchants", "merchant_id", r.num("merchantId")),
                "share_url", "http://api.service.example/Share/merchant?merchantId=" + r.num("merchantId")));
        api.on("ChatGroup/getAllMemberList", r -> power(api, r.str("chat_group_id")));
        api.on("ChatGroup/walkIn", r -> {
            Room room = room(api, r.str("chat_group_id"));
            room.present.add(user(api, r.str("mobile")).getString("mobile"));
            push(api, room, false);
            return null;
        });
        api.on("ChatGroup/walkOut", r -> {
            Room room = room(api, r.str("chat_group_id"));
            String mobile = user(api, r.str("mobile")).getString("mobile");
            room.present.remove(mobile);
            int place = room.queue.indexOf(mobile);
            if (place >= 0) {
                room.queue.remove(place);
                if (place == 0) {
                    startRound(room);
                }
            }
            push(api, room, false);
            return null;
        });
        api.on("ChatGroup/flash", r -> {
            Room room = room(api, r.str("chat_group_id"));
            String mobile = member(api, r.str("chat_group_id"), r.str("mobile"));
            if (room.queue.contains(mobile)) {
                throw new ApiService.Refusal(400, "您已在排队中");
            }
            room.queue.add(mobile);
            if (room.queue.size() == 1) {
                startRound(room);
            }
            push(api, room, false);
            return null;
        });
        api.on("ChatGroup/givePower", r -> {
            String mobile = member(api, r.str("chat_group_id"), r.str("mobile"));
            if (!room(api, r.str("chat_group_id")).givers.add(mobile)) {
                throw new ApiService.Refusal(400, "您已经送过能量了");
            }
            return power(api, r.str("chat_group_id"));
        });
    }

    /**
     * The flashlight server: a path of it with chat_group_id and mobile, answered in the same
     * envelope as the backend's.
     */
    static String flashlight(ApiService api, String path, Map<String, String> params) {
        JSONObject back = new JSONObject(true);
        try {
            Object data;
            synchronized (api) {
                data = flashlightData(api, path, params);
            }
            back.put("errorCode", 200);
            back.put("errorMsg", "");
            back.put("data", data);
        } catch (ApiService.Refusal refusal) {
            back.put("errorCode", refusal.code);
            back.put("errorMsg", refusal.getMessage());
            back.put("data", null);
        }
        return JSON.toJSONString(back, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static Object flashlightData(ApiService api, String path, Map<String, String> params) {
        String groupId = params.get("chat_group_id");
        if (groupId == null || params.get("mobile") == null) {
            throw new ApiService.Refusal(400, "缺少参数");
        }
        Room room = room(api, groupId);
        String mobile = member(api, groupId, params.get("mobile"));
        boolean complete = complete(room);
        switch (path) {
            case "/flashlightInfo":
                return state(api, room, mobile, infoType(room, mobile));
            case "/addProgress":
                if (room.queue.isEmpty()) {
                    throw new ApiService.Refusal(400, "还没有人排队");
                }
                if (mobile.equals(room.queue.get(0))) {
                    throw new ApiService.Refusal(400, "不能为自己助力");
                }
                if (complete) {
                    throw new ApiService.Refusal(400, "助力人数已满，等待TA激活");
                }
                if (!room.helpers.add(mobile)) {
                    throw new ApiService.Refusal(400, "您已经为TA助力过了");
                }
                push(api, room, false);
                JSONObject head = api.userByMobile(room.queue.get(0));
                JSONArray candidates = new JSONArray();
                for (String helper : room.helpers) {
                    if (candidates.size() < 3) {
                        JSONObject u = api.userByMobile(helper);
                        candidates.add(ApiService.data("username", u.getString("username"), "head_image_url", u.getString("head_image_url"),
                                "is_leader", candidates.isEmpty() ? 1 : 0));
                    }
                }
                return ApiService.data("user_id", head.getIntValue("user_id"), "username", head.getString("username"),
                        "head_image_url", head.getString("head_image_url"), "clicked_user_count", room.helpers.size(),
                        "target_user_count", room.target, "total_time", secondsLeft(room), "candidate_list", candidates,
                        "is_complete", complete(room));
            case "/activateFlashlight":
                if (room.queue.isEmpty() || !mobile.equals(room.queue.get(0))) {
                    throw new ApiService.Refusal(403, "还没有轮到您");
                }
                if (!complete) {
                    throw new ApiService.Refusal(400, "助力人数还没有达到目标");
                }
                room.queue.remove(0);
                startRound(room);
                push(api, room, true);
                return state(api, room, mobile, FLASH);
            default:
                throw new ApiService.Refusal(404, "接口不存在：" + path);
        }
    }

    /**
     * The flashlight server's long connection of a member of the group (chat_group_id and mobile in
     * the upgrade's query), or its refusal; it greets the member with the game's state.
     */
    static MockResponse socket(ApiService api, Map<String, String> params) {
        String groupId = params.get("chat_group_id");
        String mobile = params.get("mobile");
        Room room;
        try {
            synchronized (api) {
                if (groupId == null || mobile == null) {
                    throw new ApiService.Refusal(400, "缺少参数");
                }
                room = room(api, groupId);
                member(api, groupId, mobile);
            }
        } catch (ApiService.Refusal refusal) {
            return new MockResponse().setResponseCode(refusal.code).setBody(refusal.getMessage());
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (api) {
                    room.sockets.put(webSocket, mobile);
                    Room now = room(api, groupId);
                    webSocket.send(JSON.toJSONString(state(api, now, mobile, infoType(now, mobile)), SerializerFeature.DisableCircularReferenceDetect));
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
                synchronized (api) {
                    room.sockets.remove(webSocket);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                synchronized (api) {
                    room.sockets.remove(webSocket);
                }
            }
        });
    }

    /** The new state to each member present whose long connection is open: FLASH after an activation, else as flashlightInfo answers. */
    private static void push(ApiService api, Room room, boolean flash) {
        for (Map.Entry<WebSocket, String> socket : room.sockets.entrySet()) {
            String mobile = socket.getValue();
            if (room.present.contains(mobile)) {
                socket.getKey().send(JSON.toJSONString(state(api, room, mobile, flash ? FLASH : infoType(room, mobile)),
                        SerializerFeature.DisableCircularReferenceDetect));
            }
        }
    }

    /** POP_UP to the one invited once the round is complete, BALL_NUM otherwise. */
    private static int infoType(Room room, String mobile) {
        return complete(room) && mobile.equals(room.queue.get(0)) ? POP_UP : BALL_NUM;
    }

    /** Someone is invited and the round has all the helpers it needs. */
    private static boolean complete(Room room) {
        return !room.queue.isEmpty() && room.helpers.size() >= room.target;
    }

    /** The game of a group that is an activity's or a merchant's room, its round passed on if it ran out. */
    private static Room room(ApiService api, String groupId) {
        boolean known = false;
        for (String table : new String[]{"activities", "merchants"}) {
            for (Object o : api.tables.getOrDefault(table, new JSONArray())) {
                known |= groupId.equals(((JSONObject) o).getString("chat_group_id"));
            }
        }
        if (!known) {
            throw new ApiService.Refusal(404, "群聊不存在");
        }
        Room room = api.rooms.computeIfAbsent(groupId, k -> new Room());
        if (!room.queue.isEmpty() && room.helpers.size() < room.target && System.currentTimeMillis() >= room.deadline) {
            room.queue.remove(0);
            startRound(room);
        }
        return room;
    }

    /** The head of the queue is invited: a new round, its target set by who is in the room now. */
    private static void startRound(Room room) {
        room.helpers.clear();
        room.target = room.queue.isEmpty() ? 0 : Math.max(1, Math.min(MAX_TARGET, room.present.size() - 1));
        room.deadline = System.currentTimeMillis() + ROUND_SECONDS * 1000L;
    }

    private static int secondsLeft(Room room) {
        if (room.queue.isEmpty() || complete(room)) {
            return 0;
        }
        return (int) Math.max(0, (room.deadline - System.currentTimeMillis() + 999) / 1000);
    }

    private static JSONObject user(ApiService api, String mobile) {
        JSONObject user = api.userByMobile(mobile);
        if (user == null) {
            throw new ApiService.Refusal(404, "用户不存在");
        }
        return user;
    }

    /** The mobile of a user who is a member of the group, or a refusal. */
    private static String member(ApiService api, String groupId, String mobile) {
        if (!api.server.im.members(groupId).contains(user(api, mobile).getString("mobile"))) {
            throw new ApiService.Refusal(403, "您还不是该群成员");
        }
        return mobile;
    }

    /** SocketMsg: the one invited, the queue, the round's progress and what the caller may do. */
    private static JSONObject state(ApiService api, Room room, String mobile, int type) {
        JSONObject msg = ApiService.data("response_type", type, "member_count", room.queue.size(), "member_list", users(api, room.queue));
        if (!room.queue.isEmpty()) {
            JSONObject head = api.userByMobile(room.queue.get(0));
            msg.put("user_id", head.getIntValue("user_id"));
            msg.put("username", head.getString("username"));
            msg.put("head_image_url", head.getString("head_image_url"));
        }
        boolean isHead = !room.queue.isEmpty() && room.queue.get(0).equals(mobile);
        msg.put("show_activate_button", isHead);
        msg.put("click_available", isHead && complete(room));
        msg.put("clicked_user_count", room.helpers.size());
        msg.put("target_user_count", room.target);
        msg.put("current_progress", room.helpers.size() + "/" + room.target);
        msg.put("total_time", secondsLeft(room));
        return msg;
    }

    /** ResponseDataV3: the group's members, who gave energy, and the bar (given of members). */
    private static JSONObject power(ApiService api, String groupId) {
        Room room = room(api, groupId);
        Set<String> members = api.server.im.members(groupId);
        JSONArray given = new JSONArray();
        for (String mobile : room.givers) {
            given.add(ApiService.data("give_power", "1", "mobile", mobile, "in_group", room.present.contains(mobile) ? "1" : "0",
                    "user_info", api.userByMobile(mobile)));
        }
        return ApiService.data("memberList", users(api, members), "givePowerList", given,
                "power_count", String.valueOf(room.givers.size()), "base_count", String.valueOf(members.size()));
    }

    private static JSONArray users(ApiService api, Iterable<String> mobiles) {
        JSONArray list = new JSONArray();
        for (String mobile : mobiles) {
            JSONObject u = api.userByMobile(mobile);
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    /** ResponseDataV2 of a room: the activity or merchant (its distance from the caller) and the group's members. */
    private static JSONObject detail(ApiService api, ApiService.Req r, String table, String idField, String param, String kind) {
        JSONObject row = ApiService.located(api.find(table, idField, r.num(param)).clone(),
                Double.parseDouble(r.str("latitude")), Double.parseDouble(r.str("longitude")));
        JSONArray members = users(api, api.server.im.members(row.getString("chat_group_id")));
        return ApiService.data(kind, row, kind + "_join_count", members.size(), kind + "_join_list", members);
    }
}
