/*
 * Implements LogInterface as one shared instance that formats each level's message and forwards it
 * to the log obtained from the installed LogAdapter. The log is fetched from the adapter on every
 * call, so a replaced adapter takes effect at once. attachContext and onDestroy do nothing, and
 * all output depends on setLogAdapter having run first.
 */
package com.tencent.ilivesdk.musicservice;

import android.content.Context;

import com.tencent.falco.base.libapi.log.LogInterface;

public class LogUtils implements LogInterface {

    public LogInterface.LogAdapter logAdapter;
    public static LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    @Override
    public void setLogAdapter(LogAdapter logAdapter) {
        // Must be called before any log method: each one dereferences logAdapter, so with no
        // adapter set they throw NullPointerException.
        this.logAdapter = logAdapter;
    }


    @Override
    public void d(String tag, String msg, Object... var) {
        // msg is passed through String.format only when var is not empty, so a stray '%' in a
        // message without arguments is logged as is.
        if (var == null || var.length > 0) {
            msg = String.format(msg, var);
        }
        logAdapter.getLog().d(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Object... var) {
        // Same formatting rule as d; a null var array also goes through String.format.
        if (var == null || var.length > 0) {
            msg = String.format(msg, var);
        }
        logAdapter.getLog().e(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Object... var) {
        if (var == null || var.length > 0) {
            msg = String.format(msg, var);
        }
        logAdapter.getLog().i(tag, msg);
    }

    @Override
    public void v(String tag, String msg, Object... var) {
        if (var == null || var.length > 0) {
            msg = String.format(msg, var);
        }
        logAdapter.getLog().v(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Object... var) {
        if (var == null || var.length > 0) {
            msg = String.format(msg, var);
        }
        logAdapter.getLog().w(tag, msg);
    }

    @Override
    public void logThrowable(Throwable throwable) {
        // The throwable methods skip formatting and pass straight through to the adapter's log.
        logAdapter.getLog().logThrowable(throwable);
    }

    @Override
    public void printThrowable(Throwable throwable) {
        logAdapter.getLog().printThrowable(throwable);
    }

    @Override
    public void logWithThrowable(String tag, Throwable throwable) {
        logAdapter.getLog().logWithThrowable(tag, throwable);
    }

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void onDestroy() {

    }
}
