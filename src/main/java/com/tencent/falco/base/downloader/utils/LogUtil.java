package com.tencent.falco.base.downloader.utils;

import android.util.Log;

/**
 * The downloader's log.
 */
public class LogUtil {
    private static final String TAG = "Downloader";

    /** Logs the exception with its stack trace. */
    public static void printStackTrace(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
