/*
 * Looks up the context from the AppConfig singleton on every call instead of keeping its own copy.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import app.core.AppConfig;

/**
 * The application context of the video SDK: the app's own (AppConfig, set up by the Application).
 */
public class AppContextProvider {

    public static Context getContext() {
        return AppConfig.getInstance().getContext();
    }
}
