package com.tencent.component.account.impl.login.platform;

import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.account.impl.login.OnPlatformLogin;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.signin.SignInService;

/**
 * The platform step of a login: the platform's sign-in service authorises the user and hands back
 * the platform id and tickets, which go into the account's CoreInfo and are kept, so that an auto
 * login signs in again with them without asking the user.
 */
public class PlatformLogin {
    static final String logTag = "platform_login_log";

    final int loginType;
    CoreInfo coreInfo;

    public PlatformLogin(int loginType) {
        this.loginType = loginType;
    }

    public void setCoreInfo(CoreInfo coreInfo) {
        this.coreInfo = coreInfo;
    }

    public void loginPswd(String account, String password, OnPlatformLogin callback) {
        signIn(callback);
    }

    public void loginQuick(OnPlatformLogin callback) {
        signIn(callback);
    }

    /** The ticket data (the platform's answer handed back to the app) is read by its sign-in service. */
    public void loginWithTicket(Object data, OnPlatformLogin callback) {
        signIn(callback);
    }

    /** Signs in again with the tickets kept from this platform's last sign-in; 1015 when there are none. */
    public void loginAuto(OnPlatformLogin callback) {
        byte[] a2 = StorageCenter.getBytes(key("a2"));
        if (a2 == null) {
            LogUtil.error(logTag, "no tickets kept for platform " + loginType);
            callback.onPlatformLoginFail(1015, 0, "Invalid Login");
            return;
        }
        synchronized (coreInfo) {
            coreInfo.loginType = loginType;
            coreInfo.uin = StorageCenter.getLong(key("uin"), 0L);
            coreInfo.openId = StorageCenter.getString(key("openid"), "");
            coreInfo.accessToken = StorageCenter.getString(key("token"), "");
            coreInfo.a2 = a2;
            coreInfo.originalA2 = a2;
            coreInfo.st = StorageCenter.getBytes(key("st"));
            coreInfo.stKey = StorageCenter.getBytes(key("stkey"));
            coreInfo.skey = StorageCenter.getBytes(key("skey"));
        }
        callback.onPlatformLoginSucceed();
    }

    /** Drops the kept tickets, so the next auto login asks the user again. */
    public void logout() {
        StorageCenter.putBytes(key("a2"), null);
    }

    void signIn(OnPlatformLogin callback) {
        SignInService.Ticket t = SignInService.signIn(AccountRuntime.getContext(), loginType);
        synchronized (coreInfo) {
            coreInfo.loginType = loginType;
            coreInfo.uin = t.uin;
            coreInfo.openId = t.openId;
            coreInfo.accessToken = t.accessToken;
            coreInfo.a2 = t.a2;
            coreInfo.originalA2 = t.a2;
            coreInfo.st = t.st;
            coreInfo.stKey = t.stKey;
            coreInfo.skey = t.skey;
        }
        StorageCenter.putLong(key("uin"), t.uin);
        StorageCenter.putString(key("openid"), t.openId);
        StorageCenter.putString(key("token"), t.accessToken);
        StorageCenter.putBytes(key("st"), t.st);
        StorageCenter.putBytes(key("stkey"), t.stKey);
        StorageCenter.putBytes(key("skey"), t.skey);
        StorageCenter.putBytes(key("a2"), t.a2);
        LogUtil.info(logTag, "platform " + loginType + " signed in");
        callback.onPlatformLoginSucceed();
    }

    String key(String name) {
        return "platform_" + loginType + "_" + name;
    }
}
