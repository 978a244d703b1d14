/*
 * Caches the current NetworkState and notifies listeners when the network type changes. The first
 * addListener call made while Global has a context creates and registers a NetworkObserver. Its
 * callback runs update, which re-reads the state, swaps it in under the class lock and notifies
 * listeners outside the lock.
 */
package com.tencent.base.os.info;

import com.tencent.base.Global;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the device's network state and tells the listeners each change (old and new state). The
 * connectivity broadcasts are watched from the first listener on.
 */
public class NetworkDash {
    /**
     * Copy-on-write, so update can iterate the listeners while others are being added.
     */
    static final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    static NetworkState currentState;
    static NetworkObserver observer;

    public static void addListener(NetworkStateListener listener) {
        listeners.add(listener);
        synchronized (NetworkDash.class) {
            if (observer == null && Global.getContext() != null) {
                observer = new NetworkObserver() {
                    @Override
                    public void onConnectivityChanged() {
                        update();
                    }
                };
                observer.registerReceiver();
            }
        }
    }

    public static synchronized NetworkState getCurrentState() {
        if (currentState == null) {
            currentState = NetworkState.current(Global.getContext());
        }
        return currentState;
    }

    static void update() {
        NetworkState old;
        NetworkState now = NetworkState.current(Global.getContext());
        synchronized (NetworkDash.class) {
            old = currentState;
            currentState = now;
        }
        // Listeners hear only changes of type, for example WIFI to MOBILE_4G, not reconnects to
        // the same type. old is null on the first update if getCurrentState was never called.
        if (old == null || old.getType() != now.getType()) {
            for (NetworkStateListener l : listeners) {
                l.onNetworkStateChanged(old, now);
            }
        }
    }
}
