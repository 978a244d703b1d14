package com.tencent.ilivesdk.startliveservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyInfo;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyRoomInfo;
import com.tencent.ilivesdk.startliveservice_interface.model.StartLiveInfo;

/**
 * Applies for a live room and starts the live in it; the room the apply got stays readable.
 */
public interface StartLiveServiceInterface extends ServiceBaseInterface {
    void applyLive(LiveApplyInfo applyInfo, StartLiveApplyCallback callback);

    void requestStartLive(StartLiveInfo startLiveInfo, StartLiveCallback callback);

    LiveApplyRoomInfo getLiveApplyRoomInfo();
}
