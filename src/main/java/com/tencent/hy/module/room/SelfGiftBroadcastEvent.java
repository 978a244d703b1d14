package com.tencent.hy.module.room;

/**
 * A gift the user sent (or a car the user's entry shows), posted at once so that it plays before
 * the server's broadcast comes back; with the send's result and the balance left.
 */
public class SelfGiftBroadcastEvent {
    public GiftBroadcastEvent giftEvent = new GiftBroadcastEvent();
    public int result;
    public int balance;
}
