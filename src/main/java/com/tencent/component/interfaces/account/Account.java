package com.tencent.component.interfaces.account;

import com.tencent.component.interfaces.channel.Channel;

/** The signed-in account of the LCS service: logs in and out and holds the tickets. */
public interface Account {

    enum LoginState {
        OK,
        FAIL,
        BUSY
    }

    enum LoginType {
        QQ,
        WX,
        QZone,
        CUSTOM,
        GUEST
    }

    interface OnLogin {
        void onSucceed(byte[] bizData);

        void onFail(int code, String msg);

        void onTicketRefresh(AccountInfo info);
    }

    interface OnLogout {
        void onLogout();
    }

    interface OnKickoff {
        void onKickoff(int code, String msg);
    }

    void onInit();

    /** Called when the account's owner goes away: the account stops its background work. */
    void onDestroy();

    void loginWithPassword(LoginType loginType, String account, String password, OnLogin login);

    void loginQuick(LoginType loginType, OnLogin login);

    void loginAuto(OnLogin login, byte[] bizData, byte[] reqBiz);

    void loginWithTicket(LoginType loginType, Object ticketData, OnLogin login);

    void logout(OnLogout logout, boolean serverOnline);

    LoginState getLoginState();

    Channel getChannel();

    AccountInfo getAccountInfo();

    void addKickoffListener(OnKickoff listener);
}
