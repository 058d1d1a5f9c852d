/*
 * Holds one goods item as plain fields with getters and setters. No value is checked or derived.
 */
package com.stone.fenghuo.model;

import java.util.List;

/**
 * A merchant's goods item. Prices are text, shown as sent; fake_price is the struck-through
 * original price and may be empty.
 */
public class Goods {
    private int goods_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * Kept as text and never parsed, so whatever is set, including null, reaches the screen as it
     * is.
     */
    private String price;
    private String fake_price;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int collect_count;
    /**
     * Stored as given, not copied. It may be null until set, so callers that loop over it must
     * check first.
     */
    private List<Photo> photo_list;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFake_price() {
        return fake_price;
    }

    public void setFake_price(String fake_price) {
        this.fake_price = fake_price;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public List<Photo> getPhoto_list() {
        return photo_list;
    }

    /**
     * Replaces the reference only; the old list is not cleared or merged.
     */
    public void setPhoto_list(List<Photo> photo_list) {
        this.photo_list = photo_list;
    }
}
