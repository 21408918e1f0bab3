/*
 * At process start, sets up preferences, configuration and the calendar database in that order. It
 * then keeps ActivityStack in step with the activities that exist, adding each one when it is
 * created and removing it when it is destroyed.
 */
package com.valnotor.calendar;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.calendar.base.storage.Prefs;
import app.core.ActivityStack;
import app.core.AppConfig;
import calendar.db.CalendarDao;

/**
 * Its onCreate runs before any activity is created, so the stores are ready when the first screen
 * starts.
 */
public class CalendarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Prefs first: AppConfig reads its stored values when it is created.
        Prefs.init(this);
        AppConfig.init(this);
        CalendarDao.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every created activity is added, including ones the system recreates, and
                // removal on destroy keeps finished activities out of the stack.
                ActivityStack.getInstance().addActivity(activity);
            }

            @Override public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().removeActivity(activity);
            }

            // The remaining lifecycle events need no tracking.
            @Override public void onActivityStarted(Activity activity) {}

            @Override public void onActivityResumed(Activity activity) {}

            @Override public void onActivityPaused(Activity activity) {}

            @Override public void onActivityStopped(Activity activity) {}

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }
}
