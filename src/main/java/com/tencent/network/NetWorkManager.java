/*
 * Holds one process-wide instance and one receiver. init registers the receiver for connectivity
 * broadcasts the first time it gets a non-null context, and later calls do nothing. The receiver
 * then dispatches to the static callback list in NetWorkReceiver.
 */
package com.tencent.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Registers the NetWorkReceiver once, when the media layer starts.
 */
public class NetWorkManager {
    public static NetWorkManager instance = new NetWorkManager();

    public NetWorkReceiver receiver;

    public static NetWorkManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // synchronized together with this null check means repeated or concurrent calls register
        // only once.
        if (receiver != null || context == null) {
            return;
        }
        receiver = new NetWorkReceiver();
        // Registering on the application context means the registration does not hold on to the
        // caller's activity.
        context.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
