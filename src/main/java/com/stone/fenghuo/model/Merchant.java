package com.stone.fenghuo.model;

/**
 * A merchant. Act already carries every merchant field the screens read (merchant_id,
 * merchant_name, merchant_image_url, address, distance, latitude, longitude, chat_group_id), so a
 * merchant is that same data under its own name.
 */
public class Merchant extends Act {
}
