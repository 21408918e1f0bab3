/*
 * Reads screen size and density from Resources.getSystem() and converts between dp and px by
 * multiplying or dividing by the density; the other names are aliases that call the same two
 * conversions.
 */
package calendar.core.app.util;

import android.content.res.Resources;

/**
 * Screen size and dp/px conversion from the system display metrics.
 */
public class DimenUtils {

    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds half up for positive values: at density 2.0, 10.3 dp
        // gives 21.1 and so 21 px.
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int pxToDp(int px) {
        return (int) (px / density() + 0.5f);
    }

    public static int px2dp(int px) {
        return pxToDp(px);
    }

    public static int toDp(int px) {
        return pxToDp(px);
    }

    /** Pixels to dp, as the ad SDKs take sizes in dp. */
    public static int scale(int px) {
        return pxToDp(px);
    }
}
