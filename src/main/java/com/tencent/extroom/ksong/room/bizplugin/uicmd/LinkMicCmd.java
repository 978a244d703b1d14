package com.tencent.extroom.ksong.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * A K-song room link-mic command.
 */
public class LinkMicCmd extends BaseRoomUICmd {
    public int cmdType;
}
