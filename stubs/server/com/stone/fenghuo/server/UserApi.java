/*
 * The stand-in backend's profile endpoints: my page with its counts, photos and footprints, the
 * profile editor, interest labels, the photo wall and albums, image uploads, my coin history and
 * the coins given to me, and the common OSS settings and city list.
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class UserApi {
    /** The bucket's host as Common/getOSSConfig hands it out: uploads go to http://fenghuo.oss.example/... */
    private static final String BUCKET = "fenghuo";
    private static final String ENDPOINT = "oss.example";
    /** The coin rows' types (api.addCoins) as ScoreDetail.detail_type 1 to 5. */
    private static final List<String> COIN_TYPES = Arrays.asList("register", "give", "receive", "flashlight", "sign");

    private final ApiService api;
    /** Each user's interest labels: category ids, in the order chosen. */
    private final Map<Integer, Set<Integer>> labels = new HashMap<>();
    /** Albums, oldest first: {album_id, user_id, album_name}. */
    private final JSONArray albums = new JSONArray();

    private UserApi(ApiService api) {
        this.api = api;
    }

    static void register(ApiService api) {
        UserApi u = new UserApi(api);
        api.loadSeed("seed-profile.json");
        api.on("UserCenter/index", r -> {
            JSONObject me = r.user();
            JSONObject data = ApiService.data("user_detail", u.detail(me));
            // The home page's form (with the location) also wants my photos and footprints.
            if (r.params.containsKey("latitude")) {
                JSONArray mine = u.photosWhere("user_id", me.getIntValue("user_id"));
                data.put("photo_count", mine.size());
                data.put("photo_list", mine);
                data.put("footprint_list", ApiService.page(api.footprintList(me), 1));
            }
            return data;
        });
        api.on("UserCenter/profileEditIndex", r -> ApiService.data("user", u.detail(r.user())));
        api.on("UserCenter/profileEdit", r -> {
            JSONObject me = r.user();
            me.put("head_image_url", r.str("headImageUrl"));
            me.put("username", r.str("username"));
            me.put("sex", String.valueOf(r.num("sex")));
            me.put("city", r.str("city"));
            me.put("birthday", r.str("birthday"));
            me.put("motto", r.str("motto"));
            return null;
        });
        api.on("UserCenter/chooseCategory", r -> {
            Set<Integer> chosen = new LinkedHashSet<>();
            for (int id : ApiService.ids(r.str("categoryIds"))) {
                chosen.add(api.find("categories", "category_id", id).getIntValue("category_id"));
            }
            u.labels.put(r.user().getIntValue("user_id"), chosen);
            return null;
        });
        api.on("UserCenter/myCategory", r -> {
            Set<Integer> mine = u.labels.getOrDefault(r.user().getIntValue("user_id"), new LinkedHashSet<>());
            JSONArray list = new JSONArray();
            for (Object o : api.tables.getOrDefault("categories", new JSONArray())) {
                JSONObject c = (JSONObject) o;
                list.add(ApiService.data("category_id", c.getIntValue("category_id"), "category_name", c.getString("category_name"),
                        "selected", mine.contains(c.getIntValue("category_id"))));
            }
            return ApiService.data("category_list", list);
        });
        // The wall: an empty one answers no list, which shows the add button.
        api.on("UserCenter/photoList", r -> {
            JSONArray mine = u.photosWhere("user_id", r.user().getIntValue("user_id"));
            return mine.isEmpty() ? null : ApiService.data("photo_list", mine);
        });
        api.on("Photo/uploadPhotos", r -> {
            int me = r.user().getIntValue("user_id");
            JSONArray urls = JSON.parseObject(r.str("photos")).getJSONArray("key");
            for (Object url : urls == null ? new JSONArray() : urls) {
                synchronized (api.server.files) {
                    if (!api.server.files.containsKey(url)) {
                        throw new ApiService.Refusal(10045, "未找到该照片");
                    }
                }
            }
            for (Object url : urls == null ? new JSONArray() : urls) {
                u.addPhoto(me, (String) url);
            }
            return null;
        });
        api.on("Photo/uploadPhoto", r -> {
            String url = u.store(r.str("photo"));
            u.addPhoto(r.user().getIntValue("user_id"), url);
            return ApiService.data("thumb", url);
        });
        api.on("photo/uploadImage", r -> {
            r.user();
            return ApiService.data("thumb", u.store(r.str("photoBinary")));
        });
        api.on("Photo/createOrEditAlbum", r -> {
            int me = r.user().getIntValue("user_id");
            if (r.str("albumName").trim().isEmpty()) {
                throw new ApiService.Refusal(400, "相册名字不能为空");
            }
            JSONObject album;
            if (r.params.containsKey("albumId")) {
                album = u.album(me, r.num("albumId"));
            } else {
                album = ApiService.data("album_id", u.albums.size() + 1, "user_id", me);
                u.albums.add(album);
            }
            album.put("album_name", r.str("albumName"));
            return ApiService.data("album_id", album.getIntValue("album_id"));
        });
        api.on("UserCenter/myAlbum", r -> ApiService.data("album_list", u.albumsOf(r.user().getIntValue("user_id"))));
        api.on("UserCenter/myScoreDetailIndex", r -> {
            JSONObject me = r.user();
            return ApiService.data("user_info", u.detail(me), "score_detail_list", ApiService.page(u.history(me), r.num("pageNum")));
        });
        api.on("UserCenter/myScoreDetailList", r -> ApiService.data("score_detail_list", ApiService.page(u.history(r.user()), r.num("pageNum"))));
        api.on("UserCenter/myReceiveScore", r -> {
            JSONArray received = new JSONArray();
            JSONArray rows = api.coins.getOrDefault(r.user().getIntValue("user_id"), new JSONArray());
            for (int i = rows.size() - 1; i >= 0; i--) {
                JSONObject row = rows.getJSONObject(i);
                JSONObject from = api.users.get(row.getIntValue("from_user_id"));
                if (row.getIntValue("score") > 0 && from != null) {
                    received.add(ApiService.data("username", from.getString("username"), "head_image_url", from.getString("head_image_url"),
                            "score", row.getIntValue("score"), "create_time", row.getString("create_time"),
                            "description", row.getString("note"), "cover_image_url", row.getString("cover_image_url")));
                }
            }
            return ApiService.data("receive_score_list", ApiService.page(received, r.num("pageNum")));
        });
        api.on("Common/getOSSConfig", r -> {
            r.user();
            return ApiService.data("access_key_id", "stand-in-key-id", "access_key_secret", "stand-in-key-secret",
                    "bucket_name", BUCKET, "endpoint", ENDPOINT);
        });
        api.on("Common/cityList", r -> {
            JSONObject region = new JSONObject(true);
            JSONArray popular = new JSONArray();
            for (Object o : api.tables.get("cities")) {
                JSONObject c = (JSONObject) o;
                JSONObject city = ApiService.data("city", c.getString("city"), "location", c.getJSONObject("location"));
                ((JSONArray) region.computeIfAbsent(c.getString("initial"), k -> new JSONArray())).add(city);
                if (c.getBooleanValue("popular")) {
                    popular.add(city);
                }
            }
            region.put("popular_cities", popular);
            return ApiService.data("region", region);
        });
    }

    /** The user as their own pages show them: follow, fan and friend counts and the coin balance. */
    private JSONObject detail(JSONObject user) {
        int id = user.getIntValue("user_id");
        Set<Integer> following = api.following(id);
        int fans = 0;
        int friends = 0;
        for (Map.Entry<Integer, Set<Integer>> e : api.follows.entrySet()) {
            if (e.getValue().contains(id)) {
                fans++;
                friends += following.contains(e.getKey()) ? 1 : 0;
            }
        }
        JSONObject detail = user.clone();
        detail.put("follow_count", String.valueOf(following.size()));
        detail.put("fan_count", String.valueOf(fans));
        detail.put("friend_count", String.valueOf(friends));
        detail.put("score", String.valueOf(api.balance(id)));
        detail.put("is_same_user", true);
        return detail;
    }

    /** The user's coin history, newest first, as ScoreDetail rows. */
    private JSONArray history(JSONObject user) {
        JSONArray list = new JSONArray();
        JSONArray rows = api.coins.getOrDefault(user.getIntValue("user_id"), new JSONArray());
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject row = rows.getJSONObject(i);
            list.add(ApiService.data("score", row.getIntValue("score"), "create_time", row.getString("create_time"),
                    "comment", row.getString("note"), "detail_type", COIN_TYPES.indexOf(row.getString("type")) + 1));
        }
        return list;
    }

    /**
     * The photos (the table "photos", which other users' pages read too), oldest first:
     * {photo_id, user_id, album_id (0: none), thumb, original, thumb_url}.
     */
    private JSONArray photos() {
        return api.tables.computeIfAbsent("photos", k -> new JSONArray());
    }

    /** Photos whose field holds the value, newest first. */
    private JSONArray photosWhere(String field, int value) {
        JSONArray photos = photos();
        JSONArray list = new JSONArray();
        for (int i = photos.size() - 1; i >= 0; i--) {
            if (photos.getJSONObject(i).getIntValue(field) == value) {
                list.add(photos.get(i));
            }
        }
        return list;
    }

    private void addPhoto(int userId, String url) {
        photos().add(ApiService.data("photo_id", photos().size() + 1, "user_id", userId, "album_id", 0,
                "thumb", url, "original", url, "thumb_url", url));
    }

    /** Keeps a base64 image in the bucket and returns its address. */
    private String store(String base64) {
        String url = "http://" + BUCKET + "." + ENDPOINT + "/image/" + UUID.randomUUID() + ".jpg";
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new ApiService.Refusal(400, "图片解析出错");
        }
        synchronized (api.server.files) {
            api.server.files.put(url, bytes);
        }
        return url;
    }

    /** The user's album of that id. */
    private JSONObject album(int userId, int albumId) {
        for (Object o : albums) {
            JSONObject album = (JSONObject) o;
            if (album.getIntValue("album_id") == albumId && album.getIntValue("user_id") == userId) {
                return album;
            }
        }
        throw new ApiService.Refusal(404, "未找到该相册");
    }

    /** The user's albums with their photo counts and covers (the newest photo). */
    private JSONArray albumsOf(int userId) {
        JSONArray list = new JSONArray();
        for (Object o : albums) {
            JSONObject album = (JSONObject) o;
            if (album.getIntValue("user_id") == userId) {
                JSONArray in = photosWhere("album_id", album.getIntValue("album_id"));
                JSONObject row = album.clone();
                row.put("photo_count", in.size());
                row.put("cover_image_url", in.isEmpty() ? "" : in.getJSONObject(0).getString("thumb"));
                list.add(row);
            }
        }
        return list;
    }
}
