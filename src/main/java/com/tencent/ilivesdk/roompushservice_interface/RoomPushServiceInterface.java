package com.tencent.ilivesdk.roompushservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;

/**
 * The room's push channel: init binds it to the entered room, receivers register per push type.
 */
public interface RoomPushServiceInterface extends ServiceBaseInterface {
    void init(String programId, int roomId);

    PushReceiver createPushReceiver();

    PushReceiver getPushReceiver();
}
