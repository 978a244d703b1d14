package com.tencent.extroom.ksong.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * A K-song room admin command (admins changed: type 4 or 5).
 */
public class AdminCmd extends BaseRoomUICmd {
    public int cmdType;
}
