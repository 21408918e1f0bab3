/*
 * The single callback NetworkMonitor calls for every connectivity broadcast, with the type it
 * computed.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * Told by NetworkMonitor when the active network changes.
 */
public interface NetworkChangeListener {
    void onNetworkChanged(NetworkType networkType);
}
