// Stand-in for the WNS report SDK's log interface (com.tencent.wns.report.IHLAccLog): where the reporter writes its log.
package com.tencent.wns.report;

public interface IHLAccLog {
    int w(String tag, String msg);

    int i(String tag, String msg);

    int d(String tag, String msg);

    int v(String tag, String msg);

    int w(String tag, String msg, Throwable tr);
}
