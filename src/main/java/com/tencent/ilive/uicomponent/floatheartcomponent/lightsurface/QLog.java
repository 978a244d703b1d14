package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

import android.util.Log;

/**
 * The light surface engine's log, handed to android.util.Log; priority is a Log level.
 */
public class QLog {
    public static final String TAG = "lightsurface";

    public static boolean isLoggable() {
        return Log.isLoggable(TAG, Log.WARN);
    }

    public static void log(String tag, int priority, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void log(String tag, int priority, String msg, Throwable tr) {
        Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(tr));
    }
}
