/*
 * Compares dot-separated version strings numerically, one part at a time.
 */
package common.runtime.app.util;

import android.text.TextUtils;

public class VersionUtils {

    /**
     * True when remote is a higher version than local, compared part by part as numbers
     * ("6.10.0" is above "6.9.1"); a missing part counts as 0.
     */
    public static boolean isNeedUpdate(String local, String remote) {
        // Returns false if either string is null or empty, so no update is offered.
        if (TextUtils.isEmpty(local) || TextUtils.isEmpty(remote)) {
            return false;
        }
        String[] l = local.trim().split("\\.");
        String[] r = remote.trim().split("\\.");
        // The first part that differs decides the result. For example, "1.2" against "1.2.0" pads
        // the shorter one with 0 and ends equal, so the result is false.
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            int lv = i < l.length ? toInt(l[i]) : 0;
            int rv = i < r.length ? toInt(r[i]) : 0;
            if (lv != rv) {
                return rv > lv;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
