/*
 * Requests orientation changes on one activity, deciding either from its current configuration or
 * from an explicit mode.
 */
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Turns the player's activity between portrait and landscape.
 */
public class OrientationController {

    public final Activity activity;

    public OrientationController(Activity activity) {
        this.activity = activity;
    }

    public boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void toggle() {
        // In landscape this requests portrait. In portrait, or when the orientation is undefined,
        // it requests landscape.
        activity.setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * mode 1 asks for landscape, mode 2 for portrait; on false the activity follows the sensor
     * again.
     */
    public void setOrientation(int mode, boolean on) {
        if (!on) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (mode == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
