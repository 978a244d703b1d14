// Stand-in for the WNS SDK's service-side log (com.tencent.wns.debug.WnsLog).
package com.tencent.wns.debug;

public class WnsLog extends WnsTracer {
    private static final WnsLog INSTANCE = new WnsLog();

    public static WnsLog getInstance() {
        return INSTANCE;
    }

    /** Turns this log on or off. */
    public void a(boolean enabled) {
        setEnabled(enabled);
    }

    public static void debug(String tag, String msg) {
        INSTANCE.log(0x2, tag, msg, null);
    }

    /** Writes a caught exception at error level. */
    public static void logException(String tag, String msg, Throwable t) {
        INSTANCE.log(0x10, tag, msg, t);
    }
}
