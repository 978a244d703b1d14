package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * cmdId 1 or 2: the link-mic entry of the operator bar is opened or closed.
 */
public class AnchorOpenLinkCmd extends BaseRoomUICmd {
}
