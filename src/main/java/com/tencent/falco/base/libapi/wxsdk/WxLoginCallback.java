/*
 * Result of a WeChat login: the login info, or an error code and message.
 */
package com.tencent.falco.base.libapi.wxsdk;

public interface WxLoginCallback {
    void onSuccess(WxLoginInfo info);

    void onFail(int errCode, String errMsg);
}
