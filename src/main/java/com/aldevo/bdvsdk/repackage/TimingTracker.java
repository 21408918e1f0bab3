/*
 * Keeps one start and one stop timestamp in static fields shared by all callers. Both getters
 * return stop minus start, so stop must follow start or the result is stale or negative.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * Measures the time between start and stop, for the logs.
 */
public class TimingTracker {

    public static long startTime;
    public static long stopTime;

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static void stop() {
        stopTime = System.currentTimeMillis();
    }

    public static long getElapsed() {
        return stopTime - startTime;
    }

    public static long getDuration() {
        return stopTime - startTime;
    }
}
