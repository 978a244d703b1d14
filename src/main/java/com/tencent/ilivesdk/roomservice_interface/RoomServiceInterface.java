package com.tencent.ilivesdk.roomservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;

/**
 * Enters and leaves a room; after entering, getLiveInfo holds what the server answered.
 */
public interface RoomServiceInterface extends ServiceBaseInterface {
    void setAdapter(RoomServiceAdapter adapter);

    void enterRoom(EnterRoomInfo enterRoomInfo, EnterExitRoomCallback callback);

    void exitRoom(EnterExitRoomCallback callback);

    LiveInfo getLiveInfo();

    EnterRoomInfo getEnterRoomInfo();
}
