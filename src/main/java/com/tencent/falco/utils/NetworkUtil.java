/*
 * Classifies the active connection through ConnectivityManager as none, Wi-Fi or mobile, and sorts
 * a mobile one into generation 2, 3 or 4 by its subtype. Every query reads the active network
 * afresh. isWifi and getMobileGeneration build on getNetworkType, and the 2G, 3G and 4G checks
 * build on getMobileGeneration. A missing connectivity service is treated like no network.
 */
package com.tencent.falco.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    /**
     * Return codes of getNetworkType; NETWORK_NONE also covers a network that exists but is not
     * connected.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NETWORK_WIFI;
    }

    /**
     * NETWORK_WIFI, NETWORK_MOBILE, or NETWORK_NONE when not connected.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean is4GNetwork(Context context) {
        return getMobileGeneration(context) == 4;
    }

    public static boolean is3GNetwork(Context context) {
        return getMobileGeneration(context) == 3;
    }

    public static boolean is2GNetwork(Context context) {
        return getMobileGeneration(context) == 2;
    }

    /**
     * 2, 3 or 4 for a connected mobile network of that generation, 0 otherwise.
     */
    public static int getMobileGeneration(Context context) {
        // Non-mobile and disconnected networks stop here, so the subtype is read only for a
        // connected mobile network.
        if (getNetworkType(context) != NETWORK_MOBILE) {
            return 0;
        }
        switch (activeNetwork(context).getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            // Subtypes not listed, including unknown ones, give 0, so all three generation checks
            // return false.
            default:
                return 0;
        }
    }
}
