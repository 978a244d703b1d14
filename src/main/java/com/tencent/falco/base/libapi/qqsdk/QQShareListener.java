/*
 * Outcome of a QQ share: success, or an error code and message.
 */
package com.tencent.falco.base.libapi.qqsdk;

public interface QQShareListener {
    void onFail(int errCode, String errMsg);

    void onSucceed();
}
