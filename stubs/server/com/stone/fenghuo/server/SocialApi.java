/*
 * The stand-in backend's people endpoints: another user's profile and home page, following and
 * unfollowing (the shared follow graph api.follows; friends are mutual follows), my followings,
 * fans and friends, the activities and PK entries of a user, my footprints and the comments I
 * received.
 * A user's likes (获赞, "collect_count") are the likes of their activity records and PK entries: each
 * user's "record" and "challenge" collects of a row the user wrote.
 * A footprint is an activity or merchant chat room the user went into (api.footprintList, which
 * my page's UserCenter/index shows too).
 * Received comments are read from the activity area's "record_comments" on "activity_records"
 * and the PK area's "challenge_comments" on "entries": the comments others made on my records
 * and entries, and their replies to me.
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SocialApi {
    private final ApiService api;
    /** When each follow began, by "<follower>><followed>". */
    private final Map<String, String> followTimes = new HashMap<>();

    private SocialApi(ApiService api) {
        this.api = api;
    }

    static void register(ApiService api) {
        SocialApi s = new SocialApi(api);
        api.on("User/index", r -> {
            JSONObject other = api.userById(r.num("userId"));
            JSONObject viewer = r.userOrNull();
            JSONObject data = ApiService.data("user", s.profile(other, viewer == null ? 0 : viewer.getIntValue("user_id")));
            // The home page (with the location) also shows the user's footprints and photos.
            if (r.params.containsKey("latitude")) {
                data.put("footprint_list", api.footprintList(other));
                JSONArray photos = new JSONArray();
                for (Object o : api.tables.getOrDefault("photos", new JSONArray())) {
                    if (((JSONObject) o).getIntValue("user_id") == other.getIntValue("user_id")) {
                        photos.add(o);
                    }
                }
                data.put("photo_count", photos.size());
                data.put("photo_list", photos);
            }
            return data;
        });
        api.on("User/followUser", r -> {
            int me = r.user().getIntValue("user_id");
            JSONObject other = api.userById(r.num("userId"));
            int id = other.getIntValue("user_id");
            if (id == me) {
                throw new ApiService.Refusal(1201, "不能关注自己");
            }
            if (api.following(me).add(id)) {
                s.followTimes.put(me + ">" + id, ApiService.now());
            }
            return ApiService.data("is_become_friend", api.following(id).contains(me), "mobile", other.getString("mobile"));
        });
        api.on("User/cancelFollowUser", r -> {
            int me = r.user().getIntValue("user_id");
            int id = api.userById(r.num("userId")).getIntValue("user_id");
            if (!api.following(me).remove(id)) {
                throw new ApiService.Refusal(1202, "您还没有关注TA");
            }
            s.followTimes.remove(me + ">" + id);
            return null;
        });
        api.on("User/checkFriendStatus", r -> {
            int me = r.user().getIntValue("user_id");
            JSONObject other = api.userByMobile(r.str("mobile"));
            int id = other == null ? 0 : other.getIntValue("user_id");
            return ApiService.data("is_friend", api.following(me).contains(id) && api.following(id).contains(me));
        });
        api.on("UserCenter/myFollow", r -> {
            int me = r.user().getIntValue("user_id");
            List<JSONObject> list = new ArrayList<>();
            for (int id : api.following(me)) {
                list.add(s.person(id, s.followTimes.getOrDefault(me + ">" + id, "")));
            }
            return ApiService.data("follow_list", s.newestFirst(list, r));
        });
        api.on("UserCenter/myFan", r -> ApiService.data("fan_list", s.newestFirst(s.fans(r.user(), false), r)));
        api.on("UserCenter/myFriend", r -> ApiService.data("friend_list", s.newestFirst(s.fans(r.user(), true), r)));
        api.on("User/userActivityList", r -> ApiService.data("activity_list", s.joined(api.userById(r.num("userId")))));
        api.on("User/userChallengeList", r -> ApiService.data("challenge_join_list", s.entries(api.userById(r.num("userId")))));
        api.on("UserCenter/myFootprint", r -> ApiService.data("footprint_list", ApiService.page(api.footprintList(r.user()), r.num("pageNum"))));
        api.on("UserCenter/myReceiveComment", r -> ApiService.data("receive_comment_list", ApiService.page(s.received(r.user()), r.num("pageNum"))));
    }

    /** A user with their follow, fan, friend and like counts, and how the viewer stands to them. */
    private JSONObject profile(JSONObject user, int viewer) {
        int id = user.getIntValue("user_id");
        JSONObject view = user.clone();
        view.put("collect_count", String.valueOf(likes(id)));
        view.put("follow_count", String.valueOf(api.following(id).size()));
        view.put("fan_count", String.valueOf(fans(user, false).size()));
        view.put("friend_count", String.valueOf(fans(user, true).size()));
        view.put("is_follow", api.following(viewer).contains(id));
        view.put("is_friend", api.following(viewer).contains(id) && api.following(id).contains(viewer));
        view.put("is_same_user", viewer == id);
        return view;
    }

    /** How many likes (collects) the user's activity records and PK entries have, from all users. */
    private int likes(int id) {
        int count = 0;
        String[][] liked = {{"activity_records", "record_id", "record"}, {"entries", "join_id", "challenge"}};
        for (Map<String, LinkedHashSet<Integer>> kinds : api.collects.values()) {
            for (String[] kind : liked) {
                for (Object o : api.tables.getOrDefault(kind[0], new JSONArray())) {
                    JSONObject row = (JSONObject) o;
                    if (row.getIntValue("user_id") == id && kinds.getOrDefault(kind[2], new LinkedHashSet<>()).contains(row.getIntValue(kind[1]))) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /** A user as the people lists show one; create_time is when the follow began. */
    private JSONObject person(int id, String since) {
        JSONObject u = api.userById(id);
        return ApiService.data("user_id", id, "username", u.getString("username"), "head_image_url", u.getString("head_image_url"),
                "motto", u.getString("motto"), "mobile", u.getString("mobile"), "create_time", since);
    }

    /** The users who follow the user (only the ones the user follows back, for friends). */
    private List<JSONObject> fans(JSONObject user, boolean friendsOnly) {
        int id = user.getIntValue("user_id");
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : api.follows.entrySet()) {
            if (e.getValue().contains(id) && (!friendsOnly || api.following(id).contains(e.getKey()))) {
                // A friend since the later of the two follows.
                String since = followTimes.getOrDefault(e.getKey() + ">" + id, "");
                String back = followTimes.getOrDefault(id + ">" + e.getKey(), "");
                list.add(person(e.getKey(), friendsOnly && back.compareTo(since) > 0 ? back : since));
            }
        }
        return list;
    }

    /** The page asked for of the people, the newest follow first. */
    private JSONArray newestFirst(List<JSONObject> list, ApiService.Req r) {
        list.sort(Comparator.comparing((JSONObject p) -> p.getString("create_time")).reversed());
        return ApiService.page(new JSONArray(new ArrayList<Object>(list)), r.num("pageNum"));
    }

    /** The activities the user joined, the latest join first. */
    private JSONArray joined(JSONObject user) {
        List<JSONObject> joins = api.rows("activity_joins", j -> j.getIntValue("user_id") == user.getIntValue("user_id"));
        joins.sort(Comparator.comparing((JSONObject j) -> j.getString("create_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject j : joins) {
            list.add(api.find("activities", "activity_id", j.getIntValue("activity_id")));
        }
        return list;
    }

    /** The user's PK entries, newest first, each with its challenge and its rank there. */
    private JSONArray entries(JSONObject user) {
        JSONArray all = api.tables.getOrDefault("entries", new JSONArray());
        List<JSONObject> mine = api.rows("entries", e -> e.getIntValue("user_id") == user.getIntValue("user_id"));
        mine.sort(Comparator.comparing((JSONObject e) -> e.getString("create_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject e : mine) {
            JSONObject view = api.find("challenges", "challenge_id", e.getIntValue("challenge_id")).clone();
            view.putAll(e);
            // Ranked by the coins given, then the earlier entry first.
            int rank = 1;
            for (Object o : all) {
                JSONObject other = (JSONObject) o;
                if (other.getIntValue("challenge_id") == e.getIntValue("challenge_id") && (other.getIntValue("total_score") > e.getIntValue("total_score")
                        || other.getIntValue("total_score") == e.getIntValue("total_score") && other.getString("create_time").compareTo(e.getString("create_time")) < 0)) {
                    rank++;
                }
            }
            view.put("rank", rank);
            list.add(view);
        }
        return list;
    }

    /** Comments others made on the user's records and entries, and replies to the user, newest first. */
    private JSONArray received(JSONObject user) {
        int me = user.getIntValue("user_id");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : api.tables.getOrDefault("record_comments", new JSONArray())) {
            JSONObject c = (JSONObject) o;
            JSONObject record = api.find("activity_records", "record_id", c.getIntValue("record_id"));
            if (c.getIntValue("user_id") != me && (record.getIntValue("user_id") == me || c.getIntValue("comment_user_id") == me)) {
                JSONObject view = comment(c, 1);
                view.put("record_id", record.getIntValue("record_id"));
                view.put("record_image_list", record.getJSONArray("file_list"));
                view.put("activity_name", api.find("activities", "activity_id", record.getIntValue("activity_id")).getString("activity_name"));
                list.add(view);
            }
        }
        for (Object o : api.tables.getOrDefault("challenge_comments", new JSONArray())) {
            JSONObject c = (JSONObject) o;
            JSONObject entry = api.find("entries", "join_id", c.getIntValue("join_id"));
            if (c.getIntValue("user_id") != me && (entry.getIntValue("user_id") == me || c.getIntValue("comment_user_id") == me)) {
                JSONObject view = comment(c, 2);
                view.put("join_id", entry.getIntValue("join_id"));
                view.put("cover_image_url", entry.getString("cover_image_url"));
                view.put("description", entry.getString("description"));
                list.add(view);
            }
        }
        list.sort(Comparator.comparing((JSONObject c) -> c.getString("create_time")).reversed());
        return new JSONArray(new ArrayList<Object>(list));
    }

    /** A comment with its author's name and avatar. */
    private JSONObject comment(JSONObject c, int type) {
        JSONObject author = api.userById(c.getIntValue("user_id"));
        return ApiService.data("comment_id", c.getIntValue("comment_id"), "comment_type", type, "user_id", c.getIntValue("user_id"),
                "username", author.getString("username"), "head_image_url", author.getString("head_image_url"),
                "content", c.getString("content"), "create_time", c.getString("create_time"));
    }
}
