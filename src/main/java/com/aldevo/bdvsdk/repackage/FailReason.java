/*
 * Carries the load's exception. It is null when ImageLoader rejects an empty URL.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * Why an image failed to load.
 */
public class FailReason {

    public final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }
}
