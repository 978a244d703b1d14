/*
 * Declares a tagged logger taking a format string and arguments at five levels d, e, i, v and w,
 * plus three throwable methods and an adapter setter. The four default methods only forward to d,
 * i, e and printThrowable, so implementers need not write them.
 */
package com.tencent.falco.base.libapi.log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface LogInterface extends ServiceBaseInterface {

    interface LogAdapter{
        public LogInterface getLog();
    }

    public void d(String tag, String format, Object... args);

    public void e(String tag, String format, Object... args);

    public void i(String tag, String format, Object... args);

    public void v(String tag, String format, Object... args);

    public void w(String tag, String format, Object... args);

    public void logWithThrowable(String tag, Throwable tr);

    public void logThrowable(Throwable tr);

    public void printThrowable(Throwable tr);

    public void setLogAdapter(LogInterface.LogAdapter LogAdapter);

    /**
     * Passing args on as the same varargs array keeps them as separate format arguments rather
     * than one nested array.
     */
    default void debug(String tag, String format, Object... args) {
        d(tag, format, args);
    }

    default void info(String tag, String format, Object... args) {
        i(tag, format, args);
    }

    default void error(String tag, String format, Object... args) {
        e(tag, format, args);
    }

    default void printException(Throwable tr) {
        printThrowable(tr);
    }
}
