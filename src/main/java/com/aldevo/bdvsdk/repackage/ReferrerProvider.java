/*
 * Returns an empty referrer for every context; the context argument is never read.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * The install referrer of the app. The app has no referrer source, so it is empty.
 */
public class ReferrerProvider {

    public static String getReferrer(Context context) {
        return "";
    }
}
