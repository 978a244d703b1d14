/*
 * Client-side view of the account, filled from the Bundle the service sends, as
 * AccountCenter.createAccountBundle builds it. loadFromBundle is the only way state comes from the
 * service; besides it, only setTokenLoginInfo and direct writes to the public fields change
 * anything. The getters return whatever the last load left. A KEY_LOGIN_RESULT of 100 means logged
 * in; any other value, or a missing key (read as -1), means not.
 */
package com.tencent.lcs.module.account;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.interfaces.account.TokenLoginInfo;

/**
 * 用返回给客户端的ipc数据创建的bundle作为数据源，用作客户端的AccountInfo
 */
public class AccountProxy implements AccountInfo {
    final String logTag = "accountproxy_log";

    long originalQq;
    long tinyId;
    /**
     * Returned by both getUin and getUid.
     */
    long uid;

    /**
     * Returned by getNowId.
     */
    long extId;
    int loginType;
    String openId;
    String accessToken;

    /**
     * Starts false, and is overwritten by every load of a non-null bundle.
     */
    public boolean loggedIn = false;
    /**
     * Set from KEY_ACCOUNT_BIZDATA on any load that carries that key, whether logged in or not.
     */
    public byte[] bizData;
    byte[] a2;
    byte[] originalA2;
    /**
     * Returned by getSessionKey.
     */
    byte[] st;
    byte[] stKey;
    byte[] skey;
    byte[] pskey;

    /**
     * Like bizData, taken from the bundle even when the login result is not 100.
     */
    public int loginMode;
    public long loginTimestamp;
    /**
     * loadFromBundle never fills this field. Only setTokenLoginInfo(TokenLoginInfo) sets it.
     */
    public TokenLoginInfo tokenLoginInfo;

    //common
    public int userType;
    /**
     * The public profile fields here are filled only from a logged-in bundle.
     */
    public int gender;
    public int userPrivilege;
    public String userName;  //昵称
    public int userFlag;
    public String userSign;  //签名
    public int userSource; // 账号来源
    public long userTimestamp; // 用户的最后数据更新时间
    public String headKey;//头像唯一标识
    public String headUrl;//头像在线路径


    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int getAccountType() {
        return userType;
    }

    @Override
    public long getNowId() {
        return extId;
    }

    public void clear() {

    }

