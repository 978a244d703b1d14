/*
 * Hands out the logger set on the single LogUtils instance; while none is set, it hands out a
 * fallback that writes to android.util.Log.
 */
package com.tencent.ilive.beautyfilter.utils;

import android.util.Log;

/**
 * The beauty filter's logger: the one the live SDK sets, else the Android log.
 */
public class LogUtils {
    private static final LogUtils instance = new LogUtils();

    public LogInterface logInterface;

    public static LogUtils getInstance() {
        return instance;
    }

    public void setLogInterface(LogInterface logInterface) {
        this.logInterface = logInterface;
    }

    public static LogInterface getLogger() {
        if (instance.logInterface != null) {
            return instance.logInterface;
        }
        // A new fallback is built on each call while no logger is set, and a logger set later
        // takes effect on the next getLogger.
        return new LogInterface() {
            @Override
            public void d(String tag, String msg, Object... args) {
                Log.d(tag, format(msg, args));
            }

            @Override
            public void e(String tag, String msg, Object... args) {
                Log.e(tag, format(msg, args));
            }

            @Override
            public void i(String tag, String msg, Object... args) {
                Log.i(tag, format(msg, args));
            }
        };
    }

    static String format(String msg, Object... args) {
        // Without args the message is logged as is, so a '%' in it is never read as a format;
        // format("%d ms", 5) gives "5 ms".
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
