/*
 * Bridges SimpleLogInterface logging to a LogInterface. Each level override first sends the
 * message to logInterface when one is set, with debug going to d, error to e, info to i and warn
 * to w. It then always calls the superclass method, so both sinks receive every message. A null
 * logInterface just skips the first step.
 */
package com.tencent.ilivesdk.opensdkplayerservice;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.opensdk.loginterface.SimpleLogInterface;

public class SimpleLogTransfer extends SimpleLogInterface {

    /**
     * Public and mutable; each call checks it again, so it can be replaced or set to null after
     * construction.
     */
    public LogInterface logInterface;

    public SimpleLogTransfer(LogInterface logInterface) {
        this.logInterface = logInterface;
    }


    @Override
    public void debug(String tag, String msg, Object... args) {
        if (logInterface != null) {
            logInterface.d(tag, msg, args);
        }
        super.debug(tag, msg, args);
    }

    @Override
    public void error(String tag, String msg, Object... args) {
        if (logInterface != null) {
            logInterface.e(tag, msg, args);
        }
        super.error(tag, msg, args);
    }

    @Override
    public void info(String tag, String msg, Object... args) {
        if (logInterface != null) {
            logInterface.i(tag, msg, args);
        }
        super.info(tag, msg, args);
    }

    @Override
    public void warn(String tag, String msg, Object... args) {
        if (logInterface != null) {
            logInterface.w(tag, msg, args);
        }
        super.warn(tag, msg, args);
    }

    /**
     * Throwables go to logInterface.printThrowable before the superclass handles them.
     */
    @Override
    public void printThrowable(Throwable throwable) {
        if (logInterface != null) {
            logInterface.printThrowable(throwable);
        }
        super.printThrowable(throwable);
    }
}
