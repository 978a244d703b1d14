/*
 * Registers itself for connectivity broadcasts as soon as it is constructed. On each broadcast it
 * reads the active network and calls one callback on every listener.
 */
package com.tencent.lcs.module.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's connectivity and tells its listeners when the network goes away or comes
 * back over Wi-Fi or a mobile network.
 */
public class NetworkMgr extends BroadcastReceiver {

    /**
     * Copy-on-write, so a listener can be added while onReceive iterates; addListener skips null
     * and duplicate listeners.
     */
    private final CopyOnWriteArrayList<OnNetworkListener> listeners = new CopyOnWriteArrayList<>();

    public NetworkMgr(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(OnNetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        for (OnNetworkListener listener : listeners) {
            // No active network, or one not connected, counts as closed. Any connected type other
            // than Wi-Fi is reported as mobile.
            if (info == null || !info.isConnected()) {
                listener.onNetworkClosed();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                listener.onWifiConnected();
            } else {
                listener.onMobileConnected();
            }
        }
    }
}
