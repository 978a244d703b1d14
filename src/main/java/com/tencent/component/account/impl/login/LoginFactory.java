package com.tencent.component.account.impl.login;

import com.tencent.component.account.impl.login.platform.PlatformLogin;
import com.tencent.component.interfaces.account.Account;

/**
 * Makes the platform login of a login type. The type numbers (QQ 0, WX 1, QZone 2, custom 4, guest
 * 5) are those the login requests carry and LoginCenter maps its platforms from.
 */
public class LoginFactory {
    public static PlatformLogin create(Account.LoginType type) {
        switch (type) {
            case QQ:
                return new PlatformLogin(0);
            case WX:
                return new PlatformLogin(1);
            case QZone:
                return new PlatformLogin(2);
            case CUSTOM:
                return new PlatformLogin(4);
            default:
                return new PlatformLogin(5);
        }
    }
}
