package com.tencent.hy.module.room;

/** A privilege message of the room, as the chat view hands it to its listeners. */
public class PrivilegeEvent {
}
