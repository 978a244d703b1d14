/*
 * Logs in without a known uin through a key exchange done by OpenSSLNative. getBusiData creates
 * the native helper and the account's public key and sends them. onResponse reuses that same
 * sslNative to derive a key from the server's public key and decrypt the body, so it depends on
 * getBusiData having run first. The decrypted login reply becomes a B2Ticket for the listener. The
 * uin from the Extra attributes replaces this request's uin and account id.
 */
package com.tencent.wns.data.protocol;

import QMF_SERVICE.WnsCmdLoginNoUinReq;
import QMF_SERVICE.WnsCmdLoginNoUinRsp;

import com.qq.jce.wup.UniAttribute;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginRsp;
import com.tencent.wns.openssl.OpenSSLNative;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;

import oicq.wlogin_sdk.tools.cryptor;

/**
 * 无uin登录协议，回包用DH协商出的密钥解密
 * 
 */
public class NoUinRequest extends Request
{
    public String account;
    public byte[] publicKey;
    public OpenSSLNative sslNative;

    public NoUinRequest(String strAccount, long accountId)
    {
        super(accountId);
        setCommand("wns.loginnouin");
        setAccount(strAccount);
    }

    @Override
    public void onResponse(QmfDownstream cmdDown)
    {
        if (cmdDown == null)
        {
            return;
        }

        // If Extra cannot be decoded or lacks the reply, uin stays 0 and serverPublicKey stays
        // null; the exception is logged and processing goes on.
        long uin = 0;
        byte[] serverPublicKey = null;
        try
        {
            UniAttribute attr = new UniAttribute();
            attr.decode(cmdDown.Extra);
            WnsCmdLoginNoUinRsp rsp = (WnsCmdLoginNoUinRsp) attr.get("wns.loginnouin");
            uin = rsp.uin_id_ex;
            serverPublicKey = rsp.public_serverkey;
        } catch (Exception ex)
        {
            WnsLog.warn("NoUinRequest", "Extra Decode Failed", ex);
        }
        // The uin is applied even when it is still 0 after a failed decode.
        setUin(uin);
        setAccountId(uin);

        byte[] body = cmdDown.BusiBuff;
        byte[] plainBody = null;
        // A missing server key fails with 526 here; the later plainBody check tests
        // serverPublicKey so it does not notify the listener a second time.
        if (null == serverPublicKey)
        {
            if (listener != null)
            {
                listener.onDataSendFailed(uin, 526, "服务器的公钥获取失败", null);
            }
        } else if (null != body)
        {
            try
            {
                // The shared key comes from the server key, the account and the private state kept
                // in sslNative since getBusiData; a null key leaves the body undecrypted.
                byte[] key = sslNative.generatePriKeyPro(serverPublicKey, account);
                if (key != null)
                    plainBody = cryptor.decrypt(body, 0, body.length, key);
            } catch (Exception ex)
            {
                WnsLog.warn("NoUinRequest", "Key Agree Failed", ex);
            }
        }

        if (null == plainBody || plainBody.length <= 0)
        {
            if (null != serverPublicKey && listener != null)
            {
                listener.onDataSendFailed(uin, 526, "服务器回应读取失败", null);
            }
        } else
        {
            WnsLog.info("NoUinRequest", String.format("[S:%d] ", getSeqNo()) + "UinRequest success");

            // The decrypted bytes decode into the standard login reply, whose B2, GT key and UID
            // fields build the ticket.
            WnsCmdLoginRsp rsp = WupTool.decode(WnsCmdLoginRsp.class, plainBody);
            if (rsp == null)
            {
                WnsLog.error("NoUinRequest", "WnsCmdLoginRsp null");

                if (listener != null)
                {
                    listener.onDataSendFailed(uin, 526, "服务器回应错误", null);
                }
            } else if (listener != null)
            {
                B2Ticket b2 = new B2Ticket(uin, rsp.B2, rsp.GTKEY_B2, rsp.UID);
                listener.onDataSendSuccess(uin, 0, b2, responseFlag, null);
            }
        }

        reportAccess("wns.internal.login.b2", cmdDown, "protocol = " + getProtocol());

        AccessCollector.getInstance().collect();
        AccessCollector.getInstance().flush();
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        WnsLog.error("NoUinRequest", String.format("[S:%d] ", getSeqNo()) + "NoUinRequest failed errCode = " + errCode);

        // 取b2票据失败
        if (listener != null)
        {
            // 0 is passed as the uin on this failure path.
            listener.onDataSendFailed(0L, errCode, errMsg, null);
        }

        reportAccess("wns.internal.login.b2", errCode, "protocol = " + getProtocol());
    }

    @Override
    public Cryptor getCryptor()
    {
        // The request body is sent unencrypted; the reply is protected by the negotiated key
        // instead.
        return new EmptyCryptor();
    }

    public void setAccount(String strAccount)
    {
        account = strAccount;
    }

    @Override
    public byte[] getBusiData()
    {
        WnsLog.info("NoUinRequest", "NoUinRequest getBusiData");
        try
        {
            // Any Throwable, including a native loading error, aborts the request body and returns
            // null.
            sslNative = new OpenSSLNative();
            publicKey = sslNative.generatePubKeyPro(account);
        } catch (Throwable ex)
        {
            WnsLog.error("NoUinRequest", "NoUinRequest getBusiData Faild", ex);
            return null;
        }

        // The public key and account are serialized together into the request.
        WnsCmdLoginNoUinReq req = new WnsCmdLoginNoUinReq(publicKey, account);
        return WupTool.encode(req);
    }
}
