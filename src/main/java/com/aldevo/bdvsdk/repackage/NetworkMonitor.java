/*
 * A singleton receiver. The first getInstance call registers it for connectivity broadcasts on the
 * application context. Every broadcast is then reduced to a NetworkType through NetStateUtil and
 * delivered to each registered listener.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts and tells the listeners the new network type.
 */
public class NetworkMonitor extends BroadcastReceiver {

    public static NetworkMonitor instance;

    public final List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor();
            // Registering on the application context ties the receiver to the app rather than an
            // activity. It happens once, together with creating the instance.
            context.getApplicationContext().registerReceiver(instance,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

    public synchronized void addListener(NetworkChangeListener listener) {
        // Adding the same listener twice keeps one entry, so it is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type;
        // The checks run in order. Any available network that is neither Wi-Fi, 2G nor 3G counts
        // as FourG.
        if (!NetStateUtil.isNetworkAvailable()) {
            type = NetworkType.None;
        } else if (NetStateUtil.isWifi()) {
            type = NetworkType.Wifi;
        } else if (NetStateUtil.is2GNetwork()) {
            type = NetworkType.TwoG;
        } else if (NetStateUtil.is3GNetwork()) {
            type = NetworkType.ThreeG;
        } else {
            type = NetworkType.FourG;
        }
        List<NetworkChangeListener> current;
        synchronized (this) {
            // Listeners are called on a copy taken under the lock. A listener can then add or
            // remove listeners during its call without disturbing the loop, and the lock is not
            // held while they run.
            current = new ArrayList<NetworkChangeListener>(listeners);
        }
        for (NetworkChangeListener listener : current) {
            listener.onNetworkChanged(type);
        }
    }
}
