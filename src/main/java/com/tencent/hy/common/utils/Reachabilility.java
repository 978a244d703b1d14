/*
 * Reads the active network from ConnectivityManager and maps it to a NetworkStatus.
 */
package com.tencent.hy.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.base.Global;

/** Whether the network can be reached now, and through what. */
public class Reachabilility {

    @SuppressWarnings("deprecation")
    public static NetworkStatus getNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) Global.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NotReachable;
        }
        // Any connected type other than Wi-Fi, such as mobile data or Ethernet, reports
        // ReachableViaWWAN.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.ReachableViaWiFi
                : NetworkStatus.ReachableViaWWAN;
    }
}
