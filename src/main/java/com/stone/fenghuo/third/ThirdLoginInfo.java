/*
 * Carries the third-party profile as a mutable bean in which each private field has a plain getter
 * and setter. There are no checks, copies or derived values, so a getter returns exactly what was
 * last set. A field that was never set keeps the Java default: null for the strings, and 0 for sex
 * and thirdPartyType.
 */
package com.stone.fenghuo.third;

/**
 * The profile of a user who logged in through a third party (1 WeChat, 2 QQ, 3 Weibo), handed on
 * as JSON to bind a phone number.
 */
public class ThirdLoginInfo {

    /**
     * Nothing here checks any field for null or emptiness, so callers must not assume a value is
     * present.
     */
    private String uid;
    private String deviceId;
    private String city;
    private String country;
    private String province;
    private String headImageUrl;
    /**
     * The int is stored as given; the shown code gives its values no range or meaning.
     */
    private int sex;
    private String username;
    /**
     * A fresh object holds 0, which is none of the listed party types, until the setter is called.
     */
    private int thirdPartyType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getThirdPartyType() {
        return thirdPartyType;
    }

    public void setThirdPartyType(int thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }
}
