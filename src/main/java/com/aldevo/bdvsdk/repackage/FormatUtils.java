/*
 * Formats counts below 10000, negatives included, as plain digits, and larger ones in units of
 * 10000 with one decimal and the 万 suffix.
 */
package com.aldevo.bdvsdk.repackage;

import java.util.Locale;

/**
 * Counts for display: 12345 reads "1.2万".
 */
public class FormatUtils {

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }
}
