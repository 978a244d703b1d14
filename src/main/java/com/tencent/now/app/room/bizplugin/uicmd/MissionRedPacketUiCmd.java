/*
 * Field-less room UI command; its class and inherited cmdId identify it.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class MissionRedPacketUiCmd extends BaseRoomUICmd {

}
