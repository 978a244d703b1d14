package com.tencent.now.app.room.framework;

import java.util.Map;

/**
 * Holds the room services. A service starts its stage (BaseRoomService.runStage) at the point its
 * init order names: right after init, when the room is entered, or on the first frame.
 */
public class RoomServiceHolder extends RoomObjectHolder<IRoomService>
{
    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();
        for (Map.Entry<Integer, IRoomService> entry : objects.entrySet())
        {
            entry.getValue().dispatchEnterRoom();
        }
    }

    @Override
    public void onMediaPlayerStart()
    {
        super.onMediaPlayerStart();
        for (Map.Entry<Integer, IRoomService> entry : objects.entrySet())
        {
            entry.getValue().dispatchFirstVideo();
        }
    }
}
