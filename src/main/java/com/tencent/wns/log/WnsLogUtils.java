/*
 * Routes log calls to one of two loggers, chosen by a debug flag read from Global.isDebug() when
 * the lazy singleton is first built. A true flag sends calls to WnsClientLog and a false one to
 * WnsLog. Every static logging method calls getInstance() first, so that flag decides routing
 * unless debugEnabled is reassigned later. The named helpers pass fixed level values: verbose 0x1,
 * debug 0x2, info 0x4, warn 0x8 and error 0x10. log passes the caller's level through.
 */
package com.tencent.wns.log;

import com.tencent.base.Global;
import com.tencent.wns.client.WnsClientLog;
import com.tencent.wns.debug.WnsLog;

public class WnsLogUtils {
    public boolean             debugEnabled = true;

    public static volatile WnsLogUtils instance;

    public WnsLogUtils() {
        // Replaces the field's initial true with Global.isDebug(), so the value at the first log
        // call is the one that counts.
        debugEnabled = Global.isDebug();
    }

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance is
     * published. The second null check inside the lock stops two racing first callers from
     * building two instances.
     */
    public static WnsLogUtils getInstance() {
        if (instance == null) {
            synchronized (WnsLogUtils.class) {
                if (instance == null) {
                    instance = new WnsLogUtils();
                }
            }
        }
        return instance;
    }

    public static final void verbose(String tag, String msg) {
        if (getInstance().isDebugEnabled()) {
            WnsClientLog.getInstance().log(0x1, tag, msg, null);
        } else {
            WnsLog.getInstance().log(0x1, tag, msg, null);
        }
    }

    public static final void debug(String tag, String msg) {
        if (getInstance().isDebugEnabled()) {
            WnsClientLog.getInstance().log(0x2, tag, msg, null);
        } else {
            WnsLog.getInstance().log(0x2, tag, msg, null);
        }
    }

    public static final void info(String tag, String msg) {
        if (getInstance().isDebugEnabled()) {
            WnsClientLog.getInstance().log(0x4, tag, msg, null);
        } else {
            WnsLog.getInstance().log(0x4, tag, msg, null);
        }
    }

    public static final void warn(String tag, String msg) {
        if (getInstance().isDebugEnabled()) {
            WnsClientLog.getInstance().log(0x8, tag, msg, null);
        } else {
            WnsLog.getInstance().log(0x8, tag, msg, null);
        }
    }

    public static final void error(String tag, String msg, Throwable throwable) {
        if (getInstance().isDebugEnabled()) {
            WnsClientLog.getInstance().log(0x10, tag, msg, throwable);
        } else {
            WnsLog.getInstance().log(0x10, tag, msg, throwable);
        }
    }

    /**
     * Uses the same level value as warn, 0x8, but carries the throwable through.
     */
    public static final void warnWithThrowable(String tag, String msg, Throwable throwable) {
        if (getInstance().isDebugEnabled()) {
            WnsClientLog.getInstance().log(0x8, tag, msg, throwable);
        } else {
            WnsLog.getInstance().log(0x8, tag, msg, throwable);
        }
    }

    /**
     * Passes pri through unchanged, for callers that pick their own level.
     */
    public static void log(final int pri, final String tag, String msg, Throwable tr) {
        if (getInstance().isDebugEnabled()) {
            WnsClientLog.getInstance().log(pri, tag, msg, tr);
        } else {
            WnsLog.getInstance().log(pri, tag, msg, tr);
        }
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }
}
