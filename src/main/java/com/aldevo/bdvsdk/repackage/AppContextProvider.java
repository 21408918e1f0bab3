package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * The application context of the video SDK, set by ConnectionPolicy.init.
 */
public class AppContextProvider {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextProvider.context = context.getApplicationContext();
    }
}
