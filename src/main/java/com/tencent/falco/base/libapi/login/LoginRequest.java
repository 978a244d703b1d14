package com.tencent.falco.base.libapi.login;

/**
 * What the host hands the SDK to log in: the third-party id and token of the account.
 */
public class LoginRequest {
    public LoginType loginType;
    public String appId;
    public String openId;
    public String accessToken;
    public String clientType;
    public boolean autoLogin;
    public boolean needRefresh;
}
