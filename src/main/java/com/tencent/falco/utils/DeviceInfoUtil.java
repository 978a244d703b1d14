/*
 * Returns the device maker, or the maker, model and Android release joined by semicolons, straight
 * from android.os.Build.
 */
package com.tencent.falco.utils;

import android.os.Build;

public class DeviceInfoUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Maker, model and Android version, e.g. "Xiaomi;MI 8;10".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
    }
}
