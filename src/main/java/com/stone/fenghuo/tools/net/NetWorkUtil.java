package com.stone.fenghuo.tools.net;

/**
 * Network state types reported to a NetChangeObserver.
 */
public class NetWorkUtil {

    public enum NetType {
        WIFI, CMNET, CMWAP, NONE
    }
}
