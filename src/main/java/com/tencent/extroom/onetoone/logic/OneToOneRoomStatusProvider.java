package com.tencent.extroom.onetoone.logic;

import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomProvider;

/**
 * The state provider of the one-to-one room; it keeps what every room provider keeps.
 */
public class OneToOneRoomStatusProvider extends BaseRoomProvider {
}
