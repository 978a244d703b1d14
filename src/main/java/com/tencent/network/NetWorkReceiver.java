/*
 * On every connectivity broadcast, onReceive computes the network type once and passes that same
 * value to each callback in the static list, in the order they were added.
 */
package com.tencent.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.utils.NetWorkUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hears connectivity changes and tells the callbacks the new network type (see NetWorkUtil).
 */
public class NetWorkReceiver extends BroadcastReceiver {

    public interface OnNetworkCallback {
        void onNetworkChanged(int netType);
    }

    /**
     * Static, so callbacks added before or after the receiver exists all hear it. Copy-on-write
     * lets a callback add another during dispatch without breaking the loop; the new one is not
     * called for that broadcast. Adding the same callback twice makes it run twice.
     */
    public static CopyOnWriteArrayList<OnNetworkCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void addCallback(OnNetworkCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver registered without a handler runs here on the main thread, so each callback
        // holds up the ones after it.
        int netType = NetWorkUtil.getNetType(context);
        for (OnNetworkCallback callback : callbacks) {
            callback.onNetworkChanged(netType);
        }
    }
}
