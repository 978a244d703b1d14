/*
 * Bridges IHLAccLog calls to WnsLogUtils: each one-letter method forwards the tag and message to
 * the matching static level helper and returns the constant 0.
 */
package com.tencent.wns.report;

import com.tencent.wns.log.WnsLogUtils;

public class HLAccLogImpl implements IHLAccLog {
    @Override
    public int w(String tag, String msg) {
        WnsLogUtils.warn(tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        WnsLogUtils.info(tag, msg);
        return 0;
    }

    @Override
    public int d(String tag, String msg) {
        WnsLogUtils.debug(tag, msg);
        return 0;
    }

    @Override
    public int v(String tag, String msg) {
        WnsLogUtils.verbose(tag, msg);
        return 0;
    }

    /**
     * This form keeps the throwable by going through warnWithThrowable at warn level.
     */
    @Override
    public int w(String tag, String msg, Throwable tr) {
        WnsLogUtils.warnWithThrowable(tag, msg, tr);
        return 0;
    }
}
