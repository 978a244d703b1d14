/*
 * Empty class; unlike its siblings it does not extend BaseRoomUICmd.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

public class RaffleCmd {

}
