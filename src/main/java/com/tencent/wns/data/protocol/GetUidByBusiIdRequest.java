/*
 * Builds the wns.getuid request, which asks the server to map a business type and code to a user,
 * and turns the reply into an OAuth client for the listener. The framework calls getCryptor and
 * getBusiData to encrypt and serialize the request, then calls onResponse or onError. onResponse
 * decodes the reply body and wraps the access and refresh tokens. It then attaches an optional B2
 * ticket, a user profile and passthrough extras before reporting success. The encrypt type chosen
 * in the constructor decides which stored ticket key getCryptor uses.
 */
package com.tencent.wns.data.protocol;

import android.text.TextUtils;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;
import com.tencent.wns.data.UserInfoObj;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetUidByBusiIdReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetUidByBusiIdRsp;
import com.tencent.wns.oauth.ConcreteOAuthClient;
import com.tencent.wns.oauth.OAuthToken;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

/**
 * 方便的以业务类型以及标识获取uid
 * 
 */
public class GetUidByBusiIdRequest extends Request
{
    public int type;// 业务类型
    public String code;// 业务标识
    /**
     * Opaque business payload, passed unchanged into the request struct by getBusiData.
     */
    public byte[] busiBuff;

    /**
     * Only records parameters; the ticket lookup for encryption waits until getCryptor, and an
     * encryptType that method does not switch on leaves the request unencrypted.
     */
    public GetUidByBusiIdRequest(int type, String code, long accountId, int encryptType, byte[] busiBuff)
    {
        super(accountId);
        setCommand("wns.getuid");
        this.type = type;
        this.code = code;
        setEncryptType(encryptType);
        this.busiBuff = busiBuff;
    }

    @Override
    public void onResponse(QmfDownstream cmdDown)
    {
        if (cmdDown == null)
        {
            return;
        }

        byte[] buff = cmdDown.BusiBuff;
        // An empty body skips decoding and any listener callback, but still falls through to the
        // access report below.
        if (buff == null || buff.length <= 0)
        {
        } else
        {
            WnsCmdGetUidByBusiIdRsp rsp = WupTool.decode(WnsCmdGetUidByBusiIdRsp.class, buff);
            // A failed decode returns before the access report, so no statistics are recorded for
            // this reply.
            if (rsp == null)
            {
                WnsLog.error("GetUidByBusiIdRequest", "WnsCmdGetGidByBusiIdRsp null");
                return;
            }

            if (listener != null)
            {
                WnsLog.info("GetUidByBusiIdRequest", "code=" + code + ",rsp.gid=" + rsp.uid + ", rsp.openid=" + rsp.openid
                        + ", rsp.expire_time=" + rsp.expire_time
                        + ", rsp.isRegister=" + rsp.isRegister);
                // Server expiry fields are multiplied by the long literal 1000L to give
                // milliseconds without int overflow; for example, 2,592,000 s becomes
                // 2,592,000,000 ms.
                OAuthToken mAccessToken = new OAuthToken(rsp.accesstoken, rsp.accesstoken_expire * 1000L);
                OAuthToken mRefreshToken = new OAuthToken(rsp.refreshtoken, rsp.expire_time * 1000L);
                // The numeric id is parsed from the uid string, falling back to 0 when it is
                // empty; a non-numeric uid makes Long.valueOf throw NumberFormatException.
                ConcreteOAuthClient client = new ConcreteOAuthClient(rsp.openid, new UserId(rsp.uid,
                        !TextUtils.isEmpty(rsp.uid) ? Long.valueOf(rsp.uid).longValue() : 0L), mAccessToken,
                        mRefreshToken, rsp.isRegister == 1);

                if (rsp.secret_key != null)
                {
                    B2Ticket b2 = new B2Ticket();
                    b2.setB2(rsp.secret_key.getB2());
                    b2.setGtKeyB2(rsp.secret_key.getGTKEY_B2());
                    b2.setUid(rsp.secret_key.getUID());
                    b2.setUin(getUin());

                    // A ticket missing either key fails through onError with code 585, and the
                    // return skips the success callback and the access report.
                    if (b2.getB2() == null || b2.getGtKeyB2() == null)
                    {
                        onError(585, com.tencent.wns.data.Error.getErrorMessage(585));
                        return;
                    }

                    client.setExtra("b2ticket", b2);
                }

                if (rsp.stUserInfo != null)
                {
                    UserInfoObj userInfoObj = new UserInfoObj();
                    userInfoObj.setCity(rsp.stUserInfo.city);
                    userInfoObj.setClosed(rsp.stUserInfo.isClosed == 1);
                    userInfoObj.setCountry(rsp.stUserInfo.country);
                    userInfoObj.setSex(rsp.stUserInfo.sex);
                    userInfoObj.setLogo(rsp.stUserInfo.logo);
                    userInfoObj.setNickname(rsp.stUserInfo.nickname);
                    userInfoObj.setProvince(rsp.stUserInfo.province);
                    client.userInfo = userInfoObj;
                }

                // 携带扩展数据，业务透传
                if (rsp.extra != null)
                    client.setExtra("extraBusiBuff", rsp.extra);
                // The downstream business code is attached on every success path, even when extra
                // is null.
                client.setExtra("extraBusiCode", cmdDown.BizCode);

                // Success is delivered with result code 0 and the OAuth client as payload;
                // responseFlag comes from the base request.
                listener.onDataSendSuccess(getUin(), 0, client, responseFlag, null);
            }
        }

        reportAccess(getCommand(), cmdDown, "protocol = " + getProtocol());

        // collect followed by flush sends the queued access statistics right after the report.
        AccessCollector.getInstance().collect();
        AccessCollector.getInstance().flush();
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        WnsLog.error("GetUidByBusiIdRequest", String.format("[S:%d] ", getSeqNo()) + "GetUidByBusiIdRequest failed errCode = "
                + errCode + ", errMsg=" + errMsg);

        if (listener != null)
        {
            listener.onDataSendFailed(getUin(), errCode, errMsg, null);
        }

        reportAccess(getCommand(), errCode, "protocol = " + getProtocol());
    }

