package com.tencent.misc.utils;

/** Time as the server counts it. */
public class TimeUtil {

    /**
     * The server's current time in milliseconds. This app keeps no separate server clock, so it is
     * the device's clock.
     */
    public static long getServerCurTime() {
        return System.currentTimeMillis();
    }
}
