// Stand-in for the Baidu location SDK's BDLocation: one location result, or a failure told by its type.
package com.baidu.location;

public class BDLocation {
    /** A fix from the satellite (GPS) provider. */
    public static final int TypeGpsLocation = 61;
    /** No location could be determined: no provider holds one. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;
    /** The location service refused: the app may not read the location. */
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
