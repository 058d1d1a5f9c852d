/*
 * Stand-in for the Easemob (Hyphenate) chat service at im.easemob.example, the server side of the
 * com.hyphenate client stand-in in stubs/sdk. In memory: chat accounts (hashed passwords), the one
 * signed-in device of each account (its token), groups and their members, messages waiting for each
 * account, every message sent (for tests) and uploaded files.
 *
 * Protocol (JSON answers, always with "code": 0 = success, else an error number, and "error"):
 *   POST /login   {"username","password"}          -> {"token"}   (202 wrong password, 204 no account)
 * The others take ?user=&token= (207 no account, 206 the account signed in on another device):
 *   POST /logout
 *   GET  /poll                                     -> {"messages":[message...]} (and forgets them)
 *   POST /send    message                          (602 group not joined, 600 no such group)
 *   POST /upload  the file's bytes                 -> {"url"}  served by GET /files/<n>, see file()
 *   POST /group/join?group=                        (600 no such group)
 *   POST /group/leave?group=                       (602 not a member)
 *   GET  /groups                                   -> {"groups":[groupId...]}
 * A message: {"msgId","from","to","msgTime","chatType":"Chat"|"GroupChat","type":"TXT"|"IMAGE"|"VOICE",
 *   "body":{"message"} | {"remoteUrl","thumbnailUrl"} | {"remoteUrl","length"}, "attributes":{...}}.
 * The service sets "from" to the sender's account and "msgTime" to its own clock. A chat message
 * waits for its receiver; a group message for every member but the sender.
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImService {
    static final String BASE_URL = "http://im.easemob.example/";
    static final int GENERAL_ERROR = 1;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_NOT_FOUND = 204;
    static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    static final int USER_REMOVED = 207;
    static final int GROUP_INVALID_ID = 600;
    static final int GROUP_NOT_JOINED = 602;

    private final Map<String, String> passwordHashes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, List<JSONObject>> waiting = new HashMap<>();
    private final Map<String, List<JSONObject>> sentTo = new HashMap<>();
    private final List<byte[]> files = new ArrayList<>();

    /** Registers a chat account, or sets a new password for it. */
    public synchronized void createAccount(String username, String password) {
        passwordHashes.put(username, hash(password));
    }

    /** Creates an (empty) group that accounts can join, e.g. an activity's chat group. */
    public synchronized void createGroup(String groupId) {
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new LinkedHashSet<>());
        }
    }

    public synchronized void addGroupMember(String groupId, String username) {
        createGroup(groupId);
        groups.get(groupId).add(username);
    }

    public synchronized Set<String> members(String groupId) {
        Set<String> members = groups.get(groupId);
        return members == null ? Collections.<String>emptySet() : new LinkedHashSet<>(members);
    }

    /** The account signed in on another device: the device signed in so far is told at its next poll. */
    public synchronized void loginElsewhere(String username) {
        tokens.put(username, UUID.randomUUID().toString());
    }

    /**
     * A text message from another user, to a user or (group = true) to a group, with extension
     * attributes, e.g. the "attach_info" JSON the app reads.
     */
    public synchronized void send(String from, String to, String text, boolean group, Map<String, String> attributes) {
        JSONObject message = new JSONObject(true);
        message.put("msgId", UUID.randomUUID().toString());
        message.put("to", to);
        message.put("chatType", group ? "GroupChat" : "Chat");
        message.put("type", "TXT");
        JSONObject body = new JSONObject();
        body.put("message", text);
        message.put("body", body);
        message.put("attributes", new JSONObject(new HashMap<String, Object>(attributes)));
        deliver(from, message);
    }

    /** The texts of the text messages sent to a user or group, oldest first. */
    public synchronized List<String> textsSentTo(String to) {
        List<String> texts = new ArrayList<>();
        for (JSONObject m : sentTo.getOrDefault(to, Collections.<JSONObject>emptyList())) {
            if ("TXT".equals(m.getString("type"))) {
                texts.add(m.getJSONObject("body").getString("message"));
            }
        }
        return texts;
    }

    /** An uploaded file for GET /files/<n>, or null. */
    public synchronized byte[] file(String path) {
        try {
            return files.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** Answers one request; path is the part after the host, e.g. "/login". */
    public synchronized String handle(String method, String path, Map<String, String> query, byte[] body) {
        if (path.equals("/login")) {
            JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            String username = request.getString("username");
            String hash = passwordHashes.get(username);
            if (hash == null) {
                return error(USER_NOT_FOUND, "user not found");
            }
            if (!hash.equals(hash(request.getString("password")))) {
                return error(USER_AUTHENTICATION_FAILED, "wrong password");
            }
            String newToken = UUID.randomUUID().toString();
            tokens.put(username, newToken);
            return ok("token", newToken);
        }
        String user = query.get("user");
        if (!passwordHashes.containsKey(user)) {
            return error(USER_REMOVED, "user not found");
        }
        String token = tokens.get(user);
        if (token == null || !token.equals(query.get("token"))) {
            return error(USER_LOGIN_ANOTHER_DEVICE, "logged in on another device");
        }
        String groupId = query.get("group");
        switch (path) {
            case "/logout":
                tokens.remove(user);
                return ok(null, null);
            case "/poll":
                List<JSONObject> messages = waiting.remove(user);
                return ok("messages", messages == null ? new JSONArray() : new JSONArray(new ArrayList<Object>(messages)));
            case "/send":
                JSONObject message = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                if ("GroupChat".equals(message.getString("chatType"))) {
                    Set<String> members = groups.get(message.getString("to"));
                    if (members == null) {
                        return error(GROUP_INVALID_ID, "group not found");
                    }
                    if (!members.contains(user)) {
                        return error(GROUP_NOT_JOINED, "not a member of the group");
                    }
                }
                deliver(user, message);
                return ok(null, null);
            case "/upload":
                files.add(body);
                return ok("url", BASE_URL + "files/" + (files.size() - 1));
            case "/group/join":
                if (!groups.containsKey(groupId)) {
                    return error(GROUP_INVALID_ID, "group not found");
                }
                groups.get(groupId).add(user);
                return ok(null, null);
            case "/group/leave":
                if (!groups.containsKey(groupId) || !groups.get(groupId).remove(user)) {
                    return error(GROUP_NOT_JOINED, "not a member of the group");
                }
                return ok(null, null);
            case "/groups":
                JSONArray joined = new JSONArray();
                for (Map.Entry<String, Set<String>> g : groups.entrySet()) {
                    if (g.getValue().contains(user)) {
                        joined.add(g.getKey());
                    }
                }
                return ok("groups", joined);
            default:
                return error(GENERAL_ERROR, "unknown request " + method + " " + path);
        }
    }

    /** Stamps sender and time, keeps the message for its receivers and for textsSentTo. */
    private void deliver(String from, JSONObject message) {
        message.put("from", from);
        message.put("msgTime", System.currentTimeMillis());
        String to = message.getString("to");
        sentTo.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        if ("GroupChat".equals(message.getString("chatType"))) {
            for (String member : members(to)) {
                if (!member.equals(from)) {
                    waiting.computeIfAbsent(member, k -> new ArrayList<>()).add(message);
                }
            }
        } else {
            waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        }
    }

    private static String ok(String key, Object value) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("error", "");
        if (key != null) {
            answer.put(key, value);
        }
        return answer.toJSONString();
    }

    private static String error(int code, String error) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("error", error);
        return answer.toJSONString();
    }

    /** SHA-256 of the password, in hex. */
    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
