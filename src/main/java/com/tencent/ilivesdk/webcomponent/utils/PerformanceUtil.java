package com.tencent.ilivesdk.webcomponent.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of loading a page: startTiming(tag) starts the clock of a tag,
 * logTiming(tag, step) logs the time since then.
 */
public class PerformanceUtil {
    public static final Map<String, Long> startTimes = new HashMap<>();

    public static void startTiming(String tag) {
        startTimes.put(tag, SystemClock.elapsedRealtime());
    }

    public static void logTiming(String tag, String step) {
        Long start = startTimes.get(tag);
        if (start != null) {
            Log.i(tag, step + " cost " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
