/*
 * Holds the signed-in account's ids and tickets as public fields that the login code fills in,
 * with getters for the AccountInfo interface. clear and writeToBundle lock the object, so a copy
 * to a Bundle never sees a half-cleared account, and the platform login also locks it while
 * filling the fields. The token login info is set through its own setter and is dropped by clear,
 * but it is not written to the Bundle.
 */
package com.tencent.component.account.impl.core;

import android.os.Bundle;

import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.interfaces.account.TokenLoginInfo;

/**
 * The signed-in account: the platform's ids and tickets, then the uid, tinyId and tickets the servers
 * hand back. writeToBundle writes the keys AccountProxy reads on the client side.
 */
public class CoreInfo implements AccountInfo {
    /** 0 uin (QQ), 1 WeChat, 2 QZone, 4 custom and 5 guest open ids. */
    public int loginType;
    public int loginMode;
    public int accountType;
    public long uin;
    public long wtAppId;
    public String openId;
    public String accessToken;
    public long uid;
    public long tinyId;
    public long nowId;
    public byte[] a2;
    public byte[] originalA2;
    public byte[] st;
    public byte[] stKey;
    public byte[] skey;
    public byte[] psKey;
    public byte[] bizRsp;
    public long loginTime;
    TokenLoginInfo tokenLoginInfo;

    public synchronized void clear() {
        // After clear every number reads 0, which for loginType is also the uin (QQ) code, and
        // every array and string reads null.
        loginType = 0;
        loginMode = 0;
        accountType = 0;
        uin = 0;
        wtAppId = 0;
        openId = null;
        accessToken = null;
        uid = 0;
        tinyId = 0;
        nowId = 0;
        a2 = null;
        originalA2 = null;
        st = null;
        stKey = null;
        skey = null;
        psKey = null;
        bizRsp = null;
        loginTime = 0;
        tokenLoginInfo = null;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public long getUin() {
        return uin;
    }

    @Override
    public long getTinyId() {
        return tinyId;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public long getNowId() {
        return nowId;
    }

    @Override
    public byte[] getSessionKey() {
        // The session key is the st ticket; the stored array itself is returned, so changing it
        // changes the account's ticket.
        return st;
    }

    @Override
    public byte[] getOriginalA2() {
        return originalA2;
    }

    @Override
    public byte[] getA2() {
        return a2;
    }

    @Override
    public byte[] getSkey() {
        return skey;
    }

    @Override
    public byte[] getPsKey() {
        return psKey;
    }

    @Override
    public String getOpenId() {
        return openId;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public synchronized void writeToBundle(Bundle b) {
        // Null arrays and strings are stored as null under their keys, so a reader finds the key
        // even when the ticket is absent.
        b.putByteArray("KEY_ACCOUNT_BIZDATA", bizRsp);
        b.putInt("KEY_ACCOUNT_LOGIN_MODE", loginMode);
        b.putLong("KEY_ACCOUNT_LOGIN_TIMESTAMP", loginTime);
        b.putByteArray("KEY_ACCOUNT_A2", a2);
        b.putByteArray("KEY_ACCOUNT_ORIGINAL_A2", originalA2);
        b.putByteArray("KEY_ACCOUNT_ST", st);
        b.putByteArray("KEY_ACCOUNT_STKEY", stKey);
        b.putByteArray("KEY_ACCOUNT_SKEY", skey);
        b.putByteArray("KEY_ACCOUNT_PSKEY", psKey);
        b.putLong("KEY_ACCOUNT_UID", uid);
        // uin is written under KEY_ACCOUNT_ORIGINALQQ and nowId under KEY_ACCOUNT_EXTID, so key
        // names do not follow field names.
        b.putLong("KEY_ACCOUNT_ORIGINALQQ", uin);
        b.putLong("KEY_ACCOUNT_TINYID", tinyId);
        b.putLong("KEY_ACCOUNT_EXTID", nowId);
        b.putInt("KEY_ACCOUNT_LOGINTYPE", loginType);
        b.putString("KEY_ACCOUNT_OPENID", openId);
        b.putString("KEY_ACCOUNT_ACCESSTOEKN", accessToken);
        b.putInt("KEY_USER_USERTYPE", accountType);
    }

    @Override
    public int getLoginMode() {
        return loginMode;
    }

    @Override
    public long getLoginTimestamp() {
        return loginTime;
    }

    @Override
    public TokenLoginInfo getTokenLoginInfo() {
        return tokenLoginInfo;
    }

    @Override
    public void setTokenLoginInfo(TokenLoginInfo info) {
        // Set apart from the login fields; clear drops it.
        tokenLoginInfo = info;
    }
}
