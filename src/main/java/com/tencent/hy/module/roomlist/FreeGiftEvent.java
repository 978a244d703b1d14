package com.tencent.hy.module.roomlist;

/**
 * The answer about free gifts: type 1 for giving one, 0 for the query of the room's free gifts
 * (with the room and the online time they count).
 */
public class FreeGiftEvent {
    public int type;
    public int result;
    public long roomId;
    public long subRoomId;
    public int onlineTime;
}
