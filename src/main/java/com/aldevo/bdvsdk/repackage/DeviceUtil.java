/*
 * Static helpers that read device facts from Settings, Build, TelephonyManager and the display
 * metrics. Each returns a plain value and caches nothing, so every call reads the source again.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent with the requests. Hardware ids (IMEI, MAC, IMSI) are not readable by apps,
 * so they are sent empty; the Android id stands for the device.
 */
public class DeviceUtil {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can give null when no id is set. That becomes an empty string, so callers never
        // receive null.
        return id == null ? "" : id;
    }

    public static String getOpenUdid(Context context) {
        // Returns the same value as getAndroidId, including the empty-string fallback.
        return getAndroidId(context);
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getUuid(Context context) {
        return "";
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    /**
     * The SIM state (TelephonyManager.SIM_STATE_*).
     */
    public static int getSmc(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When getSystemService returns no TelephonyManager, the method returns SIM_STATE_UNKNOWN
        // instead of dereferencing null.
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    /**
     * Not known on this side; sent as 0.
     */
    public static int getIrt() {
        return 0;
    }

    public static int getDensityDpi(Context context) {
        // These read the context's current resources, so the values follow the configuration in
        // effect at the time of the call.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * With portrait true, the shorter side of the screen.
     */
    public static int getScreenWidth(Context context, boolean portrait) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a landscape screen reporting widthPixels 2340 and heightPixels 1080 gives 1080
        // with portrait true and 2340 with false.
        return portrait ? Math.min(dm.widthPixels, dm.heightPixels) : dm.widthPixels;
    }

    /**
     * With portrait true, the longer side of the screen.
     */
    public static int getScreenHeight(Context context, boolean portrait) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On the same 2340 by 1080 screen, portrait true gives 2340 and false gives heightPixels,
        // 1080.
        return portrait ? Math.max(dm.widthPixels, dm.heightPixels) : dm.heightPixels;
    }
}
