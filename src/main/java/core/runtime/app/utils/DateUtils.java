/*
 * Formats and parses dates with SimpleDateFormat in the default locale, building a new formatter
 * for every call, so no instance is shared between calls.
 */
package core.runtime.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Months, days and hours without leading zeros, with 24-hour time, so the third month, seventh
     * day at 9:05 gives yyyy-3-7 9:05.
     */
    public static final String DEFAULT_PATTERN = "yyyy-M-d HH:mm";

    public static String format(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Null when the text does not match the pattern. */
    public static Date parse(String text, String pattern) {
        try {
            // By default the formatter is lenient, so out-of-range fields roll over instead of
            // failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
