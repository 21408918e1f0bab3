/*
 * Turns a URL into an Intent for CommonWebActivity, with the URL packed into extras by
 * CommonWebActivity.buildArguments. The activity is then started plainly or for a result. Every
 * path goes through buildIntent, so all of them share one extras format.
 */
package com.valnotor.calendar.helper;

import android.app.Activity;
import android.content.Intent;

import com.valnotor.calendar.page.CommonWebActivity;

/**
 * Opens a URL in the app's web page (CommonWebActivity).
 */
public class Navigator {

    public static Intent buildIntent(Activity activity, String url) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtras(CommonWebActivity.buildArguments(url));
        return intent;
    }

    public static void open(Activity activity, String url) {
        activity.startActivity(buildIntent(activity, url));
    }

    /**
     * Only delegates to open(activity, url).
     */
    public static void openUrl(Activity activity, String url) {
        open(activity, url);
    }

    /** Started for a result, so the caller hears back in onActivityResult with requestCode. */
    public static void open(Activity activity, String url, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, url), requestCode);
    }
}
