package com.tencent.extroom.official_24hours_live.event;

/**
 * Posted through EventCenter when the official 24-hour live room's status changes; a room
 * playing accompaniment stops it on status 1.
 */
public class OfficialStatusChangeEvent {
    public int status;
}
