/*
 * The stand-in backend's activity endpoints: the home feed (with the daily sign-in coins), the
 * filter and the category tabs, an activity's details, collecting and joining it, who joined, my
 * activities and my calendar; the records users post on an activity with their photos, likes and
 * comments; the news (announcements) and their comments.
 * Seed dates are days from today ("start_day", "end_day"): they become start_date and end_date
 * ("yyyy-MM-dd") when the server starts, so the seed's activities stay upcoming, running or ended.
 * Joins, records and comments are tables too ("activity_joins", "activity_records",
 * "record_comments", "announcement_comments"), for the other areas to read.
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class ActivityApi {
    /** The coins of the daily sign-in. */
    static final int SIGN_SCORE = 5;
    /** Act.status: the detail page counts down to 2, shows 3 as running and 4 as ended. */
    private static final int UPCOMING = 2;
    private static final int RUNNING = 3;
    private static final int ENDED = 4;
    /** The calendar (myActivitySchedule) reads an ended activity as status 5. */
    private static final int SCHEDULE_ENDED = 5;

    private final ApiService api;
    /** Each user's category tabs (Activity/chooseCategory), in order; until chosen, the system categories. */
    private final Map<Integer, List<Integer>> tabs = new HashMap<>();

    private ActivityApi(ApiService api) {
        this.api = api;
    }

    static void register(ApiService api) {
        ActivityApi a = new ActivityApi(api);
        api.loadSeed("seed-activities.json");
        LocalDate today = LocalDate.now();
        for (Object o : api.tables.get("activities")) {
            JSONObject act = (JSONObject) o;
            act.put("start_date", today.plusDays(act.getIntValue("start_day")).toString());
            act.put("end_date", today.plusDays(act.getIntValue("end_day")).toString());
            act.remove("start_day");
            act.remove("end_day");
            JSONArray names = new JSONArray();
            for (Object id : act.getJSONArray("category_ids")) {
                names.add(api.find("categories", "category_id", (Integer) id).getString("category_name"));
            }
            act.put("category_list", names);
            api.server.im.createGroup(act.getString("chat_group_id"));
        }

        api.on("Activity/index", r -> {
            JSONObject me = r.userOrNull();
            JSONArray banners = new JSONArray();
            for (Object o : api.tables.get("announcements")) {
                if (((JSONObject) o).getBooleanValue("banner")) {
                    banners.add(a.announcement((JSONObject) o));
                }
            }
            // The first visit of the day signs the user in and earns the coins.
            boolean signed = me != null && a.signedToday(me.getIntValue("user_id"));
            boolean signNow = me != null && !signed;
            if (signNow) {
                api.addCoins(me.getIntValue("user_id"), SIGN_SCORE, "sign", "每日签到", 0);
            }
            JSONArray list = a.activities(act -> a.status(act) != ENDED, r, me);
            return ApiService.data("announcement_banner_list", banners, "recommend_list", ApiService.page(list, r.num("pageNum")),
                    "is_sign", signed, "is_sign_success", signNow, "sign_score", signNow ? SIGN_SCORE : 0);
        });
        api.on("Activity/activityFilterIndex", r -> {
            int me = r.user().getIntValue("user_id");
            return ApiService.data("category_list", a.categories(a.allCategoryIds()), "user_category_list", a.categories(a.tabs(me)));
        });
        api.on("Activity/activityFilterList", r -> {
            JSONObject me = r.user();
            Set<Integer> ids = ApiService.ids(r.str("categoryIds"));
            String date = r.str("date");
            LocalDate day = date.isEmpty() ? null : LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-M-d"));
            JSONArray list = a.activities(act -> (ids.isEmpty() || !Collections.disjoint(ids, a.categoryIds(act)))
                    && (day == null || a.covers(act, day)), r, me);
            return ApiService.data("activity_list", ApiService.page(list, r.num("pageNum")));
        });
        api.on("Activity/activityList", r -> {
            int category = r.num("categoryId");
            String city = r.str("city").replaceAll("市$", "");
            int time = r.num("timeFilter");
            JSONArray list = a.activities(act -> a.categoryIds(act).contains(category) && city.equals(act.getString("city"))
                    && (time == 1 ? a.status(act) == UPCOMING : time != 2 || a.status(act) == RUNNING), r, r.userOrNull());
            if (r.num("extraFilter") == 1) {
                // 热门: the most joined first.
                list.sort(Comparator.comparingInt(o -> -((JSONObject) o).getIntValue("join_count")));
            }
            return ApiService.data("activity_list", ApiService.page(list, r.num("pageNum")));
        });
        api.on("Activity/activityDetail", r -> {
            JSONObject me = r.userOrNull();
            JSONObject act = a.view(api.find("activities", "activity_id", r.num("activityId")), me);
            int id = act.getIntValue("activity_id");
            JSONObject merchant = api.findOrNull("merchants", "merchant_id", act.getIntValue("merchant_id"));
            if (merchant != null) {
                act.put("merchant_name", merchant.getString("merchant_name"));
                act.put("merchant_image_url", merchant.getString("merchant_image_url"));
                act.put("goods_count", api.rows("goods", g -> g.getIntValue("merchant_id") == act.getIntValue("merchant_id")).size());
            }
            JSONArray records = a.records(id, me);
            // No record at all answers no list: the page then offers to post the first one.
            return ApiService.data("activity", act, "share_url", "http://api.service.example/Share/activity?activityId=" + id,
                    "is_collect", act.getBooleanValue("is_collect"), "is_join", act.getBooleanValue("is_join"),
                    "activity_record_list", records.isEmpty() ? null : records);
        });
        api.collect("Activity/collectActivity", "Activity/cancelCollectActivity", "activityId", "activity", "activities", "activity_id");
        api.on("Activity/joinActivity", r -> {
            JSONObject user = r.user();
            int me = user.getIntValue("user_id");
            int id = a.activityId(r);
            if (a.joined(me, id)) {
                throw new ApiService.Refusal(1101, "您已报名该活动");
            }
            api.tables.get("activity_joins").add(ApiService.data("activity_id", id, "user_id", me, "create_time", ApiService.now()));
            // Signed up, the user is a member of the activity's chat group.
            api.server.im.addGroupMember(api.find("activities", "activity_id", id).getString("chat_group_id"), user.getString("mobile"));
            return null;
        });
        api.on("Activity/activityJoinList", r -> {
            int id = a.activityId(r);
            JSONArray users = new JSONArray();
            for (JSONObject join : api.rows("activity_joins", j -> j.getIntValue("activity_id") == id)) {
                JSONObject u = api.users.get(join.getIntValue("user_id"));
                users.add(0, ApiService.data("user_id", u.getIntValue("user_id"), "username", u.getString("username"),
                        "head_image_url", u.getString("head_image_url"), "motto", u.getString("motto"), "create_time", join.getString("create_time")));
            }
            return ApiService.data("user_activity_join_list", ApiService.page(users, r.num("pageNum")));
        });
        api.on("UserCenter/myActivity", r -> {
            JSONObject me = r.user();
            int uid = me.getIntValue("user_id");
            int which = r.num("activityStatus");
            // 1 感兴趣: collected, not over; 2 进行中: joined, not over; 3 已结束: mine and over.
            JSONArray list = a.activities(act -> which == 3 ? a.mine(uid, act) && a.status(act) == ENDED
                    : a.status(act) != ENDED && (which == 1 ? api.collected(uid, "activity").contains(act.getIntValue("activity_id"))
                    : a.joined(uid, act.getIntValue("activity_id"))), r, me);
            return ApiService.data("activity_join_list", ApiService.page(list, r.num("pageNum")));
        });
        api.on("UserCenter/myActivitySchedule", r -> {
            JSONObject me = r.user();
            JSONArray days = new JSONArray();
            for (Object o : a.activities(act -> a.mine(me.getIntValue("user_id"), act), r, me)) {
                JSONObject act = (JSONObject) o;
                LocalDate end = LocalDate.parse(act.getString("end_date"));
                for (LocalDate d = LocalDate.parse(act.getString("start_date")); !d.isAfter(end); d = d.plusDays(1)) {
                    days.add(ApiService.data("activity_id", act.getIntValue("activity_id"), "activity_name", act.getString("activity_name"),
                            "date", d.toString(), "is_join", act.getBooleanValue("is_join"),
                            "status", act.getIntValue("status") == ENDED ? SCHEDULE_ENDED : act.getIntValue("status")));
                }
            }
            return ApiService.data("activity_list", days);
        });
        api.on("Activity/activityScheduleList", r -> {
            JSONObject me = r.user();
            LocalDate day = LocalDate.parse(r.str("date"));
            JSONArray join = new JSONArray();
            JSONArray notJoin = new JSONArray();
            JSONArray end = new JSONArray();
            for (Object o : a.activities(act -> a.mine(me.getIntValue("user_id"), act) && a.covers(act, day), r, me)) {
                JSONObject act = (JSONObject) o;
                (act.getIntValue("status") == ENDED ? end : act.getBooleanValue("is_join") ? join : notJoin).add(act);
            }
            return ApiService.data("join_list", join, "not_join_list", notJoin, "end_list", end);
        });
        api.on("Activity/categoryList", r -> ApiService.data("category_list", a.categories(a.tabs(r.user().getIntValue("user_id")))));
        api.on("Activity/categoryChooseList", r -> {
            List<Integer> mine = a.tabs(r.user().getIntValue("user_id"));
            List<Integer> rest = a.allCategoryIds();
            rest.removeAll(mine);
            return ApiService.data("user_category_list", a.categories(mine), "extra_category_list", a.categories(rest));
        });
        api.on("Activity/chooseCategory", r -> {
            int me = r.user().getIntValue("user_id");
            List<Integer> chosen = new ArrayList<>();
            for (int id : ApiService.ids(r.str("categoryIds"))) {
                chosen.add(api.find("categories", "category_id", id).getIntValue("category_id"));
            }
            a.tabs.put(me, chosen);
            return null;
        });

        // Records of an activity: a user's photos and text, liked (collected) and commented on.
        api.on("Activity/addActivityRecord", r -> {
            int me = r.user().getIntValue("user_id");
            int id = a.activityId(r);
            // The app sends the list as a JSON array ([{"url":...}]).
            JSONArray files = new JSONArray();
            for (Object photo : JSON.parseArray(r.str("photoJson"))) {
                files.add(ApiService.data("file_url", ((JSONObject) photo).getString("url")));
            }
            api.tables.get("activity_records").add(ApiService.data("record_id", api.nextId("activity_records", "record_id"),
                    "activity_id", id, "user_id", me, "description", r.str("description"), "create_time", ApiService.now(), "file_list", files));
            return null;
        });
        api.on("Activity/activityRecordList", r -> {
            JSONArray list = a.records(a.activityId(r), r.userOrNull());
            return ApiService.data("activity_record_list", ApiService.page(list, r.num("pageNum")));
        });
        api.on("Activity/activityRecordDetail", r -> {
            JSONObject record = a.record(a.recordRow(r), r.userOrNull());
            return ApiService.data("activity_record", record, "share_url",
                    "http://api.service.example/Share/record?recordId=" + record.getIntValue("record_id"),
                    "comment_list", ApiService.page(newestFirst(record.getJSONArray("comment_list")), r.num("pageNum")));
        });
        api.on("Activity/activityRecordCommentList", r -> {
            JSONObject record = a.record(a.recordRow(r), null);
            return ApiService.data("comment_list", ApiService.page(newestFirst(record.getJSONArray("comment_list")), r.num("pageNum")));
        });
        api.on("Activity/commentActivityRecord", r -> {
            JSONObject me = r.user();
            JSONObject row = a.recordRow(r);
            a.addComment("record_comments", "record_id", row.getIntValue("record_id"), me, r);
            return ApiService.data("comment_list", a.record(row, me).getJSONArray("comment_list"));
        });
        api.collect("Activity/collectActivityRecord", "Activity/cancelCollectActivityRecord", "activityRecordId", "record",
                "activity_records", "record_id");

        // News.
        api.on("Announcement/announcementList", r -> {
            // The news tabs ask for one kind (news_type 1 锋范, 2 锋伙放送, 3 街头先锋人物志, 4 真人秀); the list of all news for all.
            int type = r.params.containsKey("newsType") ? r.num("newsType") : 0;
            JSONArray list = new JSONArray();
            for (JSONObject row : api.rows("announcements", n -> type == 0 || n.getIntValue("news_type") == type)) {
                list.add(a.announcement(row));
            }
            return ApiService.data("announcement_list", ApiService.page(list, r.num("pageNum")));
        });
        // The page of a piece of news, at its announcement_url.
        api.page("news", id -> {
            JSONObject news = api.find("announcements", "announcement_id", id);
            return ApiService.html(news.getString("title"), Collections.singletonList(news.getString("cover_image_url")),
                    news.getString("category_name") + " " + news.getString("create_time"), news.getString("description"));
        });
        api.on("Announcement/announcementCommentList", r -> {
            int id = api.find("announcements", "announcement_id", r.num("announcementId")).getIntValue("announcement_id");
            JSONArray list = a.comments("announcement_comments", "announcement_id", id);
            return ApiService.data("comment_list", ApiService.page(newestFirst(list), r.num("pageNum")));
        });
        api.on("Announcement/commentAnnouncement", r -> {
            JSONObject me = r.user();
            int id = api.find("announcements", "announcement_id", r.num("announcementId")).getIntValue("announcement_id");
            a.addComment("announcement_comments", "announcement_id", id, me, r);
            return null;
        });
    }

    private boolean signedToday(int uid) {
        String today = LocalDate.now().toString();
        for (Object o : api.coins.getOrDefault(uid, new JSONArray())) {
            JSONObject row = (JSONObject) o;
            if ("sign".equals(row.getString("type")) && row.getString("create_time").startsWith(today)) {
                return true;
            }
        }
        return false;
    }

    private int activityId(ApiService.Req r) {
        return api.find("activities", "activity_id", r.num("activityId")).getIntValue("activity_id");
    }

    private JSONObject recordRow(ApiService.Req r) {
        return api.find("activity_records", "record_id", r.num("activityRecordId"));
    }

    private LocalDate start(JSONObject act) {
        return LocalDate.parse(act.getString("start_date"));
    }

    private LocalDate end(JSONObject act) {
        return LocalDate.parse(act.getString("end_date"));
    }

    private int status(JSONObject act) {
        LocalDate today = LocalDate.now();
        return today.isBefore(start(act)) ? UPCOMING : today.isAfter(end(act)) ? ENDED : RUNNING;
    }

    private boolean covers(JSONObject act, LocalDate day) {
        return !day.isBefore(start(act)) && !day.isAfter(end(act));
    }

    private List<Integer> categoryIds(JSONObject act) {
        return act.getJSONArray("category_ids").toJavaList(Integer.class);
    }

    private boolean joined(int uid, int activityId) {
        return !api.rows("activity_joins", j -> j.getIntValue("user_id") == uid && j.getIntValue("activity_id") == activityId).isEmpty();
    }

    /** Joined or collected by the user. */
    private boolean mine(int uid, JSONObject act) {
        int id = act.getIntValue("activity_id");
        return joined(uid, id) || api.collected(uid, "activity").contains(id);
    }

    /** An activity as answered: its row with the counts, its state now and the user's relation to it. */
    private JSONObject view(JSONObject row, JSONObject me) {
        JSONObject act = row.clone();
        int id = act.getIntValue("activity_id");
        act.put("join_count", api.rows("activity_joins", j -> j.getIntValue("activity_id") == id).size());
        act.put("collect_count", api.collectors("activity", id));
        act.put("status", status(row));
        act.put("start_count_down", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), start(row)))));
        act.put("is_join", me != null && joined(me.getIntValue("user_id"), id));
        act.put("is_collect", me != null && api.collected(me.getIntValue("user_id"), "activity").contains(id));
        return act;
    }

    /**
     * The activities that pass, as answered: nearest first when the request has a location (with
     * the distance in km), else soonest first.
     */
    private JSONArray activities(Predicate<JSONObject> which, ApiService.Req r, JSONObject me) {
        double latitude = r.params.containsKey("latitude") ? Double.parseDouble(r.str("latitude")) : 0;
        double longitude = r.params.containsKey("longitude") ? Double.parseDouble(r.str("longitude")) : 0;
        boolean located = latitude != 0 || longitude != 0;
        JSONArray list = new JSONArray();
        for (JSONObject row : api.rows("activities", which)) {
            list.add(ApiService.located(view(row, me), latitude, longitude));
        }
        list.sort(located ? Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue("distance"))
                : Comparator.comparing(o -> ((JSONObject) o).getString("start_date")));
        return list;
    }

    private List<Integer> allCategoryIds() {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject c : api.rows("categories", x -> true)) {
            ids.add(c.getIntValue("category_id"));
        }
        return ids;
    }

    private List<Integer> tabs(int uid) {
        return tabs.computeIfAbsent(uid, k -> {
            List<Integer> ids = new ArrayList<>();
            for (JSONObject c : api.rows("categories", x -> x.getBooleanValue("is_sys"))) {
                ids.add(c.getIntValue("category_id"));
            }
            return ids;
        });
    }

    private JSONArray categories(List<Integer> ids) {
        JSONArray list = new JSONArray();
        for (int id : ids) {
            JSONObject c = api.find("categories", "category_id", id);
            list.add(ApiService.data("category_id", id, "category_name", c.getString("category_name"), "is_sys", c.getBooleanValue("is_sys")));
        }
        return list;
    }

    /** The activity's records, newest first, as answered. */
    private JSONArray records(int activityId, JSONObject me) {
        JSONArray list = new JSONArray();
        for (JSONObject row : api.rows("activity_records", x -> x.getIntValue("activity_id") == activityId)) {
            list.add(0, record(row, me));
        }
        return list;
    }

    /** A record with its author, photos, likers and comments (oldest first), and how the user stands to them. */
    private JSONObject record(JSONObject row, JSONObject me) {
        JSONObject record = row.clone();
        int id = row.getIntValue("record_id");
        JSONObject author = api.users.get(row.getIntValue("user_id"));
        for (String field : new String[]{"username", "head_image_url", "city", "motto"}) {
            record.put(field, author.getString(field));
        }
        JSONArray photos = new JSONArray();
        for (Object o : row.getJSONArray("file_list")) {
            String url = ((JSONObject) o).getString("file_url");
            photos.add(ApiService.data("photo_id", photos.size() + 1, "thumb", url, "original", url, "thumb_url", url));
        }
        record.put("photo_list", photos);
        record.put("file_url", photos.isEmpty() ? null : photos.getJSONObject(0).getString("thumb"));
        JSONArray comments = comments("record_comments", "record_id", id);
        record.put("comment_list", comments);
        record.put("comment_count", comments.size());
        JSONArray likers = new JSONArray();
        for (Map.Entry<Integer, Map<String, LinkedHashSet<Integer>>> e : api.collects.entrySet()) {
            if (e.getValue().getOrDefault("record", new LinkedHashSet<>()).contains(id)) {
                likers.add(ApiService.data("user_id", e.getKey(), "username", api.users.get(e.getKey()).getString("username")));
            }
        }
        record.put("collect_list", likers);
        int uid = me == null ? 0 : me.getIntValue("user_id");
        int authorId = author.getIntValue("user_id");
        record.put("is_collect", me != null && api.collected(uid, "record").contains(id));
        record.put("is_follow", me != null && api.following(uid).contains(authorId));
        record.put("is_friend", me != null && api.following(uid).contains(authorId) && api.following(authorId).contains(uid));
        return record;
    }

    /** The comments on one item (by the field naming it), oldest first, with the names of writer and addressee. */
    private JSONArray comments(String table, String field, int id) {
        JSONArray list = new JSONArray();
        for (JSONObject row : api.rows(table, c -> c.getIntValue(field) == id)) {
            JSONObject comment = row.clone();
            JSONObject writer = api.users.get(row.getIntValue("user_id"));
            comment.put("username", writer.getString("username"));
            comment.put("head_image_url", writer.getString("head_image_url"));
            if (row.getIntValue("comment_user_id") != 0) {
                comment.put("comment_username", api.users.get(row.getIntValue("comment_user_id")).getString("username"));
            }
            list.add(comment);
        }
        return list;
    }

    /** Stores a comment (root 1) or a reply to commentUserId (root 2) on an item. */
    private void addComment(String table, String field, int id, JSONObject me, ApiService.Req r) {
        int root = r.num("root");
        int to = root == 2 ? r.num("commentUserId") : 0;
        if (to != 0 && !api.users.containsKey(to)) {
            throw new ApiService.Refusal(404, "未找到该用户");
        }
        api.tables.get(table).add(ApiService.data("comment_id", api.nextId(table, "comment_id"), field, id, "user_id", me.getIntValue("user_id"),
                "root", root, "comment_user_id", to, "content", r.str("content"), "create_time", ApiService.now()));
    }

    private JSONObject announcement(JSONObject row) {
        JSONObject news = row.clone();
        int id = row.getIntValue("announcement_id");
        news.put("collect_count", String.valueOf(api.collectors("announcement", id)));
        news.put("comment_count", api.rows("announcement_comments", c -> c.getIntValue("announcement_id") == id).size());
        return news;
    }

    private static JSONArray newestFirst(JSONArray list) {
        JSONArray reversed = new JSONArray(new ArrayList<>(list));
        Collections.reverse(reversed);
        return reversed;
    }
}
