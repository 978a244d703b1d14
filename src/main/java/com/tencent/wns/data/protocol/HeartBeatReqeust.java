/*
 * Builds the heartbeat request, which sends the stored uid and the last seen push sequence and
 * asks for configuration in the same round trip. fillAttribute attaches a config request. Its
 * current config info is included only when the bit for the chosen configType is not set in the
 * config flag. onResponse hands any pushed payload in the body to BusinessPush and decodes a
 * possibly compressed config reply and a reconnect flag from Extra. It then reports access and
 * ends with a code 0 success. A reconnect value of 1 makes the session manager force a reconnect.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;

import com.qq.jce.wup.UniAttribute;
import com.tencent.base.data.Convert;
import com.tencent.base.util.Utils;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.Operator;
import com.tencent.wns.data.push.BusinessPush;
import com.tencent.wns.data.push.PushFilter;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.SdkConnMgrInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHeartBeat;
import com.tencent.wns.session.SessionManager;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.compress.CompressionFactory;
import com.tencent.wns.util.compress.ICompression;

/**
 * 心跳协议
 * 
 */
public class HeartBeatReqeust extends Request
{
    /**
     * Read once from TicketDB in the constructor, so later ticket changes do not reach this
     * request.
     */
    public byte[] uid = null;

    public byte ipPrinciple = 4;
    public byte apnType = Operator.Unknown.operatorCode();
    public byte isBackground = 0;
    /**
     * Sent as byte 1 or 0 in the heartbeat struct.
     */
    public boolean isShamHeartBeat = false;
    public byte configType;

    public HeartBeatReqeust(long accountId, byte ipPrinciple, byte apnType, byte isBackground,
            boolean shamHeartBeat, byte configType)
    {
        super(accountId);

        // Account id 999 selects the wns.anony.heartbeat command; any other id selects
        // wns.heartbeat.
        setCommand(accountId == 999 ? "wns.anony.heartbeat" : "wns.heartbeat");
        uid = TicketDB.getUid(accountId);

        this.ipPrinciple = ipPrinciple;
        this.apnType = apnType;
        this.isBackground = isBackground;
        isShamHeartBeat = shamHeartBeat;
        this.configType = configType;
    }

    @Override
    public byte[] getBusiData()
    {
        WnsLog.info("HeartBeatReqeust", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "getBusiData UID = " + Convert.bytesToString(uid) + ",anonyId=" + anonyId);

        // The push key is the account id joined with BusinessPush.keySuffix; the long sequence is
        // cast to int when encoded, keeping only its low 32 bits.
        long pushSeq = PushFilter.getInstance().getLastPushSeq(getAccountId() + BusinessPush.keySuffix);

        // The uid goes out both as raw bytes and as a converted string.
        return WupTool.encode(new WnsCmdHeartBeat(uid, (int) pushSeq, new SdkConnMgrInfo(ipPrinciple, apnType,
                isBackground), Convert.bytesToString(uid), (byte) (isShamHeartBeat ? 1 : 0), configType));
    }

