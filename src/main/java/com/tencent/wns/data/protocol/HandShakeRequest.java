/*
 * Builds the wns.handshake request, which sends connection preferences to the server and records
 * whether the server asked for a redirect. getBusiData packs the redirect flag and the IP
 * principle, APN type and background flag into the handshake struct, and no encryption is applied.
 * onResponse first gives the raw downstream packet to the listener. It then decodes the body only
 * to log the first redirect address in the access report. onError notifies the listener and
 * reports the code, flushing statistics at once for code 526.
 */
package com.tencent.wns.data.protocol;

import com.qq.jce.wup.UniAttribute;
import com.tencent.base.data.Convert;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.config.Operator;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.SdkConnMgrInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHandShakeReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHandShakeRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsIpInfo;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;

/**
 * 创建Handshake协议
 * 
 */
public class HandShakeRequest extends Request
{
    /**
     * These defaults are overwritten by the constructor.
     */
    public boolean needRedirect = false;
    public byte ipPrinciple = 4;
    public byte apnType = Operator.Unknown.operatorCode();
    public byte isBackground = 0;

    public HandShakeRequest(long accountId, boolean redirect, OnDataSendListener onDataSendListener,
            byte ipPrinciple, byte apnType, byte isBackground)
    {
        super(accountId);

        setCommand("wns.handshake");
        setListener(onDataSendListener);

        needRedirect = redirect;
        this.ipPrinciple = ipPrinciple;
        this.apnType = apnType;
        this.isBackground = isBackground;
    }

    @Override
    public byte[] getBusiData()
    {
        WnsLog.info("HandShakeRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "getBusiData needRedirect = " + needRedirect + ",ipPrinciple = " + ipPrinciple + ",apnType ="
                + apnType + ",isBackground = " + isBackground);
        // The boolean redirect flag is sent as an int: 1 for true, 0 for false.
        WnsCmdHandShakeReq hsreq = new WnsCmdHandShakeReq(needRedirect ? 1 : 0, new SdkConnMgrInfo(ipPrinciple,
                apnType, isBackground));
        return WupTool.encode(hsreq);
    }

    @Override
    public Cryptor getCryptor()
    {
        // The handshake travels without encryption.
        return new EmptyCryptor();
    }

    @Override
    public void onResponse(QmfDownstream cmdDown)
    {
        if (null == cmdDown)
        {
            return;
        }

        if (null != listener)
        {
            // The listener is notified before the body is examined, so it gets the packet whether
            // or not a redirect follows.
            listener.onDataSendSuccess(getUin(), 0, cmdDown, false, null);
        }

        byte[] body = cmdDown.BusiBuff;
        if (null == body || body.length <= 0)
        {
            reportAccess("wns.internal.handshake", cmdDown, "no need redirect");
            return;
        }

        WnsCmdHandShakeRsp rsp = WupTool.decode(WnsCmdHandShakeRsp.class, body);
        // A failed decode and an empty or missing redirect list are all reported the same way as
        // an empty body.
        if (null == rsp || null == rsp.redirect || rsp.redirect.size() <= 0)
        {
            reportAccess("wns.internal.handshake", cmdDown, "no need redirect");
            return;
        }

        // Only the first redirect entry is reported; its int IP is turned into bytes and formatted
        // as an address, and the port is cast to int for display.
        WnsIpInfo info = rsp.redirect.get(0);
        reportAccess("wns.internal.handshake", cmdDown,
                "need redirect " + "ip = " + Convert.bytesToIp(Convert.intToBytes(info.ip)) + ",port = " + (int) info.port);
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        WnsLog.error("HandShakeRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "HandShakeRequest Failed errCode = " + errCode);

        if (listener != null)
        {
            listener.onDataSendFailed(getUin(), errCode, errMsg, null);
        }

        // For code 526 the last WupTool error message goes into the report and statistics are
        // flushed immediately; other codes get a fixed note.
        if (errCode == 526)
        {
            reportAccess("wns.internal.handshake", errCode, "no need redirect current errMessage = " + WupTool.getLastErrorMessage());
            AccessCollector.getInstance().collect();
            AccessCollector.getInstance().flush();
        } else
        {
            reportAccess("wns.internal.handshake", errCode, "no need redirect");
        }
    }

    @Override
    public void fillAttribute(UniAttribute attribute)
    {
        // Adds redirect_ignore = 0 to the outgoing attributes.
        attribute.put("redirect_ignore", 0);
    }
}
