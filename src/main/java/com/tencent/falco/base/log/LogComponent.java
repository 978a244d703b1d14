/*
 * Routes each log call, at every level, to the log that the attached adapter supplies. When no
 * adapter is set, or the adapter supplies no log, the call goes to Android logcat instead. The
 * adapter is looked up again on every call, so setLogAdapter takes effect from the next line
 * logged. Throwables become stack-trace text and are logged at error level through the same path.
 */
package com.tencent.falco.base.log;

import android.content.Context;
import android.util.Log;

import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * The SDK's log service: every line goes to the log the adapter supplies, or to logcat while
 * there is none.
 */
public class LogComponent implements LogInterface {
    /**
     * Read on every log call and never cached; null sends output to logcat.
     */
    public LogAdapter logAdapter;

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setLogAdapter(LogAdapter logAdapter) {
        this.logAdapter = logAdapter;
    }

    /**
     * Returns null both when no adapter is set and when the adapter's getLog() returns null;
     * callers treat either case as "use logcat".
     */
    public LogInterface target() {
        return logAdapter == null ? null : logAdapter.getLog();
    }

    /**
     * With no arguments the format is returned verbatim, so a message with a literal '%' is not
     * parsed. With arguments String.format applies, e.g. format("id=%d", 7) gives "id=7".
     */
    public static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    @Override
    public void d(String tag, String format, Object... args) {
        LogInterface log = target();
        if (log != null) {
            log.d(tag, format, args);
        } else {
            Log.d(tag, format(format, args));
        }
    }

    @Override
    public void e(String tag, String format, Object... args) {
        LogInterface log = target();
        if (log != null) {
            log.e(tag, format, args);
        } else {
            Log.e(tag, format(format, args));
        }
    }

    @Override
    public void i(String tag, String format, Object... args) {
        LogInterface log = target();
        if (log != null) {
            log.i(tag, format, args);
        } else {
            Log.i(tag, format(format, args));
        }
    }

    @Override
    public void v(String tag, String format, Object... args) {
        LogInterface log = target();
        if (log != null) {
            log.v(tag, format, args);
        } else {
            Log.v(tag, format(format, args));
        }
    }

    @Override
    public void w(String tag, String format, Object... args) {
        LogInterface log = target();
        if (log != null) {
            log.w(tag, format, args);
        } else {
            Log.w(tag, format(format, args));
        }
    }

    @Override
    public void logWithThrowable(String tag, Throwable tr) {
        // Passing the trace as the argument to "%s" keeps any '%' inside the trace text from being
        // read as a format specifier.
        e(tag, "%s", Log.getStackTraceString(tr));
    }

    @Override
    public void logThrowable(Throwable tr) {
        logWithThrowable("Throwable", tr);
    }

    @Override
    public void printThrowable(Throwable tr) {
        logThrowable(tr);
    }
}
