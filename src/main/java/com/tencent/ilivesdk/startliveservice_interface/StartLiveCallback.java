/*
 * Answer of requestStartLive; StartLiveService always reports NO_START_COMMAND through onFail.
 */
package com.tencent.ilivesdk.startliveservice_interface;

public interface StartLiveCallback {
    void onSuccess();

    void onFail(int errCode, String errInfo);
}
