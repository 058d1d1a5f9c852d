/*
 * The stand-in backend's merchant and goods endpoints: merchants by distance from the caller, a
 * merchant's details, goods and activities, collecting merchants and goods, joining a merchant's
 * chat group, and the user's collections of every kind (counts and lists).
 */
package com.stone.fenghuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MerchantApi {
    /** What myCollect's collectType stands for, by its value. */
    private static final String[] COLLECT_KINDS = {null, "activity", "challenge", "merchant", "goods"};

    static void register(ApiService api) {
        api.loadSeed("seed-merchants.json");
        for (Object o : api.tables.get("merchants")) {
            api.server.im.createGroup(((JSONObject) o).getString("chat_group_id"));
        }
        api.on("Merchant/merchantList", r -> {
            double latitude = Double.parseDouble(r.str("latitude"));
            double longitude = Double.parseDouble(r.str("longitude"));
            JSONArray list = new JSONArray();
            for (Object o : api.tables.get("merchants")) {
                list.add(ApiService.located(((JSONObject) o).clone(), latitude, longitude));
            }
            if (latitude != 0 || longitude != 0) {
                list.sort(Comparator.comparingDouble(m -> ((JSONObject) m).getDoubleValue("distance")));
            }
            return ApiService.data("merchant_list", ApiService.page(list, r.num("pageNum")));
        });
        api.on("Merchant/merchantDetail", r -> {
            JSONObject merchant = api.find("merchants", "merchant_id", r.num("merchantId"));
            JSONObject user = r.userOrNull();
            return ApiService.data("merchant",
                    ApiService.located(merchant.clone(), Double.parseDouble(r.str("latitude")), Double.parseDouble(r.str("longitude"))),
                    "is_collect", user != null && api.collected(user.getIntValue("user_id"), "merchant").contains(r.num("merchantId")));
        });
        api.collect("Merchant/collectMerchant", "Merchant/cancelCollectMerchant", "merchantId", "merchant", "merchants", "merchant_id");
        api.collect("Goods/collectGoods", "Goods/cancelCollectGoods", "goodsId", "goods", "goods", "goods_id");
        api.on("Merchant/merchantGoodsList", r -> {
            int merchantId = api.find("merchants", "merchant_id", r.num("merchantId")).getIntValue("merchant_id");
            JSONArray list = new JSONArray();
            for (Object o : api.tables.get("goods")) {
                if (((JSONObject) o).getIntValue("merchant_id") == merchantId) {
                    list.add(goods(api, (JSONObject) o));
                }
            }
            return ApiService.data("merchant_goods_list", ApiService.page(list, r.num("pageNum")));
        });
        api.on("Merchant/merchantActivityList", r -> {
            int merchantId = api.find("merchants", "merchant_id", r.num("merchantId")).getIntValue("merchant_id");
            JSONArray list = new JSONArray();
            for (Object o : api.tables.getOrDefault("activities", new JSONArray())) {
                JSONObject act = (JSONObject) o;
                if (act.getIntValue("merchant_id") == merchantId) {
                    // The activity area keeps who joined in its table "activity_joins".
                    act = act.clone();
                    int joins = 0;
                    for (Object j : api.tables.getOrDefault("activity_joins", new JSONArray())) {
                        joins += ((JSONObject) j).getIntValue("activity_id") == act.getIntValue("activity_id") ? 1 : 0;
                    }
                    act.put("join_count", joins);
                    list.add(act);
                }
            }
            return ApiService.data("merchant_activity_list", ApiService.page(list, r.num("pageNum")));
        });
        api.on("Merchant/joinMerchantChat", r -> {
            JSONObject user = r.user();
            JSONObject merchant = api.find("merchants", "merchant_id", r.num("merchantId"));
            api.server.im.addGroupMember(merchant.getString("chat_group_id"), user.getString("mobile"));
            return null;
        });
        api.on("Goods/goodsDetail", r -> {
            JSONObject row = api.find("goods", "goods_id", r.num("goodsId"));
            JSONObject user = r.userOrNull();
            return ApiService.data("goods", goods(api, row),
                    "is_collect", user != null && api.collected(user.getIntValue("user_id"), "goods").contains(r.num("goodsId")),
                    "share_url", "http://api.service.example/Share/goods?goodsId=" + row.getIntValue("goods_id"),
                    "detail_page_url", row.getString("detail_page_url"));
        });
        // The goods' detail page, at its detail_page_url: its photos and prices.
        api.page("goods", id -> {
            JSONObject goods = api.find("goods", "goods_id", id);
            List<String> photos = new ArrayList<>();
            for (Object o : goods.getJSONArray("photo_list")) {
                photos.add(((JSONObject) o).getString("original"));
            }
            return ApiService.html(goods.getString("goods_name"), photos, "价格：" + goods.getString("price"),
                    goods.getString("fake_price").isEmpty() ? "" : "原价：" + goods.getString("fake_price"));
        });
        api.on("UserCenter/collectIndex", r -> {
            int uid = r.user().getIntValue("user_id");
            return ApiService.data("activity_collect_count", api.collected(uid, "activity").size(),
                    "goods_collect_count", api.collected(uid, "goods").size(),
                    "merchant_collect_count", api.collected(uid, "merchant").size(),
                    "challenge_collect_count", api.collected(uid, "challenge").size());
        });
        api.on("UserCenter/myCollect", r -> {
            int uid = r.user().getIntValue("user_id");
            int type = r.num("collectType");
            if (type < 1 || type >= COLLECT_KINDS.length) {
                throw new ApiService.Refusal(400, "收藏类型不正确");
            }
            List<Integer> ids = new ArrayList<>(api.collected(uid, COLLECT_KINDS[type]));
            Collections.reverse(ids);
            JSONArray list = new JSONArray();
            for (int id : ids) {
                JSONObject row = collectedRow(api, type, id);
                if (row != null) {
                    list.add(row);
                }
            }
            return ApiService.data(COLLECT_KINDS[type] + "_collect_list", ApiService.page(list, r.num("pageNum")));
        });
    }

    /** The row a user's collection lists for an id of a kind, or null when it is gone. */
    private static JSONObject collectedRow(ApiService api, int type, int id) {
        switch (type) {
            case 1:
                return api.findOrNull("activities", "activity_id", id);
            case 2:
                // The PK area's entries, with the author and the rank by score in the challenge, as its lists show them.
                JSONArray entries = api.tables.getOrDefault("entries", new JSONArray());
                JSONObject entry = api.findOrNull("entries", "join_id", id);
                if (entry == null) {
                    return null;
                }
                entry = entry.clone();
                JSONObject author = api.users.get(entry.getIntValue("user_id"));
                entry.put("username", author.getString("username"));
                entry.put("head_image_url", author.getString("head_image_url"));
                int rank = 1;
                for (Object o : entries) {
                    JSONObject other = (JSONObject) o;
                    if (other.getIntValue("challenge_id") == entry.getIntValue("challenge_id")
                            && other.getIntValue("total_score") > entry.getIntValue("total_score")) {
                        rank++;
                    }
                }
                entry.put("rank", rank);
                return entry;
            case 3:
                JSONObject merchant = api.findOrNull("merchants", "merchant_id", id);
                if (merchant == null) {
                    return null;
                }
                // The list is shown as activities: name and image also under the activity fields.
                merchant = merchant.clone();
                merchant.put("activity_name", merchant.getString("merchant_name"));
                merchant.put("activity_image_url", merchant.getString("merchant_image_url"));
                merchant.put("category_list", merchant.get("merchant_category_list"));
                return merchant;
            default:
                JSONObject goods = api.findOrNull("goods", "goods_id", id);
                return goods == null ? null : goods(api, goods);
        }
    }

    /** A goods row with collect_count: how many users have it in their collection. */
    private static JSONObject goods(ApiService api, JSONObject row) {
        JSONObject goods = row.clone();
        goods.put("collect_count", api.collectors("goods", row.getIntValue("goods_id")));
        return goods;
    }
}
