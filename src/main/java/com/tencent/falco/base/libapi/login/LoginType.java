package com.tencent.falco.base.libapi.login;

/**
 * The account kind of a login; LoginInfo.loginType holds one of these.
 */
public class LoginType {
    public static final int GUEST = 0;
    public static final int QQ = 1;
    public static final int WX = 2;
    public static final int PHONE = 3;
    public static final int QZ = 4;
    public static final int CUSTOM = 5;
}
