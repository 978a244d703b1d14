package com.tencent.extroom.ksong.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * A K-song room accompaniment playing command.
 */
public class MusicPlayCmd extends BaseRoomUICmd {
}
