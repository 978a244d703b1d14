package com.tencent.component.interfaces.account;

import android.os.Bundle;

/** The ids and tickets of the signed-in account. */
public interface AccountInfo {
    int getLoginType();

    long getUin();

    long getTinyId();

    long getUid();

    long getNowId();

    byte[] getSessionKey();

    byte[] getOriginalA2();

    byte[] getA2();

    byte[] getSkey();

    byte[] getPsKey();

    String getOpenId();

    String getAccessToken();

    /** Writes these fields into the bundle sent to the client processes. */
    void writeToBundle(Bundle bundle);

    int getLoginMode();

    long getLoginTimestamp();

    TokenLoginInfo getTokenLoginInfo();

    void setTokenLoginInfo(TokenLoginInfo info);
}
