// Stand-in for the video SDK's event statistics (the statistics service is not available):
// events and page visits are not sent.
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;

public class StatHelper {

    public static String lastPageName = "";

    public static void onEvent(String eventId, String label) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
