package com.aldevo.bdvsdk.repackage;

public class StringUtil {

    /**
     * 是否为空（null、空字符串或"NULL"）
     *
     * @param str 检查的字符串
     * @return 返回布尔值
     */
    public static boolean isNullOrEmpty(String str) {
        // Only the exact upper-case "NULL" counts; "null" or whitespace-only strings do not.
        return str == null || "".equals(str) || "NULL".equals(str);
    }

    /**
     * str, or def when str is null or empty.
     */
    public static String defaultIfEmpty(String str, String def) {
        return isNullOrEmpty(str) ? def : str;
    }

    /**
     * A speed in bytes per second, e.g. 2048 gives "2.0KB".
     */
    public static String formatSpeed(int bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B";
        } else if (bytesPerSecond < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fKB", bytesPerSecond / 1024f);
        }
        return String.format(java.util.Locale.US, "%.1fMB", bytesPerSecond / 1024f / 1024f);
    }
}
