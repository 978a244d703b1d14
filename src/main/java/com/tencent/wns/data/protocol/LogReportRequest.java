/*
 * Sends caller-supplied log bytes under the wns.reportlog command, with encryption set by the
 * caller; replies and errors are only logged and not passed to a listener.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

/**
 * c2s上报
 * 
 */
public class LogReportRequest extends Request
{
    public byte[] reportData = null;

    public LogReportRequest(long accountId, byte[] data, boolean encrypt, boolean compress)
    {
        super(accountId);

        setEncrypt(encrypt);
        setCommand("wns.reportlog");

        reportData = data;
    }

    @Override
    public void onResponse(QmfDownstream cmdDown)
    {
        WnsLog.info("LogReportRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "LogReportRequest success");
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        WnsLog.error("LogReportRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "LogReportRequest Failed errCode = " + errCode);
    }

    @Override
    public byte[] getBusiData()
    {
        // The bytes are returned as given, without encoding.
        return reportData;
    }
}
