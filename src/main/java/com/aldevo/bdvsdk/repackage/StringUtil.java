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
}
