package com.tencent.ilivesdk.webcomponent.utils;

import android.util.Log;

/**
 * Log of the web component, written to the Android log.
 */
public class LogUtil {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Logs an exception with its stack, or a debug message.
     */
    public static void printException(String tag, Object message) {
        if (message instanceof Throwable) {
            Log.e(tag, "", (Throwable) message);
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }

    /** Logs a warning. */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a step of the page's life. */
    public static void logStep(String tag, String message) {
        Log.i(tag, message);
    }
}
