package com.tencent.hy.module.roomlist;

/** The answer to sending a gift: result 0 on success, the gift sent, to whom, where, and the balance left. */
public class PresentGiftEvent {
    public int result;
    public int giftType;
    public long giftId;
    public long uin;
    public long roomId;
    public long subRoomId;
    public int balance;
}
