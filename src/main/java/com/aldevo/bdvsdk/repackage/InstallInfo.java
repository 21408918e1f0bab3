/*
 * Reads firstInstallTime from the package manager's entry for the app's own package.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * When the app was first installed.
 */
public class InstallInfo {

    /**
     * Milliseconds since 1970, 0 when unknown.
     */
    public static long getFirstApkTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            // Any failure in the lookup, such as a missing package entry, becomes 0.
            return 0L;
        }
    }
}
