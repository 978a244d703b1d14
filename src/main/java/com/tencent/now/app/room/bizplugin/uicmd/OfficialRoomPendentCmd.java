/*
 * Room UI command for a pendant with type, title and content; its only constructor requires the
 * cmdId.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class OfficialRoomPendentCmd extends BaseRoomUICmd {

    public int pendentType;
    public String title;
    public String content;

    public OfficialRoomPendentCmd(int cmdId) {
        this.cmdId = cmdId;
    }
}
