// Stand-in for Baidu's LocationClient (location device and service). It reports, through the
// registered listeners on the main thread, the location set with setLocation (by a test or the
// start); with none set the fix fails with TypeServerError.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation sLocation;

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;
    private boolean mPending;

    /**
     * Sets where this machine is: a network fix with the address and the names of the places
     * nearby. A null province clears it.
     */
    public static void setLocation(String province, String city, String district, String street, List<String> poiNames) {
        if (province == null) {
            sLocation = null;
            return;
        }
        List<Poi> pois = new ArrayList<>();
        if (poiNames != null) {
            for (String name : poiNames) {
                pois.add(new Poi(name));
            }
        }
        sLocation = new BDLocation(BDLocation.TypeNetWorkLocation, "网络定位成功",
                province, city, district, street, pois);
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    /**
     * Gives one fix per start or request, while the SDK keeps reporting at the scan span set.
     */
    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** One fix is reported for each request made while started; requests made before it is sent share it. */
    public void requestLocation() {
        if (!mStarted || mPending) {
            return;
        }
        mPending = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPending = false;
                if (!mStarted) {
                    return;
                }
                BDLocation location = sLocation;
                if (location == null) {
                    location = new BDLocation(BDLocation.TypeServerError, "定位失败：本机没有设置位置",
                            null, null, null, null, new ArrayList<Poi>());
                }
                for (BDLocationListener l : new ArrayList<>(mListeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
