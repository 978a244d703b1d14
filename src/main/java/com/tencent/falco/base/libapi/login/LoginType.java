package com.tencent.falco.base.libapi.login;

/**
 * The account kind of a login; LoginRequest.loginType and LoginInfo.loginType hold one of these.
 */
public enum LoginType {
    GUEST,
    QQ,
    WX,
    QZ,
    PHONE,
    CUSTOM
}
