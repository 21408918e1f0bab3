// Stand-in for the Baidu location SDK (com.baidu.location), a device service not served here.
// The position comes from the system property calendar.location, "longitude,latitude[,city,
// province]" (e.g. "116.40,39.90,北京市,北京市"): start reports it on the main thread as a network
// fix (type 161), again every scan span (>= 1000 ms) until stop. Without the setting each report
// carries type 62 (no position could be had).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String FIX_PROPERTY = "calendar.location";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Handler handler;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = readFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, while the Baidu client needs it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler = new Handler(Looper.getMainLooper());
        handler.post(report);
    }

    public void stop() {
        started = false;
        if (handler != null) {
            handler.removeCallbacks(report);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * A fixed text is returned here, while the Baidu SDK reports its own version number.
     */
    public String getVersion() {
        return "stand-in";
    }

    BDLocation readFix() {
        BDLocation location = new BDLocation();
        String fix = System.getProperty(FIX_PROPERTY, "");
        String[] parts = fix.split(",");
        try {
            if (parts.length >= 2) {
                // The coordinates are returned as written in the property, with no conversion to
                // the option's coordinate type, unlike the Baidu SDK.
                location.setLongitude(Double.parseDouble(parts[0].trim()));
                location.setLatitude(Double.parseDouble(parts[1].trim()));
                location.setLocType(BDLocation.TypeNetWorkLocation);
                if (option.needAddress && parts.length >= 4) {
                    location.setAddress(parts[2].trim(), parts[3].trim());
                }
            }
        } catch (NumberFormatException e) {
            location.setLocType(BDLocation.TypeCriteriaException);
        }
        return location;
    }
}
