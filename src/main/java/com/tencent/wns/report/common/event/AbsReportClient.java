/*
 * Abstract base for clients that upload report bytes. Subclasses implement upload, which takes the
 * type, ECC and encryption flags, extra data, a timeout, and a callback that receives a success
 * flag and a response.
 */
package com.tencent.wns.report.common.event;

public abstract class AbsReportClient {
    public IReportUploadCallback uploadCallback;

    public Object extra;

    public abstract boolean upload(byte[] data, int type, boolean needEcc, boolean needEncrypt,
                                   Object extra,
                                   IReportUploadCallback callback,
                                   int timeout);

    /**
     * 事件上报结果回调
     */
    public static interface IReportUploadCallback {

        void onReportFinish(boolean succ, Object rsp);

    }
}
