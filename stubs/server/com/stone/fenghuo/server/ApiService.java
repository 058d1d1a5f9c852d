/*
 * The app's backend as the stand-in server plays it: in-memory state (accounts with hashed
 * passwords, sessions, SMS codes and what the seed file holds), and one handler per endpoint
 * path, computing each answer from the request and that state. Every answer is the envelope
 * {"errorCode":200,"errorMsg":"","data":{...}}; a refusal carries another code and a readable
 * message. Its web pages (…/{kind}/{id}.html, outside /Base/) are built from the row they stand
 * for.
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import okhttp3.HttpUrl;

public class ApiService {
    public interface Handler {
        Object handle(Req r);
    }

    /** A refusal: answered with errorCode and errorMsg. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public class Req {
        public final Map<String, String> params;

        Req(Map<String, String> params) {
            this.params = params;
        }

        public String str(String name) {
            String value = params.get(name);
            if (value == null) {
                throw new Refusal(400, "缺少参数" + name);
            }
            return value;
        }

        public int num(String name) {
            return (int) Double.parseDouble(str(name));
        }

        /** The user of the request's token. */
        public JSONObject user() {
            Integer id = tokens.get(params.get("token"));
            if (id == null) {
                throw new Refusal(401, "请先登录");
            }
            return users.get(id);
        }
    }

    final StubServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    /** What builds the web page of each kind ("news", "goods") from an id; an unknown id is a refusal. */
    private final Map<String, java.util.function.IntFunction<String>> pages = new HashMap<>();
    public final JSONObject seed;
    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    /** Each user's chat account password, as the chat service holds it; the chat user name is the mobile. */
    final Map<Integer, String> chatPasswords = new HashMap<>();
    /** The last SMS code "sent" to each mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** What Common/getCurrentVersion answers: current_version, min_version_code, download_url. */
    public final JSONObject version;
    /** Operator data by table name ("activities", "merchants", ...), from the seed files. */
    public final Map<String, JSONArray> tables = new HashMap<>();
    /** Who follows whom: a user id to the ids of the users it follows. */
    public final Map<Integer, java.util.Set<Integer>> follows = new HashMap<>();
    /** What each user collected: a user id to a kind ("activity", "merchant", "goods", "challenge", ...) to the ids, in order. */
    public final Map<Integer, Map<String, java.util.LinkedHashSet<Integer>>> collects = new HashMap<>();
    /** Each user's coin history, newest last: {score, type, note, create_time, from_user_id}; the balance is its sum. */
    public final Map<Integer, JSONArray> coins = new HashMap<>();

    ApiService(StubServer server) {
        this.server = server;
        seed = JSON.parseObject(read("/seed.json"));
        version = seed.getJSONObject("version");
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            String password = (String) u.remove("password");
            createUser(u, password);
        }
        on("Common/getCurrentVersion", r -> {
            JSONObject data = new JSONObject();
            data.put("current_version", version.getString("current_version"));
            data.put("force_upgrade", r.num("version_code") < version.getIntValue("min_version_code"));
            data.put("download_url", version.getString("download_url"));
            return data;
        });
        on("UserCenter/index", r -> data("user_detail", r.user()));
        AccountApi.register(this);
        UserApi.register(this);
        ActivityApi.register(this);
        MerchantApi.register(this);
        PkApi.register(this);
        SocialApi.register(this);
        ChatGroupApi.register(this);
    }

    public void on(String path, Handler handler) {
        routes.put(path.trim().toLowerCase(), handler);
    }

    public void page(String kind, java.util.function.IntFunction<String> builder) {
        pages.put(kind, builder);
    }

    /** The web page at the path, or null where there is none (an unknown kind or id). */
    synchronized String page(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(\\w+)/(\\d+)\\.html").matcher(path);
        if (!m.matches() || !pages.containsKey(m.group(1))) {
            return null;
        }
        try {
            return pages.get(m.group(1)).apply(Integer.parseInt(m.group(2)));
        } catch (Refusal unknown) {
            return null;
        }
    }

    /** A web page: the title as its heading, then the images and the paragraphs (empty ones left out), all escaped. */
    static String html(String title, java.util.List<String> images, String... paragraphs) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String image : images) {
            page.append("<img src=\"").append(escape(image)).append("\">");
        }
        for (String paragraph : paragraphs) {
            page.append(paragraph.isEmpty() ? "" : "<p>" + escape(paragraph) + "</p>");
        }
        return page.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    String handle(HttpUrl url, Map<String, String> params) {
        String path = url.encodedPath().replaceFirst("^/Base/", "").trim().toLowerCase();
        Handler handler = routes.get(path);
        JSONObject back = new JSONObject();
        try {
            if (handler == null) {
                throw new Refusal(404, "接口不存在：" + path);
            }
            Object data;
            synchronized (this) {
                data = handler.handle(new Req(params));
            }
            back.put("errorCode", 200);
            back.put("errorMsg", "");
            back.put("data", data == null ? new JSONObject() : data);
        } catch (Refusal refusal) {
            back.put("errorCode", refusal.code);
            back.put("errorMsg", refusal.getMessage());
            back.put("data", null);
        }
        return JSON.toJSONString(back, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    String flashlight(String path, Map<String, String> params) {
        return ChatGroupApi.flashlight(this, path, params);
    }

    /** Adds a user (its public fields) with a password, and its chat account. */
    public synchronized JSONObject createUser(JSONObject user, String password) {
        int id = users.size() + 1;
        user.put("user_id", id);
        users.put(id, user);
        setPassword(user, password);
        chatPasswords.put(id, java.util.UUID.randomUUID().toString().substring(0, 8));
        server.im.createAccount(user.getString("mobile"), chatPasswords.get(id));
        return user;
    }

    public synchronized String chatPassword(JSONObject user) {
        return chatPasswords.get(user.getIntValue("user_id"));
    }

    public synchronized boolean checkPassword(JSONObject user, String password) {
        return hash(password).equals(passwords.get(user.getIntValue("user_id")));
    }

    public synchronized void setPassword(JSONObject user, String password) {
        passwords.put(user.getIntValue("user_id"), hash(password));
    }

    /** Opens a session for the user and returns its token. */
    public synchronized String login(JSONObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("user_id"));
        return token;
    }

    public synchronized JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values()) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** Loads a seed file's tables (each top-level key a list of objects) into tables. */
    public void loadSeed(String resource) {
        JSONObject file = JSON.parseObject(read("/" + resource));
        for (String table : file.keySet()) {
            tables.put(table, file.getJSONArray(table));
        }
    }

    /** The row of a table whose field holds the id, or a refusal. */
    public JSONObject find(String table, String idField, int id) {
        for (Object o : tables.getOrDefault(table, new JSONArray())) {
            if (((JSONObject) o).getIntValue(idField) == id) {
                return (JSONObject) o;
            }
        }
        throw new Refusal(404, "未找到该内容");
    }

    public java.util.LinkedHashSet<Integer> collected(int userId, String kind) {
        return collects.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new java.util.LinkedHashSet<>());
    }

    public java.util.Set<Integer> following(int userId) {
        return follows.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>());
    }

    /** Adds a row to the user's coin history (a negative score spends). */
    public void addCoins(int userId, int score, String type, String note, int fromUserId) {
        coins.computeIfAbsent(userId, k -> new JSONArray()).add(data("score", score, "type", type, "note", note,
                "create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "from_user_id", fromUserId));
    }

    public int balance(int userId) {
        int sum = 0;
        for (Object o : coins.getOrDefault(userId, new JSONArray())) {
            sum += ((JSONObject) o).getIntValue("score");
        }
        return sum;
    }

    static JSONObject data(Object... keysAndValues) {
        JSONObject data = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** A 1-based page of 10 of the list; empty past the end. */
    static JSONArray page(JSONArray list, int pageNum) {
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * 10; i >= 0 && i < list.size() && i < pageNum * 10; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("fenghuo:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String resource) {
        InputStream in = ApiService.class.getResourceAsStream(resource);
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
