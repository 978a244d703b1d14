package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * cmdId 1: the more button's red point is enabled or not, value is its count.
 */
public class MoreButtonCmd extends BaseRoomUICmd {
    public boolean enabled;
    public int value;
}
