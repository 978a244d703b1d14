/*
 * Each level method formats its message and writes it at the matching android.util.Log priority. c
 * writes at info priority, exactly like info. Formatting never throws, so a bad pattern cannot
 * break the caller.
 */
package com.tencent.component.core.log;

import android.util.Log;

/**
 * The app's log: every line goes to android.util.Log under its tag. A message with arguments is a
 * String.format pattern.
 */
public class LogUtil {

    private static String format(String msg, Object... args) {
        // A null message is logged as the text "null".
        if (msg == null) {
            return "null";
        }
        // Without arguments the message skips String.format, so a literal percent sign in it is
        // kept as is.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    public static boolean isLoggable() {
        return true;
    }

    public static void verbose(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void c(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    /** Logs as an error when {@code isError}, else as info. */
    public static void log(boolean isError, String tag, String msg, Object... args) {
        if (isError) {
            error(tag, msg, args);
        } else {
            info(tag, msg, args);
        }
    }

    public static void printStackTrace(Throwable e) {
        // Logged under the fixed tag LogUtil with the throwable's stack trace attached. The
        // overload below uses the caller's tag instead.
        Log.e("LogUtil", "exception", e);
    }

    public static void printStackTrace(String tag, Throwable e) {
        Log.e(tag, "exception", e);
    }
}
