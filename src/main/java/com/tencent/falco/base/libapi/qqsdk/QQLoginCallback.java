/*
 * Result of a QQ login: the account info, or an error code and message.
 */
package com.tencent.falco.base.libapi.qqsdk;

public interface QQLoginCallback {
    void onSuccess(QQLoginInfo loginInfo);

    void onFail(int errCode, String errMsg);
}
