package com.tencent.extroom.roomframework.common.event;

/**
 * Posted through EventCenter when the business room on screen has ended.
 */
public class ExtRoomEndEvent {
}
