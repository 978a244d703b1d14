package com.tencent.base.os;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.base.Global;

/** Facts about the device the libraries ask for. */
public class Device {

    /** The network the device is on now. */
    public static class Network {
        @SuppressWarnings("deprecation")
        public static boolean isWifi() {
            ConnectivityManager cm = (ConnectivityManager) Global.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }
}
