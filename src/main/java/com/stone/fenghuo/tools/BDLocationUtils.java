package com.stone.fenghuo.tools;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * One Baidu location client for the app. Each setListener asks for a fresh fix and hands the
 * result to that (single) listener; the last good fix stays readable through getBdLocation.
 */
public class BDLocationUtils {

    private static BDLocationUtils instance;

    private final LocationClient locationClient;
    private LocationListener listener;
    private BDLocation bdLocation;

    public interface LocationListener {
        void locationSuccess(BDLocation location);

        void locationFailed();
    }

    private BDLocationUtils(Context context) {
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationClient.stop();
                int type = location == null ? 0 : location.getLocType();
                boolean success = type == BDLocation.TypeGpsLocation
                        || type == BDLocation.TypeNetWorkLocation;
                if (success) {
                    bdLocation = location;
                }
                if (listener != null) {
                    if (success) {
                        listener.locationSuccess(location);
                    } else {
                        listener.locationFailed();
                    }
                }
            }
        });
    }

    public static synchronized BDLocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BDLocationUtils(context);
        }
        return instance;
    }

    /** Registers the listener and starts a location request for it. */
    public void setListener(LocationListener listener) {
        this.listener = listener;
        locationClient.start();
    }

    /** The last good fix, or null before the first one. */
    public BDLocation getBdLocation() {
        return bdLocation;
    }
}
