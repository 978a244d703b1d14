package com.tencent.extroom.clawmachineroom.service.statusmanager;

import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomProvider;

/**
 * The state provider of the claw machine room; it keeps what every room provider keeps.
 */
public class ClawMUserStatusProvider extends BaseRoomProvider {
}
