/*
 * Reports the outcome of a verification-code request: success, or failure with an error code and
 * message.
 */
package com.tencent.ilive.phoneloginsdk;

public interface GetVerifyCodeCallback {
    /**
     * 获取验证码成功
     */
    void onSuccess();

    /**
     * 获取验证码失败
     */
    void onFail(int errorCode, String errorMsg);
}
