/*
 * Formats a timestamp as hours and minutes, following the device's 12/24-hour system setting.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatter {
    /**
     * Both formatters are built once at class load using the locale in effect then.
     */
    public static SimpleDateFormat hour24Format = new SimpleDateFormat("HH:mm",
            Locale.getDefault());
    /**
     * hh has no AM/PM marker, so 13:05 renders as 01:05.
     */
    public static SimpleDateFormat hour12Format = new SimpleDateFormat("hh:mm",
            Locale.getDefault());

    public static String formatTime(Context context, long millis) {
        //检测12/24小时制格式
        String strTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(),
                android.provider.Settings.System.TIME_12_24);

        // Only the exact string "12" selects the 12-hour form. An unset setting (null) or "24"
        // falls through to the 24-hour form.
        if ("12".equals(strTimeFormat)) {
            try {
                return hour12Format.format(millis);
            } catch (Exception ee) {
                // fall back to the 24-hour format
            }
        }
        return hour24Format.format(millis);
    }



}
