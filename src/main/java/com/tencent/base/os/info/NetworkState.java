/*
 * Classifies the network into a NetworkType snapshot. current asks ConnectivityManager for the
 * active network and maps its type, and mobileType maps mobile subtypes to a generation. Each call
 * builds a new instance whose type cannot change.
 */
package com.tencent.base.os.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The network the device is on at one moment, by kind. */
public class NetworkState {

    public enum NetworkType {
        NONE, WIFI, ETHERNET, MOBILE_2G, MOBILE_3G, MOBILE_4G, OTHERS
    }

    final NetworkType type;

    NetworkState(NetworkType type) {
        this.type = type;
    }

    public NetworkType getType() {
        return type;
    }

    /** The state of the network the device is on now. */
    @SuppressWarnings("deprecation")
    static NetworkState current(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No manager, no active network, or a network that is present but not connected all count
        // as NONE.
        if (info == null || !info.isConnected()) {
            return new NetworkState(NetworkType.NONE);
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetworkState(NetworkType.WIFI);
            case ConnectivityManager.TYPE_ETHERNET:
                return new NetworkState(NetworkType.ETHERNET);
            case ConnectivityManager.TYPE_MOBILE:
                return new NetworkState(mobileType(info.getSubtype()));
            // Connectivity types not listed above, such as Bluetooth or VPN, fall into OTHERS.
            default:
                return new NetworkState(NetworkType.OTHERS);
        }
    }

    static NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            // Every subtype not listed above counts as 3G, including unknown and newer ones; for
            // example, NETWORK_TYPE_NR comes out as MOBILE_3G.
            default:
                return NetworkType.MOBILE_3G;
        }
    }
}
