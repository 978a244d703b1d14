package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * cmdId 1: the chat input method is shown; 2: hidden.
 */
public class ChatInputMethodCmd extends BaseRoomUICmd {
}
