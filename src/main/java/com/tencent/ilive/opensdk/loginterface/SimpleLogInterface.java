package com.tencent.ilive.opensdk.loginterface;

import android.util.Log;

/**
 * The media layer's log. Messages may carry "{}" placeholders, filled from args in order; this
 * base writes them to android.util.Log, and a host hands in a subclass to route them elsewhere.
 */
public class SimpleLogInterface {

    public void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public void printThrowable(Throwable tr) {
        Log.e("MediaSdk", Log.getStackTraceString(tr));
    }

    public void printException(Exception e) {
        printThrowable(e);
    }

    public static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return msg;
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int argIndex = 0;
        int at;
        while (argIndex < args.length && (at = msg.indexOf("{}", start)) >= 0) {
            sb.append(msg, start, at).append(args[argIndex++]);
            start = at + 2;
        }
        sb.append(msg.substring(start));
        return sb.toString();
    }
}
