/*
 * Wraps URLEncoder with UTF-8, which turns spaces into '+'. If the charset is rejected, the raw
 * value is returned unencoded.
 */
package com.aldevo.bdvsdk.repackage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes query values in UTF-8; null encodes as "".
 */
public class UrlEncoder {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
