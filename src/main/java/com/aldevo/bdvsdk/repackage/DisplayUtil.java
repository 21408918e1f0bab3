/*
 * Converts a dp value to whole pixels by multiplying it by the display density and rounding up,
 * e.g. 10.5 dp at density 1.5 gives 16.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

public class DisplayUtil {
    /**
     *   转变 dpi
     */
    @SuppressLint("FloatMath")
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (Build.VERSION.SDK_INT < 8) {
            return (int)Math.ceil(dp * scale);
        } else {
            return (int)(float)Math.ceil(dp * scale);
        }
    }
}
