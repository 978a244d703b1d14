/*
 * Public fields only, with no checks: numbers start at 0 and references at null until assigned.
 * loginType records which kind of account filled them in.
 */
package com.tencent.falco.base.libapi.login;

/**
 * The SDK account after a login.
 */
public class LoginInfo {
    public long uid;
    public long tinyId;
    public byte[] a2;
    public byte[] authKey;
    public long accountId;
    public String openId;
    public String businessUid;
    public String accessToken;
    public String originalId;
    public String originalKey;
    public LoginType loginType;
}
