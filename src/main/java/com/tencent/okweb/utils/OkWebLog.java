/*
 * Thin wrappers over android.util.Log that prefix each tag, so the tag BaseWebClient logs as
 * OkWeb|BaseWebClient and all framework logs can be filtered together.
 */
package com.tencent.okweb.utils;

import android.util.Log;

public class OkWebLog {
    public static final String PREFIX = "OkWeb|";

    public static void debug(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(PREFIX + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }
}
