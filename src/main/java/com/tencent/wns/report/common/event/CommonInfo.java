/*
 * Collects device details for reports into static fields. initialize fills them from a Context and
 * Build values; until it runs they hold empty strings and osType -1. Each Build read is wrapped in
 * try/catch, but on failure the helpers behave differently: getModel, getOsVersion and
 * getSdkVersion return the text "null", while getBrand returns an actual null.
 */
package com.tencent.wns.report.common.event;

import android.content.Context;
import android.os.Build;

/**
 * 上报用的通用设备信息获取
 */
public class CommonInfo {

    public static String deviceInfo = "";
    public static byte osType = -1;
    public static String packageName = "";
    public static String brand = "";
    public static String osVersion = "";

    public static void initialize(Context context) {
        deviceInfo = buildDeviceInfo();
        // Set to the fixed value 1 each time initialize runs.
        osType = 1;
        packageName = context.getPackageName();
        brand = getBrand();
        osVersion = getModel();
    }

    public static String getBrand() {
        String brand = null;
        try {
            brand = Build.BRAND;
        } catch (Throwable th) {
        }
        return brand;
    }

    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Throwable th) {
            return "null";
        }
    }

    public static String buildDeviceInfo() {
        // Example: model "Pixel 5", release "13" and SDK "33" build the string "Pixel 5;Android
        // 13,level 33".
        StringBuffer buf = new StringBuffer();
        buf.append(getModel());
        buf.append(";Android ");
        buf.append(getOsVersion());
        buf.append(",level ");
        buf.append(getSdkVersion());
        return buf.toString();
    }

    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Throwable th) {
            return "null";
        }
    }

    public static String getSdkVersion() {
        try {
            // Returns the API level as a string.
            return Build.VERSION.SDK;
        } catch (Throwable th) {
            return "null";
        }
    }
}
