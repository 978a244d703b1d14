package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * cmdId 1 opens the anchor's more panel.
 */
public class AnchorMoreCmd extends BaseRoomUICmd {
}
