/*
 * Reads colours, drawables and dimensions through the application context held by AppConfig, and
 * converts dp to pixels with that context's screen density.
 */
package com.valnotor.calendar.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.core.AppConfig;

/**
 * Resource values read through the application context (AppConfig must be initialised).
 */
public class ScreenUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppConfig.getInstance().getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(AppConfig.getInstance().getContext(), drawableRes);
    }

    /** Dimension resource in pixels. */
    public static int getDimen(int dimenRes) {
        // getDimensionPixelSize rounds the scaled value to whole pixels.
        return AppConfig.getInstance().getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Gives the same result as getDimen.
     */
    public static int getDimensionPx(int dimenRes) {
        return getDimen(dimenRes);
    }

    public static int dp2px(int dp) {
        float density = AppConfig.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, which becomes 8.
        return (int) (dp * density + 0.5f);
    }
}
