package com.tencent.afwrapper.config;

/**
 * Account state the Dart side reports to the native side.
 */
public class AppStatus {
    public static boolean isBlueVip;
}
