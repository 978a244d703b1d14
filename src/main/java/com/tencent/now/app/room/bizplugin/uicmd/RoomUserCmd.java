package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * cmdId 1: the room's user count changed.
 */
public class RoomUserCmd extends BaseRoomUICmd {
    public long userCount;
}
