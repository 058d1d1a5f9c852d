package com.stone.fenghuo.model;

/**
 * A user of a join list. UserInfo2 is exactly this data (user_id kept as a String, username,
 * head_image_url), so UserDetails is that class under the name the lists use.
 */
public class UserDetails extends UserInfo2 {
}