    @Override
    public Cryptor getCryptor()
    {
        // Types 0 and 4 use the stored A2 key with cryptor mode 3, and types 1 and 3 use the B2 GT
        // key with mode 1. A missing ticket or key, or any other type, falls back to EmptyCryptor.
        switch (getEncryptType())
        {
        case 0:
        case 4:
            // The fetched ticket is also kept in the inherited a2Ticket field.
            a2Ticket = TicketDB.getA2Ticket(getAccountId());
            if (a2Ticket != null)
            {
                byte[] a2key = a2Ticket.getA2Key();
                if (a2key != null)
                {
                    return new WNSCryptor((byte) 3, a2Ticket.getA2Key());
                } else
                {
                    return new EmptyCryptor();
                }
            }
            // Reached only when no ticket is stored; the break leads to the EmptyCryptor fallback
            // after the switch.
            break;

        case 1:
        case 3:
            b2Ticket = TicketDB.getB2Ticket(getAccountId());
            if (b2Ticket != null)
            {
                byte[] b2key = b2Ticket.getGtKeyB2();
                if (b2key != null)
                {
                    return new WNSCryptor((byte) 1, b2Ticket.getGtKeyB2());
                } else
                {
                    return new EmptyCryptor();
                }
            }
            break;
        default:
            return new EmptyCryptor();
        }

        return new EmptyCryptor();
    }

    @Override
    public byte[] getBusiData()
    {
        WnsLog.info("GetUidByBusiIdRequest", "GetUidByBusiIdRequest getBusiData,  code=" + code + ", type=" + type);
        // type, code and busiBuff go into the request struct in that order and are encoded with
        // WupTool.
        WnsCmdGetUidByBusiIdReq req = new WnsCmdGetUidByBusiIdReq(type, code, busiBuff);
        return WupTool.encode(req);
    }

}
