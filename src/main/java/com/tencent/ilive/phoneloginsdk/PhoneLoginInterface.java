/*
 * A phone-login service with two steps: request a verification code for a mobile number, then log
 * in with that number and the code; each step reports through the callback passed in.
 */
package com.tencent.ilive.phoneloginsdk;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface PhoneLoginInterface extends ServiceBaseInterface {

    /**
     * 获取验证码
     */
    void requestVerifyCode(String mobile, GetVerifyCodeCallback callback);

    /**
     * 验证码登录
     */
    void loginWithVerifyCode(String mobile, String verifyCode, PhoneLoginCallback phoneLoginCallback);
}
