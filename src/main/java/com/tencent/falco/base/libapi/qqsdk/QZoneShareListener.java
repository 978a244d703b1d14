/*
 * Outcome of a Qzone share: success, or an error code and message.
 */
package com.tencent.falco.base.libapi.qqsdk;

public interface QZoneShareListener {
    void onFail(int errCode, String errMsg);

    void onSucceed();
}