    /**
     * Returns the parsed login flag; a null bundle returns false and leaves every field alone.
     * Each field is overwritten only when its key is present, so a missing key keeps the value
     * from an earlier load. For example, a bundle holding only KEY_LOGIN_RESULT 100 sets loggedIn
     * to true and leaves uid as it was.
     */
    public boolean loadFromBundle(Bundle b) {
        if (b != null) {
            // Set before the lock is taken. A result of 200, or no key at all, gives false.
            loggedIn = b.getInt("KEY_LOGIN_RESULT", -1) == 100;
            LogUtil.debug(logTag, "login succeed? " + loggedIn);

            // The fields are filled while holding this object's monitor, so two loads on the same
            // instance can't mix their fields.
            synchronized (this) {
                // bizData and loginMode are read whatever the login result.
                if (b.containsKey("KEY_ACCOUNT_BIZDATA"))
                    bizData = b.getByteArray("KEY_ACCOUNT_BIZDATA");
                if (b.containsKey("KEY_ACCOUNT_LOGIN_MODE")) {
                    this.loginMode = b.getInt("KEY_ACCOUNT_LOGIN_MODE");
                }
                // Tickets, ids and the user profile are read only from a logged-in bundle.
                if (loggedIn) {
                    if (b.containsKey("KEY_ACCOUNT_LOGIN_TIMESTAMP"))
                        this.loginTimestamp = b.getLong("KEY_ACCOUNT_LOGIN_TIMESTAMP");

                    if (b.containsKey("KEY_ACCOUNT_A2"))
                        this.a2 = b.getByteArray("KEY_ACCOUNT_A2");

                    if (b.containsKey("KEY_ACCOUNT_ORIGINAL_A2"))
                        this.originalA2 = b.getByteArray("KEY_ACCOUNT_ORIGINAL_A2");

                    if (b.containsKey("KEY_ACCOUNT_ST"))
                        this.st = b.getByteArray("KEY_ACCOUNT_ST");

                    if (b.containsKey("KEY_ACCOUNT_STKEY"))
                        this.stKey = b.getByteArray("KEY_ACCOUNT_STKEY");

                    if (b.containsKey("KEY_ACCOUNT_SKEY"))
                        this.skey = b.getByteArray("KEY_ACCOUNT_SKEY");

                    if (b.containsKey("KEY_ACCOUNT_PSKEY"))
                        this.pskey = b.getByteArray("KEY_ACCOUNT_PSKEY");

                    if (b.containsKey("KEY_ACCOUNT_UID"))
                        this.uid = b.getLong("KEY_ACCOUNT_UID");

                    if (b.containsKey("KEY_ACCOUNT_ORIGINALQQ"))
                        this.originalQq = b.getLong("KEY_ACCOUNT_ORIGINALQQ");

                    if (b.containsKey("KEY_ACCOUNT_TINYID"))
                        this.tinyId = b.getLong("KEY_ACCOUNT_TINYID");

                    if (b.containsKey("KEY_ACCOUNT_EXTID"))
                        this.extId = b.getLong("KEY_ACCOUNT_EXTID");

                    if (b.containsKey("KEY_ACCOUNT_LOGINTYPE"))
                        this.loginType = b.getInt("KEY_ACCOUNT_LOGINTYPE");

                    if (b.containsKey("KEY_ACCOUNT_OPENID"))
                        this.openId = b.getString("KEY_ACCOUNT_OPENID");

                    if (b.containsKey("KEY_ACCOUNT_ACCESSTOEKN"))
                        this.accessToken = b.getString("KEY_ACCOUNT_ACCESSTOEKN");


                    if (b.containsKey("KEY_USER_NAME"))
                        this.userName = b.getString("KEY_USER_NAME");
                    if (b.containsKey("KEY_USER_HEADKEY"))
                        this.headKey = b.getString("KEY_USER_HEADKEY");
                    if (b.containsKey("KEY_USER_HEADURL"))
                        this.headUrl = b.getString("KEY_USER_HEADURL");

                    if (b.containsKey("KEY_USER_TIMESTAMP"))
                        this.userTimestamp = b.getLong("KEY_USER_TIMESTAMP");
                    if (b.containsKey("KEY_USER_GENDER"))
                        this.gender = b.getInt("KEY_USER_GENDER");
                    if (b.containsKey("KEY_USER_USERSIGN"))
                        this.userSign = b.getString("KEY_USER_USERSIGN");

                    if (b.containsKey("KEY_USER_USERTYPE"))
                        this.userType = b.getInt("KEY_USER_USERTYPE");
                    if (b.containsKey("KEY_USER_USERPRIVILEGE"))
                        this.userPrivilege = b.getInt("KEY_USER_USERPRIVILEGE");
                    if (b.containsKey("KEY_USER_USERFLAG"))
                        this.userFlag = b.getInt("KEY_USER_USERFLAG");
                    if (b.containsKey("KEY_USER_USERSOURCE"))
                        this.userSource = b.getInt("KEY_USER_USERSOURCE");
                } else {
                    clear();
                }
            }


            return loggedIn;
        }

        return false;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    /**
     * Same value as getUid; both read KEY_ACCOUNT_UID.
     */
    @Override
    public long getUin() {
        return uid;
    }

    /** The platform's account id (KEY_ACCOUNT_ORIGINALQQ): the web cookie and the balance query send it. */
    public long getOriginalQq() {
        return originalQq;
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
    public byte[] getSessionKey() {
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
        return pskey;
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
    public void writeToBundle(Bundle bundle) {

    }

    @Override
    public int getLoginMode() {
        return loginMode;
    }

    @Override
    public long getLoginTimestamp() {
        return loginTimestamp;
    }

    @Override
    public TokenLoginInfo getTokenLoginInfo() {
        return tokenLoginInfo;
    }

    @Override
    public void setTokenLoginInfo(TokenLoginInfo info) {
        tokenLoginInfo = info;
    }
}
