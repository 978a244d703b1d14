// Stand-in for the WNS report SDK's log (com.tencent.wns.report.common.utils.HLAccLog): hands each line to the logger
// the reporter was given at init; before that, lines are dropped.
package com.tencent.wns.report.common.utils;

import com.tencent.wns.report.IHLAccLog;

public class HLAccLog {
    private static volatile IHLAccLog logger;

    public static void setLogger(IHLAccLog log) {
        logger = log;
    }

    public static void info(String tag, String msg) {
        IHLAccLog log = logger;
        if (log != null) {
            log.i(tag, msg);
        }
    }
}
