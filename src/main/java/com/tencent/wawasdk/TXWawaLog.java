/*
 * Routes the SDK's log calls either to a LogHandler set through setLogHandler or, when none is
 * set, to android.util.Log at the matching level. Each level method reads the shared static
 * handler at call time, so setting it, or resetting it to null, affects every later call.
 */
package com.tencent.wawasdk;

import android.util.Log;

public class TXWawaLog {
    private static LogHandler handler = null;

    public static void setLogHandler(LogHandler handler) {
        TXWawaLog.handler = handler;
    }

    static void logError(String tag, String msg) {
        if (handler != null) {
            handler.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    static void logInfo(String tag, String msg) {
        if (handler != null) {
            handler.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    static void logDebug(String tag, String msg) {
        if (handler != null) {
            handler.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    static void logWarn(String tag, String msg) {
        if (handler != null) {
            handler.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    /**
     * An implementation receives each call in place of android.util.Log, with one method per
     * level.
     */
    public interface LogHandler {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);
    }
}
