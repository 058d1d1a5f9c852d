/*
 * The app's backend as the stand-in server plays it: in-memory state (accounts with hashed
 * passwords, sessions, SMS codes, what the seed files hold and what the areas share: follows,
 * collects, coins, footprints and the chat rooms' games), and one handler per endpoint path,
 * computing each answer from the request and that state. Every answer is the envelope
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

        /** The user of the request's token, or null for a caller not logged in. */
        public JSONObject userOrNull() {
            Integer id = tokens.get(params.get("token"));
            return id == null ? null : users.get(id);
        }
    }

    final StubServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    /** What builds the web page of each kind ("news", "goods") from an id; an unknown id is a refusal. */
    private final Map<String, java.util.function.IntFunction<String>> pages = new HashMap<>();
    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    /** Each user's chat account password, as the chat service holds it; the chat user name is the mobile. */
    private final Map<Integer, String> chatPasswords = new HashMap<>();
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
    /**
     * Each user's footprints, newest first, as "activities:<id>" or "merchants:<id>": the activity
     * and merchant chat rooms whose chat group the user's chat account is a member of. Kept, so a
     * room left stays among them.
     */
    private final Map<Integer, java.util.List<String>> footprints = new HashMap<>();
    /** Each chat group's flashlight game (ChatGroupApi), by chat_group_id. */
    final Map<String, ChatGroupApi.Room> rooms = new HashMap<>();

    ApiService(StubServer server) {
        this.server = server;
        JSONObject seed = JSON.parseObject(read("/seed.json"));
        version = seed.getJSONObject("version");
        createUsers(seed.getJSONArray("users"));
        on("Common/getCurrentVersion", r -> {
            JSONObject data = new JSONObject();
            data.put("current_version", version.getString("current_version"));
            data.put("force_upgrade", r.num("version_code") < version.getIntValue("min_version_code"));
            data.put("download_url", version.getString("download_url"));
            return data;
        });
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

    /** Adds a seed file's users, each with the password it gives. */
    void createUsers(JSONArray seedUsers) {
        for (Object o : seedUsers) {
            JSONObject u = (JSONObject) o;
            String password = (String) u.remove("password");
            createUser(u, password);
        }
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
        JSONObject row = findOrNull(table, idField, id);
        if (row == null) {
            throw new Refusal(404, "未找到该内容");
        }
        return row;
    }

    /** The row of a table whose field holds the id, or null. */
    JSONObject findOrNull(String table, String idField, int id) {
        for (Object o : tables.getOrDefault(table, new JSONArray())) {
            if (((JSONObject) o).getIntValue(idField) == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The rows of a table that pass, in order. */
    java.util.List<JSONObject> rows(String table, java.util.function.Predicate<JSONObject> which) {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (Object o : tables.getOrDefault(table, new JSONArray())) {
            if (which.test((JSONObject) o)) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    /** One more than the table's highest id. */
    int nextId(String table, String idField) {
        int max = 0;
        for (JSONObject row : rows(table, x -> true)) {
            max = Math.max(max, row.getIntValue(idField));
        }
        return max + 1;
    }

    /** The user of that id, or a refusal. */
    JSONObject userById(int id) {
        JSONObject user = users.get(id);
        if (user == null) {
            throw new Refusal(404, "用户不存在");
        }
        return user;
    }

    public java.util.LinkedHashSet<Integer> collected(int userId, String kind) {
        return collects.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new java.util.LinkedHashSet<>());
    }

    /** How many users have the id in their collection of the kind. */
    int collectors(String kind, int id) {
        int count = 0;
        for (Map<String, java.util.LinkedHashSet<Integer>> kinds : collects.values()) {
            if (kinds.getOrDefault(kind, new java.util.LinkedHashSet<>()).contains(id)) {
                count++;
            }
        }
        return count;
    }

    /** Collect and cancel for one kind: idempotent, for an item of the table that exists. */
    void collect(String collectPath, String cancelPath, String param, String kind, String table, String idField) {
        on(collectPath, r -> {
            int uid = r.user().getIntValue("user_id");
            collected(uid, kind).add(find(table, idField, r.num(param)).getIntValue(idField));
            return null;
        });
        on(cancelPath, r -> {
            int uid = r.user().getIntValue("user_id");
            collected(uid, kind).remove(find(table, idField, r.num(param)).getIntValue(idField));
            return null;
        });
    }

    public java.util.Set<Integer> following(int userId) {
        return follows.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>());
    }

    /** Adds a row to the user's coin history (a negative score spends). */
    public void addCoins(int userId, int score, String type, String note, int fromUserId) {
        coins.computeIfAbsent(userId, k -> new JSONArray()).add(data("score", score, "type", type, "note", note,
                "create_time", now(), "from_user_id", fromUserId));
    }

    public int balance(int userId) {
        int sum = 0;
        for (Object o : coins.getOrDefault(userId, new JSONArray())) {
            sum += ((JSONObject) o).getIntValue("score");
        }
        return sum;
    }

    /** The user's footprints, newest first; rooms entered since the last look come first. */
    JSONArray footprintList(JSONObject user) {
        java.util.List<String> mine = footprints.computeIfAbsent(user.getIntValue("user_id"), k -> new java.util.ArrayList<>());
        java.util.List<String> entered = new java.util.ArrayList<>();
        for (String table : new String[]{"activities", "merchants"}) {
            for (Object o : tables.getOrDefault(table, new JSONArray())) {
                JSONObject room = (JSONObject) o;
                String key = table + ":" + room.getIntValue(table.equals("activities") ? "activity_id" : "merchant_id");
                if (!mine.contains(key) && server.im.members(room.getString("chat_group_id")).contains(user.getString("mobile"))) {
                    entered.add(key);
                }
            }
        }
        mine.addAll(0, entered);
        JSONArray list = new JSONArray();
        for (String key : mine) {
            String table = key.substring(0, key.indexOf(':'));
            int id = Integer.parseInt(key.substring(key.indexOf(':') + 1));
            JSONObject view;
            if (table.equals("activities")) {
                view = find(table, "activity_id", id).clone();
                view.put("footprint_type", 1);
                view.put("activity_chat_group_id", view.getString("chat_group_id"));
                view.put("activity_address", view.getString("address"));
            } else {
                view = find(table, "merchant_id", id).clone();
                view.put("footprint_type", 2);
                view.put("merchant_chat_group_id", view.getString("chat_group_id"));
            }
            list.add(view);
        }
        return list;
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
        return ImService.hash("fenghuo:" + password);
    }

    /** The time now as the tables keep it ("yyyy-MM-dd HH:mm:ss"). */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /**
     * The row with its distance in km (one decimal) from latitude, longitude, from its own
     * latitude and longitude; 0, 0 is no fix, no distance.
     */
    static JSONObject located(JSONObject row, double latitude, double longitude) {
        if (latitude != 0 || longitude != 0) {
            double lat1 = Math.toRadians(latitude);
            double lat2 = Math.toRadians(row.getDoubleValue("latitude"));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                    * Math.pow(Math.sin(Math.toRadians(row.getDoubleValue("longitude") - longitude) / 2), 2);
            row.put("distance", Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 10) / 10.0);
        }
        return row;
    }

    /** The ids of a comma list such as "3,7," (blanks skipped). */
    static java.util.Set<Integer> ids(String csv) {
        java.util.Set<Integer> ids = new java.util.LinkedHashSet<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    private static String read(String resource) {
        InputStream in = ApiService.class.getResourceAsStream(resource);
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
