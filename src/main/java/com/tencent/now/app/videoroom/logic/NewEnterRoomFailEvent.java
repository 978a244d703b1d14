package com.tencent.now.app.videoroom.logic;

/**
 * Entering the room failed.
 */
public class NewEnterRoomFailEvent {
}
