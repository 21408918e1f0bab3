/*
 * Lazily creates a single shared provider, and that provider builds a new LocationHelper from
 * AppConfig's context on each call.
 */
package common.runtime.app.provider;

import app.core.AppConfig;
import location.LocationHelper;

/**
 * 提供百度定位的 LocationHelper
 */
public class LocationProvider {

    public static LocationProvider instance;

    /**
     * Being synchronized means concurrent first calls still create only one instance.
     */
    public static synchronized LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }

    public LocationHelper createLocationHelper() {
        return new LocationHelper(AppConfig.getInstance().getContext());
    }
}
