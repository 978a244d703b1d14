package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * The self user was made room admin or lost it; sig is the new admin signature.
 */
public class RoomAdminCmd extends BaseRoomUICmd {
    public boolean isSetAdmin;
    public byte[] sig;
}
