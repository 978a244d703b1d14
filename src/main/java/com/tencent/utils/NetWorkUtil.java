/*
 * getNetType and isNetworkAvailable both go through activeNetwork, which yields null for a null
 * context or a missing connectivity service. Both treat null, or a network that is not connected,
 * as offline. addNetworkCallback only forwards to NetWorkReceiver.
 */
package com.tencent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.network.NetWorkReceiver;

/**
 * Network state as the media layer counts it: NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE.
 */
public class NetWorkUtil {
    public static final int NETWORK_NONE = 100;
    public static final int NETWORK_WIFI = 101;
    public static final int NETWORK_MOBILE = 102;

    public static int getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected still counts as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, reports NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The callback hears every change the registered NetWorkReceiver sees.
     */
    public static void addNetworkCallback(NetWorkReceiver.OnNetworkCallback callback) {
        NetWorkReceiver.addCallback(callback);
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
