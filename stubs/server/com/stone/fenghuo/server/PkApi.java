/*
 * The stand-in backend's PK endpoints: challenges (themes that run from start_time to end_time) and
 * their entries (photos or a video with a text by one user), ranked by the coins given to them;
 * the PK tabs' lists, a challenge's ranking and latest entries, joining with uploaded files,
 * collecting, commenting, reporting, giving coins, my entries and the rankings.
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class PkApi {
    /** Challenge.status: not started yet, running, ended. */
    private static final int WAITING = 3, DOING = 4, ENDED = 5;

    private final ApiService api;
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private final JSONArray challenges, entries, comments;

    private PkApi(ApiService api) {
        this.api = api;
        challenges = api.tables.get("challenges");
        entries = api.tables.get("entries");
        comments = api.tables.get("challenge_comments");
    }

    static void register(ApiService api) {
        api.loadSeed("seed-pk.json");
        api.createUsers(api.tables.get("pk_users"));
        api.tables.put("challenge_reports", new JSONArray());
        PkApi p = new PkApi(api);
        // Seed rows name their author by mobile; a photo entry's cover is its first photo.
        for (JSONArray rows : new JSONArray[]{p.entries, p.comments}) {
            for (Object o : rows) {
                JSONObject row = (JSONObject) o;
                row.put("user_id", api.userByMobile((String) row.remove("mobile")).getIntValue("user_id"));
                if (row.containsKey("photo_list")) {
                    row.put("cover_image_url", row.getJSONArray("photo_list").getJSONObject(0).getString("thumb"));
                }
            }
        }

        api.on("Challenge/index", r -> {
            int me = viewer(r);
            JSONArray banners = new JSONArray();
            JSONArray recommend = new JSONArray();
            for (Object o : api.tables.get("pk_banners")) {
                JSONObject e = p.entry(((JSONObject) o).getIntValue("join_id"));
                JSONObject c = p.challenge(e.getIntValue("challenge_id"));
                recommend.add(ApiService.data("join_id", e.getIntValue("join_id"), "challenge_id", c.getIntValue("challenge_id"),
                        "cover_image_url", e.getString("cover_image_url")));
                banners.add(ApiService.data("join_id", e.getIntValue("join_id"), "challenge_id", c.getIntValue("challenge_id"),
                        "challenge_name", c.getString("challenge_name"), "city", c.getString("city"), "cover_image_url", e.getString("cover_image_url"),
                        "max_total_score", p.ranked(c.getIntValue("challenge_id")).get(0).getIntValue("total_score")));
            }
            JSONArray started = new JSONArray();
            JSONArray ended = new JSONArray();
            for (Object o : p.challenges) {
                JSONObject c = p.challengeView((JSONObject) o, me);
                (c.getIntValue("status") == ENDED ? ended : started).add(c);
            }
            JSONArray all = new JSONArray();
            all.addAll(started);
            all.addAll(ended);
            return ApiService.data("recommend_list", recommend, "banner_list", banners, "challenge_list", all,
                    "start_challenge_list", started, "end_challenge_list", ApiService.page(ended, r.num("pageNum")),
                    "challenge_join_list", p.page(p.latest(0), r.num("pageNum"), me),
                    "total_join_count", String.valueOf(p.entries.size()));
        });
        // Without challengeType: the latest entries (the PK tab's next pages); with it: the
        // entries of that category's challenges (0 or less: all), best first.
        api.on("Challenge/challengeJoinList", r -> {
            int me = viewer(r);
            if (!r.params.containsKey("challengeType")) {
                return ApiService.data("challenge_join_list", p.page(p.latest(0), r.num("pageNum"), me));
            }
            int category = r.num("challengeType");
            int challengeId = r.params.containsKey("challengeId") ? r.num("challengeId") : 0;
            List<JSONObject> list = new ArrayList<>();
            for (Object o : p.entries) {
                JSONObject e = (JSONObject) o;
                JSONObject c = p.challenge(e.getIntValue("challenge_id"));
                if (inCategory(c, category)
                        && (challengeId <= 0 || c.getIntValue("challenge_id") == challengeId)) {
                    list.add(e);
                }
            }
            list.sort(p.byScore());
            return ApiService.data("challenge_join_list", p.page(list, r.num("pageNum"), me));
        });
        api.on("Challenge/challengeDetail", r -> {
            int id = r.num("challengeId");
            return ApiService.data("challenge_detail", p.challengeView(p.challenge(id), 0),
                    "rank_list", p.page(p.ranked(id), 1, 0), "time_list", p.page(p.latest(id), 1, 0));
        });
        api.on("Challenge/challengeJoinRankList", r -> {
            int id = p.challenge(r.num("challengeId")).getIntValue("challenge_id");
            return ApiService.data("rank_list", p.page(p.ranked(id), r.num("pageNum"), 0));
        });
        api.on("Challenge/challengeJoinTimeList", r -> {
            int id = p.challenge(r.num("challengeId")).getIntValue("challenge_id");
            return ApiService.data("time_list", p.page(p.latest(id), r.num("pageNum"), 0));
        });
        api.on("Challenge/challengeJoinDetail", r -> {
            int me = viewer(r);
            JSONObject e = p.entry(r.num("challengeJoinId"));
            JSONObject view = p.entryView(e, me);
            JSONArray users = new JSONArray();
            for (int uid : p.authors(e.getIntValue("challenge_id"))) {
                users.add(p.person(uid));
            }
            view.put("join_user_list", users);
            int pageNum = r.params.containsKey("pageNum") ? r.num("pageNum") : 1;
            return ApiService.data("challenge_join", view, "comment_list", p.comments(e.getIntValue("join_id"), pageNum),
                    "share_url", "http://api.service.example/share/challengeJoin/" + e.getIntValue("join_id"));
        });
        api.on("Challenge/challengeJoinCommentList", r ->
                ApiService.data("comment_list", p.comments(p.entry(r.num("challengeJoinId")).getIntValue("join_id"), r.num("pageNum"))));
        api.on("Challenge/challengeJoinUser", r -> {
            JSONArray users = new JSONArray();
            for (int uid : p.authors(p.challenge(r.num("challengeId")).getIntValue("challenge_id"))) {
                users.add(p.person(uid));
            }
            return ApiService.data("join_user_list", users);
        });
        api.on("Challenge/commentChallengeJoin", r -> {
            JSONObject me = r.user();
            JSONObject e = p.entry(r.num("challengeJoinId"));
            String content = r.str("content").trim();
            if (content.isEmpty()) {
                throw new ApiService.Refusal(1301, "评论内容不能为空");
            }
            if (content.length() > 50) {
                throw new ApiService.Refusal(1302, "您的评论不能超过50个字");
            }
            JSONObject comment = ApiService.data("comment_id", p.comments.size() + 1, "join_id", e.getIntValue("join_id"),
                    "user_id", me.getIntValue("user_id"), "content", content, "root", r.num("root"), "create_time", ApiService.now());
            if (r.num("root") == 2) {
                int to = r.num("commentUserId");
                if (to == me.getIntValue("user_id")) {
                    throw new ApiService.Refusal(1303, "禁止对自己进行评论");
                }
                comment.put("comment_user_id", api.userById(to).getIntValue("user_id"));
            }
            p.comments.add(comment);
            return null;
        });
        api.collect("Challenge/collectChallengeJoin", "Challenge/cancelCollectChallengeJoin", "challengeJoinId", "challenge", "entries", "join_id");
        api.on("Challenge/likeChallengeJoinIndex", r -> {
            p.entry(r.num("challengeJoinId"));
            return ApiService.data("user_score", api.balance(r.user().getIntValue("user_id")));
        });
        // Moves coins from me to the entry's author; the entry's score grows by as much.
        api.on("Challenge/likeChallengeJoin", r -> {
            int me = r.user().getIntValue("user_id");
            JSONObject e = p.entry(r.num("challengeJoinId"));
            int score = r.num("score");
            if (score <= 0) {
                throw new ApiService.Refusal(1304, "请输入锋币数量");
            }
            if (score > api.balance(me)) {
                throw new ApiService.Refusal(1305, "锋币不足");
            }
            String note = p.challenge(e.getIntValue("challenge_id")).getString("challenge_name");
            api.addCoins(me, -score, "give", note, me);
            api.addCoins(e.getIntValue("user_id"), score, "receive", note, me);
            e.put("total_score", e.getIntValue("total_score") + score);
            return null;
        });
        api.on("Challenge/report", r -> {
            int me = r.user().getIntValue("user_id");
            JSONObject e = p.entry(r.num("challengeJoinId"));
            if (r.str("reportReason").trim().isEmpty()) {
                throw new ApiService.Refusal(1306, "请选择举报信息类别");
            }
            api.tables.get("challenge_reports").add(ApiService.data("join_id", e.getIntValue("join_id"), "user_id", me,
                    "report_reason", r.str("reportReason"), "create_time", ApiService.now()));
            return null;
        });
        // A new entry of photos (photoJson: the uploaded urls, a JSON array) or of a
        // video with its cover, in a running challenge.
        api.on("Challenge/joinChallenge", r -> {
            int me = r.user().getIntValue("user_id");
            JSONObject c = p.challenge(r.num("challengeId"));
            int status = p.status(c);
            if (status != DOING) {
                throw new ApiService.Refusal(1307, status == WAITING ? "挑战尚未开始" : "挑战已结束");
            }
            String description = r.str("description").trim();
            if (description.isEmpty() || description.length() > 140) {
                throw new ApiService.Refusal(1308, "请输入1-140字的描述");
            }
            int id = api.nextId("entries", "join_id");
            JSONObject entry = ApiService.data("join_id", id, "challenge_id", c.getIntValue("challenge_id"), "user_id", me,
                    "description", description, "total_score", 0, "create_time", ApiService.now());
            if (r.params.containsKey("photoJson")) {
                String json = r.str("photoJson");
                JSONArray photos = new JSONArray();
                for (Object o : json.contains("[") ? JSON.parseArray(json) : new JSONArray()) {
                    photos.add(ApiService.data("photo_id", id * 100 + photos.size() + 1, "thumb", ((JSONObject) o).getString("url")));
                }
                if (photos.isEmpty()) {
                    throw new ApiService.Refusal(1309, "请先上传照片");
                }
                entry.put("photo_list", photos);
                entry.put("cover_image_url", photos.getJSONObject(0).getString("thumb"));
            } else {
                if (!r.params.containsKey("challengeVideoUrl") || !r.params.containsKey("coverImageUrl")) {
                    throw new ApiService.Refusal(1309, "请先上传视频");
                }
                entry.put("challenge_video_url", r.str("challengeVideoUrl"));
                entry.put("cover_image_url", r.str("coverImageUrl"));
            }
            p.entries.add(entry);
            return ApiService.data("join_id", id);
        });
        api.on("Challenge/challengeList", r -> {
            int me = viewer(r);
            int category = r.num("challengeType");
            List<JSONObject> list = new ArrayList<>();
            for (Object o : p.challenges) {
                JSONObject c = (JSONObject) o;
                if (inCategory(c, category)) {
                    list.add(p.challengeView(c, me));
                }
            }
            // order 2: the most joined first; otherwise the newest first.
            list.sort(r.num("order") == 2 ? Comparator.comparingInt((JSONObject c) -> -c.getIntValue("join_count"))
                    : Comparator.comparing((JSONObject c) -> c.getString("start_time")).reversed());
            return ApiService.data("challenge_list", ApiService.page(new JSONArray(new ArrayList<Object>(list)), r.num("pageNum")));
        });
        // A category's tags: its challenges, each named by its challenge.
        api.on("Challenge/categoryList", r -> {
            int category = r.num("challengeType");
            JSONArray list = new JSONArray();
            for (Object o : p.challenges) {
                JSONObject c = (JSONObject) o;
                if (inCategory(c, category)) {
                    list.add(ApiService.data("category_id", c.getIntValue("challenge_id"), "category_name", c.getString("challenge_name")));
                }
            }
            return ApiService.data("category_list", list);
        });
        // The challenges that my friends (users who follow me and whom I follow) have entries in.
        api.on("Challenge/friendChallengeList", r -> {
            int me = r.user().getIntValue("user_id");
            int category = r.num("challengeType");
            Set<Integer> friends = new LinkedHashSet<>();
            for (int uid : api.following(me)) {
                if (api.following(uid).contains(me)) {
                    friends.add(uid);
                }
            }
            JSONArray list = new JSONArray();
            for (Object o : p.challenges) {
                JSONObject c = p.challengeView((JSONObject) o, me);
                JSONArray joined = new JSONArray();
                for (int uid : p.authors(c.getIntValue("challenge_id"))) {
                    if (friends.contains(uid)) {
                        joined.add(p.person(uid));
                    }
                }
                if (!joined.isEmpty() && inCategory(c, category)) {
                    c.put("friend_list", joined);
                    c.put("friend_count", joined.size());
                    list.add(c);
                }
            }
            return ApiService.data("friend_challenge_list", ApiService.page(list, r.num("pageNum")));
        });
        api.on("UserCenter/myChallenge", r -> {
            int me = r.user().getIntValue("user_id");
            int pageNum = r.params.containsKey("pageNum") ? r.num("pageNum") : 1;
            return ApiService.data("challenge_join_list", p.page(p.entriesBy(me), pageNum, me));
        });
    }

    /** Whether the challenge is of the category (0 or less: any). */
    private static boolean inCategory(JSONObject challenge, int category) {
        return category <= 0 || challenge.getIntValue("category_id") == category;
    }

    /** The token's user id, or 0 for a request without a (valid) token. */
    private static int viewer(ApiService.Req r) {
        JSONObject me = r.userOrNull();
        return me == null ? 0 : me.getIntValue("user_id");
    }

    /** A user as lists show one. */
    private JSONObject person(int id) {
        JSONObject u = api.userById(id);
        return ApiService.data("user_id", id, "username", u.getString("username"), "head_image_url", u.getString("head_image_url"));
    }

    private JSONObject challenge(int id) {
        return api.find("challenges", "challenge_id", id);
    }

    private JSONObject entry(int id) {
        return api.find("entries", "join_id", id);
    }

    private long millis(String date) {
        try {
            return time.parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private int status(JSONObject c) {
        long now = System.currentTimeMillis();
        return now < millis(c.getString("start_time")) ? WAITING : now > millis(c.getString("end_time")) ? ENDED : DOING;
    }

    /** Best first: the most coins, then the earliest. */
    private Comparator<JSONObject> byScore() {
        return Comparator.comparingInt((JSONObject e) -> -e.getIntValue("total_score")).thenComparing(e -> e.getString("create_time"));
    }

    private List<JSONObject> where(int challengeId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : entries) {
            if (challengeId == 0 || ((JSONObject) o).getIntValue("challenge_id") == challengeId) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** A challenge's entries (0: all entries), best first. */
    private List<JSONObject> ranked(int challengeId) {
        List<JSONObject> list = where(challengeId);
        list.sort(byScore());
        return list;
    }

    /** A challenge's entries (0: all entries), newest first. */
    private List<JSONObject> latest(int challengeId) {
        List<JSONObject> list = where(challengeId);
        list.sort(Comparator.comparing((JSONObject e) -> e.getString("create_time")).reversed()
                .thenComparing(Comparator.comparingInt((JSONObject e) -> e.getIntValue("join_id")).reversed()));
        return list;
    }

    private List<JSONObject> entriesBy(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : latest(0)) {
            if (e.getIntValue("user_id") == userId) {
                list.add(e);
            }
        }
        return list;
    }

    /** The users with an entry in the challenge, in the order of their first entry. */
    private Set<Integer> authors(int challengeId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JSONObject e : where(challengeId)) {
            ids.add(e.getIntValue("user_id"));
        }
        return ids;
    }

    private JSONArray page(List<JSONObject> list, int pageNum, int viewer) {
        JSONArray page = new JSONArray();
        for (Object e : ApiService.page(new JSONArray(new ArrayList<Object>(list)), pageNum)) {
            page.add(entryView((JSONObject) e, viewer));
        }
        return page;
    }

    /** A challenge as the screens show it; with a viewer, whether and how well they joined it. */
    private JSONObject challengeView(JSONObject c, int viewer) {
        JSONObject view = c.clone();
        int id = c.getIntValue("challenge_id");
        view.put("status", status(c));
        view.put("join_count", where(id).size());
        view.put("end_date", c.getString("end_time").substring(0, 10));
        view.put("category_name", api.find("pk_categories", "category_id", c.getIntValue("category_id")).getString("category_name"));
        List<JSONObject> ranked = viewer == 0 ? new ArrayList<>() : ranked(id);
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getIntValue("user_id") == viewer) {
                view.put("is_join", true);
                view.put("rank", i + 1);
                view.put("join_time", ranked.get(i).getString("create_time"));
                break;
            }
        }
        return view;
    }

    /** An entry with its challenge, author, rank and counts; is_collect and is_follow for the viewer. */
    private JSONObject entryView(JSONObject e, int viewer) {
        JSONObject c = challenge(e.getIntValue("challenge_id"));
        JSONObject view = challengeView(c, 0);
        JSONObject author = api.userById(e.getIntValue("user_id"));
        view.putAll(e);
        JSONArray photos = new JSONArray();
        for (Object o : e.getJSONArray("photo_list") == null ? new JSONArray() : e.getJSONArray("photo_list")) {
            JSONObject photo = (JSONObject) o;
            photos.add(ApiService.data("photo_id", photo.getIntValue("photo_id"), "thumb", photo.getString("thumb"),
                    "thumb_url", photo.getString("thumb"), "original", photo.getString("thumb")));
        }
        view.put("photo_list", photos);
        view.put("username", author.getString("username"));
        view.put("head_image_url", author.getString("head_image_url"));
        view.put("city", author.getString("city"));
        List<JSONObject> ranked = ranked(c.getIntValue("challenge_id"));
        view.put("rank", ranked.indexOf(e) + 1);
        view.put("max_score_diff", ranked.get(0).getIntValue("total_score") - e.getIntValue("total_score"));
        view.put("upload_days", (int) ((System.currentTimeMillis() - millis(e.getString("create_time"))) / (24 * 3600 * 1000L)));
        view.put("collect_count", api.collectors("challenge", e.getIntValue("join_id")));
        int commentCount = 0;
        for (Object o : comments) {
            commentCount += ((JSONObject) o).getIntValue("join_id") == e.getIntValue("join_id") ? 1 : 0;
        }
        view.put("comment_count", commentCount);
        view.put("is_collect", viewer != 0 && api.collected(viewer, "challenge").contains(e.getIntValue("join_id")));
        view.put("is_follow", viewer != 0 && api.following(viewer).contains(e.getIntValue("user_id")));
        return view;
    }

    /** An entry's comments, newest first, a page of 10. */
    private JSONArray comments(int joinId, int pageNum) {
        JSONArray list = new JSONArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject c = comments.getJSONObject(i);
            if (c.getIntValue("join_id") == joinId) {
                JSONObject view = c.clone();
                view.putAll(person(c.getIntValue("user_id")));
                if (c.containsKey("comment_user_id")) {
                    view.put("comment_username", api.userById(c.getIntValue("comment_user_id")).getString("username"));
                }
                list.add(view);
            }
        }
        return ApiService.page(list, pageNum);
    }
}
