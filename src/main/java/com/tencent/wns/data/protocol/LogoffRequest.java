/*
 * Sends a logoff command carrying the stored uid as both bytes and string, then forwards the
 * outcome to the listener and the access report. Account id 999 uses the wns.anony.logoff command.
 */
package com.tencent.wns.data.protocol;

import com.tencent.base.data.Convert;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginOff;
import com.tencent.wns.util.WupTool;

/**
 * logoff协议
 * 
 */
public class LogoffRequest extends Request
{
    public byte[] uid = null;

    public LogoffRequest(long accountId)
    {
        super(accountId);
        // The uid is read once here, so getBusiData encodes the ticket state as of construction.
        uid = TicketDB.getUid(accountId);
        setCommand(accountId == 999 ? "wns.anony.logoff" : "wns.logoff");
    }

    @Override
    public byte[] getBusiData()
    {
        return WupTool.encode(new WnsCmdLoginOff(uid, Convert.bytesToString(uid)));
    }

    @Override
    public void onResponse(QmfDownstream cmdDown)
    {
        // Success is reported with code 0 and no payload; the response body is not inspected.
        if (listener != null)
        {
            listener.onDataSendSuccess(getUin(), 0, null, false, null);
        }

        reportAccess(getCommand(), cmdDown, "");
    }

    @Override
    public void onError(int pSerial, String errMsg)
    {
        // The error code arrives in pSerial and is logged and passed to the listener as given.
        WnsLog.error("LogoffRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "LogoffRequest Failed errCode = " + pSerial);

        if (listener != null)
        {
            listener.onDataSendFailed(getUin(), pSerial, errMsg, null);
        }

        reportAccess(getCommand(), resultCode, "");
    }
}
