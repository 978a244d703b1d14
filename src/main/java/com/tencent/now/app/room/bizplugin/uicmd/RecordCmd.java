package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * WaterMarkPlugin reads cmdId 0 as show watermark and 1 as hide it; AvInfoPlugin reads recordState
 * 0 as hide its info views and 1 as show them.
 */
public class RecordCmd extends BaseRoomUICmd {
    public int recordState;

}
