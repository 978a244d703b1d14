/*
 * Acknowledges a log-upload push by sending a wns.logupload reply that expects no response back.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.jce.QMF_LOG.WnsCmdLogUploadRsp;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.util.WupTool;

/**
 * 用于日志拉取推送服务下的ack回包
 * 
 */
public class LogUploadPushAck extends Request
{
    public int pushSeq = 0;
    public int pushCode = 0;

    public LogUploadPushAck(long accountId, int pushSeq, int pushCode)
    {
        super(accountId);
        setNeedResponse(false);
        setCommand("wns.logupload");

        this.pushSeq = pushSeq;
        this.pushCode = pushCode;
    }

    @Override
    public byte[] getBusiData()
    {
        // The ack holds the current time in whole seconds (milliseconds divided by 1000, cast to
        // int) and a 0 field.
        return WupTool.encode(new WnsCmdLogUploadRsp((int) (System.currentTimeMillis() / 1000), 0));
    }

    /**
     * Left empty, in line with setNeedResponse(false) in the constructor.
     */
    @Override
    public void onResponse(QmfDownstream cmdDown)
    {

    }

    @Override
    public void onError(int errCode, String errMsg)
    {

    }

}
