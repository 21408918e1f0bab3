/*
 * Turns connection state into short string codes. One method reads the active network's type name,
 * another maps the SIM operator string to a carrier code, and a third builds a generation code by
 * asking NetStateUtil's checks in a fixed order.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkInfoUtil {

    /**
     * 返回网络类型
     * "gprs" => 移动网络  "wifi" => wifi  "" => 未知
     */
    public static String getNetworkType(Context context) {
        // Stays empty for no active network, an unrecognised type name, or an exception.
        String strNetworkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    String networkTypeName = networkInfo.getTypeName();
                    // Type names are compared case-insensitively; for example "mobile" gives
                    // "gprs".
                    if (networkTypeName.equalsIgnoreCase("MOBILE")) {
                        strNetworkType = "gprs";
                    } else if (networkTypeName.equalsIgnoreCase("WIFI")) {
                        strNetworkType = "wifi";
                    }
                }
            }
        } catch (Exception e) {
            // The failure is printed and the empty default is returned.
            e.printStackTrace();
        }
        return strNetworkType;
    }

    /**
     * 获取运营商的简码
     * 未知运营商：0; 中国移动：1; 中国联通：3; 中国电信：2
     */
    public static String getOperatorCode() {
        // Uses the context held by AppContextProvider, not a caller-supplied one.
        TelephonyManager tManager = (TelephonyManager) AppContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String strNetworkOperator = tManager.getSimOperator();
        String strOperatorCode = "0";
        // Exact string matches: "46000" and "46002" share code "1", and any other value, including
        // null, keeps "0".
        if ("46000".equals(strNetworkOperator) || "46002".equals(strNetworkOperator)) {
            strOperatorCode = "1";
        } else if ("46001".equals(strNetworkOperator)) {
            strOperatorCode = "3";
        } else if ("46003".equals(strNetworkOperator)) {
            strOperatorCode = "2";
        }
        return strOperatorCode;
    }

    /**
     * 获取当前的网络类型编码
     * 0 => 未知  100 => wifi  2 => 2G  3 => 3G  4 => 4G
     */
    public static String getNetworkTypeCode() {
        // Wi-Fi is asked first because the mobile checks read only the radio type. A phone on
        // Wi-Fi with an LTE radio therefore reports "100", not "4". No match at all gives "0".
        if (NetStateUtil.isWifi()) {
            return "100";
        } else if (NetStateUtil.is2GNetwork()) {
            return "2";
        } else if (NetStateUtil.is3GNetwork()) {
            return "3";
        } else if (NetStateUtil.is4GNetwork()) {
            return "4";
        } else {
            return "0";
        }
    }

}
