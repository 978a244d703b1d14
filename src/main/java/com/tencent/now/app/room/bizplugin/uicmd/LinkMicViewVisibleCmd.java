/*
 * Room UI command with no fields of its own; the static factory builds one and sets only the
 * inherited cmdId.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class LinkMicViewVisibleCmd extends BaseRoomUICmd {

    public static LinkMicViewVisibleCmd create(int cmdId) {
        LinkMicViewVisibleCmd cmdObj = new LinkMicViewVisibleCmd();
        cmdObj.cmdId = cmdId;
        return cmdObj;
    }

}
