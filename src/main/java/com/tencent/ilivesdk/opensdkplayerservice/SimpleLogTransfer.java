package com.tencent.ilivesdk.opensdkplayerservice;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.opensdk.loginterface.SimpleLogInterface;

/**
 * Sends each SDK log call to the host LogInterface, then to the superclass. Levels map as a to d,
 * b to e, c to i and d to w. A null logInterface skips only the forwarding.
 */
public class SimpleLogTransfer extends SimpleLogInterface {

    public LogInterface logInterface;

    public SimpleLogTransfer(LogInterface logInterface) {
        this.logInterface = logInterface;
    }


    @Override
    public void a(String tag, String msg, Object... args) {
        if (logInterface != null) {
            logInterface.d(tag, msg, args);
        }
        super.a(tag, msg, args);
    }

    @Override
    public void b(String tag, String msg, Object... args) {
        if (logInterface != null) {
            logInterface.e(tag, msg, args);
        }
        super.b(tag, msg, args);
    }

    @Override
    public void c(String tag, String msg, Object... args) {
        if (logInterface != null) {
            logInterface.i(tag, msg, args);
        }
        super.c(tag, msg, args);
    }

    @Override
    public void d(String tag, String msg, Object... args) {
        if (logInterface != null) {
            logInterface.w(tag, msg, args);
        }
        super.d(tag, msg, args);
    }

    /**
     * Throwables go to logInterface.b before the superclass handles them.
     */
    @Override
    public void a(Throwable throwable) {
        if (logInterface != null) {
            logInterface.b(throwable);
        }
        super.a(throwable);
    }
}
