/*
 * Holds a province name and a pair of coordinates. It is Serializable, so it can travel in a
 * Bundle or Intent extra.
 */
package com.stone.fenghuo.model;

import java.io.Serializable;

/**
 * Position of a city in the region data: {"province":"北京","lat":40.906045,"lng":116.378502}.
 */
public class Location implements Serializable {
    private String province;
    /**
     * Degrees as plain doubles, latitude first; a primitive, so it reads 0.0 until set.
     */
    private double lat;
    private double lng;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
