/*
 * Answer of applyLive; StartLiveService always calls onFail with NO_START_COMMAND (-2).
 */
package com.tencent.ilivesdk.startliveservice_interface;

import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyRoomInfo;

public interface StartLiveApplyCallback {
    void onSuccess(LiveApplyRoomInfo roomInfo);

    void onFail(int failCode, String errMsg);
}
