package com.tencent.falco.utils;

import android.os.SystemClock;

public class ToolUtil {
    public static final long FAST_CLICK_INTERVAL = 500;
    public static long lastClickTime;

    /**
     * True for a click that follows the previous one within 500 ms.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
