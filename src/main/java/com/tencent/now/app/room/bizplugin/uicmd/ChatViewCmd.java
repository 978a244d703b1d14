/*
 * Room UI command that carries a chat event to its handler.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.hy.module.room.ChatEvent;
import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class ChatViewCmd extends BaseRoomUICmd {

    public ChatEvent chatEvent;

}
