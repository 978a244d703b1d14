/*
 * attachContext reads the current network type into lastType and registers a receiver for
 * connectivity broadcasts. Each broadcast runs onConnectivityChanged, which notifies listeners
 * only when the type differs from lastType, and stores the new type first. setAdapter must run
 * before any change is reported, since the log line goes through the adapter. onDestroy clears the
 * listeners and unregisters the receiver.
 */
package com.tencent.ilivesdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.falco.base.libapi.network.NetworkStateAdapter;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.network.OnNetworkListener;
import com.tencent.falco.utils.NetworkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the system's connectivity broadcasts and tells the listeners when the network is lost,
 * comes back, or moves between wifi and mobile. Listeners get (closed, isWifi).
 */
public class NetworkService implements NetworkStateInterface {

    public NetworkStateAdapter adapter;
    public Context context;
    public List<OnNetworkListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * -1 until attachContext reads the starting type; it is the only record of the last type seen.
     */
    public int lastType = -1;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            onConnectivityChanged();
        }
    };

    @Override
    public void setAdapter(NetworkStateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context c) {
        // Prefers the application context, so the registration is not tied to the one passed in.
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        lastType = NetworkUtil.getNetworkType(context);
        // Registered after lastType is read, so the first broadcast compares against the real
        // starting type.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Only a change of the network type (none, wifi, mobile) reaches the listeners.
     */
    public void onConnectivityChanged() {
        int type = NetworkUtil.getNetworkType(context);
        if (type == lastType) {
            return;
        }
        lastType = type;
        // Example: wifi to none gives closed true and isWifi false; mobile to wifi gives false and
        // true.
        boolean closed = type == NetworkUtil.NETWORK_NONE;
        boolean isWifi = type == NetworkUtil.NETWORK_WIFI;
        adapter.getLogger().i("NetworkService", "network change closed " + closed + " wifi " + isWifi);
        for (OnNetworkListener listener : listeners) {
            listener.onNetWorkChange(closed, isWifi);
        }
    }

    @Override
    public void addNetworkListener(OnNetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeNetworkListener(OnNetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        listeners.clear();
        // The null check stops a second onDestroy, or one with no attachContext, from
        // unregistering, which Android rejects with an exception.
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
