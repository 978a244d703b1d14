/*
 * Forwards engine logs to android.util.Log at five levels. Each level joins its message parts into
 * one line with no separator between them.
 */
package com.tencent.avflow.logutils;

import android.util.Log;

/**
 * 引擎日志，把若干段内容拼成一行交给android.util.Log
 */
public class LogWrapper {

    public static void verbose(String tag, Object... msgs) {
        Log.v(tag, join(msgs));
    }

    public static void debug(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void info(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void warn(String tag, Object... msgs) {
        Log.w(tag, join(msgs));
    }

    public static void error(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    /**
     * Each part goes through StringBuilder.append, so a null part becomes the text null, and a
     * null array gives an empty message.
     */
    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                sb.append(msg);
            }
        }
        return sb.toString();
    }
}
