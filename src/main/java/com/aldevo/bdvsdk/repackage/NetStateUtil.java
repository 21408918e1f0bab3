/*
 * Answers questions about the device's current connection using two system services fetched once
 * when the class loads. The connectivity service decides Wi-Fi and general availability. The
 * telephony service's reported network type is matched against fixed sets of types for the 2G, 3G
 * and 4G checks. Those three checks never consult connectivity, so each can return true while
 * Wi-Fi is active; a caller wanting one answer has to test Wi-Fi first. The two connectivity
 * checks catch any exception and answer false.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/*
 * 判断网络类型的工具类
 */
public class NetStateUtil {

    /**
     * Resolved once when the class loads, so AppContextProvider must already hold a context before this
     * class is first used.
     */
    public static Context appContext = AppContextProvider.getContext();
    /**
     * If this lookup returns null, isWifi and isNetworkAvailable throw inside their try blocks and
     * so return false.
     */
    public static ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(appContext.CONNECTIVITY_SERVICE);
    /**
     * May be null; each mobile-type check tests for null before it reads the network type and
     * answers false in that case.
     */
    public static TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE);

    /**
     * 是不是WIFI
     */
    public static boolean isWifi() {
        // With no active network, or an active network of any other type, the answer is false.
        try {
            NetworkInfo localNetworkInfo = null;
            localNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if ((localNetworkInfo != null) && (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // A failure is logged under the class tag and falls through to false.
            LogUtils.logError("NetStateUtil", e.getMessage());
        }
        return false;
    }


    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkAvailable() {
        try {
            NetworkInfo localNetworkInfo = null;
            localNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the active network is considered; null info or any exception gives false.
            if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception localNetworkUnavailableException) {
        }
        return false;
    }

    /**
     * 是不是 (GPRS、EDGE、CDMA、1xRTT)这些2G的网络类型  是的话返回true，否则返回false
     */
    public static boolean is2GNetwork() {
        // Four fixed type constants are accepted; any other type, or a null manager, gives false.
        if (telephonyManager != null
                && (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_1xRTT)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是不是 HSDPA 、 HSPA 、 HSPAP 、 HSUPA 、 UMTS 、 EVDO_0 、 EVDO_A 、 EVDO_B 这些3G的网络类型  是的话返回true，否则返回false
     */
    public static boolean is3GNetwork() {
        boolean tTwoFourNetworkType = false;
        // Type 15 is compared only on SDK 13 or later, and the result enters the main test through
        // the flag.
        if (Build.VERSION.SDK_INT >= 13 && telephonyManager != null) {
            if (telephonyManager.getNetworkType() == 15) {
                tTwoFourNetworkType = true;
            }
        }
        // Accepts HSDPA, HSPA, raw type 9, UMTS and the three EVDO types, plus type 15 through the
        // flag; a null manager gives false.
        if (telephonyManager != null
                && (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA || tTwoFourNetworkType == true || telephonyManager.getNetworkType() == 9
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_B
        )
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是不是 LTE 这个4G的网络类型  是的话返回true，否则返回false
     */
    public static boolean is4GNetwork() {
        // Below SDK 11 the answer is false whatever the manager reports.
        if (Build.VERSION.SDK_INT >= 11) {
            if (telephonyManager != null
                    && (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


}
