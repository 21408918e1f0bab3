/*
 * Creates plain ViewGroup.LayoutParams from a width and height, which can be pixel sizes or
 * MATCH_PARENT and WRAP_CONTENT.
 */
package core.runtime.app.utils;

import android.view.ViewGroup;

public class LayoutUtils {

    public static ViewGroup.LayoutParams createParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    /**
     * Gives the same result as createParams.
     */
    public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return createParams(width, height);
    }
}
