package com.tencent.ilivesdk.webcomponent.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of loading a page: a(tag) starts the clock of a tag, a(tag, step) logs the time
 * since then.
 */
public class PerformanceUtil {
    public static final Map<String, Long> startTimes = new HashMap<>();

    public static void a(String tag) {
        startTimes.put(tag, SystemClock.elapsedRealtime());
    }

    public static void a(String tag, String step) {
        Long start = startTimes.get(tag);
        if (start != null) {
            Log.i(tag, step + " cost " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
