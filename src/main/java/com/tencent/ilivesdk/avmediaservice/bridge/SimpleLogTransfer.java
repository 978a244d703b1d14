/*
 * Fans each open SDK log call out to an optional falco LogInterface and then to the superclass.
 * debug, error, info and warn map to d, e, i and w with the same tag, message and arguments, and
 * printThrowable maps by name.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.opensdk.loginterface.SimpleLogInterface;

public class SimpleLogTransfer extends SimpleLogInterface {
    public LogInterface logger;

    public SimpleLogTransfer(LogInterface logInterface) {
        this.logger = logInterface;
    }

    @Override
    public void debug(String tag, String msg, Object... args) {
        if (logger != null) {
            logger.d(tag, msg, args);
        }
        // The superclass call runs whether or not a logger is set, so a null logger still leaves
        // the base behaviour in place; the other four methods follow the same order.
        super.debug(tag, msg, args);
    }

    @Override
    public void error(String tag, String msg, Object... args) {
        if (logger != null) {
            logger.e(tag, msg, args);
        }
        super.error(tag, msg, args);
    }

    @Override
    public void info(String tag, String msg, Object... args) {
        if (logger != null) {
            logger.i(tag, msg, args);
        }
        super.info(tag, msg, args);
    }

    @Override
    public void warn(String tag, String msg, Object... args) {
        if (logger != null) {
            logger.w(tag, msg, args);
        }
        super.warn(tag, msg, args);
    }

    @Override
    public void printThrowable(Throwable tr) {
        if (logger != null) {
            logger.printThrowable(tr);
        }
        super.printThrowable(tr);
    }
}
