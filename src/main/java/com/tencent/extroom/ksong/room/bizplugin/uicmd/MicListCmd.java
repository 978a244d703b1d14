package com.tencent.extroom.ksong.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * A K-song room mic-list command (8: the accompaniment was chosen).
 */
public class MicListCmd extends BaseRoomUICmd {
}
