package com.tencent.extroom.ksong.room.bizplugin.uicmd;

import com.tencent.now.app.music.model.data.MusicItem;
import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * A K-song room accompaniment playing command: the song that starts (cmdId 1) or the time left
 * in ms (cmdId 7).
 */
public class MusicPlayCmd extends BaseRoomUICmd {
    public MusicItem songInfo;
    public int countDown;
}
