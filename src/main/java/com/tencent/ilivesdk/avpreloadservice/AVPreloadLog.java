/*
 * Static logging front for the preload code: info, debug and error each go to the injected logger
 * when one is set.
 */
package com.tencent.ilivesdk.avpreloadservice;

import android.util.Log;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.log.LogComponent;

/**
 * 日志管理类
 */
public class AVPreloadLog {
    /**
     * When null, messages go to android.util.Log, through String.format only when args are given,
     * so a message without args is logged as is.
     */
    public static LogInterface logger;

    /**
     * The field is static, so this replaces the logger for every caller in the process.
     */
    public static void setLogger(LogInterface logger) {
        AVPreloadLog.logger = logger;
    }

    /**
     * Returns to the android.util.Log fallback; the service does this when it is destroyed.
     */
    public static void reset() {
        AVPreloadLog.logger = null;
    }

    /**
     * The format and args stay separate for the injected logger; only the fallback path formats
     * them here.
     */
    public static void info(String tag, String format, Object... args) {
        if (logger != null) {
            logger.i(tag, format, args);
        } else {
            Log.i(tag, LogComponent.format(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (logger != null) {
            logger.d(tag, format, args);
        } else {
            Log.d(tag, LogComponent.format(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (logger != null) {
            logger.e(tag, format, args);
        } else {
            Log.e(tag, LogComponent.format(format, args));
        }
    }
}
