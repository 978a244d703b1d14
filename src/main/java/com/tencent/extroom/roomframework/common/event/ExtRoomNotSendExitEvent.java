package com.tencent.extroom.roomframework.common.event;

/**
 * Posted through EventCenter when leaving the business room must not notify the server.
 */
public class ExtRoomNotSendExitEvent {
}
