/*
 * Routes log calls to the user engine's LogInterface service at five levels, plus throwables. Each
 * method catches any Exception from the engine lookup or the call, including the
 * NullPointerException from a null service. It then falls back to android.util.Log, with module as
 * the tag and the message formatted by LogComponent.format.
 */
package com.tencent.litenow.utils;

import android.util.Log;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.falco.base.log.LogComponent;

public class LogUtil {

    /**
     * args are passed to the service exactly as given.
     */
    public static void debug(String module, String message, Object... args) {
        try {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).d(module, message, args);
        } catch(Exception e) {
            // The fallback formats with String.format only when args are given, so a message
            // without args is logged as is.
            Log.d(module, LogComponent.format(message, args));
        }

    }

    /**
     * Follows the same try and fall back path as debug, at error level.
     */
    public static void error(String module, String message, Object... args) {
        try {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).e(module, message, args);
        } catch(Exception e) {
            Log.e(module, LogComponent.format(message, args));
        }
    }

    public static void info(String module, String message, Object... args) {
        try {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).i(module, message, args);
        } catch(Exception e) {
            Log.i(module, LogComponent.format(message, args));
        }
    }

    public static void verbose(String module, String message, Object... args) {
        try {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).v(module, message, args);
        } catch(Exception e) {
            Log.v(module, LogComponent.format(message, args));
        }
    }

    public static void warn(String module, String message, Object... args) {
        try {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).w(module, message, args);
        } catch(Exception e) {
            Log.w(module, LogComponent.format(message, args));
        }
    }

    /**
     * The fallback prints the stack trace of e, not that of the exception thrown by the service.
     */
    public static void logException(Throwable e) {
        try {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).logThrowable(e);
        } catch (Exception ex) {
            e.printStackTrace();
        }
    }
}
