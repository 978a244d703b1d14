/*
 * Supplies the current time in milliseconds, extrapolated from a stored server time when one is
 * set.
 */
package com.tencent.mediasdk.common;

import android.os.SystemClock;

public class TimeUtil {
    private static long serverTimeBase = 0;
    private static long elapsedRealtimeBase = 0;

    public static long getServerTimeMillis() {
        if (TimeUtil.serverTimeBase <= 0) {
            return System.currentTimeMillis();
        }
        // Adds the monotonic time elapsed since the base was taken, so wall-clock changes don't
        // affect the result, plus a fixed 8 h offset of 28,800,000 ms.
        return TimeUtil.serverTimeBase + (SystemClock.elapsedRealtime() - TimeUtil.elapsedRealtimeBase) + (8 * 3600 * 1000);
    }
}
