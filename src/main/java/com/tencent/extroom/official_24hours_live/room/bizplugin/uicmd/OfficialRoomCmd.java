package com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * Commands of the official 24-hour room: 352 a program list was loaded, 320 and 256/258/260/261
 * the room's state changed, 385 close the program list.
 */
public class OfficialRoomCmd extends BaseRoomUICmd {
}
