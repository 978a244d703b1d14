package com.tencent.extroom.gameroom.gameprovider;

import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomProvider;

/**
 * The state provider of the game room; it keeps what every room provider keeps.
 */
public class GameRoomProvider extends BaseRoomProvider {
}
