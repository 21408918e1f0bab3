/*
 * Converts dimension values to pixels. Standard dp and sp go through TypedValue, while the custom
 * codes 6 to 10 divide by density or scale by how the screen compares with a 720 by 1280
 * reference. The width and height scale factors are computed once from the first context's display
 * metrics and cached in static fields.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * The fractional result is truncated, not rounded: 1.5 dp at density 3 gives 4.5, which
     * becomes 4.
     */
    public static int dpToPx(Context context, float dp) {
        float pPx = toPixels(context, TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return (int) pPx;
    }


    public static float toPixels(Context context, int unit, float value, DisplayMetrics metrics) {

        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
                return TypedValue.applyDimension(unit, value, metrics);
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            // pixels divided by density
            case 6:
                return value / metrics.density;
            // pixels divided by scaled density
            case 7:
                return value / metrics.scaledDensity;
            // dp scaled to a 1280 high reference screen
            case 8:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getHeightScale(context), metrics);
            // value scaled to a 1280 high reference screen
            case 9:
                return value * getHeightScale(context);
            // dp scaled to a 720 wide reference screen
            case 10:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getWidthScale(context), metrics);
        }

        // Any other unit code, plain px included, yields 0.
        return 0;
    }

    /**
     * Null means not yet computed. After the first computation the value is kept for the life of
     * the process.
     */
    public static Float widthScale;
    public static Float heightScale;

    public static float getHeightScale(Context context) {
        if (heightScale == null) {
            // This is screen height in dp divided by 640. For example, 1920 px at density 3 gives
            // 3840 / 3840 = 1.0.
            heightScale = getScreenHeight(context) * 2f / (getDensity(context) * 1280f);
        }
        return heightScale;
    }

    public static float getWidthScale(Context context) {
        if (widthScale == null) {
            // This is screen width in dp divided by 360. For example, 1080 px at density 3 gives
            // 2160 / 2160 = 1.0.
            widthScale = getScreenWidth(context) * 2f / (getDensity(context) * 720f);
        }
        return widthScale;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return density
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }


}
