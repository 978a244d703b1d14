package com.tencent.hy.kernel.account;

import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.now.app.AppRuntime;

/**
 * The signed-in account as the LCS client holds it. clearAccount forgets that account until the
 * service pushes another one.
 */
public class AccountMgr {

    private static final AccountMgr instance = new AccountMgr();

    private long clearedUid = -1;
    private long extId;

    public static AccountMgr getInstance() {
        return instance;
    }

    private AccountProxy proxy() {
        return AppRuntime.getLcsClient().getAccountProxy();
    }

    public boolean isLoggedIn() {
        return proxy().isLoggedIn() && proxy().getUid() != clearedUid;
    }

    public long getUid() {
        return isLoggedIn() ? proxy().getUid() : 0;
    }

    public long getUin() {
        return isLoggedIn() ? proxy().getUin() : 0;
    }

    public long getExtId() {
        return extId != 0 ? extId : (isLoggedIn() ? proxy().getNowId() : 0);
    }

    public void setExtId(long extId) {
        this.extId = extId;
    }

    public int getUserType() {
        return proxy().userType;
    }

    public byte[] getA2Key() {
        return proxy().getA2();
    }

    public byte[] getSkey() {
        return proxy().getSkey();
    }

    /** The signed-in user's profile, from the account the service pushed. */
    public User getUser() {
        AccountProxy p = proxy();
        User user = new User();
        if (isLoggedIn()) {
            user.uid = p.getUid();
            user.uin = p.getUin();
            user.nowId = getExtId();
            user.nickName = p.userName;
            user.headUrl = p.headUrl;
            user.headKey = p.headKey;
            user.headTimestamp = p.userTimestamp;
            user.signature = p.userSign;
            user.accountType = p.userType;
            user.gender = p.gender == 1 ? Gender.male : p.gender == 2 ? Gender.female : Gender.unknown;
        }
        return user;
    }

    /**
     * Whether the login page closes itself after a login instead of opening the main page: only
     * when the main page is already open under it (a sign-in again from inside the app).
     */
    public boolean needFinishAfterLogin() {
        return com.tencent.now.mainpage.activity.LiveMainActivity.isAlive();
    }

    public void clearAccount() {
        clearedUid = proxy().getUid();
        extId = 0;
    }
}
