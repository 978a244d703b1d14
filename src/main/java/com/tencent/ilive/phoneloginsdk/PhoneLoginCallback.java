package com.tencent.ilive.phoneloginsdk;

/**
 * Result of a login with a verification code. Exactly one method is expected per login.
 */
public interface PhoneLoginCallback {
    void onSuccess();

    void onFail(int errCode, String errMsg);
}
