/*
 * Carries four values with plain accessors: three strings, with give_power and in_group kept as
 * text rather than numbers or flags, and one UserInfo reference that is stored as passed to
 * setUser_info and is null until set.
 */
package com.stone.fenghuo.model;

public class GivePower {

    private String give_power;
    private String mobile;
    private String in_group;
    private UserInfo user_info;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGive_power(String give_power) {
        this.give_power = give_power;
    }

    public void setIn_group(String in_group) {
        this.in_group = in_group;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGive_power() {
        return give_power;
    }

    public String getIn_group() {
        return in_group;
    }

    public UserInfo getUser_info() {
        return user_info;
    }
}
