package com.tencent.component.account.impl.login;

/** The outcome of the platform step of a login. */
public interface OnPlatformLogin {
    void onPlatformLoginSucceed();

    void onPlatformLoginFail(int errCode, int server, String errMsg);

    void onTicketRefresh();
}
