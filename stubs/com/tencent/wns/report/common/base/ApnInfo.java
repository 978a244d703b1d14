// Stand-in for the WNS report SDK's network info (com.tencent.wns.report.common.base.ApnInfo): the network the device is
// on, read from Android's ConnectivityManager at init and on each change (updateApn).
package com.tencent.wns.report.common.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.wns.report.common.SDKBaseInfo;

public class ApnInfo {
    private static volatile NetworkInfo current;

    public static void init() {
        updateApn();
    }

    @SuppressWarnings("deprecation")
    public static void updateApn() {
        ConnectivityManager cm = (ConnectivityManager) SDKBaseInfo.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        current = cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        NetworkInfo info = current;
        return info != null && info.isConnected();
    }

    /** ConnectivityManager's network type, -1 with no network. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType() {
        return isNetworkAvailable() ? current.getType() : -1;
    }

    /** The mobile subtype (TelephonyManager.NETWORK_TYPE_*), 0 on other networks or none. */
    @SuppressWarnings("deprecation")
    public static int getApnId() {
        return isNetworkAvailable() ? current.getSubtype() : 0;
    }

    @SuppressWarnings("deprecation")
    public static String getApnName() {
        if (!isNetworkAvailable()) {
            return "none";
        }
        String extra = current.getExtraInfo();
        return extra != null ? extra : current.getTypeName();
    }
}
