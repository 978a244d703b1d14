package com.tencent.now.app.common.utils;

import com.tencent.now.app.AppRuntime;

/** The app's network state, read from the application context. */
public class NetworkUtil {

    /** Whether the "not on wifi" tip was already shown in this process. */
    public static boolean notWifiTipShown = false;

    public static boolean isNetworkAvailable() {
        return com.tencent.falco.utils.NetworkUtil.isNetworkAvailable(AppRuntime.getContext());
    }

    public static boolean isWifi() {
        return com.tencent.falco.utils.NetworkUtil.isWifi(AppRuntime.getContext());
    }
}
