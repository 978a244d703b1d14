// Stand-in for the WNS SDK's client-side log (com.tencent.wns.client.WnsClientLog).
package com.tencent.wns.client;

import com.tencent.wns.debug.WnsTracer;

public class WnsClientLog extends WnsTracer {
    private static final WnsClientLog INSTANCE = new WnsClientLog();

    public static WnsClientLog getInstance() {
        return INSTANCE;
    }

    public static void verbose(String tag, String msg) {
        INSTANCE.log(0x1, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        INSTANCE.log(0x2, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        INSTANCE.log(0x2, tag, msg, t);
    }

    public static void info(String tag, String msg) {
        INSTANCE.log(0x4, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        INSTANCE.log(0x8, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        INSTANCE.log(0x8, tag, msg, t);
    }

    public static void error(String tag, String msg) {
        INSTANCE.log(0x10, tag, msg, null);
    }
}
