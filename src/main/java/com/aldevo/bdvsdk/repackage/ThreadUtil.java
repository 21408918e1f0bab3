/*
 * Every method goes through one static main-looper Handler. Runnables posted here therefore run on
 * the main thread in post order, and removeCallbacks cancels any of them still pending.
 */
package com.aldevo.bdvsdk.repackage;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * At once when called on the main thread, else posted.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers detects the main thread. There the runnable runs inline, before the
        // caller continues; other threads only queue it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
