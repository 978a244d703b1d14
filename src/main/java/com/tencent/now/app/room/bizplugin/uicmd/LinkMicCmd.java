package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * Link-mic state for the other plugins: cmdId 0 on, 1 off.
 */
public class LinkMicCmd extends BaseRoomUICmd {
}
