/*
 * Two static strings shared across the SDK. They stay null until the host assigns them.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * Values the host may set for the requests; unset they are left out.
 */
public class GlobalParams {
    public static String referrer;
    public static String ip;
}
