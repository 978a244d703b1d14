package com.tencent.ilivesdk.supervisionservice_interface;

/**
 * The failure half every supervision callback shares.
 */
public interface CallbackBase {
    void onFail(boolean isTimeout, int errCode, String errMsg);
}
