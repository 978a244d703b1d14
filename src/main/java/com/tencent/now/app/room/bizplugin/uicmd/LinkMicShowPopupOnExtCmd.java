package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * cmdId names the popup the operator bar shows on its more button.
 */
public class LinkMicShowPopupOnExtCmd extends BaseRoomUICmd {
}
