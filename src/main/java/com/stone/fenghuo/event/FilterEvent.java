/*
 * Carries a city plus time and extra values, all set once in the constructor and read back through
 * getters.
 */
package com.stone.fenghuo.event;

public class FilterEvent {

    private int time;
    private int extra;
    private String city;

    public FilterEvent(String city,int time, int extra) {
        this.time = time;
        this.extra=extra;
        this.city=city;
    }

    public int getTime() {
        return time;
    }

    public int getExtra() {
        return extra;
    }

    public String getCity() {
        return city;
    }
}
