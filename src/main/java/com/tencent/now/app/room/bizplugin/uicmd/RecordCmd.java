package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * WaterMarkPlugin reads cmdId 0 as show watermark and 1 as hide it.
 */
public class RecordCmd extends BaseRoomUICmd {

}
