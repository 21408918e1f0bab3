/*
 * Subclasses put their work in onSafeClick. onClick stamps each accepted click and drops any click
 * that follows within a second.
 */
package com.calendar.app.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within INTERVAL ms of the last accepted one.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    public static final long INTERVAL = 1000L;

    /**
     * Zero means no click has been accepted yet, so the first click always passes.
     */
    private long lastClickTime;

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks leave the stamp unchanged: accepted at 5000, dropped at 5600, accepted at
        // 6000. elapsedRealtime does not jump when the wall clock changes.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }
}
