/*
 * Reads battery level and charging state from the sticky battery-changed broadcast. Passing a null
 * receiver to registerReceiver returns the last such intent without registering anything.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {

    /**
     * Returns the raw EXTRA_LEVEL, not divided by EXTRA_SCALE. It is 0 when no battery intent is
     * available.
     */
    public static int getBatteryLevel(Context context) {
        return getBatteryExtra(context, BatteryManager.EXTRA_LEVEL, 0);
    }

    public static boolean isCharging(Context context) {
        // The default of -1 matches neither status, so a missing intent yields false. A full
        // battery counts as charging.
        int status = getBatteryExtra(context, BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static int getBatteryExtra(Context context, String key, int defaultValue) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            return intent.getIntExtra(key, defaultValue);
        }
        return defaultValue;
    }
}
