package com.tencent.extroom.answerroom.service.statusmanager;

import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomProvider;

/**
 * The state provider of the quiz room; it keeps what every room provider keeps.
 */
public class AnswerRoomProvider extends BaseRoomProvider {
}
