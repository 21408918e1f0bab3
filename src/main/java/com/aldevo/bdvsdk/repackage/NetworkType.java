/*
 * The values NetworkMonitor picks. FourG is the value for any available network not matched
 * earlier.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * The kind of the active network.
 */
public enum NetworkType {
    None, Wifi, TwoG, ThreeG, FourG
}
