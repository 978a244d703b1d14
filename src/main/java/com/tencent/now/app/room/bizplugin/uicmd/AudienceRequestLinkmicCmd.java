package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * cmdId 1: the viewer asks to link mic.
 */
public class AudienceRequestLinkmicCmd extends BaseRoomUICmd {
}