    @Override
    public void onResponse(QmfDownstream cmdDown)
    {
        if (null == cmdDown)
        {
            return;
        }

        byte[] body = cmdDown.BusiBuff;
        if (null != body && body.length > 0)
        {
            // Push handling is gated on a listener being set; without one the pushed body is not
            // processed.
            if (null != listener)
            {
                WnsLog.info("HeartBeatReqeust", "heartbeat rsp has push");
                BusinessPush.getInstance().handlePush(cmdDown); // 传递心跳rsp中包含的push给Push处理器
            }
        }

        byte[] extra = cmdDown.Extra;
        if ((null != extra) && (0<extra.length))
        {
            UniAttribute attr = new UniAttribute();
            attr.decode(cmdDown.Extra);
            mobile_get_config_rsp rsp = null;
            // With conf_info_rsp_len present, the config reply is raw bytes: length 0 means plain,
            // any other value means ZIP-compressed. Without that key the attribute already holds
            // the reply struct.
            if (attr.containsKey("conf_info_rsp_len"))
            {
                int compressLength = (Integer) attr.get("conf_info_rsp_len");
                byte[] compressedRspBody = (byte[]) attr.get("conf_info_rsp");
                if (0 == compressLength)
                {
                    rsp = WupTool.decode(mobile_get_config_rsp.class, compressedRspBody);
                } else
                {
                    ICompression zip = CompressionFactory.createCompression(CompressionFactory.METHOD.ZIP);
                    // If no ZIP compressor is created, rsp stays null and no config callback is
                    // made.
                    if (zip != null)
                    {
                        byte[] unzip = zip.decompress(compressedRspBody);
                        rsp = WupTool.decode(mobile_get_config_rsp.class, unzip);
                    }
                }
            } else
            {
                rsp = (mobile_get_config_rsp) attr.get("conf_info_rsp");
            }
            if (rsp != null && listener != null)
            {
                // The config reply goes out as its own success callback with code 548, before the
                // plain heartbeat success.
                listener.onDataSendSuccess(getUin(), 548, rsp, false, null);
            }

            // reconnect field
            int reconnect = 0;
            // reconnect defaults to 0 when absent, so only an explicit 1 forces a reconnect.
            if (attr.containsKey("reconnect"))
            {
                reconnect = (Integer) attr.get("reconnect");
            }

            WnsLog.debug("HeartBeatReqeust", "get extra reconnect_flag = " + reconnect);
            if (1 == reconnect)
            {
                SessionManager.getInstance().forceReconnect(getAccountId());
            }
        }

        reportAccess("wns.internal.heartbeat", cmdDown, "protocol = " + getProtocol());

        if (listener != null)
        {
            // Each non-null response ends here with a code 0 success and no payload, after any
            // config callback.
            listener.onDataSendSuccess(getUin(), 0, null, false, null);
        }
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        WnsLog.error("HeartBeatReqeust", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "HeartBeatReqeust Failed errCode = " + errCode);

        // Code 526 reports the last WupTool error message and flushes statistics at once; other
        // codes report the protocol.
        if (errCode == 526)
        {
            reportAccess("wns.internal.heartbeat", errCode, WupTool.getLastErrorMessage());
            AccessCollector.getInstance().collect();
            AccessCollector.getInstance().flush();
        } else
        {
            reportAccess("wns.internal.heartbeat", errCode, "protocol = " + getProtocol());
        }

        if (listener != null)
        {
            listener.onDataSendFailed(getUin(), errCode, errMsg, null);
        }
    }

    @Override
    public String toString()
    {
        String seq = " seqNO = " + getSeqNo();
        String command = " command = " + getCommand();
        String isSham = " isShamHeartBeat = " + isShamHeartBeat;
        String anonyIdText = " anonyId=" + anonyId;
        return seq + command + isSham + anonyIdText;
    }

    @Override
    public void fillAttribute(UniAttribute attribute)
    {
        String confInfo = null;
        int configFlag = ConfigManager.getInstance().getConfigFlag();
        // Config types 1 to 5 map to flag bits 1, 2, 4, 8 and 16, and the config info stays null
        // when that bit is already set. For example, configType 3 with flag 5 sends null, while
        // flag 3 sends the info. Other types always include it.
        switch (configType){
        case 1:
            if (!Utils.Bit.has(configFlag, 1)) {
                confInfo = ConfigManager.getInstance().getConfigInfo();
            }
            break;
        case 2:
            if (!Utils.Bit.has(configFlag, 2)) {
                confInfo = ConfigManager.getInstance().getConfigInfo();
            }
            break;
        case 3:
            if (!Utils.Bit.has(configFlag, 4)) {
                confInfo = ConfigManager.getInstance().getConfigInfo();
            }
            break;
        case 4:
            if (!Utils.Bit.has(configFlag, 8)) {
                confInfo = ConfigManager.getInstance().getConfigInfo();
            }
            break;
        case 5:
            if (!Utils.Bit.has(configFlag, 16)) {
                confInfo = ConfigManager.getInstance().getConfigInfo();
            }
            break;
        default:
            confInfo = ConfigManager.getInstance().getConfigInfo();
            break;
        }

        // Carries the app id, config type and possibly null config info under conf_info_req.
        mobile_get_config_req req = new mobile_get_config_req(Request.getAppId(), configType, confInfo);
        attribute.put("conf_info_req", req);
    }
}
